/*
 * Exercises a family home's screens under Robolectric against a scripted backend: the dashboard's
 * weather, calendar and horoscope, the roster with its friend picker, the message board, and home
 * creation. setUp only signs in; each test scripts its paths before HomesScreens.openHome, and
 * re-scripts a list path before the action whose reload should show new rows. Screens opened for a
 * result are followed by peeking the start intent, and after the child screen acts, its result
 * code and intent are passed back with receiveResult, because Robolectric does not carry results
 * between activities on its own. luck builds the horoscope payload, and list from HomesScreens
 * wraps rows.
 */
package com.app.xmmj.homes;

import static com.app.xmmj.TestBackend.await;
import static com.app.xmmj.homes.HomesScreens.awaitShown;
import static com.app.xmmj.homes.HomesScreens.list;
import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.homes.HomesScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.myhome.activity.MineHomeAddPeopleActivity;
import com.app.xmmj.myhome.activity.MineHomeInitActivity;
import com.app.xmmj.myhome.activity.MineHomePeopleActivity;
import com.app.xmmj.myhome.activity.MineHomeReplyActivity;
import com.app.xmmj.oa.activity.HomeOtherStarsListActivity;
import com.app.xmmj.oa.activity.HomeStarDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A family home on the Work tab: its dashboard with weather, calendar and horoscope, its roster and
 * adding family members, its message board; and creating a home.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest {

    /**
     * Answered twice in the star test: once for the first sign, then again before the pick so that
     * the reload sees the new one.
     */
    private static final String LUCK = "Member/My/getLuckInfo";
    /**
     * One path serves both adding members to an existing home and creating a new one; the bodies
     * differ.
     */
    private static final String HOME_CREATE = "YSY/MemberLapp/Home_create";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = HomesScreens.signIn();
    }

    @Test
    public void theHomesDashboardShowsItsMembersWeatherAndCalendar() throws Exception {
        // daytemp 28 and nighttemp 22 become the label 28°-22°, while temperature 26 does not
        // appear in it.
        mBackend.answer("Member/My/getWeather", new JSONObject().put("today_weather", new JSONObject().put("city", "厦门")
                .put("temperature", "26").put("daytemp", "28").put("nighttemp", "22").put("weather", "多云")
                .put("humidity", "70").put("winddirection", "东南风").put("power", "3级")).toString());
        // lunar and weekday are joined with one space in the calendar label, giving 五月初十 星期六.
        mBackend.answer("Member/My/getCalendar", new JSONObject().put("day", "15").put("year_month", "2024年6月")
                .put("lunar", "五月初十").put("weekday", "星期六").put("suit", "出行").put("avoid", "动土").toString());

        MainActivity main = HomesScreens.openHome(mBackend);

        // The member count of 3 does not come from either answer scripted in this test.
        assertEquals("3", ((TextView) main.findViewById(R.id.current_people_num_tv)).getText().toString());
        await(main, R.id.weather_city_tv, "厦门");
        assertEquals("28°-22°", ((TextView) main.findViewById(R.id.weather_temp_all_tv)).getText().toString());
        await(main, R.id.calendar_week_tv, "五月初十 星期六");
        // Both the calendar and home-index requests carry home_id 31, the home that openHome
        // opened.
        assertEquals("31", new JSONObject(mBackend.last("Member/My/getCalendar").body).getString("home_id"));
        assertEquals("31", new JSONObject(mBackend.last(HomesScreens.HOME_INDEX).body).getString("home_id"));
    }

    @Test
    public void aStarSignPickedAmongTheOthersBecomesMine() throws Exception {
        mBackend.answer(LUCK, luck(5, "狮子座"));
        mBackend.answer("Member/My/getConstellationList", list(new JSONObject().put("id", 1).put("name", "白羊座"),
                new JSONObject().put("id", 2).put("name", "金牛座")));
        MainActivity main = HomesScreens.openHome(mBackend);
        ((ViewPager) main.findViewById(R.id.pager_view)).setCurrentItem(2, false);
        await(main, R.id.stars_name_tv, "狮子座");

        main.findViewById(R.id.star_other_ll).performClick();
        // peek leaves the intent queued for opened, and pick is kept so the child's result can be
        // delivered against it.
        android.content.Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        HomeOtherStarsListActivity others = opened(main, HomeOtherStarsListActivity.class);
        ListView signs = ((PullToRefreshListView) others.findViewById(R.id.list_view)).getRefreshableView();
        // The tap at position 2 needs at least three adapter entries, so the test waits until the
        // count is above two.
        TestBackend.idleUntil("the signs", () -> signs.getAdapter().getCount() > 2);
        // Both answers are set before the tap, because picking a sign sends setConstellation and
        // the result then reloads the luck info.
        mBackend.answer(LUCK, luck(2, "金牛座"));
        mBackend.answer("Member/My/setConstellation", "\"ok\"");
        tap(signs, 2);
        // Passing the list's result back to main is what makes the dashboard reload and show 金牛座.
        shadowOf(main).receiveResult(pick, shadowOf(others).getResultCode(), shadowOf(others).getResultIntent());

        await(main, R.id.stars_name_tv, "金牛座");
        assertEquals(2, new JSONObject(mBackend.last("Member/My/setConstellation").body).getInt("id"));
        main.findViewById(R.id.star_open_detail_ll).performClick();
        HomeStarDetailActivity detail = opened(main, HomeStarDetailActivity.class);
        // 85% is the all value that luck puts into the day object.
        assertEquals("85%", ((TextView) detail.findViewById(R.id.zonghe_nums_tv)).getText().toString());
    }

    @Test
    public void aFriendPickedOnTheRosterJoinsTheHome() throws Exception {
        mBackend.answer("YSY/MemberLapp/Home_member_list", list(new JSONObject().put("member_id", "7").put("name", "爸爸"),
                new JSONObject().put("member_id", "8").put("name", "妈妈")));
        // Friend 8 (妈妈) is already a member with member_id 8, which the picker is expected to
        // leave out.
        mBackend.answer("Communication/Friends/friendList", list(new JSONObject().put("id", "8").put("nickname", "妈妈"),
                new JSONObject().put("id", "9").put("nickname", "外婆"), new JSONObject().put("id", "10").put("nickname", "Bob")));
        mBackend.answer(HOME_CREATE, "\"ok\"");
        MainActivity main = HomesScreens.openHome(mBackend);
        tap((GridView) main.findViewById(R.id.tools_grid_view), 3);
        MineHomePeopleActivity roster = opened(main, MineHomePeopleActivity.class);
        awaitShown(roster, "妈妈");

        roster.findViewById(R.id.right_tv).performClick();
        android.content.Intent add = shadowOf(roster).peekNextStartedActivityForResult().intent;
        MineHomeAddPeopleActivity picker = opened(roster, MineHomeAddPeopleActivity.class);
        ListView friends = (ListView) picker.findViewById(R.id.list);
        // The test waits for exactly three entries before tapping, since the tap depends on the
        // list being complete.
        TestBackend.idleUntil("the friends", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3);
        tap(friends, 2); // Bob, then 外婆: the members are left out
        picker.findViewById(R.id.right_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(HOME_CREATE).body);
        assertEquals("31", sent.getString("home_id"));
        // The existing members 7 and 8 plus the picked 外婆, id 9, are sent as a single comma-joined
        // string: "7,8,9".
        assertEquals("7,8,9", sent.getString("member_ids"));
        // The picker's result is read only after it finishes, since the result is set when the
        // screen closes.
        TestBackend.idleUntil("the picker closing", picker::isFinishing);
        // The roster answer is replaced so that the reload triggered by the result shows 外婆.
        mBackend.answer("YSY/MemberLapp/Home_member_list", list(new JSONObject().put("member_id", "9").put("name", "外婆")));
        shadowOf(roster).receiveResult(add, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        awaitShown(roster, "外婆");
    }

    @Test
    public void aMessageLeftOnTheBoardIsSentAndListed() throws Exception {
        mBackend.answer("YSY/MemberLapp/Home_comment_list", list(new JSONObject().put("id", "1").put("member_id", "8")
                .put("name", "妈妈").put("content", "晚饭做好了").put("time", "1718000000")));
        mBackend.answer("YSY/MemberLapp/Home_comment", "\"ok\"");
        MainActivity main = HomesScreens.openHome(mBackend);
        tap((GridView) main.findViewById(R.id.tools_grid_view), 4);
        MineHomeReplyActivity board = opened(main, MineHomeReplyActivity.class);
        awaitShown(board, "晚饭做好了");

        // The list is re-scripted before sending so the refresh after the post shows 爸爸's message.
        mBackend.answer("YSY/MemberLapp/Home_comment_list", list(new JSONObject().put("id", "2").put("member_id", "7")
                .put("name", "爸爸").put("content", "马上回来").put("time", "1718000600")));
        ((EditText) board.findViewById(R.id.home_reply_et_comment)).setText("马上回来");
        board.findViewById(R.id.home_reply_tv_send).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Home_comment").body);
        // The board sends the home id as group_id rather than as home_id.
        assertEquals("31", sent.getString("group_id"));
        assertEquals("马上回来", sent.getString("content"));
        awaitShown(board, "爸爸");
        // The input field is cleared after a successful send.
        assertEquals("", ((EditText) board.findViewById(R.id.home_reply_et_comment)).getText().toString());
    }

    @Test
    public void aHomeIsCreatedWithItsNameAndAddress() throws Exception {
        mBackend.answer(HOME_CREATE, "\"ok\"");
        MineHomeInitActivity create = createHome();
        ((EditText) create.findViewById(R.id.home_name_et)).setText("幸福小家");
        ((EditText) create.findViewById(R.id.home_address_et)).setText("厦门市思明区");
        create.findViewById(R.id.home_save_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(HOME_CREATE).body);
        assertEquals("幸福小家", sent.getString("name"));
        assertEquals("厦门市思明区", sent.getString("address"));
        TestBackend.idleUntil("the screen closing", create::isFinishing);
        // The success toast is checked after the screen closes, as it is the last toast shown.
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }

    /** The create-a-workspace screen of a user whose real name is verified, its "家". */
    private MineHomeInitActivity createHome() {
        // The flag is set before CreateOAListActivity is built so the screen reads it on creation.
        DaoSharedPreferences.getInstance().setIsAuth(1);
        Activity choose = Robolectric.buildActivity(CreateOAListActivity.class).setup().get();
        choose.findViewById(R.id.home_rl).performClick();
        return opened(choose, MineHomeInitActivity.class);
    }

    /**
     * The today and tomorrow entries share one object; id and name vary the sign, and all=85% is
     * the figure the detail screen shows.
     */
    private static String luck(int id, String name) throws Exception {
        JSONObject day = new JSONObject().put("color", "金色").put("number", "7").put("QFriend", "白羊座").put("love", "80%")
                .put("all", "85%").put("health", "70%").put("money", "60%").put("work", "75%").put("summary", "顺利");
        return new JSONObject().put("cons_info", new JSONObject().put("id", id).put("name", name).put("date", "7.23-8.22"))
                .put("today", day).put("tomorrow", day).toString();
    }
}
