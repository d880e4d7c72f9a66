/*
 * Binds the goods-sharing screen's views to its activity. The constructor finds each required view
 * by id in the source view tree, casts it to the declared widget type and stores it in the
 * matching field of the target activity. Ten of those views get debouncing click listeners that
 * all call the activity's single onClick method. The clickable views are also kept in fields of
 * this binding, so that unbind can later detach their listeners. Unbind clears every field this
 * class set, then lets the base toolbar binding release its own views, and it may run only once
 * per binding.
 */
package com.valritix.sourcelife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity_ViewBinding;
import com.valritix.sourcelife.widget.ViewPagerFix;

/**
 * Extends the toolbar binding, so the base class binds its own views from the same source before
 * this class fills the screen-specific fields.
 */
public class GoodsToShareActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind sets it to null, and that is how a
     * second unbind call is detected.
     */
    private GoodsToShareActivity target;

    /**
     * Each of these ten fields keeps a view that received a click listener, so unbind can remove
     * that listener; views bound without a click handler are not stored here.
     */
    private View copyShareTxtView;
    private View tklContentView;
    private View albumContentView;
    private View wxContentView;
    private View circleContentView;
    private View saveShareCardView;
    private View shareCardTotalView;
    private View shrinkGoodsBgView;
    private View vpContentView;
    private View vpItemSaveView;

    /**
     * Uses the window's decor view as the search root, so each id may sit anywhere in the
     * activity's window. Call this on the main thread and only after the content view is set, or
     * the required lookups fail.
     */
    @UiThread
    public GoodsToShareActivity_ViewBinding(GoodsToShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the steps below can still
        // reach the activity after this binding has marked itself cleared.
        GoodsToShareActivity target = this.target;
        // A second call finds the field already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Dropping each view reference means the activity no longer points into its old view
            // tree; activity code that reads these fields after unbind gets null.
            target.llCopyShareTxt = null;
            target.checkBox = null;
            target.tvPicNum = null;
            target.recyclerView = null;
            target.llTKLContent = null;
            target.llAlbumContent = null;
            target.llWxContent = null;
            target.llCircleContent = null;
            target.llBottomShareMenuContent = null;
            target.tvQhPrice = null;
            target.tvLinePrice = null;
            target.tvComponNum = null;
            target.ivGoodsSelectBg = null;
            target.ivEWM = null;
            target.llEWMContent = null;
            target.llShareCardContent = null;
            target.ivSaveShareCard = null;
            target.rlShareCardTotal = null;
            target.ivShrinkGoodsBg = null;
            target.scrollView = null;
            target.llActionBar = null;
            target.ivGoodsType = null;
            target.tvGoodsName = null;
            target.llTicketAllContent = null;
            target.llSelectPicContent = null;
            target.llShowPosterContent = null;
            target.tvShareTxt = null;
            target.llCheckContent = null;
            target.rlVPContent = null;
            target.viewPager = null;
            target.ivVPItemSelectSave = null;
            // Each anonymous listener captures the target activity, so detaching it here stops the
            // views from keeping the activity reachable through their click listeners.
            this.copyShareTxtView.setOnClickListener(null);
            this.copyShareTxtView = null;
            this.tklContentView.setOnClickListener(null);
            this.tklContentView = null;
            this.albumContentView.setOnClickListener(null);
            this.albumContentView = null;
            this.wxContentView.setOnClickListener(null);
            this.wxContentView = null;
            this.circleContentView.setOnClickListener(null);
            this.circleContentView = null;
            this.saveShareCardView.setOnClickListener(null);
            this.saveShareCardView = null;
            this.shareCardTotalView.setOnClickListener(null);
            this.shareCardTotalView = null;
            this.shrinkGoodsBgView.setOnClickListener(null);
            this.shrinkGoodsBgView = null;
            this.vpContentView.setOnClickListener(null);
            this.vpContentView = null;
            this.vpItemSaveView.setOnClickListener(null);
            this.vpItemSaveView = null;
            // Runs last, after this class has cleared its own fields and listeners, so the base
            // binding then releases the toolbar views.
            super.unbind();
        }
    }

    @UiThread
    public GoodsToShareActivity_ViewBinding(GoodsToShareActivity target, View source) {
        // The base constructor runs first and binds the toolbar views from the same source view.
        super(target, source);
        this.target = target;

        // Reused for each clickable view: it is found untyped first, so the same reference can be
        // cast into the activity field and also stored for unbind.
        View view;
        // The description string is used only in the error raised when the id is missing, and it
        // names both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.llCopyShareTxt, "field 'llCopyShareTxt' and method 'onClick'");
        target.llCopyShareTxt = Utils.castView(view, R.id.llCopyShareTxt, "field 'llCopyShareTxt'", LinearLayout.class);
        this.copyShareTxtView = view;
        // Every listener forwards to the same target.onClick, which has to tell the views apart by
        // id. The debouncing base class ignores a second click delivered before the main thread
        // has handled the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and cast in one step and are not kept for
        // unbind.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tvPicNum, "field 'tvPicNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.llTKLContent, "field 'llTKLContent' and method 'onClick'");
        target.llTKLContent = Utils.castView(view, R.id.llTKLContent, "field 'llTKLContent'", LinearLayout.class);
        this.tklContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.llAlbumContent, "field 'llAlbumContent' and method 'onClick'");
        target.llAlbumContent = Utils.castView(view, R.id.llAlbumContent, "field 'llAlbumContent'", LinearLayout.class);
        this.albumContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.llWxContent, "field 'llWxContent' and method 'onClick'");
        target.llWxContent = Utils.castView(view, R.id.llWxContent, "field 'llWxContent'", LinearLayout.class);
        this.wxContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.llCircleContent, "field 'llCircleContent' and method 'onClick'");
        target.llCircleContent = Utils.castView(view, R.id.llCircleContent, "field 'llCircleContent'", LinearLayout.class);
        this.circleContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // A missing id, or a view of another type, makes these typed lookups fail, and
        // construction fails with them.
        target.llBottomShareMenuContent = Utils.findRequiredViewAsType(source, R.id.llBottomShareMenuContent, "field 'llBottomShareMenuContent'", LinearLayout.class);
        target.tvQhPrice = Utils.findRequiredViewAsType(source, R.id.tvQhPrice, "field 'tvQhPrice'", TextView.class);
        target.tvLinePrice = Utils.findRequiredViewAsType(source, R.id.tvLinePrice, "field 'tvLinePrice'", TextView.class);
        target.tvComponNum = Utils.findRequiredViewAsType(source, R.id.tvComponNum, "field 'tvComponNum'", TextView.class);
        target.ivGoodsSelectBg = Utils.findRequiredViewAsType(source, R.id.ivGoodsSelectBg, "field 'ivGoodsSelectBg'", ImageView.class);
        target.ivEWM = Utils.findRequiredViewAsType(source, R.id.ivEWM, "field 'ivEWM'", ImageView.class);
        target.llEWMContent = Utils.findRequiredViewAsType(source, R.id.llEWMContent, "field 'llEWMContent'", LinearLayout.class);
        target.llShareCardContent = Utils.findRequiredViewAsType(source, R.id.llShareCardContent, "field 'llShareCardContent'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.ivSaveShareCard, "field 'ivSaveShareCard' and method 'onClick'");
        target.ivSaveShareCard = Utils.castView(view, R.id.ivSaveShareCard, "field 'ivSaveShareCard'", ImageView.class);
        this.saveShareCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rlShareCardTotal, "field 'rlShareCardTotal' and method 'onClick'");
        target.rlShareCardTotal = Utils.castView(view, R.id.rlShareCardTotal, "field 'rlShareCardTotal'", RelativeLayout.class);
        this.shareCardTotalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ivShrinkGoodsBg, "field 'ivShrinkGoodsBg' and method 'onClick'");
        target.ivShrinkGoodsBg = Utils.castView(view, R.id.ivShrinkGoodsBg, "field 'ivShrinkGoodsBg'", ImageView.class);
        this.shrinkGoodsBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llActionBar = Utils.findRequiredViewAsType(source, R.id.llActionBar, "field 'llActionBar'", LinearLayout.class);
        target.ivGoodsType = Utils.findRequiredViewAsType(source, R.id.ivGoodsType, "field 'ivGoodsType'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.llTicketAllContent = Utils.findRequiredViewAsType(source, R.id.llTicketAllContent, "field 'llTicketAllContent'", LinearLayout.class);
        target.llSelectPicContent = Utils.findRequiredViewAsType(source, R.id.llSelectPicContent, "field 'llSelectPicContent'", LinearLayout.class);
        target.llShowPosterContent = Utils.findRequiredViewAsType(source, R.id.llShowPosterContent, "field 'llShowPosterContent'", LinearLayout.class);
        target.tvShareTxt = Utils.findRequiredViewAsType(source, R.id.tvShareTxt, "field 'tvShareTxt'", TextView.class);
        target.llCheckContent = Utils.findRequiredViewAsType(source, R.id.llCheckContent, "field 'llCheckContent'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.rlVPContent, "field 'rlVPContent' and method 'onClick'");
        target.rlVPContent = Utils.castView(view, R.id.rlVPContent, "field 'rlVPContent'", RelativeLayout.class);
        this.vpContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cast to ViewPagerFix, so the layout's view with this id must be that class or a
        // subclass, or binding fails during construction.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerFix.class);

        view = Utils.findRequiredView(source, R.id.ivVPItemSelectSave, "field 'ivVPItemSelectSave' and method 'onClick'");
        target.ivVPItemSelectSave = Utils.castView(view, R.id.ivVPItemSelectSave, "field 'ivVPItemSelectSave'", ImageView.class);
        this.vpItemSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
