package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.setting.adapter.SettingMyAlbumAdapter;

/**
 * The single-choice list of options (Compalin: name, check mark): SettingMyAlbumAdapter under the
 * name the complaint and education pickers use.
 */
public class RongPersonSettingCompalinAdapter extends SettingMyAlbumAdapter {

    /**
     * This adds nothing to SettingMyAlbumAdapter; all behaviour comes from it.
     */
    public RongPersonSettingCompalinAdapter(Context context) {
        super(context);
    }
}
