/*
 * Static helpers shared by the screens; the class has no instances. Login state is the LoginInfo
 * token plus ApiManager's cookie, and logout() clears both. The number helpers parse text through
 * toDecimal() into BigDecimal, so amounts keep their exact digits, and the date helpers make a new
 * SimpleDateFormat per call in the device's time zone. The only mutable state is lastClickTime,
 * used by isFastClick(), and downloadPath, fixed when the class is first loaded. Links, other apps
 * and fragments are opened through Intents and fragment transactions on the context or manager the
 * caller gives.
 */
package com.valritix.sourcelife.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valritix.sourcelife.AppBuildConfig;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.SourceLifeApplication;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.network.ApiManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: login state, versions, number and date texts, clipboard, other apps, links.
 */
public class AppUtils {
    /**
     * Package name used both to check that WeChat is installed and to launch it.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Milliseconds, measured on elapsedRealtime.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * -1 until the first tap is accepted. It is static, so one tap anywhere in the app blocks fast
     * taps on every screen.
     */
    private static long lastClickTime = -1;

    /**
     * Folder of the downloaded update APK, ending with a separator (app-specific external storage,
     * covered by the FileProvider paths).
     */
    public static String downloadPath = initDownloadPath();

    /**
     * Runs when the class is first loaded; if neither context is set then, the path stays "" for
     * the whole process.
     */
    private static String initDownloadPath() {
        Context context = SourceLifeApplication.appContext != null ? SourceLifeApplication.appContext : SourceLifeApplication.context;
        if (context == null) {
            return "";
        }
        // getExternalFilesDir gives null when shared storage is unavailable, so a folder in the
        // app's internal files is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        // The separator is appended so callers can add a file name directly, e.g. ".../Download/"
        // + name.
        return dir.getAbsolutePath() + File.separator;
    }

    // ---------- login ----------

    /**
     * Logged in while a login token is stored.
     */
    public static boolean isLoggedIn() {
        // Looks only at the token, not at the session cookie.
        return !TextUtils.isEmpty(LoginInfo.getToken());
    }

    /**
     * Forgets the login: the stored login data and the session cookie.
     */
    public static void logout() {
        // Purely local: the server is not told. The token goes first, then the cookie.
        LoginInfo.clearLoginData();
        ApiManager.clearCookies();
    }

    // ---------- app and device ----------

    public static String getAppVersionName() {
        // A missing context throws inside the try, so the build's VERSION_NAME is returned in that
        // case as well.
        try {
            Context context = SourceLifeApplication.context;
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return TextUtils.isEmpty(name) ? AppBuildConfig.VERSION_NAME : name;
        } catch (Exception e) {
            return AppBuildConfig.VERSION_NAME;
        }
    }

