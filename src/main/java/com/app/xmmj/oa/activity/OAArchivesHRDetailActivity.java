/*
 * Shows one staff member's archive page. The launching screen passes a serializable list entry,
 * and initialize reads its id, name and status to fill the title and the name and state rows. It
 * then asks OAArchiveHRInfoBiz for details, and that callback fills the avatar, level, phone and
 * education rows. Below sits a twelve-cell grid of labels and icons. Tapping a cell opens that
 * member's records of that kind: most cells go through OAArchivesHRTypeActivity with the cell
 * position as its type code, some go to dedicated screens, and the last three only show a notice.
 * initialize writes into the views that findView looks up, so those lookups must happen first.
 */
package com.app.xmmj.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.oa.adapter.ArchivesGVAdapter;
import com.app.xmmj.oa.bean.GetJobStatusListBean;
import com.app.xmmj.oa.bean.OAArchiveHRInfoBean;
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.biz.OAArchiveHRInfoBiz;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.CommunicationGridView;

import java.util.Arrays;
import java.util.List;

public class OAArchivesHRDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CommunicationGridView gvTab;
    /**
     * Grid labels, kept in the same order as mTabRes and as the position codes handled in
     * onItemClick. Adding or reordering a cell means changing all three together.
     */
    private List<String> datas = Arrays.asList(new String[]{"会议", "投票", "签到", "审批", "联络", "任务", "日志", "客户", "招聘", "采购", "绩效", "薪资"});
    private ArchivesGVAdapter adapter;

    private int[] mTabRes = {R.drawable.ic_hr_huiyi, R.drawable.ic_hr_toupiao, R.drawable.ic_hr_qiandao, R.drawable.ic_hr_shenpi,
    R.drawable.ic_hr_lianluo, R.drawable.ic_hr_renwu, R.drawable.ic_hr_rizhi, R.drawable.ic_hr_kehu,
    R.drawable.ic_hr_zhaopin, R.drawable.ic_hr_caigou, R.drawable.ic_hr_jixiao, R.drawable.ic_hr_xinzi
    };

    private ImageView iv;
    private TextView tv_name, tv_zhiwei, tv_state, tv_level, tv_tel, tv_xueli;

    private OAArchiveHRInfoBiz oaArchiveHRInfoBiz;

    private GetJobStatusListBean.ListBean listBean;

    private String member_id = "";

    private String name = "";

    /**
     * Level letters, indexed by the first digit of the levels field minus one: digit 1 maps to S
     * and digit 5 maps to D.
     */
    private List<String> items = Arrays.asList(new String[]{"S", "A", "B", "C", "D"});

    /**
     * The bean is stored under "extra:bean" as a Serializable, and initialize reads it back with
     * the same key, so both sides must agree on it.
     */
    public static void startAct(Context context, GetJobStatusListBean.ListBean bean) {
        Intent intent = new Intent(context, OAArchivesHRDetailActivity.class);
        intent.putExtra("extra:bean", bean);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_archives_hr_detail);
    }

    @Override protected void findView() {
        gvTab = (CommunicationGridView) findViewById(R.id.gvTab);
        adapter = new ArchivesGVAdapter(mContext, datas, mTabRes, R.layout.item_oa_archives_hr);
        gvTab.setAdapter(adapter);
        gvTab.setOnItemClickListener(this);

        iv = (ImageView) findViewById(R.id.iv);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_xueli = (TextView) findViewById(R.id.tv_xueli);
    }

    /**
     * 往一段文字中间添加空格方法
     *
     * @param str 一段文字
     * @param i   添加空格个数
     */
    private String appendText(String str, int i) {
        // Null or empty input yields an empty string rather than null, so the setText calls below
        // never receive null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the separator once as i spaces; when i is 0 the separator is empty and the text
        // comes back unchanged.
        for (int j = 0; j < i; j++) {
            stringBuilder.append(" ");
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        int k = 0;
        while (k < str.length()) {
            stringBuilder2.append(str.charAt(k));
            int i1 = k + 1;
            // The separator goes only between characters, never after the last one. For example,
            // "ABC" with i = 1 gives "A B C", and a one-character string is returned as is.
            if (i1 < str.length()) {
                stringBuilder2.append(stringBuilder);
            }
            k = i1;
        }
        return stringBuilder2.toString();
    }

    @Override protected void initialize() {
        // Requires a launch that set "extra:bean", as startAct does, because the lines below
        // dereference listBean directly.
        listBean = (GetJobStatusListBean.ListBean) getIntent().getSerializableExtra("extra:bean");

        member_id = listBean.getMember_id();
        name = listBean.getName();
        String title;
        String status;
        // A status of "1" counts as currently employed. Any other non-null value selects the
        // departed title suffix and the past-tense status word.
        if (listBean.getStatus().equals("1")) {
            title = name + "（在职）";
            status = "任职";
        } else {
            title = name + "（离职）";
            status = "曾任";
        }


        TitleBuilder titleBuilder = new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(title)
                .setTitleLineVisible(false);
        titleBuilder.build();

        // The name gets three spaces between its characters and the status word gets one. A
        // two-character name XY therefore shows as X, three spaces, then Y.
        tv_name.setText(appendText(name, 3));
        tv_state.setText(appendText(status, 1));

        oaArchiveHRInfoBiz = new OAArchiveHRInfoBiz(new OAArchiveHRInfoBiz.OnCallbackListener() {
            @Override public void onSuccess(OAArchiveHRInfoBean oaArchiveHRInfoBean) {
                // The returned name and avatar are saved under fixed keys via SPUtils, overwriting
                // whatever the previously viewed member stored there.
                SPUtils.put(mContext, "archive_hr_name", oaArchiveHRInfoBean.getName());
                SPUtils.put(mContext, "archive_hr_avatar", oaArchiveHRInfoBean.getAvatar());
                GlideLoadUtils.LoadCircleNobordImage(mContext, oaArchiveHRInfoBean.getAvatar(), iv, R.drawable.com_default_head_ic);

                String level;
                if (!TextUtils.isEmpty(oaArchiveHRInfoBean.getLevels())) {
                    // Only the first character of levels is parsed. "2" gives items.get(1), which
                    // is A. A first digit of 0 falls to the same placeholder as an empty field.
                    int i = Integer.valueOf(oaArchiveHRInfoBean.getLevels().substring(0, 1));
                    if (i>0){
                        level = "机要等级 " + items.get(i - 1) + "级";
                    }else {
                        level = "机要等级 " + "暂无";
                    }
                } else {
                    level = "机要等级 " + "暂无";
                }
                // A phone longer than three characters keeps its first three characters followed
                // by nine asterisks, whatever its real length, so "12345678" becomes
                // "123*********". A shorter or empty phone gets the labelled placeholder instead.
                String tel = !TextUtils.isEmpty(oaArchiveHRInfoBean.getPhone()) && oaArchiveHRInfoBean.getPhone().length()>3?oaArchiveHRInfoBean.getPhone().substring(0,3)+"*********": "电话 " + "暂无";
                String xueli = !TextUtils.isEmpty(oaArchiveHRInfoBean.getEdu_name()) ? oaArchiveHRInfoBean.getEdu_name() : "学历 " + "暂无";

                // Each row is spread with one space between characters, which also spaces out the
                // asterisks and the placeholder text.
                tv_level.setText(appendText(level, 1));
                tv_tel.setText(appendText(tel, 1));
                tv_xueli.setText(appendText(xueli, 1));
            }

            @Override public void onFailure(String msg, int errorNo) {
            }
        });
        oaArchiveHRInfoBiz.request(listBean.getStatus(), listBean.getMember_id());
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of datas. Cells 1, 4 and 6 open their own screens because
        // OAArchivesHRTypeActivity builds no fragment for those codes. Every other navigable cell
        // passes its position as the type code, along with a title made of the name and the cell's
        // label.
        switch (position) {
            case 0:
                OAArchivesHRTypeActivity.startAct(mContext, name + "的会议", position, member_id);
                break;
            case 1:
                // The vote screen receives the member id, a title string under
                // "extra:member_name", and a "HIDE" flag set to true.
                Intent intent2 = new Intent(mContext, OAVoteActivity.class);
                intent2.putExtra("HIDE", true);
                intent2.putExtra("extra:member_id", member_id);
                intent2.putExtra("extra:member_name", name + "的投票");
                startActivity(intent2);
                break;
            case 2:
                OAArchivesHRTypeActivity.startAct(mContext, name + "的签到", position, member_id);
                break;
            case 3:
                OAArchivesHRTypeActivity.startAct(mContext, name + "的审批", position, member_id);
                break;
            case 4:
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("extra:member_id", member_id);
                intent.putExtra("extra:member_name", name + "的联络");
                startActivity(intent);
                break;
            case 5:
                OAArchivesHRTypeActivity.startAct(mContext, name + "的任务", position, member_id);
                break;
            case 6:
                Intent intent1 = new Intent(mContext, OALogDetailActivity.class);
                OALogIndexBean oaLogIndexBean = new OALogIndexBean();
                // The log screen takes the member id as an int inside an OALogIndexBean, so
                // member_id must hold a decimal number here.
                oaLogIndexBean.member_id = Integer.valueOf(member_id);
                oaLogIndexBean.member_name = name;
                intent1.putExtra("extra:log_people_info", oaLogIndexBean);
                intent1.putExtra("extra:name", true);
                startActivity(intent1);
                break;
            case 7:
                OAArchivesHRTypeActivity.startAct(mContext, name + "的客户", position, member_id);
                break;
            case 8:
                OAArchivesHRTypeActivity.startAct(mContext, name + "的招聘", position, member_id);
                break;
            case 9:
            // Cells 9 to 11 open nothing and only show a toast.
            case 10:
            case 11:
                ToastUtil.show(mContext, "暂未开放");
                break;
        }
    }

    @Override public void onClick(View v) {
        // Only the title bar's back image is handled; it was registered through
        // setLeftOnClickListener in initialize.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
