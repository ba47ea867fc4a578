/*
 * Drives the moments tab of MainActivity with Robolectric, using answers registered on mBackend,
 * and checks request bodies, toasts and started activities. answerFeed registers a feed with
 * moment 31 of member 8 and moment 32 of the signed-in member 7, plus an unread-reply count.
 * openMomentsTab builds a fresh MainActivity and switches to the tab, leaving each test to wait
 * for what it needs. row finds the list row holding a text by scrolling through the list.
 * Activities started for a result are built from their intents, and their results are fed back by
 * hand.
 */
package com.app.xmmj.chat;

import static com.app.xmmj.chat.ChatTest.opened;
import static com.app.xmmj.chat.ChatTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommunicationMomentsNewsDetailActivity;
import com.app.xmmj.activity.CommunicationMomentsNewsListActivity;
import com.app.xmmj.activity.CommunicationOtherMomentsActivity;
import com.app.xmmj.activity.CommunicationReleaseMomentsActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.WebViewActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.widget.CommunicationMomentsList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The moments tab's feed (议政圈): commenting, deleting, the next page, a moment's page, the
 * notifications of likes and comments, the cover's website and a post refused, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest {

    /**
     * The feed's path. The next page's answer is registered under it with a "#pagenum=1" suffix.
     */
    private static final String FEED = "Communication/Moments/myMoments";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = ChatTest.signIn();
        // memberDetails answers an empty object unless a test overrides it. The album-count test
        // depends on this.
        mBackend.answer("Communication/Index/memberDetails", "{}");
    }

    @Test
    public void aCommentIsSentFromTheFeedAndMyMomentIsDeleted() throws Exception {
        // Moment 31 starts with no comments, so the one sent later is the only one shown under it.
        answerFeed("0", new JSONArray());
        MainActivity main = openMomentsTab();
        View screen = main.findViewById(R.id.list_view);
        TestBackend.idleUntil("the feed", () -> withText(screen, "周末去爬山") != null);

        // comment_tv starts CommentInputActivity for a result; it is built from the recorded
        // intent.
        row(screen, "周末去爬山").findViewById(R.id.comment_tv).performClick();
        ShadowActivity.IntentForResult comment = shadowOf(main).getNextStartedActivityForResult();
        CommentInputActivity input = Robolectric.buildActivity(CommentInputActivity.class, comment.intent).setup().get();
        mBackend.answer("Communication/Moments/addMomentsReply", "{}");
        // The feed is re-answered with my comment "带上我" under moment 31 before sending, so the
        // reload after the result lists it.
        answerFeed("0", new JSONArray().put(new JSONObject().put("id", "5").put("member_id", "7").put("nickname", "Tester").put("msg", "带上我")));
        ((EditText) input.findViewById(R.id.comment_input_et)).setText("带上我");
        input.findViewById(R.id.comment_input_send_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Communication/Moments/addMomentsReply").body);
        // The comment targets the moment's "mid" (31), taken from the row tapped.
        assertEquals("31", sent.getString("mid"));
        assertEquals("带上我", sent.getString("msg"));
        TestBackend.idleUntil("the comment sent", input::isFinishing);
        // The input screen's result reaches the tab, which then reloads the feed.
        shadowOf(main).receiveResult(comment.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        TestBackend.idleUntil("the comment listed", () -> withText(screen, "带上我") != null);

        mBackend.answer("Communication/Moments/removeMoments", "{}");
        // Only my own moment, 32, is deleted here, after the confirmation dialog's positive
        // button.
        row(screen, "新年快乐").findViewById(R.id.dele_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals("32", new JSONObject(TestBackend.awaitRequest("Communication/Moments/removeMoments").body).getString("mid"));
    }

    @Test
    public void aMomentOpenedFromTheFeedIsLiked() throws Exception {
        answerFeed("0", new JSONArray());
        // The detail answer has liked "0" and no likes, so like_tv adds a like.
        mBackend.answer("Communication/Moments/momentDetail/", new JSONObject().put("moment", moment("31", "8", "Li", "周末去爬山")
                .put("liked", "0").put("likes", new JSONArray())).toString());
        mBackend.answer("Communication/Moments/addLikes", "{}");
        MainActivity main = openMomentsTab();
        View screen = main.findViewById(R.id.list_view);
        TestBackend.idleUntil("the feed", () -> withText(screen, "周末去爬山") != null);
        row(screen, "周末去爬山").performClick();
        CommunicationMomentsNewsDetailActivity detail = opened(main, CommunicationMomentsNewsDetailActivity.class);
        TestBackend.idleUntil("the moment", () -> withText(detail.getWindow().getDecorView(), "周末去爬山") != null);

        detail.findViewById(R.id.like_tv).performClick();
        assertEquals("31", new JSONObject(TestBackend.awaitRequest("Communication/Moments/addLikes").body).getString("mid"));
        // good_like_ll becomes visible once the like has been accepted.
        TestBackend.idleUntil("my like shown", () -> detail.findViewById(R.id.good_like_ll).isShown());
    }

    @Test
    public void aLikeThatFailedIsAskedForAgainOnTheNextTap() throws Exception {
        answerFeed("0", new JSONArray());
        // addLikes fails with status 400 and a message, which must be shown as the toast.
        mBackend.fail("Communication/Moments/addLikes", 400, "网络不给力");
        MainActivity main = openMomentsTab();
        View screen = main.findViewById(R.id.list_view);
        TestBackend.idleUntil("the feed", () -> withText(screen, "周末去爬山") != null);
        row(screen, "周末去爬山").findViewById(R.id.like_tv).performClick();
        TestBackend.awaitRequest("Communication/Moments/addLikes");
        TestBackend.idleUntil("the like refused", () -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));

        // reset is followed by registering the failure again, so the second tap also fails against
        // the same rule.
        mBackend.reset();
        mBackend.fail("Communication/Moments/addLikes", 400, "网络不给力");
        row(screen, "周末去爬山").findViewById(R.id.like_tv).performClick();
        assertEquals("31", new JSONObject(TestBackend.awaitRequest("Communication/Moments/addLikes").body).getString("mid"));
        // After a failed like the moment must still count as unliked. The second tap asks addLikes
        // again for 31, never removeLikes.
        assertNull(mBackend.last("Communication/Moments/removeLikes"));
    }

    @Test
    public void theNewRepliesNoteOpensTheNotificationsWhichAreCleared() throws Exception {
        // An unread count of "2" makes the note show and read "2条新消息".
        answerFeed("2", new JSONArray());
        // Two notifications, both about moment 32, shown by their msg texts.
        mBackend.answer("Communication/Moments/momentsReplayLogList/", new JSONObject().put("moment", new JSONArray()
                .put(new JSONObject().put("id", "51").put("mid", "32").put("nickname", "Li").put("msg", "赞了你").put("content", "新年快乐"))
                .put(new JSONObject().put("id", "52").put("mid", "32").put("nickname", "Wang").put("msg", "同乐").put("content", "新年快乐"))).toString());
        mBackend.answer("Communication/Moments/removeMomentsReplyLogList", "{}");
        MainActivity main = openMomentsTab();
        View note = main.findViewById(R.id.msg_remind_layout);
        TestBackend.idleUntil("the note", note::isShown);
        assertEquals("2条新消息", ((android.widget.TextView) main.findViewById(R.id.remind_content_tv)).getText().toString());
        note.performClick();
        CommunicationMomentsNewsListActivity news = opened(main, CommunicationMomentsNewsListActivity.class);
        View screen = news.getWindow().getDecorView();
        TestBackend.idleUntil("the notifications", () -> withText(screen, "赞了你") != null && withText(screen, "同乐") != null);

        // right_tv opens a popup; its clear-all entry sends removeMomentsReplyLogList without an
        // "id", meaning all entries are cleared.
        news.findViewById(R.id.right_tv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        withText(popup, "清空所有消息").performClick();
        assertFalse(new JSONObject(TestBackend.awaitRequest("Communication/Moments/removeMomentsReplyLogList").body).has("id"));
        // After clearing, a dialog with the text "该内容已删除" must appear.
        TestBackend.idleUntil("the note of it", () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该内容已删除") != null);
    }

    @Test
    public void theNextPageIsAskedForOnceWhileItLoads() throws Exception {
        answerFeed("0", new JSONArray());
        // Page 1 holds one moment, 30, so a single fetch of it adds exactly one row.
        mBackend.answer(FEED + "#pagenum=1", new JSONObject().put("moment", new JSONArray()
                .put(moment("30", "8", "Li", "上周的雨")))
                .put("member", new JSONObject().put("member_id", "7").put("nickname", "Tester")).toString());
        MainActivity main = openMomentsTab();
        // The tab's list is a CommunicationMomentsList; its inner ListView holds the rows.
        CommunicationMomentsList feed = main.findViewById(R.id.list_view);
        TestBackend.idleUntil("the feed", () -> withText(feed, "周末去爬山") != null);
        ListView rows = feed.getRefreshableView();
        int shown = rows.getCount();
        // two scrolls come to rest at the bottom before the next page has come
        feed.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        feed.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestBackend.idleUntil("the next page", () -> rows.getCount() > shown);
        // The sleep gives a duplicate page request, if any, time to return before the row count is
        // checked.
        Thread.sleep(500);
        TestBackend.idleUntil("a while", () -> true);
        // the next page's one moment is listed once
        assertEquals(shown + 1, rows.getCount());
    }

    @Test
    public void aPostOfOnlySpacesIsNotSent() throws Exception {
        answerFeed("0", new JSONArray());
        MainActivity main = openMomentsTab();
        main.findViewById(R.id.img_right).performClick();
        // img_right opens a dialog; its local_phone entry opens the post screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.local_phone).performClick();
        CommunicationReleaseMomentsActivity post = opened(main, CommunicationReleaseMomentsActivity.class);
        ((EditText) post.findViewById(R.id.et_usertel)).setText("   ");
        // Text of only spaces must be refused with a toast, and no AddMoments request may follow.
        post.findViewById(R.id.txt_right).performClick();

        assertEquals("发布内容不可为空", ShadowToast.getTextOfLatestToast());
        // Letting pending work run before checking ensures a late AddMoments request would be
        // seen.
        TestBackend.idleUntil("a while", () -> true);
        assertNull(mBackend.last("Communication/Moments/AddMoments"));
    }

    @Test
    public void theCoverOpensTheWebsite() throws Exception {
        answerFeed("0", new JSONArray());
        MainActivity main = openMomentsTab();
        TestBackend.idleUntil("the feed", () -> withText(main.findViewById(R.id.list_view), "周末去爬山") != null);
        // head_rela on the cover opens WebViewActivity with a fixed title and address.
        main.findViewById(R.id.head_rela).performClick();

        WebViewActivity site = opened(main, WebViewActivity.class);
        assertEquals("示例官网", ((android.widget.TextView) site.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("http://www.portal.example/", shadowOf((WebView) site.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theHeadersAvatarOpensTheMomentsOfItsMember() throws Exception {
        // The header's member here is 8, not the signed-in 7. Its avatar opens that member's
        // moments, with id and name passed as extras.
        mBackend.answer(FEED, new JSONObject().put("moment", new JSONArray())
                .put("member", new JSONObject().put("member_id", "8").put("nickname", "Li")).toString());
        MainActivity main = openMomentsTab();
        TestBackend.idleUntil("the header", () -> withText(main.findViewById(R.id.list_view), "Li") != null);
        main.findViewById(R.id.head_image).performClick();

        Intent moments = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunicationOtherMomentsActivity.class.getName(), moments.getComponent().getClassName());
        assertEquals("8", moments.getStringExtra("extra:member_id"));
        assertEquals("Li", moments.getStringExtra("extra:member_name"));
    }

    @Test
    public void myAlbumCountOpensNothingWhileMyDetailsLackMe() throws Exception {
        // With setUp's empty memberDetails, there are no details of mine for ll_album to open, so
        // no activity may start.
        answerFeed("0", new JSONArray());
        MainActivity main = openMomentsTab();
        TestBackend.idleUntil("the feed", () -> withText(main.findViewById(R.id.list_view), "周末去爬山") != null);
        TestBackend.awaitRequest("Communication/Index/memberDetails");
        TestBackend.idleUntil("my details", () -> true);
        main.findViewById(R.id.ll_album).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void myShopNameOpensNothingWithoutItsStore() throws Exception {
        // work_in_moments and work_type are "1", but the answer has no store. Tapping shop_name_tv
        // must start nothing.
        mBackend.answer(FEED, new JSONObject().put("moment", new JSONArray()).put("member", new JSONObject()
                .put("member_id", "7").put("nickname", "Tester").put("work_in_moments", "1").put("work_type", "1")).toString());
        MainActivity main = openMomentsTab();
        TestBackend.idleUntil("my name", () -> withText(main.findViewById(R.id.list_view), "Tester") != null);
        main.findViewById(R.id.shop_name_tv).performClick();
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    /** The feed: friend 8's moment 31 and my moment 32 with a comment of 8, and replies not yet read. */
    private void answerFeed(String unread, JSONArray myComments) throws Exception {
        // The single comment, by member 8, that is always placed under moment 32.
        JSONArray comments = new JSONArray().put(new JSONObject().put("id", "4").put("member_id", "8").put("nickname", "Li").put("msg", "同乐"));
        mBackend.answer(FEED, new JSONObject().put("moment", new JSONArray()
                .put(moment("31", "8", "Li", "周末去爬山").put("reply", myComments))
                .put(moment("32", "7", "Tester", "新年快乐").put("reply", comments)))
                .put("member", new JSONObject().put("member_id", "7").put("nickname", "Tester"))
                .put("reply", new JSONObject().put("reply_num", unread).put("reply_avatar", "")).toString());
    }

    private static JSONObject moment(String id, String member, String name, String text) throws Exception {
        // Each moment has a fixed time text and liked "0".
        return new JSONObject().put("mid", id).put("member_id", member).put("nickname", name).put("content", text)
                .put("time", "1小时前").put("liked", "0");
    }

    private static MainActivity openMomentsTab() {
        // A fresh MainActivity each call; the caller waits for its content.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moments_tv).performClick();
        return main;
    }

    /** The row of the list that shows text, scrolled to. */
    static View row(View list, String text) {
        ListView rows = ChatTest.find(list, ListView.class);
        // Selects positions one by one, letting layout run after each, until the text is laid out
        // or the list ends. The text must exist in the list.
        for (int i = 0; withText(list, text) == null && i < rows.getCount(); i++) {
            rows.setSelection(i);
            TestBackend.idleUntil("a layout", () -> true);
        }
        View view = withText(list, text);
        // Climbs from the text's view to the ListView's direct child, which is the row.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
