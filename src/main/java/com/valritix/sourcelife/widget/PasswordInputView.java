/*
 * An EditText that draws its own content: one short underline per character slot, and each typed
 * character centred over its slot, all in one black fill paint. super.onDraw is never called, so
 * the default text drawing does not happen. onTextChanged copies the current text into fields and
 * requests a redraw, and onDraw then reads those fields. The slot count starts at 3 and is changed
 * by setPasswordLength.
 */
package com.valritix.sourcelife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.utils.DensityUtils;

/**
 * 密码输入自定义框
 */
public class PasswordInputView extends AppCompatEditText {
    private static String TAG = PasswordInputView.class.getName();
    private int passwordLength=3;//密码长度
    /**
     * Both numsLength and nums are null or zero until the first onTextChanged call.
     */
    private int numsLength;
    private int numwidth;
    private String nums;
    private Paint passwordPaint=new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(Color.BLACK);
        passwordPaint.setTextSize(DensityUtils.dpToPx(SourceLifeApplication.instance,32));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width=getWidth();
        int height=getHeight();
        float y=height/2;
        float tline_x=0;
        float w=width/passwordLength;
        // Both values come from integer division before they become floats. A width of 301 with 4
        // slots gives w 75 and middle 37.
        float middle=width/passwordLength/2;
        // This is the inset trimmed from each end of a slot's underline: 32dp for 4 slots, 15dp
        // for 6, and 30 raw pixels for any other count.
        if (passwordLength==4){
            tline_x= DensityUtils.dpToPx(SourceLifeApplication.instance,32);
        }else if (passwordLength==6){
            tline_x=DensityUtils.dpToPx(SourceLifeApplication.instance,15);
        }else{
            tline_x=30;
        }
        for (int i = 0; i < passwordLength; i++) {
            float startX=tline_x+w*i;
            float endX=w*(i+1)-tline_x;
            // Each underline is the 2-pixel strip at the bottom of the view. With w 75 and an
            // inset of 30, slot 1 runs from x 105 to 120.
            canvas.drawRect(startX,height-2,endX,height,passwordPaint);
        }

        for (int i = 0; i < numsLength; i++) {
            // This uses the exact slot start, width*i/passwordLength, plus the integer half-slot,
            // so the character sits at the slot's centre.
            float x=width*i/passwordLength+middle;
            //取出第 i 个字符
            String num=nums.substring(i,i+1);
            numwidth=(int)Math.ceil(passwordPaint.measureText(num));
            // The glyph shifts left by half its measured width. The baseline drops below the
            // vertical midpoint by that same half width, which roughly centres the glyph.
            x-= numwidth /2;
            canvas.drawText(num,x,y + numwidth /2,passwordPaint);
        }
    }

    public void setPasswordPaintSize(){
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        numsLength=text.toString().length();
        nums=text.toString();
        //记得每次输入框有变化都要刷新画布，不然不会重绘画布
        invalidate();
    }
    //设置密码长度
    public void setPasswordLength(int length){
        // The new count takes effect on the next onDraw, which rebuilds both the underlines and
        // the character positions from it.
        passwordLength = length;
        invalidate();
    }

}
