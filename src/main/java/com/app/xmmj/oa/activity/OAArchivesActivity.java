/*
 * Builds the archives home screen: a seven-item tab grid, an archive count and the first
 * change-log entry. initialize requests the index data and the member's clearance, then subscribes
 * to archive refresh events. The index callback sets depLeader, and the level callback sets level.
 * Both are also written to SPUtils. onItemClick and onClick compare depLeader and level with the
 * stored manager34 and originator flags before opening a screen; otherwise they show a toast.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.oa.adapter.ArchivesGVAdapter;
import com.app.xmmj.oa.bean.ConfidentialLevelBean;
import com.app.xmmj.oa.bean.OAArchiveIndexBean;
import com.app.xmmj.oa.biz.MemberLevelBiz;
import com.app.xmmj.oa.biz.OAArchiveIndexBiz;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.utils.TimeUtil;
import com.app.xmmj.widget.CommunicationGridView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * OA档案管理页面
 */
public class OAArchivesActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CommunicationGridView gvTab;
    private ArchivesGVAdapter adapter;
    /**
     * The grid position indexes this list. Positions 1 to 5 become the level value 6 - position (5
     * down to 1) in onItemClick, so reordering the entries changes which permission rule applies
     * to each tab.
     */
    private List<String> datas = Arrays.asList("\u4e2a\u4eba\u6863\u6848", "D\u7ea7\u6863\u6848", "C\u7ea7\u6863\u6848", "B\u7ea7\u6863\u6848", "A\u7ea7\u6863\u6848", "S\u7ea7\u6863\u6848", "\u4eba\u4e8b\u6863\u6848");
    /**
     * Icons in the same order as datas; the adapter gets both, so the arrays must stay the same
     * length (seven).
     */
    private int[] mTabRes = new int[]{R.drawable.ic_archives_person, R.drawable.ic_archives_level_d,
            R.drawable.ic_archives_level_c, R.drawable.ic_archives_level_b, R.drawable.ic_archives_level_a,
            R.drawable.ic_archives_level_s, R.drawable.ic_archives_renshi};

    /**
     * manager34 and originator come from SPUtils in initialize. depLeader stays false until the
     * index request succeeds, so taps before that response are checked as a non-leader.
     */
    private boolean manager34, originator, depLeader;//是否是级别为34的行政经理，是否是文档的发起人，是否是部门领导
    private TextView tv_count, tv_name, tv_time, tv_detail, tv_more;
    private ImageView iv_head;
    private OAArchiveIndexBiz archiveIndexBiz;
    private MemberLevelBiz memberLevelBiz;
    private ConfidentialLevelBean levelBean;

    /**
     * Clearance taken from the member-level response. It is 0 until a digit is parsed. A smaller
     * non-zero value passes more checks in onItemClick.
     */
    private int level = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_archives);
        applyKitKatTranslucency();
    }

    /**
     * Only applies on API 19 and above; there, the status bar is made translucent and tinted with
     * the title background drawable.
     */
    private void applyKitKatTranslucency() {
        // KitKat translucent navigation/status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.drawable.bg_archives_title);//通知栏所需颜色
        }
    }

    /**
     * Sets or clears the FLAG_TRANSLUCENT_STATUS bit without touching other flags. The modified
     * params only take effect once passed back through setAttributes.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void findView() {
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);

        tv_count = (TextView) findViewById(R.id.tv_count);
        gvTab = (CommunicationGridView) findViewById(R.id.gvTab);
        adapter = new ArchivesGVAdapter(mContext, datas, mTabRes);
        gvTab.setAdapter(adapter);
        gvTab.setOnItemClickListener(this);

        findViewById(R.id.search).setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_more = (TextView) findViewById(R.id.tv_more);
        iv_head = (ImageView) findViewById(R.id.iv_head);
    }

    @Override
    protected void initialize() {
        // Both flags default to false when the key has never been saved.
        manager34 = (boolean) SPUtils.get(mContext, "archive_manager_34", false);
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        //检索首页数据
        getIndexInfo();
        getMemberLevels();

        // Re-requests the index after an archive is added, modified or deleted; other event
        // strings are ignored. It reuses archiveIndexBiz, so getIndexInfo must run before this
        // subscription can fire.
        addSubscription(Event.REFRESH_ARCHIVE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("MOD") || s.equals("DEL") || s.equals("ADD")) {
                    archiveIndexBiz.request();
                }
            }
        }));

    }

    private void getIndexInfo() {
        archiveIndexBiz = new OAArchiveIndexBiz(new OAArchiveIndexBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAArchiveIndexBean bean) {
                // Only the value 1 marks a department leader; the result is also persisted under
                // department_leader.
                if (bean.getDepartment_leader() == 1) {
                    depLeader = true;
                } else {
                    depLeader = false;
                }
                SPUtils.put(mContext, "department_leader", depLeader);
                // The span covers the last three characters, which are exactly the escaped suffix
                // appended to the count. For a count of 12, the span runs from index 2 to 5.
                // Changing the suffix length means changing the -3 as well.
                String str = bean.getArchive_count() + "\uff08\u4e2a\uff09";
                SpannableString spannableString = new SpannableString(str);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_normal));
                spannableString.setSpan(sizeSpan, str.length() - 3, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_count.setText(spannableString);

                List<OAArchiveIndexBean.ChangeLogBean> changeLog = bean.getChange_log();
                // Only the first log entry is shown. With an empty log, the more row and link are
                // hidden and empty_view is shown, and tv_more never gets a click listener.
                if (changeLog.size() > 0) {
                    GlideLoadUtils.LoadCircleNobordImage(mContext, changeLog.get(0).getAvatar(), iv_head,
                            R.drawable.com_default_head_ic);
                    tv_name.setText(changeLog.get(0).getMember_name());
                    tv_time.setText(TimeUtil.TimeStamp2Date(changeLog.get(0).getTime(), "yyyy-MM-dd HH:mm"));
                    tv_detail.setText(changeLog.get(0).getContent());

                    tv_more.setOnClickListener(OAArchivesActivity.this);
                } else {
                    findViewById(R.id.rl_more).setVisibility(View.GONE);
                    tv_more.setVisibility(View.GONE);
                    findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                }
            }

            // Failures are ignored: the count stays as laid out and depLeader keeps its previous
            // value.
            @Override
            public void onFailure(String errMsg, int code) {

            }
        });
        archiveIndexBiz.request();
    }

    private void getMemberLevels() {
        memberLevelBiz = new MemberLevelBiz(new MemberLevelBiz.OnListener() {
            @Override
            public void onSuccess(ConfidentialLevelBean bean) {
                levelBean = bean;
                // Only the first character of levels is read, so "3..." gives 3. If it is not a
                // digit, the exception is swallowed and level keeps its previous value, which is
                // still saved below.
                try {
                    if (!TextUtils.isEmpty(levelBean.getLevels()))
                        level = Integer.valueOf(levelBean.getLevels().substring(0, 1));
                } catch (Exception e) {
                }
                SPUtils.put(mContext, "confidential_level", level);
            }

            @Override
            public void onFail(String errMsg, int code) {
            }
        });

        memberLevelBiz.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is always allowed and position 6 opens HR archives. Positions 1 to 5 open a
        // level list whose level value is 6 - position.
        switch (position) {
            case 0:
                startActivity(new Intent(mContext, OAArchivesPersonActivity.class));
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Users without any of the three flags need a non-zero level no greater than 6 -
                // position. For example, level 3 opens positions 1 to 3 (values 5, 4, 3) but is
                // refused at position 4 (3 > 2).
                if (!manager34 && !originator && !depLeader) {
                    if (level == 0) {
                        ToastUtil.show(mContext, "\u60a8\u7684\u6743\u9650\u4e0d\u8db3");
                        return;
                    } else {
                        if (level > (6 - position)) {
                            ToastUtil.show(mContext, "\u60a8\u7684\u6743\u9650\u4e0d\u8db3");
                            return;
                        }
                    }
                }
                // Department leaders skip the check for positions 1 to 3. At positions 4 and 5
                // they face the same level test: level 2 passes position 4 (2 <= 2) but fails
                // position 5 (2 > 1).
                if (!manager34 && !originator && depLeader) {
                    if ((level == 0 && position > 3) || (level > (6 - position) && position > 3)) {
                        ToastUtil.show(mContext, "\u60a8\u7684\u6743\u9650\u4e0d\u8db3");
                        return;
                    }
                }
                // The label and the computed level value (6 - position) are passed on.
                OAArchivesLevelActivity.startAct(mContext, datas.get(position), 6 - position);
                break;
            case 6:
                // Originators and level-34 managers pass without a check; others need level 1 or
                // 2. Department leadership does not count here.
                if (!originator && !manager34) {
                    if (level == 0) {
                        ToastUtil.show(mContext, "\u60a8\u7684\u6743\u9650\u4e0d\u8db3");
                        return;
                    } else {
                        if (level > 2) {
                            ToastUtil.show(mContext, "\u60a8\u7684\u6743\u9650\u4e0d\u8db3");
                            return;
                        }
                    }
                }
                startActivity(new Intent(mContext, OAArchivesHRActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.right_tv:
                // Upload needs at least one of the three flags; without one the user only gets a
                // toast.
                if (originator || manager34 || depLeader) {//部门领导检测
                    OAArchiveUploadActivity.startAct(mContext, 1);
                }else{
                    ToastUtil.show(mContext, "\u60a8\u7684\u6743\u9650\u4e0d\u8db3");
                }
                break;
            case R.id.search:
                startActivity(new Intent(mContext, OAArchivesSearchActivity.class));
                break;
            case R.id.tv_more:
                startActivity(new Intent(mContext, OAArchiveRecordListActivity.class));
                break;
            default:
                break;
        }
    }

}
