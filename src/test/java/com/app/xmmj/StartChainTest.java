/*
 * Robolectric tests of app start. A first launch goes from splash to privacy agreement to guide to
 * login. A stored user is logged in by the splash with no screen in between. The login form lands
 * on MainActivity, whose six tabs each show their fragment, and a failed login shows the backend's
 * message. Each activity is built from the intent the previous one started, and results are handed
 * back by hand. setUp() resets the DaoSharedPreferences singleton and starts the backend.
 */
package com.app.xmmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.activity.GuideActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.SplashActivity;
import com.app.xmmj.activity.yinsi.PrivacyAgreementDialogActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.fragment.CityFragment;
import com.app.xmmj.fragment.CommunicationFragment;
import com.app.xmmj.fragment.CommunicationMomentsFragment;
import com.app.xmmj.fragment.ExploreFragment;
import com.app.xmmj.fragment.NewMineFragment;
import com.app.xmmj.oa.fragment.MyMasterIndexFragment;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher's privacy agreement and guide, the silent login of a known user, and
 * logging in with phone and password, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private static final String LOGIN = "Home/Member/login";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // DaoSharedPreferences keeps the preferences of the Application it was first made with;
        // each test has a new Application.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        mBackend = TestBackend.start();
    }

    @Test
    public void firstStartAsksForTheAgreementThenShowsTheGuideThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the agreement for a result, so the test builds the dialog from that
        // intent and later returns its result.
        ShadowActivity.IntentForResult privacy = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PrivacyAgreementDialogActivity.class.getName(), privacy.intent.getComponent().getClassName());

        Activity dialog = Robolectric.buildActivity(PrivacyAgreementDialogActivity.class, privacy.intent).setup().get();
        dialog.findViewById(R.id.privacy_agree_tv).performClick();
        // Agreeing finishes the dialog and stores first_login true in SPUtils.
        assertTrue(dialog.isFinishing());
        assertTrue((Boolean) SPUtils.get(dialog, "first_login", false));
        // Results are not delivered automatically, so the dialog's code and intent are handed back
        // to the splash.
        shadowOf(splash).receiveResult(privacy.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        // Three seconds of main-looper time lets the splash start the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        View start = guide.findViewById(R.id.guide_start_tv);
        // The start button stays hidden until the last page is shown.
        assertEquals(View.GONE, start.getVisibility());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_vp);
        // Jumps to index count − 1; with three pages, that is index 2.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Leaving the guide clears the first-login flag in the preferences.
        assertFalse(DaoSharedPreferences.getInstance().isFirstLogin());
    }

    @Test
    public void aKnownUserIsLoggedInSilentlyAndLandsOnMain() throws Exception {
        App app = App.getInstance();
        // With the agreement recorded and isFirstLogin false, the splash is expected to log in
        // silently instead of showing the guide.
        SPUtils.put(app, "first_login", true);
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        prefs.setIsFirstLogin(false);
        prefs.setUserId("7");
        prefs.setLoginName("13800138000");
        // The stored name and password are what the silent login sends, as the asserts on the
        // LOGIN body check.
        prefs.setLoginPwd("secret");
        mBackend.answer(LOGIN, user("7").toString());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The test first waits for isLogined(), then runs three seconds so the splash can start
        // MainActivity.
        TestBackend.idleUntil("the silent login", () -> app.isLogined());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        JSONObject sent = new JSONObject(mBackend.last(LOGIN).body);
        assertEquals("13800138000", sent.getString("member_name"));
        assertEquals("secret", sent.getString("password"));
    }

    @Test
    public void loggingInWithPhoneAndPasswordLandsOnMain() throws Exception {
        // user("42") answers member 42 with key key-42; that id then shows up in the preferences.
        mBackend.answer(LOGIN, user("42").toString());
        LoginActivity login = openLogin("13800138000", "secret");

        login.findViewById(R.id.login_tv).performClick();
        TestBackend.idleUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null);

        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(App.getInstance().isLogined());
        assertEquals("42", DaoSharedPreferences.getInstance().getUserId());
        JSONObject sent = new JSONObject(mBackend.last(LOGIN).body);
        assertEquals("13800138000", sent.getString("member_name"));
        assertEquals("secret", sent.getString("password"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MainActivity opens with the city tab selected.
        assertTrue(home.findViewById(R.id.main_tab_city_tv).isSelected());
    }

    @Test
    public void theHomeTabsShowTheirParts() throws Exception {
        mBackend.answer(LOGIN, user("42").toString());
        LoginActivity login = openLogin("13800138000", "secret");
        login.findViewById(R.id.login_tv).performClick();
        TestBackend.idleUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();

        // tabs[i] pairs with parts[i]. The city tab comes last, so the loop also switches back to
        // the tab that was selected at the start.
        int[] tabs = {R.id.main_tab_discover_tv, R.id.main_tab_message_tv, R.id.main_tab_work_tv,
                R.id.main_tab_moments_tv, R.id.main_tab_mine_tv, R.id.main_tab_city_tv};
        Class<?>[] parts = {ExploreFragment.class, CommunicationFragment.class, MyMasterIndexFragment.class,
                CommunicationMomentsFragment.class, NewMineFragment.class, CityFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertTrue(home.findViewById(tabs[i]).isSelected());
            // getmFragment() is the fragment currently shown, and it must be visible, not just
            // created.
            assertEquals(parts[i], home.getmFragment().getClass());
            assertTrue(home.getmFragment().isVisible());
        }
    }

    @Test
    public void aWrongPasswordShowsTheBackendsError() throws Exception {
        // LOGIN fails with status 400 and the message the dialog title must show.
        mBackend.fail(LOGIN, 400, "密码错误");
        LoginActivity login = openLogin("13800138000", "wrong");

        login.findViewById(R.id.login_tv).performClick();
        // The error appears only after the failed request, so the test waits for a dialog.
        TestBackend.idleUntil("the error", () -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码错误", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertFalse(App.getInstance().isLogined());
        // The request was sent, yet no activity was started.
        assertNotNull(mBackend.last(LOGIN));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** The login screen of a user who accepted the agreement, with phone and password typed. */
    private static LoginActivity openLogin(String phone, String pwd) {
        // Records the agreement as accepted before LoginActivity is built.
        SPUtils.put(App.getInstance(), "first_login", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.register_checkbox)).setChecked(true);
        return login;
    }

    /** What the backend answers for a login: the user and its session key. */
    private static JSONObject user(String memberId) throws Exception {
        // Member memberId with key "key-" plus the id and token "rong-" plus the id; for 42 that
        // is key-42 and rong-42.
        return new JSONObject().put("member_id", memberId).put("key", "key-" + memberId)
                .put("token", "rong-" + memberId).put("nickname", "Tester").put("avatar", "");
    }
}