    /**
     * Compares two dotted versions part by part as numbers: 1 when version1 is newer, -1 when it
     * is older, 0 when equal. Missing parts count as 0 ("1.2" equals "1.2.0"), and only the
     * leading digits of a part count ("1.3-beta" is 1.3). An update is offered for 1.
     */
    public static int compareVersion(String version1, String version2) {
        // A null or blank version becomes one empty part, which reads as 0.
        String[] parts1 = (version1 == null ? "" : version1.trim()).split("\\.");
        String[] parts2 = (version2 == null ? "" : version2.trim()).split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        // Numbers are compared, not text: "1.10" against "1.9" compares 10 with 9 and gives 1,
        // where a text comparison would call "1.10" older.
        for (int i = 0; i < length; i++) {
            long n1 = i < parts1.length ? leadingNumber(parts1[i]) : 0;
            long n2 = i < parts2.length ? leadingNumber(parts2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        String s = part.trim();
        // At most 18 digits are read, which always fits in a long, so parseLong cannot overflow;
        // "v2" has no leading digit and reads 0.
        while (end < s.length() && end < 18 && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(s.substring(0, end));
    }

    /**
     * The distribution channel named by the manifest's UMENG_CHANNEL meta-data, "official" when
     * there is none.
     */
    public static String getChannelName() {
        try {
            Context context = SourceLifeApplication.context;
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all.
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // toString is used because a numeric value in the manifest arrives as a number,
                // not a String.
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            // no channel set
        }
        return "official";
    }

    /**
     * Brand, model, Android version and app version, e.g. "Google|Pixel|Android 10|1.0.5".
     */
    public static String getDeviceInfo() {
        return Build.BRAND + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|" + getAppVersionName();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Throws NameNotFoundException when the package manager does not know the package,
            // which counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the launcher screen of another app; false when it has none.
     */
    public static boolean launchApp(Context context, String packageName) {
        // A null context throws NullPointerException here, so callers must pass one.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Android requires NEW_TASK when an activity is started from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * A WeChat mini program can only be opened through WeChat's own SDK, which this build does not
     * have: WeChat itself is opened when installed, otherwise the user is told it is missing.
     */
    public static void launchMiniProgram(Activity activity, String appId, String path) {
        if (isAppInstalled(activity, WECHAT_PACKAGE)) {
            launchApp(activity, WECHAT_PACKAGE);
        } else {
            ToastUtils.showCenteredToast(activity, "尚未安装微信APP");
        }
    }

    /**
     * True when the screen on top of the app is of the named class.
     */
    public static boolean isTopActivity(Activity activity, String className) {
        // Falls back to the given activity when the app manager has none. The name is compared as
        // a fully qualified class name, so a simple name never matches.
        Activity top = SourceLifeApplication.appManager.topActivity();
        if (top == null) {
            top = activity;
        }
        return top != null && top.getClass().getName().equals(className);
    }

    /**
     * The app has no web screen of its own: the link opens in the system browser.
     */
    public static void openWebview(Context context, String url) {
        openWebUrl(context, url);
    }

    public static void openWebUrl(Context context, String url) {
        // A null context or an empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Uri.parse does not check the url; a link that nothing can handle ends in the toast
        // below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCenteredToast(context, "没有可以打开链接的应用");
        }
    }

    /**
     * Shows fragment to in place of fragment from, in from's container, sliding in. to is added
     * under tag the first time and shown again later; with addToBackStack, back returns to from.
     */
    public static void switchFragmentAnimatedTag(FragmentManager fragmentManager, Fragment from, Fragment to, boolean addToBackStack, String tag) {
        // from == to is refused so that the fragment about to be shown is not hidden in the same
        // transaction.
        if (fragmentManager == null || from == null || to == null || from == to) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit, in that order.
        transaction.setCustomAnimations(R.anim.activity_in, R.anim.activity_out, R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        transaction.hide(from);
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            // from.getId() is the id of the container that from was added to, so to lands in the
            // same container.
            transaction.add(from.getId(), to, tag);
        }
        if (addToBackStack) {
            // The tag also names the back stack entry.
            transaction.addToBackStack(tag);
        }
        // Does not throw after the activity has saved its state, but a change made then can be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * True for a tap that comes within 500 ms of the previous accepted tap; such taps are dropped.
     */
    public static boolean isFastClick() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // Taps at 1000, 1300 and 1600 ms: the first is accepted, the second is dropped (300 ms
        // later), and the third is accepted (600 ms after the last accepted tap), because a
        // dropped tap does not move lastClickTime.
        if (lastClickTime >= 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // ---------- clipboard ----------

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) SourceLifeApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip label is "text"; null is copied as an empty string.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /**
     * Copies text and remembers it as already seen, so the clipboard search offer does not come
     * up for text the app copied itself.
     */
    public static void copyToClipboardAndSave(String text) {
        // Empty text neither copies anything nor changes the stored value.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        copyToClipboard(text);
        // Stored under dialogAutoSearchingKey, replacing whatever text was remembered before.
        SharedPrefsUtils.putString(SharedPrefsUtils.dialogAutoSearchingKey, text);
    }

    /**
     * The text on the clipboard, "" when there is none.
     */
    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) SourceLifeApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item of the clip is read.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(SourceLifeApplication.context);
        return text == null ? "" : text.toString();
    }

    // ---------- checks ----------

    public static boolean isAlphanumeric(String text) {
        // Accepts ASCII letters and digits only; the + makes an empty string false.
        return text != null && text.matches("[A-Za-z0-9]+");
    }

    /**
     * True for a number above zero, e.g. "0.01"; false for "0", "-1", "" or text.
     */
    public static boolean isPositiveNumber(String text) {
        // The text is trimmed first, so " 0.01 " is true; exponent forms such as "1e2" count as
        // numbers too.
        BigDecimal value = toDecimal(text);
        return value != null && value.signum() > 0;
    }

    public static boolean isGreaterThanZero(String amount) {
        return isPositiveNumber(amount);
    }

    private static BigDecimal toDecimal(String text) {
        if (text == null) {
            return null;
        }
        try {
            // BigDecimal keeps the exact digits of the text, with no double rounding.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------- numbers ----------

    /**
     * Two decimals, e.g. 2.5 gives "2.50" and 1.739 gives "1.74".
     */
    public static String formatNumber(double number) {
        // A DecimalFormat built from a pattern takes the device locale's symbols, so the decimal
        // separator can be a comma.
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }

    /**
     * A number text with at most two decimals and no trailing zeros: "159000000" stays, "12.50"
     * gives "12.5"; empty or non-numeric text gives "0".
     */
    public static String formatPrice(String price) {
        BigDecimal value = toDecimal(price);
        if (value == null) {
            return "0";
        }
        // stripTrailingZeros alone turns 159000000 into 1.59E+8; toPlainString below writes it out
        // in full again.
        value = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero is spelled out, so "0.00" and "-0.001", which rounds to -0.00, both give "0".
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /**
     * The amount with two decimals, its integer part drawn at integerSizeSp: "12.5" shows "12"
     * large and ".50" at the view's own size.
     */
    public static CharSequence formatAmount(String amount, int integerSizeSp) {
        BigDecimal value = toDecimal(amount);
        // Unreadable text shows "0.00". With scale 2 the text always has a point, e.g. "7" gives
        // "7.00" with the span on "7".
        String text = value == null ? "0.00" : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
        SpannableString spannable = new SpannableString(text);
        int point = text.indexOf('.');
        // With dip true, AbsoluteSizeSpan reads the size in density-independent pixels.
        spannable.setSpan(new AbsoluteSizeSpan(integerSizeSp, true), 0, point < 0 ? text.length() : point,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Sales counts: below 10000 as they are, from 10000 in units of 万 with one decimal
     * (12345 gives "1.2万").
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // RoundingMode.DOWN never rounds up: 19999 gives "1.9万", and 10000 gives "1万" once the
        // zero is stripped.
        BigDecimal wan = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * amount / number with two decimals (30 over 3 gives "10.00"); a number of 0 or less gives the
     * amount itself.
     */
    public static String divide(double amount, int number) {
        // valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary expansion.
        BigDecimal total = BigDecimal.valueOf(amount);
        // A number of 0 or less would make divide throw ArithmeticException, so the amount itself
        // is returned, e.g. 2.5 with 0 gives "2.50".
        if (number <= 0) {
            return total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        // 10 over 3 gives "3.33".
        return total.divide(new BigDecimal(number), 2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------- texts ----------

    /**
     * 13812345678 gives "138****5678"; texts shorter than 7 characters stay as they are.
     */
    public static String maskPhone(String phone) {
        // A 7-character text such as "1234567" becomes "123****4567", which keeps every digit.
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Keeps the first start and the last end characters and puts "****" between them; a text not
     * longer than start + end stays as it is.
     */
    public static String maskMiddle(String text, int start, int end) {
        if (text == null || text.length() <= start + end) {
            return text == null ? "" : text;
        }
        // ("6222020200112233", 4, 4) gives "6222****2233".
        return text.substring(0, start) + "****" + text.substring(text.length() - end);
    }

    /**
     * Sets text on the view with the first occurrence of part in the given colour and size (sp),
     * bold if asked.
     */
    public static void highlightText(TextView textView, String text, String part, int color, int sizeSp, boolean bold) {
        // text must not be null.
        SpannableString spannable = new SpannableString(text);
        // An empty or absent part leaves the text plain; only the first match gets the spans.
        int start = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // dip is true, so sizeSp is applied in density-independent pixels.
            spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /**
     * The text with its first line indented by indentDp, leaving room for a badge drawn over the
     * start of the line.
     */
    public static CharSequence createIndentSpan(Context context, int indentDp, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // The first-line margin is converted to pixels; the other lines get 0.
        spannable.setSpan(new LeadingMarginSpan.Standard(DensityUtils.dp2px(context, indentDp), 0),
                0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    // ---------- dates ----------

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTime(long millis) {
        // A new formatter per call because SimpleDateFormat is not thread-safe. The device's time
        // zone applies, and Locale.CHINA fixes only the symbols.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Milliseconds as "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or a number of milliseconds) to milliseconds; 0 when unreadable.
     */
    public static long parseDateTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String value = text.trim();
        // Ten or more digits are taken as milliseconds already, e.g. "1234567890123" returns
        // 1234567890123.
        if (value.matches("\\d{10,}")) {
            return Long.parseLong(value);
        }
        try {
            // parse reads from the start and ignores trailing text; a date without the time part
            // fails and gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
