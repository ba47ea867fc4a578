/*
 * Provides a list row showing a shop's logo, name, type and closed tag beside a radio button. It
 * implements Checkable by handing check state to the radio button, so a list that checks its rows
 * directly moves the button as well.
 */
package com.app.xmmj.shop.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.xmmj.R;

public class SingleChoiceView extends FrameLayout implements Checkable {

    public TextView mTextView,type_tv;
    public RadioButton mRadioButton;
    public ImageView shopLogoIv;
    public TextView shopNameTv,closedshoptag,statusTv;

    public SingleChoiceView(Context context) {
        super(context);
        View.inflate(context, R.layout.item_choice_open_share, this);

        shopLogoIv = (ImageView) this.findViewById(R.id.shop_iv);
        shopNameTv = (TextView) this.findViewById(R.id.shop_name_tv);
        // mTextView is the same view as shopNameTv, so setText writes the shop name.
        mTextView = shopNameTv;
        type_tv=(TextView)this.findViewById(R.id.type_tv);
        closedshoptag=(TextView)this.findViewById(R.id.closed_shop_tag);
        mRadioButton = (RadioButton) this.findViewById(R.id.select_open_rb);
    }

    public void setText(String text) {
        // The row's text is the name.
        mTextView.setText(text);
    }

    @Override
    public void setChecked(boolean checked) {
        // Check state lives only in the radio button; the view keeps no flag of its own.
        mRadioButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mRadioButton.isChecked();
    }

    @Override
    public void toggle() {
        mRadioButton.toggle();
    }

}
