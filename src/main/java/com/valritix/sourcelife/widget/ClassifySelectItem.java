/*
 * A compound icon-and-label cell that inflates its layout into itself. It reads a drawable
 * resource id and a string from XML attributes in the constructor. Children are looked up and
 * filled in onFinishInflate, or in the constructor itself under edit mode. setOnClick forwards
 * taps on the whole cell to a caller's listener.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritix.sourcelife.R;

/**
 * Icon-plus-label cell inflated from item_mine_fun_icon. The icon and the text come from styled
 * attributes funIcon and funTxt.
 */
public class ClassifySelectItem extends LinearLayout implements View.OnClickListener {

	private int funIconId;
	private String funTxtStr;
	
	private ImageView funIcon;
	TextView funTxt;
	
private View.OnClickListener onClickListener=null;
	
	public ClassifySelectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.ClassifySelectItem);
		
		// The id is 0 when the attribute is absent; refreshView still passes it to
		// setImageResource.
		funIconId=typedArray.getResourceId(R.styleable.ClassifySelectItem_funIcon, 0);
		funTxtStr=typedArray.getString(R.styleable.ClassifySelectItem_funTxt);
		
		// Inflating with this as the root attaches the layout's views as children, so findViewById
		// in initView can reach them.
		LayoutInflater.from(context).inflate(R.layout.item_mine_fun_icon, this);
        // In edit mode the cell is set up here and the TypedArray is not recycled. Otherwise the
        // values are already copied into fields, so the array is recycled and setup waits for
        // onFinishInflate.
        if(isInEditMode()){
            initView();
            refreshView();
        }else {
            typedArray.recycle();
        }
	}
	
	private void initView(){
        funIcon=(ImageView)findViewById(R.id.fun_icon);
        funTxt=(TextView)findViewById(R.id.fun_txt);
    }

    private void refreshView(){
        funIcon.setImageResource(funIconId);
        funTxt.setText(funTxtStr);
    }

    /**
     * setFunTxt and setIcon need initView to have run (onFinishInflate outside edit mode); before
     * that the view fields are null.
     */
    public void setFunTxt(String _txt){
        funTxt.setText(_txt);
    }
    
    @Override
    public void onClick(View v) {
        if(onClickListener==null){
            return;
        }
        onClickListener.onClick(v);
    }

    public void setIcon(int resId){
        funIcon.setImageResource(resId);
    }

    /**
     * The caller's listener is stored and this view becomes its own click listener, so a tap
     * anywhere on the cell reaches onClick, which hands the view on.
     */
    public void setOnClick(View.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(!isInEditMode()){
            initView();
            refreshView();
        }
    }

}
