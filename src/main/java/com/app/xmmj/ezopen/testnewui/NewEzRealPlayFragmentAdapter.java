/*
 * Supplies one NewEZRealPlayFragment per device in the list it is given, building each one on
 * demand through getInstance. As a FragmentStatePagerAdapter, it may destroy pages that are off
 * screen and keep only their saved state.
 */
package com.app.xmmj.ezopen.testnewui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class NewEzRealPlayFragmentAdapter extends FragmentStatePagerAdapter {
    private List<EZDeviceInfo> deviceInfoList=new ArrayList<>();

    private List<NewEZRealPlayFragment> taglist=new ArrayList<>();

    public NewEzRealPlayFragmentAdapter(FragmentManager fm,List<EZDeviceInfo> deviceInfoList) {
        super(fm);
        // The caller's list is stored by reference, so getItem and getCount see the same list the
        // activity holds.
        this.deviceInfoList=deviceInfoList;
    }

    @Override
    public Fragment getItem(int position) {


        return NewEZRealPlayFragment.getInstance(deviceInfoList.get(position));


    }

    @Override
    public int getCount() {
        // A null list gives 0 pages instead of an exception.
        return deviceInfoList!=null?deviceInfoList.size():0;
    }
}
