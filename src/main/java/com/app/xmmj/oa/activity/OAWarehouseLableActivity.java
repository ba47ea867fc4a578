/*
 * Shows a chooser of warehouse types taken from the "mTypeList" extra, with the "lable" extra
 * handed to the adapter along with the rows. Picking a row returns that type's id as
 * "extra:choice_camera_type" with RESULT_OK. Tapping the surrounding container closes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAWarehouseLableAdapter;
import com.app.xmmj.oa.bean.WareHouseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class OAWarehouseLableActivity extends BaseActivity {

    private List<WareHouseTypeBean> mList = new ArrayList<WareHouseTypeBean>();
    private  String lable;
    private OAWarehouseLableAdapter adapter;
    /**
     * Drawable ids handed to the adapter together with the type list.
     */
    private int[] mNearTypeRes = new int[]{R.drawable.quanbu, R.drawable.fengjing,
            R.drawable.jiejing, R.drawable.shangjia, R.drawable.shengtai,
            R.drawable.shishang};
    private ListView groupTypeLv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.nearby_choice_group_type_activity);
        // Widens the window to match_parent in both directions after the content view is set.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void findView() {
        // The list field is replaced by the intent's parcelable list, so the adapter and the click
        // handler below share that same list.
        mList = getIntent().getParcelableArrayListExtra("mTypeList");
        lable=getIntent().getStringExtra("lable");

        groupTypeLv = (ListView) findViewById(R.id.group_type_lv);
        adapter = new OAWarehouseLableAdapter(OAWarehouseLableActivity.this, mNearTypeRes);
        groupTypeLv.setAdapter(adapter);
        adapter.setLable(lable);
        adapter.setDataSource(mList);

        groupTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The position indexes mList directly, so this relies on the adapter showing mList
                // in its original order.
                intent.putExtra("extra:choice_camera_type", mList.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Leaving through the container sets no result.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialize() {

    }

}
