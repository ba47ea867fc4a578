/*
 * Offers the create entries for home, shop, company, news and organization, and lets each one
 * through only when the cached auth flag is 1. For shop, company and organization it also checks
 * how many packages the user already holds to choose the next screen. initialize wires the click
 * handlers, reads the flag and starts a package-count request; that request's callback stores the
 * three counts and highlights the matching tip labels. onResume rereads the flag and repeats the
 * request, so both stay current after returning from other screens. onClick reads the stored
 * values at tap time, so a tap before the first count arrives sees zero and is offered the buy
 * dialog.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.activity.MinePackageOpenActivity;
import com.app.xmmj.mine.activity.MinePaidPackageListAcitivity;
import com.app.xmmj.mine.biz.GetMineBuyPackageCountBiz;
import com.app.xmmj.myhome.activity.MineHomeInitActivity;
import com.app.xmmj.setting.activity.SettingRealNameActivity;
import com.app.xmmj.shop.activity.CreateFeeCompanyActivity;
import com.app.xmmj.shop.activity.NewsInitActivity;
import com.app.xmmj.shop.biz.CheckFreeUseBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

/**
 * 新建
 */
public class CreateOAListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in initialize and reused by onResume, which only reissues the request when this
     * field is already set.
     */
    private GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz;
    private TextView mShopPackageCounttv, mCompanyPackageCounttv, mOrganizePackageCounttv;
    /**
     * Counts from the last successful count response, one per package-based entry. They stay 0
     * until a response arrives, and a failed request keeps their old values because onFailure does
     * nothing.
     */
    private int mShopcount = 0;
    private int mCompanycount = 0;
    private int mOrganizecount = 0;
    /**
     * Read in initialize and again in onResume; only the value 1 unlocks the create entries, and any other value
     * shows the real-name dialog instead.
     */
    private int userauth;
    /**
     * Holds whichever dialog was built last. showFeeCompanyDialog and showBuyPackageDialog replace
     * it on every call, while showRealNameDialog builds only when it is null and otherwise shows
     * the stored one.
     */
    private Dialog mCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_create_oa_list);
    }


    @Override
    protected void findView() {
        //初始化标题栏
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("新建").build();

        // Tip labels that the count callback rewrites; each keeps the layout's own text while its
        // count is zero or less.
        mShopPackageCounttv = (TextView) findViewById(R.id.shop_tips_tv);
        mCompanyPackageCounttv = (TextView) findViewById(R.id.company_tips_tv);
        mOrganizePackageCounttv = (TextView) findViewById(R.id.organization_tips_tv);

    }

    @Override
    protected void initialize() {
        findViewById(R.id.home_rl).setOnClickListener(this);
        findViewById(R.id.shop_rl).setOnClickListener(this);
        findViewById(R.id.company_rl).setOnClickListener(this);
        findViewById(R.id.news_rl).setOnClickListener(this);
        findViewById(R.id.organization_rl).setOnClickListener(this);
        userauth = DaoSharedPreferences.getInstance().getAuth();
        mGetMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int shopCount, int companyCount, int organizeCount) {
                mShopcount = shopCount;
                mCompanycount = companyCount;
                mOrganizecount = organizeCount;
                // Only a positive count changes a label; for example, shopCount 2 sets the shop
                // text ending in 2 and turns it blue. Nothing resets the text or color, so a count
                // that later drops to 0 leaves the earlier text in place.
                if (shopCount > 0) {
                    mShopPackageCounttv.setText("已开通套餐：" + shopCount);
                    mShopPackageCounttv.setTextColor(getResources().getColor(R.color.blue_txt));
                }
                if (companyCount > 0) {
                    mCompanyPackageCounttv.setText("已开通套餐：" + companyCount);
                    mCompanyPackageCounttv.setTextColor(getResources().getColor(R.color.blue_txt));
                }
                if (organizeCount > 0) {
                    mOrganizePackageCounttv.setText("已开通套餐：" + organizeCount);
                    mOrganizePackageCounttv.setTextColor(getResources().getColor(R.color.blue_txt));
                }
            }

            @Override
            public void onFailure(String message, int code) {

            }
        });
        mGetMineBuyPackageCountBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
                break;
            }
            case R.id.home_rl:
                if (userauth == 1) {
                    startActivity(new Intent(this, MineHomeInitActivity.class));
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.shop_rl:
                if (userauth == 1) {
                    if (mShopcount > 0) {
                        Intent intent = new Intent(this, MinePaidPackageListAcitivity.class);
                        // from_where goes to the list screen as a String here, while
                        // showBuyPackageDialog puts an int under the same key, so each receiving
                        // screen gets a different value type.
                        intent.putExtra("extra:from_where", "1");
                        startActivity(intent);
                    } else {
                        showBuyPackageDialog(1);
                    }
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.company_rl:
                if (userauth == 1) {
                    // The company entry asks the server on every tap. A failed check shows nothing
                    // and opens nothing.
                    new CheckFreeUseBiz(new CheckFreeUseBiz.OnCreateListener() {
                        @Override
                        public void onCreateOk(int result) {
                            // Result 1 offers the free company dialog; any other value, for
                            // example 0, falls through to the same count check used by shop and
                            // organization.
                            if (result == 1) {
                                //免费公司
                                showFeeCompanyDialog();
                            } else {
                                if (mCompanycount > 0) {
                                    Intent intent = new Intent(CreateOAListActivity.this, MinePaidPackageListAcitivity.class);
                                    intent.putExtra("extra:from_where", "3");
                                    startActivity(intent);
                                } else {
                                    showBuyPackageDialog(3);
                                }
                            }
                        }

                        @Override
                        public void onCreateFail(String message, int code) {

                        }
                    }).request();
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.news_rl:
                if (userauth == 1) {
                    startActivity(new Intent(this, NewsInitActivity.class));
                } else {
                    showRealNameDialog();
                }
                break;
            case R.id.organization_rl:
                if (userauth == 1) {
                    if (mOrganizecount > 0) {
                        Intent intent = new Intent(this, MinePaidPackageListAcitivity.class);
                        intent.putExtra("extra:from_where", "4");
                        startActivity(intent);
                    } else {
                        showBuyPackageDialog(4);
                    }
                } else {
                    showRealNameDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog only while the shared field is null; after that, later calls show whatever
     * dialog that field currently holds.
     */
    private void showRealNameDialog() {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this)
                    .setMessage("您还未实名无法新建，是否立即前往实名认证？")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(CreateOAListActivity.this, SettingRealNameActivity.class);
                            intent.putExtra("extra:sex", "0");
                            // Request code 148 is passed, but this class does not override
                            // onActivityResult; userauth is reread in onResume after verification.
                            startActivityForResult(intent, 148);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        mCustomDialog.show();
    }

    /**
     * Rebuilt on every call, replacing the shared dialog. Declining the free company runs the same
     * count check as a company tap, so a user with no company package then sees the buy dialog.
     */
    private void showFeeCompanyDialog() {
        mCustomDialog = new CustomDialog.Builder(this)
                .setMessage("您是否要快速创建免费公司进行体验？")
                .setTitle("温馨提示")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(CreateOAListActivity.this, CreateFeeCompanyActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mCompanycount > 0) {
                            Intent intent = new Intent(CreateOAListActivity.this, MinePaidPackageListAcitivity.class);
                            intent.putExtra("extra:from_where", "3");
                            startActivity(intent);
                        } else {
                            showBuyPackageDialog(3);
                        }
                    }
                })
                .create();
        mCustomDialog.show();
    }

    /**
     * type is the from_where code (1, 3 or 4) and is declared final so the positive button's
     * listener can capture it; it is sent as an int extra.
     */
    private void showBuyPackageDialog(final int type) {
        mCustomDialog = new CustomDialog.Builder(this)
                .setMessage("您未开通套餐，是否前往开通？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(CreateOAListActivity.this, MinePackageOpenActivity.class);
                        intent.putExtra("extra:from_where", type);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mCustomDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The repeated count request picks up packages opened on screens started from here and
        // refreshes the highlighted tips.
        userauth = DaoSharedPreferences.getInstance().getAuth();
        if (mGetMineBuyPackageCountBiz != null) {
            mGetMineBuyPackageCountBiz.request();
        }
    }
}
