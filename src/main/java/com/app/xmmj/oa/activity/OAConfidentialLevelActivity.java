/*
 * Lists the five confidential levels, S through D, each opening a detail screen with its index and
 * display name; it also colors the end of the description text red.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.utils.TitleBuilder;

public class OAConfidentialLevelActivity extends BaseFragmentActivity implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag)
    {
        setContentView(R.layout.activity_confidential_leve);
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("机要等级").setLeftText(R.string.back).setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView()
    {
        findViewById(R.id.ivLevelS).setOnClickListener(this);
        findViewById(R.id.ivLevelA).setOnClickListener(this);
        findViewById(R.id.ivLevelB).setOnClickListener(this);
        findViewById(R.id.ivLevelC).setOnClickListener(this);
        findViewById(R.id.ivLevelD).setOnClickListener(this);

        TextView tvDes = (TextView)findViewById(R.id.tv_des);
        String text = tvDes.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        // Colors the last nine characters red; the layout's description must hold at least nine
        // characters, or the start offset would be negative.
        spannableString.setSpan(colorSpan0,spannableString.length() - 9,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDes.setText(spannableString);
    }

    @Override
    protected void initialize()
    {

    }

    /**
     * Passes the level's index, 0 for S up to 4 for D, and its label; the detail screen uses the
     * index to pick its texts and color and sends index plus one as the level.
     */
    private void startAct(int pos,String name){
        Intent intent = new Intent(mContext,OAConfidentialLevelDetailActivity.class);
        intent.putExtra("LEVEL_POS",pos);
        intent.putExtra("LEVEL_NAME",name);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.left_tv)
        {
            finish();
        }
        else if(id == R.id.ivLevelS){
            // These indices must stay in step with the S-to-D order of the detail screen's
            // archives, approvals and colors arrays.
            startAct(0,"S级");
        }
        else if(id == R.id.ivLevelA){
            startAct(1,"A级");
        }
        else if(id == R.id.ivLevelB){
            startAct(2,"B级");
        }
        else if(id == R.id.ivLevelC){
            startAct(3,"C级");
        }
        else if(id == R.id.ivLevelD){
            startAct(4,"D级");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only defers to the base class; no result from the detail screen is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
