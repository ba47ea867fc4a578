/*
 * Robolectric tests of the QQ and WeChat login buttons. UMShareAPI.setPlatformInfo sets the
 * profile the platform returns, and the login screen posts it to loginUMen. Status 112 with a
 * member signs the user in and opens MainActivity. Status 113 opens RegisterActivity with regType
 * 2; its submit sends the same profile to vcRegCheckUMen together with the typed phone details.
 * tearDown() clears both platforms' profiles.
 */
package com.app.xmmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.backend.BackendStandIn;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.city.activity.RegisterActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.SPUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in with QQ or WeChat from the login screen: the platform's profile (handed to the Umeng
 * stand-in) goes to the backend, which either knows the account or answers "113" (not linked).
 */
@RunWith(RobolectricTestRunner.class)
public class QQWeChatLoginTest {

    private static final String LOGIN_UMEN = "Home/Member/loginUMen";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Clears the DaoSharedPreferences singleton so this test's Application gets fresh
        // preferences.
        instance.set(null, null);
        mBackend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Platform info is set statically, so both are reset to keep one test's profile out of the
        // next.
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, null);
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void aLinkedQQAccountLandsOnMain() throws Exception {
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, profile("openid", "qq-open-1"));
        // Status 112 with member_id 42 and key-42 is the answer this test expects to sign the user
        // in.
        mBackend.answer(LOGIN_UMEN, new JSONObject().put("status", "112").put("member_id", "42")
                .put("key", "key-42").put("token", "42").put("nickname", "Tester").put("avatar", "").toString());
        LoginActivity login = openLogin();

        login.findViewById(R.id.qqLogin).performClick();
        TestBackend.idleUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null);

        JSONObject sent = new JSONObject(mBackend.last(LOGIN_UMEN).body);
        // QQ is sent as login_type 1, with the profile's openid.
        assertEquals(1, sent.getInt("login_type"));
        assertEquals("qq-open-1", sent.getString("openid"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(App.getInstance().isLogined());
        assertEquals("42", DaoSharedPreferences.getInstance().getUserId());
    }

    @Test
    public void anUnlinkedWeChatAccountGoesToRegistrationWithItsProfile() throws Exception {
        // The WeChat profile is keyed by unionid, while QQ's is keyed by openid.
        Map<String, String> wx = profile("unionid", "wx-union-9");
        wx.put("screen_name", "微信用户");
        wx.put("gender", "男");
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, wx);
        // Status 113 alone, with no member data.
        mBackend.answer(LOGIN_UMEN, new JSONObject().put("status", "113").toString());
        LoginActivity login = openLogin();

        login.findViewById(R.id.wxLogin).performClick();
        TestBackend.idleUntil("registration", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals("wx-union-9", new JSONObject(mBackend.last(LOGIN_UMEN).body).getString("unionid"));
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // regType 2 is the extra the login screen passes along with the unlinked platform account.
        assertEquals(2, register.getIntExtra("regType", 0));
        assertEquals(false, App.getInstance().isLogined());

        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800138000");
        ((EditText) form.findViewById(R.id.vcode_et)).setText("1234");
        ((EditText) form.findViewById(R.id.pwd_et)).setText("secret1");
        ((EditText) form.findViewById(R.id.confirm_pwd_et)).setText("secret1");
        form.findViewById(R.id.submit_tv).performClick();
        JSONObject bind = new JSONObject(TestBackend.awaitRequest("Home/Member/vcRegCheckUMen").body);
        assertEquals("wx-union-9", bind.getString("unionid"));
        assertEquals("微信用户", bind.getString("screen_name"));
        // The profile's gender string is sent as the number 1.
        assertEquals(1, bind.getInt("gender"));
    }

    /**
     * A minimal profile: the id under the given key plus an empty iconurl.
     */
    private static Map<String, String> profile(String idKey, String id) {
        Map<String, String> profile = new HashMap<>();
        profile.put(idKey, id);
        profile.put("iconurl", "");
        return profile;
    }

    /** The login screen of a user who accepted the agreement and ticked the terms. */
    private static LoginActivity openLogin() {
        // Stores first_login true, the flag the privacy agreement sets when the user agrees, so
        // the login screen opens past it.
        SPUtils.put(App.getInstance(), "first_login", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.register_checkbox)).setChecked(true);
        return login;
    }
}
