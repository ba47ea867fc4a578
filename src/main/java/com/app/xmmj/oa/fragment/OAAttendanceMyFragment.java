/*
 * Shows one member's monthly attendance totals: an avatar and name header, a month label that
 * opens a year-month picker, and an eight-cell grid of counts. The member is the logged-in user
 * unless the arguments carry extra:member_id. In that case the header comes from values saved in
 * SPUtils and the requests include that id. initialize and onDateSet both set month as yyyyMM and
 * call OAAttendanceGetLateListBiz, whose callback rebuilds the grid. onClick opens the member
 * calendar at the first day of the chosen month.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.oa.activity.OAAttendanceMemberActivity;
import com.app.xmmj.oa.adapter.OAAttendanceTotalAdapter;
import com.app.xmmj.oa.bean.TotalLateBean;
import com.app.xmmj.oa.biz.OAAttendanceGetLateListBiz;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.RoundImageView;
import com.app.xmmj.widget.UnScrollGridView;
import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceMyFragment extends BaseFragment implements View.OnClickListener, OnDateSetListener {

  private UnScrollGridView totalMyAttendanceGv;
  private OAAttendanceTotalAdapter totalAdapter;
  private TextView dateTv;
  private TextView emptyTotal;
  private OATimePickerDialog mTimePickerDialog;
  private RoundImageView userImg;
  private TextView userName;
  /**
   * Six-digit yyyyMM text. It is parsed to an int for requests and split into year and month for
   * the calendar intent.
   */
  private String month = "";
  private String avatar;
  private String name;
  private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;
  /**
   * Empty means the current user. It decides both where the header comes from and which
   * getLateList overload is called.
   */
  private String member_id = "";

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Missing arguments, or a missing key, leave member_id empty.
      member_id = arguments.getString("extra:member_id", "");
    }
    return inflater.inflate(R.layout.oa_attendance_my_fragment, container, false);
  }

  @Override
  protected void findView() {
    totalMyAttendanceGv = (UnScrollGridView) findViewById(R.id.totalMyAttendanceGv);
    totalAdapter = new OAAttendanceTotalAdapter(getActivity());
    totalMyAttendanceGv.setAdapter(totalAdapter);
    dateTv = (TextView) findViewById(R.id.dateTv);
    dateTv.setOnClickListener(this);
    emptyTotal = (TextView) findViewById(R.id.emptyTotal);
    // The picker returns only year and month, and its result arrives in onDateSet.
    mTimePickerDialog = new OATimePickerDialog.Builder()
                            .setCallBack(this)
                            .setType(Type.YEAR_MONTH)
                            .build();
    userImg = (RoundImageView) findViewById(R.id.userImg);
    userName = (TextView) findViewById(R.id.userName);
    findViewById(R.id.calendaTv).setOnClickListener(this);
  }

  @Override
  protected void initialize() {
    avatar = App.getInstance().getUserInfo().avatar;
    name = App.getInstance().getUserInfo().name;
    if (!TextUtils.isEmpty(member_id)) {
      // For another member, the saved archive_hr values replace the current user's, with the
      // current user's values passed as the fallback.
      avatar = (String) SPUtils.get(getActivity(), "archive_hr_avatar", avatar);
      name = (String) SPUtils.get(getActivity(), "archive_hr_name", name);
    }
    OAImageLoader.displayImage(avatar, userImg);
    userName.setText(name);
    long time = System.currentTimeMillis();
    dateTv.setText(OATimeUtils.getTime(time, "yyyy年MM月"));
    month = OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM");
    oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
      @Override
      public void onSuccess(TotalLateBean mTotalLateBean) {
        List<String> totals = new ArrayList<String>();
        // Only the first entry of late_list is read. A null or empty list hides the grid and gives
        // the adapter an empty list.
        if (mTotalLateBean.getLate_list() != null && mTotalLateBean.getLate_list().size() > 0) {
          emptyTotal.setVisibility(View.GONE);
          totalMyAttendanceGv.setVisibility(View.VISIBLE);
          // The eight strings are appended in this fixed order: normal_day, explain_num, out_num,
          // leave_num, late_num, advance_num, lost_num, absenteeism_num.
          for (int i = 0; i < 8; i++) {
            switch (i) {
              case 0:
                // An empty field becomes "0次". Otherwise the value gets the 次 suffix, so "3"
                // becomes "3次".
                if (TextUtils.isEmpty(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                            .getNormal_day()
                )) {
                  totals.add("0次");
                } else {
                  totals.add(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0)).getNormal_day() + "次");
                }

                break;
              case 1:
                if (TextUtils.isEmpty(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                            .getExplain_num()
                )) {
                  totals.add("0次");
                } else {
                  totals.add(((TotalLateInfoBean) mTotalLateBean.getLate_list()
                                 .get(0))
                                 .getExplain_num() + "次");
                }

                break;
              case 2:
                if (TextUtils.isEmpty(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                            .getOut_num()
                )) {
                  totals.add("0次");
                } else {
                  totals.add(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                 .getOut_num() + "次");
                }

                break;
              case 3:
                if (TextUtils.isEmpty(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                            .getLeave_num()
                )) {
                  totals.add("0次");
                } else {
                  totals.add(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                 .getLeave_num() + "次");
                }

                break;
              case 4:
                if (TextUtils.isEmpty(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                            .getLate_num()
                )) {
                  totals.add("0次");
                } else {
                  totals.add(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                 .getLate_num() + "次");
                }

                break;
              case 5:
                if (TextUtils.isEmpty(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                            .getAdvance_num()
                )) {
                  totals.add("0次");
                } else {
                  totals.add(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                 .getAdvance_num() + "次");
                }

                break;
              case 6:
                if (TextUtils.isEmpty(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                            .getLost_num()
                )) {
                  totals.add("0次");
                } else {
                  totals.add(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                 .getLost_num() + "次");
                }

                break;
              case 7:
                if (TextUtils.isEmpty(((TotalLateInfoBean) mTotalLateBean.getLate_list().get(0))
                                            .getAbsenteeism_num()
                )) {
                  totals.add("0次");
                } else {
                  totals.add(((TotalLateInfoBean) mTotalLateBean.getLate_list()
                                 .get(0))
                                 .getAbsenteeism_num() + "次");
                }

                break;
            }


          }
        } else {
          emptyTotal.setVisibility(View.VISIBLE);
          totalMyAttendanceGv.setVisibility(View.GONE);
        }
        totalAdapter.setDataSource(totals);
      }

      @Override
      public void onFailure(String tip, int code) {
        emptyTotal.setVisibility(View.VISIBLE);
        totalMyAttendanceGv.setVisibility(View.GONE);
        // Clearing the adapter keeps the previous month's counts from staying on screen after a
        // failed request.
        totalAdapter.setDataSource(new ArrayList<String>());
        ToastUtil.show(getActivity(), tip);
      }
    });
    if (TextUtils.isEmpty(member_id)) {
      // The two calls differ only in the third argument and the extra member_id. The other
      // arguments are the same.
      oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 2, 0, 100);
    } else {
      oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 5, 0, 100, member_id);

    }
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.dateTv:
        mTimePickerDialog.show(getFragmentManager(), null);
        break;
      case R.id.calendaTv:
        Intent intent = new Intent(getActivity(), OAAttendanceMemberActivity.class);
        // Falls back to the logged-in user's id when no member was given.
        intent.putExtra("memberId", TextUtils.isEmpty(member_id) ? App.getInstance().getUserInfo().member_id : member_id);
        intent.putExtra("userImgStr", avatar);
        intent.putExtra("userNameStr", name);
        // If month is empty, the calendar gets no date extras.
        if (!TextUtils.isEmpty(month)) {
          intent.putExtra("year", Integer.valueOf(month.substring(0, 4)));
          // Integer.valueOf drops a leading zero, so "07" becomes 7. day is always 1.
          intent.putExtra("month", Integer.valueOf(month.substring(4, month.length())));
          intent.putExtra("day", 1);
        }
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
    String text = OATimeUtils.getTime(millseconds, "yyyy年MM月");
    dateTv.setText(text);
    // Each pick reloads the totals with the same arguments initialize uses for this member. The
    // header and member stay unchanged.
    month = OATimeUtils.getTime(millseconds, "yyyyMM");
    if (TextUtils.isEmpty(member_id)) {
      oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 2, 0, 100);
    } else {
      oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 5, 0, 100, member_id);

    }
  }
}
