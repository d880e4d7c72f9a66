/*
 * Reaches the share screen as a user would: it loads the Taobao details through
 * TbGoodsDetailsTest.openLoaded, taps share, and starts GoodsToShareActivity with the intent that
 * tap produced. The share model is read from that intent, so expected texts come from what the
 * details screen sent. The drawn card is read as the bitmap on the preview image. Saved files are
 * found by querying MediaStore for the SourceLife pictures folder, and copied texts are read back
 * with AppUtils.getClipboardText. Before each test, setUp logs in and grants permission to write
 * storage.
 */
package com.valritix.sourcelife.goods;

import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.GoodsToShareActivity;
import com.valritix.sourcelife.activity.TbGoodsDetailsActivity;
import com.valritix.sourcelife.model.GoodsDetailShareModel;
import com.valritix.sourcelife.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The goods share screen (GoodsToShareActivity) as the Taobao details screen opens it: the share
 * card built from the chosen image, saving it to the gallery, WeChat sharing and the texts copied.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsToShareTest extends ServerTest {

    @Before
    public void setUp() {
        // Runs before each test, so every share flow starts logged in with storage writing already
        // allowed.
        TestSupport.login(server, "13800000000");
        // granted when the app asked at its start
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns null until a BitmapDrawable is set, which the waits take as the card being drawn.
     * Later checks compare the Bitmap by identity, so a redraw counts only if a new bitmap object
     * is set.
     */
    private static Bitmap card(GoodsToShareActivity share) {
        Drawable d = ((ImageView) share.findViewById(R.id.ivShrinkGoodsBg)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    // The file of the one picture in the gallery's SourceLife folder
    private static String savedPicture(GoodsToShareActivity share) {
        // Queries the DATA column, which holds the file path, filtered on the relative path.
        // Asserting one row means that exactly one save has happened in the test; a second save
        // into the folder would fail this check.
        try (Cursor c = share.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.RELATIVE_PATH + "=?",
                new String[]{"Pictures/SourceLife"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(0);
        }
    }

    // The details screen's share opens the card on the goods' main picture with the promotion
    // text; choosing another picture draws the card again; saving puts the card in the gallery and
    // copies the text; WeChat is not installed here, so sharing to it says so; the Taobao password
    // and the text without the earnings line are copied.
    @Test
    public void buildsSavesAndCopiesTheShare() {
        TbGoodsDetailsActivity details = TbGoodsDetailsTest.openLoaded("102001");
        Screens.tap(details, R.id.tvShare);
        Intent opened = TbGoodsDetailsTest.waitForOpened(details);
        // Read before the share screen starts, so the expectations come from the model the details
        // screen put in the intent.
        GoodsDetailShareModel shareInfo = (GoodsDetailShareModel) opened.getSerializableExtra(GoodsToShareActivity.EXTRA_GOODS_DETAIL_SHARE);
        GoodsToShareActivity share = Screens.start(GoodsToShareActivity.class, opened);
        assertEquals("坚果礼盒 美食精选 第1款", ((TextView) share.findViewById(R.id.tvGoodsName)).getText().toString());
        // While earnings are shown, the share text is the template text, a newline, then the
        // commission line.
        assertEquals(shareInfo.templateInfo + "\n" + shareInfo.commissionInfo, ((TextView) share.findViewById(R.id.tvShareTxt)).getText().toString());
        // The counter starts on the first of the goods' four pictures.
        assertEquals("1/4", ((TextView) share.findViewById(R.id.tvPicNum)).getText().toString());
        waitUntil(() -> card(share) != null, 10000);
        Bitmap first = card(share);

        // choose the third picture: it is marked chosen and the card is drawn again on it
        RecyclerView pictures = share.findViewById(R.id.recyclerView);
        // Scrolling and idling the main looper lays out position 2, so
        // findViewHolderForAdapterPosition can return its holder instead of null.
        pictures.scrollToPosition(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        pictures.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivCheckbox).performClick();
        // Compares the bitmap object with the first card; the wait ends as soon as a different
        // bitmap has been set.
        waitUntil(() -> card(share) != first, 10000);
        Drawable mark = ((ImageView) pictures.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivCheckbox)).getDrawable();
        // getDrawable returns a new Drawable on every call, so the mark is matched by constant
        // state, which is shared by drawables of the same resource.
        assertEquals(share.getDrawable(R.drawable.cb_sel).getConstantState(), mark.getConstantState());

        Screens.tap(share, R.id.ivSaveShareCard);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // The saved file is decoded from disk, and its width and height must equal the card
        // currently shown.
        Bitmap saved = BitmapFactory.decodeFile(savedPicture(share));
        assertEquals(card(share).getWidth(), saved.getWidth());
        assertEquals(card(share).getHeight(), saved.getHeight());
        // Saving also copies the full share text, including the earnings line.
        assertEquals(shareInfo.templateInfo + "\n" + shareInfo.commissionInfo, AppUtils.getClipboardText());

        Screens.tap(share, R.id.llWxContent);
        assertEquals("尚未安装微信APP", ShadowToast.getTextOfLatestToast());

        Screens.tap(share, R.id.llTKLContent);
        assertEquals(shareInfo.tbkWord, AppUtils.getClipboardText());
        assertEquals("淘口令复制成功", ShadowToast.getTextOfLatestToast());

        // Unchecking the earnings box drops the commission line, so the next copy holds only the
        // template text.
        share.findViewById(R.id.llCheckContent).findViewById(R.id.checkBox).performClick();   // 显示收益 off
        Screens.tap(share, R.id.llCopyShareTxt);
        assertEquals(shareInfo.templateInfo, AppUtils.getClipboardText());
        // The template text carries a short link on the server's s/ path.
        assertTrue(shareInfo.templateInfo.contains(server.baseUrl() + "s/"));
    }

    // The last thumbnail opens the preview on its own picture, though a picture before it could
    // not be loaded, and saving there keeps that picture; without share info from the server the
    // text buttons copy nothing
    @Test
    public void thePreviewSavesTheTappedPictureAndNoShareInfoCopiesNothing() {
        synchronized (server.state()) {
            // Changed under the state lock before the details load, so the share screen receives
            // this first picture, the one the test expects to fail loading.
            server.state().goodsById.get("102001").images.set(0, "@/img/goods_102001_d1.jpg");
        }
        TbGoodsDetailsActivity details = TbGoodsDetailsTest.openLoaded("102001");
        Screens.tap(details, R.id.tvShare);
        Intent opened = TbGoodsDetailsTest.waitForOpened(details);
        GoodsToShareActivity share = Screens.start(GoodsToShareActivity.class, opened);
        waitUntil(() -> card(share) != null, 10000);
        RecyclerView pictures = share.findViewById(R.id.recyclerView);
        pictures.scrollToPosition(3);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Tapping the thumbnail itself, not its checkbox, opens the preview on that picture.
        pictures.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The save tap is repeated inside the wait because the preview picture may still be
        // loading. The loop stops at the first save confirmed by the toast.
        waitUntil(() -> {
            Screens.tap(share, R.id.ivVPItemSelectSave);
            return "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast());
        }, 10000);
        Bitmap saved = BitmapFactory.decodeFile(savedPicture(share));
        // 750 by 750 is the size expected of the tapped picture, not of the card, which is what
        // shows that the preview saved that picture.
        assertEquals(750, saved.getWidth());
        assertEquals(750, saved.getHeight());

        // Removing the share model and starting the screen again gives a screen with no share
        // info, built from the same intent.
        opened.removeExtra(GoodsToShareActivity.EXTRA_GOODS_DETAIL_SHARE);
        GoodsToShareActivity bare = Screens.start(GoodsToShareActivity.class, opened);
        // The clipboard is read before both taps; finding it unchanged afterwards shows that
        // neither tap copied anything.
        String copied = AppUtils.getClipboardText();
        Screens.tap(bare, R.id.llCopyShareTxt);
        Screens.tap(bare, R.id.llAlbumContent);
        assertEquals(copied, AppUtils.getClipboardText());
    }
}
