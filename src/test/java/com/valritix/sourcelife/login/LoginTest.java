/*
 * Exercises SMS-code login and invite binding the way a user walks through them, against the test
 * server. The helpers type a number on LoginActivity, request a code, and then build the
 * VerificationCodeActivity that the login screen started once it finished itself. Typing the code
 * on that screen logs in with no further tap. The server's account record is then compared with
 * what the app stores and shows. A new number continues to InviteCodeActivity, where an inviter's
 * code is bound either by typing it or by confirming the code the screen offers from the
 * clipboard.
 */
package com.valritix.sourcelife.login;

import static com.valritix.sourcelife.TestSupport.text;
import static com.valritix.sourcelife.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valritix.sourcelife.MainActivity;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.ServerTest;
import com.valritix.sourcelife.TestSupport;
import com.valritix.sourcelife.activity.InviteCodeActivity;
import com.valritix.sourcelife.activity.LoginActivity;
import com.valritix.sourcelife.activity.VerificationCodeActivity;
import com.valritix.sourcelife.model.LoginInfo;
import com.valritix.sourcelife.server.State;
import com.valritix.sourcelife.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login by SMS code as a user runs it: the mine tab's login header opens LoginActivity, the
 * number gets a code from the stand-in, typing the code on VerificationCodeActivity logs in; a
 * new user then binds an inviter's code on InviteCodeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {
    /**
     * Account that the server already knows; its invite code and pid serve as the inviter in the
     * binding tests.
     */
    private static final String PHONE = "13800000000";

    // Types the number on the login screen and asks for the code; returns the screen
    private LoginActivity requestCode(Intent loginIntent, String phone) {
        // The caller passes the intent, so the login screen can be the one the mine tab started or
        // a blank one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        // With a number that is not eleven digits the button is disabled, so this click does
        // nothing.
        login.findViewById(R.id.btnGetVerCode).performClick();
        return login;
    }

    // The code screen that the login screen opened once the server sent the code
    private VerificationCodeActivity codeScreen(LoginActivity login) {
        // The login screen finishes itself only after the server accepted the number and sent a
        // code, so its next started activity is the code screen.
        waitUntil(login::isFinishing, 10000);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VerificationCodeActivity.class, next).setup().get();
    }

    @Test
    public void theCodeFromTheServerLogsInAndTheMineTabShowsTheUser() {
        // The third tab is the mine tab; its logged-out header is added once the tab's view
        // exists, which is why the test waits for it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_third).performClick();
        waitUntil(() -> main.findViewById(R.id.header_not_login) != null, 5000);
        main.findViewById(R.id.header_not_login).performClick();
        Intent loginIntent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        VerificationCodeActivity verify = codeScreen(requestCode(loginIntent, PHONE));
        assertEquals(PHONE, text(verify, R.id.tvPhoneNum));
        ((EditText) verify.findViewById(R.id.verCodeEdit)).setText(server.lastCode(PHONE));
        waitUntil(verify::isFinishing, 10000);

        State.Account account = server.account(PHONE);
        assertTrue(AppUtils.isLoggedIn());
        assertEquals(account.pId, LoginInfo.getPid());
        // The Taobao authorization pid is filled in by a later request than the login, so the test
        // waits for it instead of asserting at once.
        waitUntil(() -> !LoginInfo.getTaoBaoAuthorizatonPid().isEmpty(), 5000);
        // the login event refreshed the mine tab
        waitUntil(() -> text(main, R.id.tv_user_name).equals(account.nickName), 10000);
        assertEquals(View.GONE, main.findViewById(R.id.header_not_login).getVisibility());
        // The cash text is String.valueOf of the double, so 12.5 shows as "12.5" and 3 shows as
        // "3.0".
        assertEquals(String.valueOf(account.cash.doubleValue()), text(main, R.id.cashier_amount));
        // Energy is shown with two decimals: 3 becomes "3.00". setScale(2) with no rounding mode
        // throws if the value has more than two decimals.
        assertEquals(account.energy.setScale(2).toPlainString(), text(main, R.id.enery_amount));
    }

    // The login answer, sign-in states of Taobao and the others included, goes whole into a
    // Serializable extra.
    @Test
    public void theLoginAnswerSerializes() throws Exception {
        // The login result is serialized and read back, and the Taobao membership flag nested in
        // thirdAuthStatus must survive the round trip.
        assertTrue(TestSupport.serializedCopy(TestSupport.login(server, PHONE)).thirdAuthStatus.taoBaoMember);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        VerificationCodeActivity verify = codeScreen(requestCode(new Intent(), PHONE));
        // Adds one to the real code and wraps it to four digits, so it always differs from the
        // real code: "0420" becomes "0421" and "9999" becomes "0000".
        String wrong = String.format("%04d", (Integer.parseInt(server.lastCode(PHONE)) + 1) % 10000);
        ((EditText) verify.findViewById(R.id.verCodeEdit)).setText(wrong);
        waitUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A refused code leaves the screen open, so the user can type it again.
        assertFalse(verify.isFinishing());
        assertFalse(AppUtils.isLoggedIn());
    }

    @Test
    public void onlyElevenDigitsEnableTheButtonAndTheServerRefusesAMalformedNumber() {
        // Seven digits leave the button disabled, so no request is sent.
        LoginActivity login = requestCode(new Intent(), "1380000");
        assertFalse(login.findViewById(R.id.btnGetVerCode).isEnabled());
        ((EditText) login.findViewById(R.id.etPhone)).setText("23800000000");
        login.findViewById(R.id.btnGetVerCode).performClick();
        waitUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(login.isFinishing());
        // The server stored no code for the refused number.
        assertNull(server.lastCode("23800000000"));
    }

    @Test
    public void aNewUserBindsTheInviterCodeAfterLogin() {
        // This number has no account yet, so logging in creates one, and that new user is sent on
        // to the invite screen.
        String phone = "13700000001";
        VerificationCodeActivity verify = codeScreen(requestCode(new Intent(), phone));
        ((EditText) verify.findViewById(R.id.verCodeEdit)).setText(server.lastCode(phone));
        waitUntil(verify::isFinishing, 10000);
        // The code screen starts InviteCodeActivity only for a new user; an existing user goes
        // straight back.
        Intent next = Shadows.shadowOf(verify).getNextStartedActivity();
        assertEquals(InviteCodeActivity.class.getName(), next.getComponent().getClassName());

        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class, next).setup().get();
        State.Account inviter = server.account(PHONE);
        ((EditText) invite.findViewById(R.id.inviteCodeEdit)).setText(inviter.inviteCode);
        waitUntil(invite::isFinishing, 10000);
        assertEquals(inviter.pId, server.account(phone).inviterPid);
    }

    @Test
    public void aCodeOfSixLettersOrDigitsOnTheClipboardIsOfferedAndBoundWhenConfirmed() {
        String phone = "13700000003";
        TestSupport.login(server, phone);
        // The spaces around the code show that the clipboard text is trimmed before it is checked
        // and offered.
        AppUtils.copyToClipboard(" " + server.account(PHONE).inviteCode + " ");
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer shows the trimmed code after its prompt line.
        assertEquals("确定输入以下邀请码:\n" + server.account(PHONE).inviteCode,
                ((TextView) offer.findViewById(R.id.tv_order_dialog_content)).getText().toString());
        // The bottom-right button confirms the offer and binds the clipboard code.
        offer.findViewById(R.id.tv_order_bottom_right).performClick();
        waitUntil(invite::isFinishing, 10000);
        assertEquals(server.account(PHONE).pId, server.account(phone).inviterPid);
        // After the binding the clipboard is emptied, so the code is not offered again.
        assertEquals("", AppUtils.getClipboardText());
    }

    @Test
    public void theClipboardOfferClosesByItsCloseIcon() {
        TestSupport.login(server, "13700000004");
        AppUtils.copyToClipboard(server.account(PHONE).inviteCode);
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        Dialog offer = ShadowDialog.getLatestDialog();
        // Closing by the icon dismisses only the dialog; the invite screen stays for manual entry.
        offer.findViewById(R.id.iv_order_dialog_cancel).performClick();
        assertFalse(offer.isShowing());
        assertFalse(invite.isFinishing());
    }
}
