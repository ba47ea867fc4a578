/*
 * Robolectric tests that drive real screens by clicks and typing. The backend object gets a canned
 * reply per path before the screen sends, and each request body is read back to check what the
 * screen sent. Each hop to a new screen takes the intent the last screen started and builds that
 * activity, much as the system would, so the tests walk the same navigation a user does. Shared
 * state is the DaoSharedPreferences singleton: setUp clears it, and logIn fills it with a stored
 * session for user 42. Asynchronous replies are awaited with TestBackend.idleUntil or awaitRequest
 * before any assertion depends on them.
 */
package com.app.xmmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.city.activity.LoginActivity;
import com.app.xmmj.city.activity.RegisterActivity;
import com.app.xmmj.city.activity.SetPersonalDataActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.setting.activity.SettingAboutUsActivity;
import com.app.xmmj.setting.activity.SettingAccountSecurityActivity;
import com.app.xmmj.setting.activity.SettingBusinessCardActivity;
import com.app.xmmj.setting.activity.SettingCreateBusinessCardActivity;
import com.app.xmmj.setting.activity.SettingHomeActivity;
import com.app.xmmj.setting.activity.SettingModifyPasswordActivity;
import com.app.xmmj.setting.activity.SettingModifySexActivity;
import com.app.xmmj.setting.activity.SettingPayPasswordActivity;
import com.app.xmmj.setting.activity.SettingPersonalDataActivity;
import com.app.xmmj.setting.activity.SettingPrivacyActivity;
import com.app.xmmj.setting.activity.SettingRealNameActivity;
import com.app.xmmj.setting.activity.SettingSelectEduActivity;
import com.app.xmmj.setting.activity.SettingSetPayPasswordActivity;
import com.app.xmmj.setting.activity.SettingSuggestActivity;
import com.app.xmmj.utils.cropPhoto.CropActivity;
import com.app.xmmj.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration from the login screen, and the settings a logged-in user opens from the Me tab:
 * log out, cancel the account, change the login password, set the pay password, change the bound
 * phone, the avatar (picked and cropped), gender, real name, privacy, feedback, about us and the business card, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Replies are set per path with answer(), and last(path) reads the latest request to a path,
     * null if none was sent.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // DaoSharedPreferences keeps the preferences of the Application it was first made with;
        // each test has a new Application.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The field is static, so set takes a null receiver; the next getInstance builds a fresh
        // instance on this test's Application.
        instance.set(null, null);
        // Started after the reset, so each test begins with its own backend and no answers.
        mBackend = TestBackend.start();
    }

    @Test
    public void registeringCompletesTheProfileThenEntersMain() throws Exception {
        // Stored before LoginActivity is built, so the screen has the flag from its first setup.
        SPUtils.put(App.getInstance(), "first_login", true);
        // setup() runs the activity through create, start and resume, so its views and listeners
        // are ready for clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity register = open(RegisterActivity.class, login);

        type(register, R.id.phone_et, "13800138000");
        register.findViewById(R.id.get_vcode_tv).performClick();
        // Only the request body is checked; vcRegApply gets no answer.
        assertEquals("13800138000", sent("Home/Member/vcRegApply").getString("member_name"));
        mBackend.answer("Home/Member/vcRegCheck", "{}");
        // Both replies are set before submitting; the member_id "42" in the login reply is what
        // the last assertion reads from preferences.
        mBackend.answer("Home/Member/login", new JSONObject().put("member_id", "42").put("key", "key-42")
                .put("token", "rong-42").put("nickname", "").put("avatar", "").toString());
        type(register, R.id.vcode_et, "1234");
        type(register, R.id.pwd_et, "secret1");
        type(register, R.id.confirm_pwd_et, "secret1");
        register.findViewById(R.id.submit_tv).performClick();

        JSONObject check = sent("Home/Member/vcRegCheck");
        assertEquals("1234", check.getString("vc"));
        // The verification request carries the SMS code as "vc" and the password as "Pwd".
        assertEquals("secret1", check.getString("Pwd"));
        // Registration finishes asynchronously, so the profile screen is awaited before it is
        // opened.
        TestBackend.idleUntil("the profile screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        SetPersonalDataActivity profile = open(SetPersonalDataActivity.class, register);
        profile.findViewById(R.id.enter_tv).performClick();
        // Pressing enter on the profile screen goes on to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("42", DaoSharedPreferences.getInstance().getUserId());
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensLogin() {
        logIn();
        MainActivity main = openMeTab();
        main.findViewById(R.id.mine_setting_tv).performClick();
        SettingHomeActivity home = open(SettingHomeActivity.class, main);
        home.findViewById(R.id.exit_rela).performClick();
        // The latest dialog is the logout confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Both settings and main are finishing, so logging out closes the stack behind the login
        // screen.
        assertTrue(main.isFinishing());
        assertFalse(DaoSharedPreferences.getInstance().isLogin());
        // The token is emptied, not removed, as the "" comparison shows.
        assertEquals("", DaoSharedPreferences.getInstance().getCurrentTokenCode());
        // Awaited last, since no reply is set for logout and the local sign-out asserted above
        // does not wait for one.
        TestBackend.awaitRequest("Member/Member/logout");
    }

    @Test
    public void cancellingTheAccountAfterTwoConfirmationsSignsOut() {
        logIn();
        mBackend.answer("home/public/member_token_cancellation", "{}");
        SettingAccountSecurityActivity security = openSecurity();
        security.findViewById(R.id.deleteAccountLayout).performClick();
        // Each click takes the newest dialog: first the first confirmation, then the second one it
        // opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        // The cancellation reply arrives asynchronously, so the screen's finish is awaited before
        // the toast is read.
        TestBackend.idleUntil("the cancellation", () -> security.isFinishing());
        assertEquals("账号已成功注销", ShadowToast.getTextOfLatestToast());
        assertFalse(App.getInstance().isLogined());
        assertEquals(LoginActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changingTheLoginPasswordChecksTheOldOneFirst() throws Exception {
        logIn();
        mBackend.answer("Member/Account/vcOldlogin", "{}");
        mBackend.answer("Member/Account/updatePwd", "{}");
        SettingAccountSecurityActivity security = openSecurity();
        security.findViewById(R.id.change_login_password_rela).performClick();
        // The old-password prompt is a popup window, so it is found through the application's
        // latest popup and not through a dialog.
        View popup = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_login_password)).setText("old-secret");
        popup.findViewById(R.id.sure).performClick();

        // The old password is checked with vcOldlogin before the new-password screen opens.
        assertEquals("old-secret", sent("Member/Account/vcOldlogin").getString("password"));
        TestBackend.idleUntil("the new password screen", () -> shadowOf(security).peekNextStartedActivity() != null);
        SettingModifyPasswordActivity modify = open(SettingModifyPasswordActivity.class, security);
        type(modify, R.id.pwd_et, "new-secret");
        type(modify, R.id.pwd_again_et, "new-secret");
        modify.findViewById(R.id.confirm_tv).performClick();

        // Only the new password is sent, as "newpwd".
        assertEquals("new-secret", sent("Member/Account/updatePwd").getString("newpwd"));
        TestBackend.idleUntil("the change", () -> modify.isFinishing());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingThePayPasswordTakesAnSmsCodeAndTheSameSixDigitsTwice() throws Exception {
        logIn();
        // "0" marks the user as having no pay password, which the last assertion sees turned to
        // "1".
        DaoSharedPreferences.getInstance().setHasPassWord("0");
        mBackend.answer("Member/Account/vcApply", "{}");
        mBackend.answer("Member/Account/vccode", "{}");
        mBackend.answer("Member/Account/vcCheck", "{}");
        SettingAccountSecurityActivity security = openSecurity();
        security.findViewById(R.id.change_pay_password_rela).performClick();
        SettingPayPasswordActivity sms = open(SettingPayPasswordActivity.class, security);

        sms.findViewById(R.id.get_auth_code).performClick();
        // The SMS code is requested with type "setPayPwd".
        assertEquals("setPayPwd", sent("Member/Account/vcApply").getString("type"));
        sms.findViewById(R.id.input_auth_code).performClick();
        View keypad = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        // The code is typed on the popup keypad, not in an EditText.
        press(keypad, "2468");
        sms.findViewById(R.id.password_set).performClick();
        assertEquals("2468", sent("Member/Account/vccode").getString("vc"));

        TestBackend.idleUntil("the new pay password screen", () -> shadowOf(sms).peekNextStartedActivity() != null);
        SettingSetPayPasswordActivity set = open(SettingSetPayPasswordActivity.class, sms);
        View screen = set.getWindow().getDecorView();
        // The same six digits are entered twice, entry then confirmation, on the keypad inside the
        // screen itself.
        press(screen, "135790");
        press(screen, "135790");
        set.findViewById(R.id.complete_tv).performClick();

        JSONObject check = sent("Member/Account/vcCheck");
        assertEquals("135790", check.getString("newpaypwd"));
        // The final request carries both the new pay password and the SMS code from the previous
        // screen.
        assertEquals("2468", check.getString("vc"));
        TestBackend.idleUntil("the pay password", () -> set.isFinishing());
        assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", DaoSharedPreferences.getInstance().getHasPassWord());
    }

    @Test
    public void changingTheBoundPhoneWithoutTheSmsCodeSendsNothing() {
        logIn();
        SettingAccountSecurityActivity security = openSecurity();
        security.findViewById(R.id.change_bind_phone_rela).performClick();
        SettingPayPasswordActivity sms = open(SettingPayPasswordActivity.class, security);
        // The number comes from member_name in the stored user info; 13800138000 shows as
        // 138****8000, with the middle four digits masked.
        assertEquals("你绑定的手机为138****8000", ((TextView) sms.findViewById(R.id.bind_phone_number)).getText().toString());

        sms.findViewById(R.id.password_set).performClick();

        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // With no code entered, no verification request is sent and no screen opens.
        assertNull(mBackend.last("Member/Account/vcCheck"));
        assertNull(shadowOf(sms).getNextStartedActivity());
    }

    @Test
    public void pickingAGenderSavesItAndShowsItOnThePersonalData() throws Exception {
        logIn();
        // A gender of "1" in the profile reply shows as "男", which the wait below checks.
        mBackend.answer("Member/My/index", new JSONObject().put("nickname", "Tester").put("gender", "1")
                .put("auth", "0").put("avatar", "").toString());
        mBackend.answer("Member/Account/updateGender", "{}");
        SettingHomeActivity home = openSettings();
        home.findViewById(R.id.personal_data_rela).performClick();
        SettingPersonalDataActivity data = open(SettingPersonalDataActivity.class, home);
        TextView sex = (TextView) data.findViewById(R.id.sex_tv);
        TestBackend.idleUntil("the profile", () -> "男".equals(sex.getText().toString()));

        data.findViewById(R.id.change_sex_rela).performClick();
        // The sex screen is started for a result, so its intent is taken from the for-result
        // queue.
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        SettingModifySexActivity sexScreen = Robolectric.buildActivity(SettingModifySexActivity.class, pick).setup().get();
        sexScreen.findViewById(R.id.female_rela).performClick();

        // Choosing female sends "2".
        assertEquals("2", sent("Member/Account/updateGender").getString("gender"));
        TestBackend.idleUntil("the gender", () -> sexScreen.isFinishing());
        // The sex screen's result code and intent are fed back to the personal data screen, as the
        // system would return them.
        shadowOf(data).receiveResult(pick, shadowOf(sexScreen).getResultCode(), shadowOf(sexScreen).getResultIntent());
        assertEquals("女", sex.getText().toString());
    }

    // the screen shows the cropped picture from its content Uri, which only the native graphics decode
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoPickedForTheAvatarIsCroppedSquareAndUploaded() throws Exception {
        logIn();
        mBackend.answer("Member/My/index", new JSONObject().put("nickname", "Tester").put("gender", "1")
                .put("auth", "0").put("avatar", "").toString());
        mBackend.answer("Member/Account/updateAvatar", "{}");
        // Granting these up front keeps the picker from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        SettingHomeActivity home = openSettings();
        home.findViewById(R.id.personal_data_rela).performClick();
        SettingPersonalDataActivity data = open(SettingPersonalDataActivity.class, home);

        data.findViewById(R.id.head_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_photo).performClick();
        // the gallery hands back a 300 x 200 photo
        Intent gallery = shadowOf(data).getNextStartedActivity();
        // Choosing a photo opens the gallery with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer is the file Uri of the photo written above.
        shadowOf(data).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(data).getNextStartedActivity();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.btn_done).performClick();
        // The crop result goes back to the personal data screen, which uploads it.
        shadowOf(data).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        BackendStandIn.Part avatar = TestBackend.awaitRequest("Member/Account/updateAvatar").part("avatar");
        Bitmap sent = BitmapFactory.decodeByteArray(avatar.data, 0, avatar.data.length);
        assertEquals(200, sent.getWidth());
        // A 300 by 200 photo comes out 200 by 200, a square the size of its shorter side.
        assertEquals(200, sent.getHeight());
    }

    @Test
    public void turningAPrivacySwitchSendsOnlyThatSetting() throws Exception {
        logIn();
        mBackend.answer("Member/Account/detailPrivate", new JSONObject().put("nearby", 1)
                .put("receive_msg_from_stranger", 1).toString());
        mBackend.answer("Member/Account/memPrivate", "{}");
        SettingHomeActivity home = openSettings();
        home.findViewById(R.id.privacy_rela).performClick();
        SettingPrivacyActivity privacy = open(SettingPrivacyActivity.class, home);
        SwitchButton nearby = (SwitchButton) privacy.findViewById(R.id.nearby_sb);
        // The settings arrive asynchronously; the nearby switch turning on shows they have been
        // applied.
        TestBackend.idleUntil("the privacy settings", nearby::isChecked);
        assertTrue(((SwitchButton) privacy.findViewById(R.id.receive_msg_from_stranger_sb)).isChecked());
        assertFalse(((SwitchButton) privacy.findViewById(R.id.meminfo_to_stranger_sb)).isChecked());
        // Drawing once clears the switch's dirty flag, so isDirty below shows that the click
        // itself asked for a redraw, through the invalidate in SwitchButton.setChecked.
        nearby.draw(new Canvas(Bitmap.createBitmap(nearby.getWidth(), nearby.getHeight(), Bitmap.Config.ARGB_8888)));

        nearby.performClick();
        // the switch asks to be drawn again, now off
        assertTrue(nearby.isDirty());

        JSONObject update = sent("Member/Account/memPrivate");
        assertEquals("0", update.getString("nearby"));
        // Only the changed setting is sent: nearby as "0", and no receive_msg_from_stranger key.
        assertFalse(update.has("receive_msg_from_stranger"));
    }

    @Test
    public void feedbackIsSentAndAcknowledged() throws Exception {
        logIn();
        mBackend.answer("Member/Member/feedBack", "{}");
        SettingHomeActivity home = openSettings();
        home.findViewById(R.id.suggest_rela).performClick();
        SettingSuggestActivity suggest = open(SettingSuggestActivity.class, home);
        type(suggest, R.id.suggest_et, "页面加载慢");
        suggest.findViewById(R.id.suggest_btn_submit).performClick();

        // The typed text is sent as "content".
        assertEquals("页面加载慢", sent("Member/Member/feedBack").getString("content"));
        TestBackend.idleUntil("the acknowledgement", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the acknowledgement with its negative button also closes the feedback screen.
        dialog.findViewById(R.id.negative_btn).performClick();
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void aboutUsOffersANewerVersion() throws Exception {
        logIn();
        mBackend.answer("Home/Public/currentVersion", new JSONObject().put("lastVersion", 99)
                .put("minVersion", 0).put("updateContext", "修复了一些问题").toString());
        SettingHomeActivity home = openSettings();
        home.findViewById(R.id.about_us_rela).performClick();
        SettingAboutUsActivity about = open(SettingAboutUsActivity.class, home);

        TestBackend.idleUntil("the version prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", ((TextView) prompt.findViewById(R.id.topic_tv)).getText().toString());
        // The version request includes the logged-in member_id from logIn.
        assertEquals("42", sent("Home/Public/currentVersion").getString("member_id"));
        assertTrue(((TextView) about.findViewById(R.id.version_tv)).getText().toString().startsWith("版本号"));
    }

    @Test
    public void verifyingTheRealNameSendsItAfterTheWarning() throws Exception {
        logIn();
        mBackend.answer("Member/My/index", new JSONObject().put("nickname", "Tester").put("gender", "1")
                .put("auth", "0").put("avatar", "").toString());
        mBackend.answer("Member/Account/memberAuth_new", "{}");
        SettingHomeActivity home = openSettings();
        home.findViewById(R.id.personal_data_rela).performClick();
        SettingPersonalDataActivity data = open(SettingPersonalDataActivity.class, home);
        TextView auth = (TextView) data.findViewById(R.id.auth_tv);
        TestBackend.idleUntil("the profile", () -> "未认证".equals(auth.getText().toString()));

        data.findViewById(R.id.real_name_rela).performClick();
        Intent verify = shadowOf(data).getNextStartedActivityForResult().intent;
        SettingRealNameActivity realName = Robolectric.buildActivity(SettingRealNameActivity.class, verify).setup().get();
        realName.findViewById(R.id.verify_btn).performClick();
        type(realName, R.id.input_name, "张三");
        type(realName, R.id.input_idcard_number, "11010519491231002X");
        realName.findViewById(R.id.submit_verify).performClick();
        // The submission first shows a warning dialog; the request goes out only after its
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        TestBackend.awaitRequest("Member/Account/memberAuth_new");
        TestBackend.idleUntil("the verification", () -> realName.isFinishing());
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the personal data screen that verification succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(realName).getResultCode());
    }

    @Test
    public void creatingABusinessCardTakesTheEducationFromTheList() throws Exception {
        logIn();
        // A flag of 0 means no card yet, so the create button becomes visible.
        mBackend.answer("Member/Member/memcardInfo", new JSONObject().put("flag", 0).toString());
        mBackend.answer("Member/Member/getEDU", new JSONObject().put("1", "本科").put("2", "硕士").toString());
        mBackend.answer("Member/Member/createMemcard", "{}");
        MainActivity main = openMeTab();
        ((GridView) main.findViewById(R.id.tools_grid_view)).performItemClick(null, 4, 4);
        SettingBusinessCardActivity card = open(SettingBusinessCardActivity.class, main);
        View create = card.findViewById(R.id.create_new_tv);
        TestBackend.idleUntil("the empty card", () -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        Intent edit = shadowOf(card).getNextStartedActivityForResult().intent;
        SettingCreateBusinessCardActivity editor = Robolectric.buildActivity(SettingCreateBusinessCardActivity.class, edit).setup().get();
        type(editor, R.id.name_et, "张三");
        type(editor, R.id.phone_et, "13800138000");

        editor.findViewById(R.id.edu_rela).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        SettingSelectEduActivity edu = Robolectric.buildActivity(SettingSelectEduActivity.class, pick).setup().get();
        ListView list = (ListView) edu.findViewById(R.id.list_view);
        // The two education entries of the reply fill the list asynchronously.
        TestBackend.idleUntil("the education list", () -> list.getAdapter().getCount() == 2);
        // Position 1 is the entry the test expects as "硕士", sent below as edu_background.
        list.performItemClick(null, 1, 1);
        // The chosen education is passed back to the editor as the selection screen's result.
        shadowOf(editor).receiveResult(pick, shadowOf(edu).getResultCode(), shadowOf(edu).getResultIntent());
        editor.findViewById(R.id.save_tv).performClick();

        JSONObject created = sent("Member/Member/createMemcard");
        assertEquals("张三", created.getString("name"));
        assertEquals("硕士", created.getString("edu_background"));
        TestBackend.idleUntil("the new card", () -> editor.isFinishing());
        assertEquals("名片创建成功", ShadowToast.getTextOfLatestToast());
    }

    /** A user who logged in before: session key, id and profile stored. */
    private static void logIn() {
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        prefs.setUserId("42");
        prefs.setCurrentTokenCode("key-42");
        // The token code and token info both hold the session key.
        prefs.setCurrentTokenInfo("key-42");
        prefs.setIsLogin(true);
        // member_name is the bound phone that the change-phone screen shows masked.
        prefs.setUserInfo("{\"member_id\":\"42\",\"member_name\":\"13800138000\",\"nickname\":\"Tester\"}");
    }

    /** The Me tab of the main screen. */
    private static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the Me tab shows its views, such as the settings entry and the tools grid.
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        return main;
    }

    /** The settings, opened from the Me tab. */
    private static SettingHomeActivity openSettings() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.mine_setting_tv).performClick();
        return open(SettingHomeActivity.class, main);
    }

    private static SettingAccountSecurityActivity openSecurity() {
        SettingHomeActivity home = openSettings();
        home.findViewById(R.id.account_security_rela).performClick();
        return open(SettingAccountSecurityActivity.class, home);
    }

    /** Opens the screen that from started last, as the system would. */
    private static <T extends Activity> T open(Class<T> screen, Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // opened once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once when the last screen started a different activity than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Indexed by digit, so the order zero to nine must match the key ids.
     */
    private static final int[] DIGIT_KEYS = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one,
            R.id.pay_keyboard_two, R.id.pay_keyboard_three, R.id.pay_keyboard_four,
            R.id.pay_keyboard_five, R.id.pay_keyboard_six, R.id.pay_keyboard_seven,
            R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};

    /** Taps the digits on the pay keypad inside view. */
    private static void press(View view, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into its index; '7' gives 7, the pay_keyboard_seven
            // key.
            view.findViewById(DIGIT_KEYS[digit - '0']).performClick();
        }
    }

    /** The body of the app's request for path, once it has been sent. */
    private static JSONObject sent(String path) throws Exception {
        // Waits for the request to path and parses its body as JSON; a body that is not JSON
        // throws.
        return new JSONObject(TestBackend.awaitRequest(path).body);
    }
}
