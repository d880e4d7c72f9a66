/*
 * Shows an invite-poster banner and offers two WeChat shares: the invite text, or the image of the
 * poster on screen. On start, initBanner installs the item renderer and page tracker.
 * requestPosterContent then fetches a template code, and only when that code is non-empty does
 * loadPosterContent fetch the poster content, rebuild posterList and size the banner. One loading
 * dialog spans both requests: it opens when the first request starts. It closes on that request's
 * failure or empty result, or else when the second request finishes. onClick reads the state these
 * callbacks fill (posterContent, posterList, currentPosterIndex), so both buttons do nothing until
 * content has loaded.
 */
package com.valritix.sourcelife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.model.InvitePosterContentModel;
import com.valritix.sourcelife.model.InvitePosterModel;
import com.valritix.sourcelife.network.ApiManager;
import com.valritix.sourcelife.network.ApiPath;
import com.valritix.sourcelife.network.okgo.JsonCallback;
import com.valritix.sourcelife.network.okgo.model.BaseOkGoResponse;
import com.valritix.sourcelife.utils.DensityUtils;
import com.valritix.sourcelife.utils.ImageUtils;
import com.valritix.sourcelife.utils.ShareUtils;
import com.valritix.sourcelife.utils.StatusBarUtils;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseToolbarActivity {
    @BindView(R.id.xBanner)
    XBanner xBanner;

    @BindView(R.id.tvUrlShare)
    TextView tvUrlShare;
    @BindView(R.id.tvPosterShare)
    TextView tvPosterShare;

    /**
     * Rebuilt from scratch on each successful load. Its order matches the banner's page positions,
     * which currentPosterIndex indexes.
     */
    List<InvitePosterModel> posterList = new ArrayList<>();
    /**
     * Updated by the banner's page listener and stays 0 until the user swipes.
     */
    private int currentPosterIndex = 0;
    /**
     * Stays null until loadPosterContent gets a non-null object; onClick checks it before sharing
     * text.
     */
    private InvitePosterContentModel posterContent;

    public InviteFriendActivity() {
        posterContent = null;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.txt_invite_friend);
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_WHITE_NO_LINE;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The adapter and page listener are in place before any data arrives, so setBannerData
        // later renders through them.
        initBanner();

        requestPosterContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }


    @OnClick({R.id.tvUrlShare, R.id.tvPosterShare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUrlShare:
                // Taps are ignored while content is missing or carries no share text.
                if (null != posterContent && !TextUtils.isEmpty(posterContent.shareContent)) {
                    shareText(posterContent.shareContent);
                }
                break;
            case R.id.tvPosterShare:
                if (null != posterList && posterList.size() > 0) {
                    // Shares the image of the page currently shown, with empty accompanying text.
                    sharePoster(posterList.get(currentPosterIndex).url, "");
                }
                break;
        }
    }

    private void initBanner() {
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each item is an InvitePosterModel from posterList, and its banner URL is loaded
                // into the item layout's image view.
                InvitePosterModel posterModel = (InvitePosterModel) model;
                ImageView imgView = view.findViewById(R.id.home_banner_img);
                ImageUtils.loadImage(imgView, posterModel.getXBannerUrl());
            }
        });

        xBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recording the page lets tvPosterShare share the poster the user is looking at.
                currentPosterIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void requestPosterContent() {
        OkGo.<BaseOkGoResponse<String>>get(ApiPath.Get_Poster_Parameter_Url)
                .tag(this)
                .params("channel", "APP")
                .execute(new JsonCallback<BaseOkGoResponse<String>>() {

                    @Override
                    public void onStart(Request<BaseOkGoResponse<String>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog stays up across both requests. Here it is dismissed only on
                        // failure or an empty parameter; otherwise the second request's onFinish
                        // closes it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<String>> response) {
                        // This result is the template code, passed on as the templateCode
                        // parameter.
                        String parameter = response.body().result.object;
                        if (!TextUtils.isEmpty(parameter)) {
                            loadPosterContent(parameter);
                        } else {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailed(String errCode, String msg) {
                        // On failure the error is handed to ApiManager and the poster request is
                        // never made.
                        ApiManager.APiErrorParse(context, errCode, msg);
                        dismissLoadingDialog();
                    }
                });
    }

    private void loadPosterContent(String parameter) {
        OkGo.<BaseOkGoResponse<InvitePosterContentModel>>get(ApiPath.invitePoster)
                .params("templateCode", parameter)
                .tag(this)
                .execute(new JsonCallback<BaseOkGoResponse<InvitePosterContentModel>>() {
                    @Override
                    public void onStart(Request<BaseOkGoResponse<InvitePosterContentModel>, ? extends Request> request) {
                        // No dialog is shown here, because the first request's onStart already
                        // opened it.
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissing in onFinish closes the dialog after either success or failure
                        // of this request.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseOkGoResponse<InvitePosterContentModel>> response) {
                        // A null object leaves posterContent, posterList and the banner as they
                        // were.
                        if (null != response.body().result.object) {
                            posterContent = response.body().result.object;
                            List<String> imgList = posterContent.imgUrlList;
                            // Cleared before the refill so that repeated loads don't append
                            // duplicates.
                            posterList.clear();
                            for (int i = 0; i < imgList.size(); i++) {
                                posterList.add(new InvitePosterModel(imgList.get(i)));
                            }

                            // Poster height follows a 1.77 aspect ratio, capped by the space left on screen
                            if (posterList.size() == 1) {
                                // With one poster, the existing params are reused and the banner
                                // is narrowed to the screen width minus 38dp on each side. With
                                // several, the else branch builds new params at full width. Both
                                // paths rely on the banner's parent being a RelativeLayout.
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) xBanner.getLayoutParams();
                                lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 38) * 2;

                                // Example: on a 1080 px screen at density 3, 38dp is 114 px, so
                                // the width is 1080 - 228 = 852 and the height is (int)(852 *
                                // 1.77) = 1508. With a 2340 px screen, 134dp = 402 and a 72 px
                                // status bar, maxHeight is 1866, so 1508 is kept.
                                int computeHeight = (int) ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 38) * 2) * 1.77);
                                int maxHeight = DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 134) - StatusBarUtils.getStatusBarHeight(InviteFriendActivity.this);
                                lp.height = computeHeight > maxHeight ? maxHeight : computeHeight;

                                xBanner.setLayoutParams(lp);
                                xBanner.setPageTransformer(Transformer.Scale);
                            } else {
                                int computeHeight = (int) ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 38) * 2) * 1.77);
                                // Uses the same height rule as the single-poster case, but the
                                // width is MATCH_PARENT.
                                int maxHeight = DensityUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 134) - StatusBarUtils.getStatusBarHeight(InviteFriendActivity.this);

                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeHeight > maxHeight ? maxHeight : computeHeight);
                                xBanner.setLayoutParams(lp);
                                xBanner.setPageTransformer(Transformer.Scale);
                            }

                            // With one poster, autoplay and clip-children mode are off and a
                            // single card shows. With more, the pages cycle and neighbouring cards
                            // peek in at the edges.
                            xBanner.setAutoPlayAble(posterList.size() > 1);
                            xBanner.setIsClipChildrenMode(posterList.size() > 1);
                            // Each page inflates view_invite_card_item and is filled by the
                            // adapter set in initBanner.
                            xBanner.setBannerData(R.layout.view_invite_card_item, posterList);
                        }
                    }

                    @Override
                    public void onFailed(String errCode, String msg) {
                        // The loading dialog is closed by onFinish, not here.
                        ApiManager.APiErrorParse(context, errCode, msg);
                    }
                });
    }

    private void shareText(String shareContent) {
        // Targets WeChat only. Every listener callback is empty, so the user gets no report of the
        // outcome.
        ShareUtils.shareText(this, shareContent, SHARE_MEDIA.WEIXIN, new UMShareListener() {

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

    private void sharePoster(String imgUrl, String shareContent) {
        ShareUtils.shareImageUrl(this, imgUrl, shareContent, SHARE_MEDIA.WEIXIN, new UMShareListener() {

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
}
