/*
 * Lets the user pick a city from an alphabetical list and returns it to the caller as the activity
 * result. The list is built once from a fixed first entry plus the comma-separated names in the
 * city.properties asset. It is then sorted with CityPinyinComparator and handed to
 * CitySwitchAdapter. A side letter bar jumps to the adapter's section positions, and a scroll
 * listener keeps a floating section header and a letter popup in step with the first visible row.
 * The search box switches between adapter filtering and the full sorted list. mShowTitle ties
 * these together: the header logic runs only while the search text is empty.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CitySwitchAdapter;
import com.app.xmmj.bean.City;
import com.app.xmmj.utils.CityPinyinComparator;
import com.app.xmmj.utils.ConverChineseCharToEn;
import com.app.xmmj.widget.CitySideBar;
import com.app.xmmj.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class CitySwitchActivity extends BaseActivity {

    private TextView tvNofriends;

    /**
     * 侧边栏导航字母
     */
    private CitySideBar mSideBar;

    /**
     * Popup that shows the current letter, shared by the side bar (through setTextView) and the
     * scroll listener.
     */
    private TextView dialog;
    private CitySwitchAdapter mAdapter;
    private ClearEditText mClearEditText;

    /**
     * 上部有关的
     */
    private LinearLayout titleLayout;
    private TextView mTitle;

    /**
     * Last city read from the adapter, written both by item clicks and by every scroll event.
     */
    private City mCity;

    /**
     * True while the list is being dragged or flung; the scroll listener shows the letter popup
     * only then.
     */
    private boolean showDialog = false;

    private CityPinyinComparator pinyinComparator;

    private ListView mSortListView;

    /**
     * False while search text is present, which turns off the floating header logic in onScroll.
     */
    private boolean mShowTitle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_switch_activity);
    }

    @Override
    protected void findView() {
        mSortListView = (ListView) findViewById(R.id.country_lvcountry);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        mTitle = (TextView) findViewById(R.id.title_layout_catalog);
        tvNofriends = (TextView) findViewById(R.id.title_layout_no_friends);
        pinyinComparator = new CityPinyinComparator();
        mSideBar = (CitySideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
    }

    @Override
    protected void initialize() {
        mSideBar.setTextView(dialog);
        mSideBar.setOnTouchingLetterChangedListener(new CitySideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the first char of the touched letter in the adapter. A result of -1 (no
                // city in that section) leaves the list where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mSortListView.setSelection(position);
                }
            }
        });

        mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                mCity = (City) mAdapter.getItem(position);
                // The chosen city goes back to the caller as extra:area_item.
                setResult(RESULT_OK, new Intent().putExtra("extra:area_item", mCity));
                finish();
            }
        });

        // mCities must be filled before it is sorted and bound below.
        getCityData();

        // 根据a-z进行排序源数据
        Collections.sort(mCities, pinyinComparator);
        mAdapter = new CitySwitchAdapter(this);
        mAdapter.addAll(mCities, true);
        mSortListView.setAdapter(mAdapter);

        mSortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling and flinging both turn the popup on; idle turns it off and hides
                // it at once.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        showDialog = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        showDialog = false;
                        dialog.setVisibility(View.GONE);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        showDialog = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (mShowTitle) {
                    int section = getSectionForPosition(firstVisibleItem);
                    int nextSection = getSectionForPosition(firstVisibleItem + 1);
                    // Position where the next row's section begins. If it equals firstVisibleItem
                    // + 1, the next row opens a new section, so the header is pushed up by the
                    // first row's remaining height.
                    int nextSecPosition = getPositionForSection(+nextSection);

                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = childView.getBottom();
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            // Example: a header height of 40 and a first-row bottom of 25 give
                            // topMargin -15, sliding the header up as the next section arrives.
                            // Once the bottom reaches 40, the margin returns to 0.
                            if (bottom < titleHeight) {
                                mlp.topMargin = bottom - titleHeight;
                                titleLayout.setLayoutParams(mlp);
                            } else {
                                if (mlp.topMargin != 0) {
                                    mlp.topMargin = 0;
                                    titleLayout.setLayoutParams(mlp);
                                }
                            }
                        }
                    }

                    // When the first row changes, the margin is reset and the header text becomes
                    // the label of the first city in the current section. A section with no match
                    // (-1) keeps the old text.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleLayout
                                .getLayoutParams();
                        mlp.topMargin = 0;
                        titleLayout.setLayoutParams(mlp);
                        if(getPositionForSection(section) != -1){
                            mTitle.setText(mCities.get(getPositionForSection(section)).firstNamePy);
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
                // An empty adapter has no row to read for the popup.
                if (mAdapter.getCount() == 0) {
                    return;
                }
                // firstVisibleItem indexes the adapter here, whose rows can differ from mCities
                // while a filter is applied.
                mCity = (City) mAdapter.getItem(firstVisibleItem);
                if (showDialog) {
                    dialog.setVisibility(View.VISIBLE);
                    // The popup shows the first character of the city name, so cityName must be
                    // non-empty.
                    dialog.setText(mCity.cityName.substring(0, 1));
                }
            }
        });
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The header is hidden on every text change, including when the text is cleared.
                titleLayout.setVisibility(View.GONE);
                if (s.length() > 0) {
                    mShowTitle = false;
                    // Filtering acts on the adapter only; mCities stays intact, so clearing the
                    // text can restore it.
                    mAdapter.getFilter().filter(s);
                } else {
                    mShowTitle = true;
                    mAdapter.notifyDataSetChanged();
                    // Clearing the text re-sorts mCities and rebinds all of it to the adapter.
                    Collections.sort(mCities, pinyinComparator);
                    mAdapter.addAll(mCities, true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Full city list. getSectionForPosition and getPositionForSection index this list, not the
     * adapter. The field initialiser runs at construction, so the list exists before initialize
     * fills it.
     */
    private List<City> mCities = new ArrayList<City>();

    /**
     * First visible row seen by the previous onScroll; the starting value of -1 makes the first
     * call always reset the header.
     */
    private int lastFirstVisibleItem = -1;

    private void getCityData() {
        // A fixed first entry is always added before the asset is read; its section label is a
        // fixed text rather than a letter.
        City city = new City();
        city.cityName = "厦门";
        city.firstNamePy = "定位当前所在城市";
        mCities.add(city);
        try {
            Properties properties = new Properties();
            properties.load(getAssets().open("city.properties"));
            // Keys are read in a fixed order: Hot first, then 22 letter keys with no I, O, U or V.
            // A missing key returns null, and splitCity then throws inside this try, so the
            // remaining keys are skipped.
            splitCity(properties.getProperty("Hot"), true);

            splitCity(properties.getProperty("A"), false);
            splitCity(properties.getProperty("B"), false);
            splitCity(properties.getProperty("C"), false);
            splitCity(properties.getProperty("D"), false);
            splitCity(properties.getProperty("E"), false);
            splitCity(properties.getProperty("F"), false);
            splitCity(properties.getProperty("G"), false);
            splitCity(properties.getProperty("H"), false);
            splitCity(properties.getProperty("J"), false);
            splitCity(properties.getProperty("K"), false);
            splitCity(properties.getProperty("L"), false);
            splitCity(properties.getProperty("M"), false);
            splitCity(properties.getProperty("N"), false);
            splitCity(properties.getProperty("P"), false);
            splitCity(properties.getProperty("Q"), false);
            splitCity(properties.getProperty("R"), false);
            splitCity(properties.getProperty("S"), false);
            splitCity(properties.getProperty("T"), false);
            splitCity(properties.getProperty("W"), false);
            splitCity(properties.getProperty("X"), false);
            splitCity(properties.getProperty("Y"), false);
            splitCity(properties.getProperty("Z"), false);
        } catch (Exception e) {
            // Any failure is only printed, and the list keeps the cities added up to that point.
            e.printStackTrace();
        }
    }

    private void splitCity(String name, boolean isHot) {
        // name must be non-null. split drops trailing empty entries, so "x,y," gives two names.
        String[] citys = name.split(",");
        for (int i = 0; i < citys.length; i++) {
            City city = new City();
            city.cityName = citys[i];
            // Each name gets four keys derived through ConverChineseCharToEn, with dashes stripped
            // from namePy and nameToNumber.
            city.lastNamePy = ConverChineseCharToEn.converterToAllFirstSpellsUppercase(city.cityName);
            city.namePy = ConverChineseCharToEn.converterToPingYingHeadUppercase(city.cityName).replace("-", "");
            city.lastNameToNumber = ConverChineseCharToEn.converEnToNumber(city.lastNamePy);
            city.nameToNumber = ConverChineseCharToEn.converEnToNumber(city.namePy).replace("-", "");

            // Hot cities all share one section label. The others use the first character of
            // lastNamePy; an empty lastNamePy makes substring throw, which ends the load through
            // getCityData's catch.
            if (isHot) {
                city.firstNamePy = "热门城市";
            } else {
                city.firstNamePy = city.lastNamePy.substring(0, 1);
            }

            mCities.add(city);
        }
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first char of the city's section label as an int; out-of-range positions or
        // empty labels give 0.
        if (mCities != null && mCities.size() > position) {
            if (mCities.get(position).firstNamePy.length() == 0) {
                return 0;
            }
            // The char is returned as it is, whereas getPositionForSection uppercases the label
            // before comparing.
            return mCities.get(position).firstNamePy.charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mCities.size(); i++) {
            String sortStr = mCities.get(i).firstNamePy;
            // Linear scan for the first city whose uppercased section label starts with the section
            // char; -1 if none.
            if (sortStr.length() > 0 && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
