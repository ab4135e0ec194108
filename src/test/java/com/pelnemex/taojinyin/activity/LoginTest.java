/*
 * Robolectric tests of the login and set-password screens against AppServer: SMS-code and password
 * login, the saved-password placeholder, switching between the two modes, third-party sign-in
 * through the ShareSDK stub, setting a password after a first code login, and one toast per failed
 * request when the server is down. The helpers fill fields and click LoginActivity's views, then
 * wait with until for the next started activity or a toast, because the outcome of each request
 * only shows after the main looper has run.
 */
package com.pelnemex.taojinyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.ServerTest;
import com.pelnemex.taojinyin.bean.DBInfo;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;
import com.pelnemex.taojinyin.db.DbHelper;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class LoginTest extends ServerTest {

    /**
     * The one-slot array keeps the intent the lambda found, since getNextStartedActivity removes
     * it from Robolectric's queue and a second call would not return it.
     */
    static Intent next(LoginActivity login) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Only the latest toast is compared, so a matching toast that is followed by another before
     * the wait checks is missed.
     */
    static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The password field takes the SMS code in code mode and the password in password mode, so
     * this one helper serves both kinds of login.
     */
    static void login(LoginActivity login, String phone, String password) {
        login.phoneInput.setText(phone);
        login.passwordInput.setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in by SMS code as a first-time user and gives the set-password screen's intent. */
    Intent codeLogin(String phone) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.phoneInput.setText(phone);
        login.sendCodeView.performClick();
        // Waiting for this toast ensures the server has stored the code before lastCode reads it.
        toast("验证码已发送");
        login(login, phone, server.lastCode(phone));
        return next(login);
    }

    @Test
    public void codeLoginLeadsToSettingPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With the phone field empty the screen toasts at once and starts no request, which the
        // null validCodeCall shows.
        login.sendCodeView.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(login.validCodeCall);

        login.phoneInput.setText("13900000002");
        login.sendCodeView.performClick();
        toast("验证码已发送");
        String code = server.lastCode("13900000002");
        // Picks a code that cannot be the real one: if the sent code is 000000 it types 111111,
        // otherwise 000000.
        login(login, "13900000002", code.equals("000000") ? "111111" : "000000");
        toast("wrong verification code");

        // codeLogin asks for a new code, which replaces the earlier one on the server, and logs in
        // with it.
        Intent intent = codeLogin("13900000002");
        // A first code login opens SettingPwdActivity with the number and the code as extras under
        // these exact names.
        assertEquals(SettingPwdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13900000002", intent.getStringExtra("mobile"));
        assertEquals(server.lastCode("13900000002"), intent.getStringExtra("indentifyCode"));
    }

    @Test
    public void passwordLoginKeepsUserAndUnionkey() {
        // The server numbers users from 10001 in order of creation, so the first user added here
        // gets uid 10001, as checked below.
        server.addUser("13700000003", "secret3");
        server.addUser("13700000004", "secret4");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The screen starts in code mode, as switchTogglesTheModeBothWays shows, so one click
        // switches to password login.
        login.switchModeView.performClick();
        login(login, "13700000003", "wrong");
        toast("wrong mobile number or password");

        login(login, "13700000003", "secret3");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // A successful password login saves the number, the plain password, a cookie that replaces
        // the default, and the uid, and it clears isFirstLogin.
        assertEquals("13700000003", ConfigPrefs.getString(login, "LastUser", ""));
        assertEquals("secret3", ConfigPrefs.getString(login, "LastPwd", ""));
        assertNotEquals("true", ConfigPrefs.getString(login, "cookie", "true"));
        assertEquals("10001", ConfigPrefs.getString(login, "uid", ""));
        assertFalse(ConfigPrefs.getBoolean(login, "isFirstLogin", true));
        String first = login.store.getUnicode();
        // The server's unionkey is a UUID with its dashes removed, so it has 32 characters.
        assertEquals(32, first.length());

        // A second login as another user must replace the stored unionkey and still leave exactly
        // one row in the DBInfo table.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        login(again, "13700000004", "secret4");
        // Waiting for the next screen makes sure the answer has been handled before the store and
        // the database are read.
        next(again);
        assertNotEquals(first, again.store.getUnicode());
        SQLiteDatabase db = new DbHelper(again).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, DBInfo.TABLE_NAME));
        db.close();
    }

    @Test
    public void savedPasswordPlaceholderLogsInOrClearsOnFocus() {
        server.addUser("13700000005", "secret5");
        // Saved credentials with isFirstLogin false make the field show the origin_password
        // placeholder instead of the password.
        ConfigPrefs.saveString(getApplication(), "LastUser", "13700000005");
        ConfigPrefs.saveString(getApplication(), "LastPwd", "secret5");
        ConfigPrefs.saveBoolean(getApplication(), "isFirstLogin", false);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(login.getString(R.string.origin_password), login.passwordInput.getText().toString());
        // The server accepts this login even though the field shows the placeholder, which proves
        // the saved password is sent in its place.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());

        LoginActivity other = Robolectric.setupActivity(LoginActivity.class);
        // Focusing the field clears the placeholder so a new password can be typed.
        other.passwordInput.requestFocus();
        assertEquals("", other.passwordInput.getText().toString());
    }

    @Test
    public void switchTogglesTheModeBothWays() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The three rounds check the starting state, one switch, and a switch back: for k 0, 1 and
        // 2, code mode is expected at 0 and 2.
        for (int k = 0; k < 3; k++) {
            boolean code = k != 1;
            assertEquals(!code, login.passwordMode);
            assertEquals(login.getString(code ? R.string.identify_code : R.string.password), login.modeLabel.getText().toString());
            assertEquals(login.getString(code ? R.string.identify_login : R.string.password_login), login.switchModeView.getText().toString());
            assertEquals(code ? View.VISIBLE : View.INVISIBLE, login.sendCodeView.getVisibility());
            // Code mode shows the typed code as visible text, while password mode masks it.
            assertEquals(code ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, login.passwordInput.getInputType());
            login.switchModeView.performClick();
        }
    }

    @Test
    public void thirdPartySignInAnswersAreToasted() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Each pair is a button's visible label and the platform name that the stub puts into its
        // error text.
        String[][] buttons = {{"QQ", "QQ"}, {"微博", "SinaWeibo"}, {"微信", "Wechat"}};
        for (String[] button : buttons) {
            ArrayList<View> found = new ArrayList<>();
            login.getWindow().getDecorView().findViewsWithText(found, button[0], View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            // With no clients installed the stub answers onError at once, and the app toasts the
            // platform name with the exception's message.
            toast(button[1] + " 授权失败：no client of " + button[1] + " on this device");
        }
        // This flag is static in the stub, so the finally block resets it for later tests.
        ShareSDK.setClientsInstalled(true);
        try {
            login.wxLogin(null);
            toast("Wechat 授权成功");
        } finally {
            ShareSDK.setClientsInstalled(false);
        }
    }

    @Test
    public void settingPasswordChecksInputThenChangesItOnServer() {
        // The screen is built from the real intent of a first code login, so it carries that
        // number and code.
        SettingPwdActivity set = Robolectric.buildActivity(SettingPwdActivity.class, codeLogin("13600000007")).setup().get();
        // The rejected pairs are both empty, different, and equal but too short, each matched in
        // order to its toast.
        String[][] rejected = {{"", ""}, {"secret7", "secret8"}, {"abc", "abc"}};
        int[] toasts = {R.string.pwd_empty, R.string.pwd_not_same, R.string.pwd_too_short};
        for (int k = 0; k < 3; k++) {
            set.newPwdEdit.setText(rejected[k][0]);
            set.confirmEdit.setText(rejected[k][1]);
            set.findViewById(R.id.submitBtn).performClick();
            assertEquals(set.getString(toasts[k]), ShadowToast.getTextOfLatestToast());
        }
        assertNull(set.updateCall);
        // The answers are fed straight to the handler under the loginByIndentify key: a code E
        // answer, with or without an error text, must not open another screen.
        for (String failed : new String[] {"{\"code\":\"E\",\"error\":\"\"}", "{\"code\":\"E\"}"}) {
            Message answer = Message.obtain();
            answer.getData().putString("loginByIndentify", failed);
            set.handler.handleMessage(answer);
            assertNull(shadowOf(set).getNextStartedActivity());
        }

        set.newPwdEdit.setText("secret7");
        set.confirmEdit.setText("secret7");
        set.findViewById(R.id.submitBtn).performClick();
        // Valid input changes the password on the server through the session from the code login,
        // and the app then saves the credentials and moves on.
        until(() -> shadowOf(set).getNextStartedActivity() != null);
        assertEquals("secret7", ConfigPrefs.getString(set, "LastPwd", ""));
        assertEquals("13600000007", ConfigPrefs.getString(set, "LastUser", ""));
        assertFalse(ConfigPrefs.getBoolean(set, "isFirstLogin", true));
        // Logging in with the new password proves the server stored it.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login(login, "13600000007", "secret7");
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());

        // A set-password screen started with no extras still finishes when its title is clicked.
        SettingPwdActivity back = Robolectric.setupActivity(SettingPwdActivity.class);
        back.titleText.performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void serverDownToastsEachFailure() {
        // With the server stopped, every request fails to connect through the proxy port.
        server.stop();
        ConfigPrefs.saveString(getApplication(), "LastUser", "13700000006");
        ConfigPrefs.saveString(getApplication(), "LastPwd", "secret6");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        until(() -> shadowOf(splash).getNextStartedActivity() != null);
        // Toast counts add up across the test: the splash screen's failed requests give the first
        // two, and each action below must add exactly one.
        failed(2);

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // In code mode the clicks are send code and then login with 123456 as the code; after the
        // switch comes a password login, and the last click is the password update.
        SettingPwdActivity set = Robolectric.setupActivity(SettingPwdActivity.class);
        set.newPwdEdit.setText("secret7");
        set.confirmEdit.setText("secret7");
        login.phoneInput.setText("13700000006");
        login.passwordInput.setText("123456");
        login.sendCodeView.performClick();
        failed(3);
        login.findViewById(R.id.btn_login).performClick();
        failed(4);
        login.switchModeView.performClick();
        login.findViewById(R.id.btn_login).performClick();
        failed(5);
        set.findViewById(R.id.submitBtn).performClick();
        failed(6);
    }

    /**
     * This waits on the toast count and not on the text, because every failure shows the same
     * net_fail text.
     */
    private static void failed(int toasts) {
        until(() -> ShadowToast.shownToastCount() == toasts);
        assertEquals(getApplication().getString(R.string.net_fail), ShadowToast.getTextOfLatestToast());
    }
}
