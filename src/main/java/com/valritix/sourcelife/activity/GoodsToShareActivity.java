/*
 * Builds a goods share screen from two serialized models passed in the intent. Share text, a QR
 * code for the download link, price and coupon details and a chosen goods image are laid out in a
 * card. Each time a goods image finishes loading through Glide, the card layout is measured and
 * captured into shareCardBitmap. The save and share actions use that bitmap, and it also becomes
 * page 0 of the full-screen preview. The preview list is filled on the first capture, with one
 * slot per image URL after the card; later captures only replace page 0. Save and share actions
 * also copy the share text, with or without the commission text depending on commissionChecked.
 */
package com.valritix.sourcelife.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.adapter.ShareCardAdapter;
import com.valritix.sourcelife.adapter.SharePreviewAdapter;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.GoodsDetailShareModel;
import com.valritix.sourcelife.model.ProductDetailModel;
import com.valritix.sourcelife.utils.AppUtils;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.PosterSaver;
import com.valritix.sourcelife.utils.ShareUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.ViewPagerFix;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :宝贝转发界面
 */
public class GoodsToShareActivity extends BaseToolbarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivEWM)
    ImageView ivEWM;
    @BindView(R.id.llWxContent)
    LinearLayout llWxContent;
    @BindView(R.id.llCircleContent)
    LinearLayout llCircleContent;
    @BindView(R.id.llAlbumContent)
    LinearLayout llAlbumContent;
    @BindView(R.id.llEWMContent)
    LinearLayout llEWMContent;
    /**
     * Shows the coupon amount; its row is only visible when bindShareInfo accepts couponAmount as
     * a positive number.
     */
    @BindView(R.id.tvComponNum)
    TextView tvComponNum;
    @BindView(R.id.llTicketAllContent)
    LinearLayout llTicketAllContent;
    @BindView(R.id.ivGoodsSelectBg)
    ImageView ivGoodsSelectBg;
    @BindView(R.id.ivSaveShareCard)
    ImageView ivSaveShareCard;
    @BindView(R.id.tvShareTxt)
    TextView tvShareTxt;
    @BindView(R.id.llCopyShareTxt)
    LinearLayout llCopyShareTxt;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.llCheckContent)
    LinearLayout llCheckContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.llTKLContent)
    LinearLayout llTKLContent;
    @BindView(R.id.tvPicNum)
    TextView tvPicNum;
    /**
     * Full-screen preview overlay holding the ViewPager; item clicks, the card thumbnail, a tap on
     * the overlay and the back key toggle or close it.
     */
    @BindView(R.id.rlVPContent)
    RelativeLayout rlVPContent;
    @BindView(R.id.ivVPItemSelectSave)
    ImageView ivVPItemSelectSave;
    @BindView(R.id.viewPager)
    ViewPagerFix viewPager;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvQhPrice)
    TextView tvQhPrice;
    @BindView(R.id.tvLinePrice)
    TextView tvLinePrice;
    @BindView(R.id.llActionBar)
    LinearLayout llActionBar;
    @BindView(R.id.llBottomShareMenuContent)
    LinearLayout llBottomShareMenuContent;
    @BindView(R.id.llSelectPicContent)
    LinearLayout llSelectPicContent;
    @BindView(R.id.llShowPosterContent)
    LinearLayout llShowPosterContent;
    /**
     * Shows the captured share card bitmap; tapping it opens the preview at page 0, which is the
     * card.
     */
    @BindView(R.id.ivShrinkGoodsBg)
    ImageView ivShrinkGoodsBg;
    @BindView(R.id.rlShareCardTotal)
    RelativeLayout rlShareCardTotal;
    /**
     * Layout that captureShareCard measures and renders into shareCardBitmap, so whatever it shows
     * at capture time is what gets saved and shared.
     */
    @BindView(R.id.llShareCardContent)
    LinearLayout llShareCardContent;
    @BindView(R.id.ivGoodsType)
    ImageView ivGoodsType;
    private SharePreviewAdapter sharePreviewAdapter;

    private ShareCardAdapter shareCardAdapter = null;
    private ProductDetailModel productDetailModel = null;
    private GoodsDetailShareModel goodsDetailShareModel = null;
    /**
     * Intent extra keys read in initContent: the two Serializable models, then the goods id and
     * source id that go into the QR link.
     */
    public static final String EXTRA_GOODS_DETAIL = "goodsdetailinfo";
    public static final String EXTRA_GOODS_DETAIL_SHARE = "goodsdetailshareinfo";
    public static final String EXTRA_GOODS_ID = "goodsId";
    public static final String EXTRA_SOURCE = "source";
    /**
     * Null until the first goods image has loaded and been captured; the save and share actions
     * skip the image step while it is null.
     */
    private Bitmap shareCardBitmap = null;
    /**
     * Index i here matches thumbnail position i in ShareCardAdapter and preview page i + 1,
     * because page 0 is the card.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Picks which text is copied: template plus commission when true, template alone when false.
     * It is set by bindShareInfo and then follows the checkbox.
     */
    private boolean commissionChecked = false;
    /**
     * Preview pages: the card drawable at index 0, then one entry per imageUrls item. An entry
     * stays null until its Glide load succeeds.
     */
    private List<Drawable> previewDrawables = new ArrayList<>();
    private Drawable shareCardDrawable = null;
    /**
     * Page shown in the preview; ivVPItemSelectSave reads it to pick the drawable to save.
     */
    private int currentPosition = 0;
    /**
     * Overwritten in initContent by getStringExtra. That returns null for a missing extra, and
     * string concatenation in bindShareInfo then writes the text null into the QR link.
     */
    private String goodsId = "";
    private String sourceId = "";

    /**
     * Fills the text, QR code, seller badge, prices and coupon views from the two models. It
     * dereferences productDetailModel without a check, so EXTRA_GOODS_DETAIL must be present.
     */
    private void bindShareInfo() {
        if (goodsDetailShareModel != null) {
            // A non-empty commissionInfo shows the checkbox row and starts with the combined text,
            // the same joining that the checkbox listener and the copy actions use.
            if (!TextUtils.isEmpty(goodsDetailShareModel.commissionInfo)) {
                commissionChecked = true;
                llCheckContent.setVisibility(View.VISIBLE);
                tvShareTxt.setText(goodsDetailShareModel.templateInfo + "\n" + goodsDetailShareModel.commissionInfo);
            } else {
                commissionChecked = false;
                llCheckContent.setVisibility(View.GONE);
                tvShareTxt.setText(goodsDetailShareModel.templateInfo);
            }

        } else {
            commissionChecked = false;
            llCheckContent.setVisibility(View.GONE);
        }

        // The ids are appended with & when the download URL already has a query and with ?
        // otherwise. For example d?x=1 becomes d?x=1&cID=42&source=7, while d becomes
        // d?cID=42&source=7.
        if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.downloadUrl)) {
            String shareUrl;
            if (goodsDetailShareModel.downloadUrl.contains("?")) {
                shareUrl = goodsDetailShareModel.downloadUrl + "&cID=" + goodsId + "&source=" + sourceId;
            } else {
                shareUrl = goodsDetailShareModel.downloadUrl + "?cID=" + goodsId + "&source=" + sourceId;
            }
            showQrCode(ivEWM, shareUrl);
        }
        // sellerType "0" and "1" choose different badge drawables. Any other non-empty value shows
        // the badge with whatever image the layout already set.
        if (!TextUtils.isEmpty(this.productDetailModel.sellerType)) {
            ivGoodsType.setVisibility(View.VISIBLE);
            if (this.productDetailModel.sellerType.equals("0")) {
                ivGoodsType.setImageResource(R.drawable.tb);
            } else if (this.productDetailModel.sellerType.equals("1")) {
                ivGoodsType.setImageResource(R.drawable.tm);
            }
        } else {
            ivGoodsType.setVisibility(View.GONE);
        }
        tvGoodsName.setText(!TextUtils.isEmpty(this.productDetailModel.goodsName) ? this.productDetailModel.goodsName : "");
        tvQhPrice.setText(!TextUtils.isEmpty(this.productDetailModel.afterPrice) ? this.productDetailModel.afterPrice : "");
        // The line price gets a ￥ prefix and is drawn struck through; the flag is set even when
        // the text is empty.
        tvLinePrice.setText(!TextUtils.isEmpty(this.productDetailModel.discountPriceWap) ? "￥" + this.productDetailModel.discountPriceWap : "");
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        tvLinePrice.getPaint().setAntiAlias(true);//抗锯齿
        // Coupon row visibility depends on both the emptiness check and AppUtils.isPositiveNumber.
        // Otherwise the row is hidden and tvComponNum keeps its old text.
        if (!TextUtils.isEmpty(this.productDetailModel.couponAmount) && AppUtils.isPositiveNumber(this.productDetailModel.couponAmount)) {
            llTicketAllContent.setVisibility(View.VISIBLE);
            tvComponNum.setText(this.productDetailModel.couponAmount);
        } else {
            llTicketAllContent.setVisibility(View.GONE);
        }
    }

    /**
     * 获取预览图集合
     */
    private void loadPreviewBitmaps() {
        // Index 0 of the preview list holds the share card. The remote images follow it in the
        // order of the URLs: each gets its slot first, filled when its Glide load finishes.
        previewDrawables.clear();
        // Only captureShareCard calls this, and only after assigning shareCardDrawable, so the
        // card normally takes index 0.
        if (shareCardDrawable != null) {
            previewDrawables.add(shareCardDrawable);
        }
        if (imageUrls != null && imageUrls.size() > 0) {
            RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
            for (int i = 0; i < imageUrls.size(); i++) {
                // The slot is reserved before the asynchronous load starts, so results arriving
                // out of order still land at the right page. For example, with the card at 0 and
                // URLs a and b, a fills slot 1 and b fills slot 2.
                final int slot = previewDrawables.size();
                previewDrawables.add(null);
                com.bumptech.glide.Glide.with(context).asBitmap().load(imageUrls.get(i)).into(new com.bumptech.glide.request.target.SimpleTarget() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed load leaves its slot null; the save handler checks for null
                        // before converting a page to a bitmap.
                        Log.i("lei", "onLoadFailed222>>>>>" + errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        Log.i("lei", "onResourceReady222>>>>>" + resource);
                        // The cast holds because the request was built with asBitmap().
                        Bitmap bitmap = (Bitmap) resource;
                        previewDrawables.set(slot, ImageUtils.bitmapToDrawable(context, bitmap));
                    }
                });
            }
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Reads all extras before bindShareInfo runs, since it uses both models and both ids.
        productDetailModel = (ProductDetailModel) getIntent().getSerializableExtra(EXTRA_GOODS_DETAIL);
        goodsDetailShareModel = (GoodsDetailShareModel) getIntent().getSerializableExtra(EXTRA_GOODS_DETAIL_SHARE);
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        sourceId = getIntent().getStringExtra(EXTRA_SOURCE);
        bindShareInfo();
        // Three image sources are handled. With imgUrl plus images, imgUrl is put first unless it
        // already equals images[0]: imgUrl A with images [B, C] gives [A, B, C], and with images
        // [A, C] gives [A, C]. With only imgUrl there is no thumbnail list. With only images the
        // list starts at images[0].
        if (!TextUtils.isEmpty(this.productDetailModel.imgUrl) && this.productDetailModel.images != null && this.productDetailModel.images.size() > 0) {
            llShowPosterContent.setVisibility(View.VISIBLE);
            llSelectPicContent.setVisibility(View.VISIBLE);
            //没有在其中
            if (!this.productDetailModel.imgUrl.equals(this.productDetailModel.images.get(0))) {
                imageUrls.add(this.productDetailModel.imgUrl);
            }
            imageUrls.addAll(this.productDetailModel.images);
            setupImageList(imageUrls);
            loadGoodsImage(ivGoodsSelectBg, imageUrls.get(0));
        } else if (!TextUtils.isEmpty(this.productDetailModel.imgUrl)) {
            imageUrls.add(this.productDetailModel.imgUrl);
            llSelectPicContent.setVisibility(View.GONE);
            llShowPosterContent.setVisibility(View.VISIBLE);
            loadGoodsImage(ivGoodsSelectBg, this.productDetailModel.imgUrl);
        } else {
            if (this.productDetailModel.images != null && this.productDetailModel.images.size() > 0) {
                imageUrls.addAll(this.productDetailModel.images);
                llShowPosterContent.setVisibility(View.VISIBLE);
                llSelectPicContent.setVisibility(View.VISIBLE);
                setupImageList(imageUrls);
                loadGoodsImage(ivGoodsSelectBg, imageUrls.get(0));
            } else {
                llShowPosterContent.setVisibility(View.GONE);
                llSelectPicContent.setVisibility(View.GONE);
            }
        }

        // The checkbox row is only visible when goodsDetailShareModel has commissionInfo, which is
        // what the unchecked model access here relies on.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commissionChecked = isChecked;
                if (isChecked) {
                    tvShareTxt.setText(goodsDetailShareModel.templateInfo + "\n" + goodsDetailShareModel.commissionInfo);
                } else {
                    tvShareTxt.setText(goodsDetailShareModel.templateInfo);
                }

            }
        });
        // The counter starts at the first of imageUrls.size() images; with no images it reads 1/0.
        tvPicNum.setText("1/" + imageUrls.size());
    }


    private void loadGoodsImage(ImageView imageView, String url) {
        // hideLoading runs in both the failure and success callbacks, so each showLoading here is
        // paired with one hide.
        showLoading();
        RequestOptions mRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        com.bumptech.glide.Glide.with(imageView.getContext()).load(url).apply(mRequestOptions).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.i("lei","onLoadFailed>>>>>>>>>>>>>");
                hideLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.i("lei","onResourceReady>>>>>>>>>>>>>");
                hideLoading();
                // Always writes into ivGoodsSelectBg rather than the imageView argument, and does
                // it before captureShareCard so the captured card already contains the new image.
                // Returning false lets Glide also deliver the drawable into the target view.
                ivGoodsSelectBg.setImageBitmap(ImageUtils.drawableToBitmap(resource) );
                captureShareCard();
                return false;
            }
        }).into(imageView);
    }

    /**
     * Builds the horizontal thumbnail strip over the same imageUrls list the activity keeps, so
     * adapter positions index that list directly.
     */
    private void setupImageList(List<String> imageUrls) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        shareCardAdapter = new ShareCardAdapter(imageUrls, this);
        recyclerView.setAdapter(shareCardAdapter);
        shareCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap closes an open preview; otherwise it opens the preview at position + 1 to
                // skip the card at page 0. For example, thumbnail 2 opens page 3.
                if (rlVPContent.getVisibility() == View.VISIBLE) {
                    rlVPContent.setVisibility(View.GONE);
                } else {
                    rlVPContent.setVisibility(View.VISIBLE);
                    showPreview(position + 1);
                }
            }
        });
        shareCardAdapter.setonRightTopClickListener(new ShareCardAdapter.OnRightTopClickListener() {
            @Override
            public void onItemCheckClick(int position) {
                // Marks the thumbnail as selected and reloads the main image; on success that
                // recaptures the card and replaces preview page 0.
                shareCardAdapter.setSelectIndex(position);
                loadGoodsImage(ivGoodsSelectBg, GoodsToShareActivity.this.imageUrls.get(position));
            }
        });
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.txt_goods_to_share);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_to_share;
    }


    private void captureShareCard() {
        // The card is measured against the screen size before capture so that it has a laid-out
        // size to render.
        ImageUtils.measureView(llShareCardContent, DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
        shareCardBitmap = ImageUtils.captureView(llShareCardContent);
        shareCardDrawable = ImageUtils.bitmapToDrawable(this, shareCardBitmap);
        // The first capture builds the preview list and starts the remote loads. Later captures
        // only swap the card at index 0, so the remote images are loaded once.
        if (previewDrawables.size() <= 0) {
            loadPreviewBitmaps();
        } else {
            previewDrawables.set(0, shareCardDrawable);
        }
        ivShrinkGoodsBg.setImageBitmap(shareCardBitmap);
    }


    /**
     * 预览图片
     */
    private void showPreview(int position) {
        // A new adapter is built on each opening over the shared previewDrawables list.
        sharePreviewAdapter = new SharePreviewAdapter(this, previewDrawables);
        viewPager.setAdapter(sharePreviewAdapter);
        // currentPosition is set by hand because the page-change listener is registered only after
        // setCurrentItem, so that initial selection is not reported to it.
        viewPager.setCurrentItem(position);
        currentPosition = position;
        // setOnPageChangeListener replaces the listener from any earlier opening instead of adding
        // another one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sharePreviewAdapter.setOnPhotoViewClickListener(new SharePreviewAdapter.OnPhotoViewClickListener() {
            @Override
            public void onPhotoViewClickListener() {
                rlVPContent.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.ivSaveShareCard, R.id.rlShareCardTotal, R.id.llWxContent, R.id.llCircleContent, R.id.llAlbumContent, R.id.llTKLContent, R.id.llCopyShareTxt, R.id.ivVPItemSelectSave, R.id.rlVPContent,R.id.ivShrinkGoodsBg})
    public void onClick(View view) {
        // Each save and share branch below also copies share text. The commission variant is
        // copied only when commissionInfo is non-empty, and the template-only variant only when
        // templateInfo is non-empty.
        switch (view.getId()) {
            case R.id.rlVPContent:
                rlVPContent.setVisibility(View.GONE);
                break;

            // Saves the page currently shown in the preview, which may be the card or a remote
            // image. A missing storage permission shows a toast and returns before anything is
            // saved or copied.
            case R.id.ivVPItemSelectSave:
                if (!hasStoragePermission()) {
                    ToastUtils.showCenteredToast(GoodsToShareActivity.this, getResources().getString(R.string.rationale_storage_setting));
                    return;
                }
                // currentPosition indexes previewDrawables. It is set when the preview opens and by
                // page-selection callbacks.
                if (previewDrawables.size() > 0 && previewDrawables.get(currentPosition) != null) {
                    Bitmap saveBitmap = ImageUtils.drawableToBitmap(previewDrawables.get(currentPosition));
                    new PosterSaver(this).saveToAlbum(saveBitmap);
                }
                //复制
                if (commissionChecked) {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.commissionInfo)) {
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo + "\n" + goodsDetailShareModel.commissionInfo);
                    }
                } else {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.templateInfo))
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo);
                }
                break;

            // Both views save the captured card rather than a preview page, then copy the text
            // under the same rules.
            case R.id.ivSaveShareCard://保存分享图片
            case R.id.llAlbumContent://保存分享图片
                if (!hasStoragePermission()) {
                    ToastUtils.showCenteredToast(GoodsToShareActivity.this, getResources().getString(R.string.rationale_storage_setting));
                    return;
                }
                if (shareCardBitmap != null) {
                    PosterSaver mPosterSaver = new PosterSaver(GoodsToShareActivity.this);
                    mPosterSaver.saveToAlbum(shareCardBitmap);
                }
                //复制
                if (commissionChecked) {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.commissionInfo)) {
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo + "\n" + goodsDetailShareModel.commissionInfo);
                    }
                } else {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.templateInfo))
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo);
                }
                break;

            case R.id.rlShareCardTotal:
                // INVISIBLE, unlike GONE, keeps this view's space in the layout while the menu,
                // scroll area and action bar are shown.
                rlShareCardTotal.setVisibility(View.INVISIBLE);
                llBottomShareMenuContent.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                llActionBar.setVisibility(View.VISIBLE);
                break;

            case R.id.ivShrinkGoodsBg:
                // Toggles the preview overlay and opens it on page 0, the card itself.
                if (rlVPContent.getVisibility() == View.VISIBLE) {
                    rlVPContent.setVisibility(View.GONE);
                } else {
                    rlVPContent.setVisibility(View.VISIBLE);
                    showPreview(0);
                }
                break;

            case R.id.llWxContent:// 分享到微信好友
                // Without the com.tencent.mm package installed, a toast is shown and the handler
                // returns before sharing or copying.
                if (!AppUtils.isAppInstalled(GoodsToShareActivity.this, "com.tencent.mm")) {
                    ToastUtils.showCenteredToast(GoodsToShareActivity.this, "尚未安装微信APP");
                    return;
                }
                // The image share is skipped while no card has been captured, but the text copy
                // and the toast below still run.
                if (shareCardBitmap != null) {
                    ShareUtils.shareImageBitmap(GoodsToShareActivity.this, shareCardBitmap, "",
                            SHARE_MEDIA.WEIXIN, null);

                }
                //复制
                if (commissionChecked) {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.commissionInfo)) {
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo + "\n" + goodsDetailShareModel.commissionInfo);
                    }
                } else {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.templateInfo))
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo);
                }
                ToastUtils.showCenteredToast(context, "您的推广文案复制成功！");
                break;

            case R.id.llCircleContent://分享到朋友圈
                if (!AppUtils.isAppInstalled(GoodsToShareActivity.this, "com.tencent.mm")) {
                    ToastUtils.showCenteredToast(GoodsToShareActivity.this, "尚未安装微信APP");
                    return;
                }
                // Same flow as the friend share but with the WEIXIN_CIRCLE target.
                if (shareCardBitmap != null) {
                    ShareUtils.shareImageBitmap(GoodsToShareActivity.this, shareCardBitmap, "",
                            SHARE_MEDIA.WEIXIN_CIRCLE, null);
                }
                //复制
                if (commissionChecked) {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.commissionInfo)) {
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo + "\n" + goodsDetailShareModel.commissionInfo);
                    }
                } else {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.templateInfo))
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo);
                }
                ToastUtils.showCenteredToast(context, "您的推广文案复制成功！");
                break;

            case R.id.llTKLContent://复制淘口令
                // Copies tbkWord alone, independent of commissionChecked; the toast appears only
                // when something was copied.
                if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.tbkWord)) {
                    AppUtils.copyToClipboardAndSave(goodsDetailShareModel.tbkWord);
                    ToastUtils.showCenteredToast(context, "淘口令复制成功");
                }
                break;

            case R.id.llCopyShareTxt://复制推广文案
                // Unlike the share actions, this branch shows its toast only when a copy actually
                // happened.
                if (commissionChecked) {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.commissionInfo)) {
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo + "\n" + goodsDetailShareModel.commissionInfo);
                        ToastUtils.showCenteredToast(context, "复制成功");
                    }
                } else {
                    if (goodsDetailShareModel != null && !TextUtils.isEmpty(goodsDetailShareModel.templateInfo)) {
                        AppUtils.copyToClipboardAndSave(goodsDetailShareModel.templateInfo);
                        ToastUtils.showCenteredToast(context, "复制成功");
                    }
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open preview first and consumes the event; only with the preview closed
        // does it fall through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (rlVPContent.getVisibility() == View.VISIBLE) {
                rlVPContent.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void shareTextToWeixin(String shareText) {
        // The listener's callbacks are all empty, so start, result, error and cancel produce no
        // feedback.
        ShareUtils.shareText(GoodsToShareActivity.this, shareText, SHARE_MEDIA.WEIXIN, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }

        });
    }

    private void showQrCode(ImageView qrCodeView, String urlCode) {
        //获取logo图片
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_mini);
        // An empty URL leaves the view unchanged. The code is rendered at 120 dp converted to
        // pixels, and a null result from createQRCode also leaves the previous image in place.
        if (!TextUtils.isEmpty(urlCode)) {
            Bitmap qrcodeBitmap = ImageUtils.createQRCode(urlCode, DensityUtils.dp2px(this, 120.0F));
            if (qrcodeBitmap != null) {
                qrCodeView.setImageBitmap(qrcodeBitmap);
            }
        }
    }


}
