/*
 * Configures a title bar that already exists in a layout. A constructor finds the bar and its
 * child views once, each setter changes one child and returns the builder so calls can be chained,
 * and build() hands back the bar view. Setters that take a resource id treat 0 or less as "hide
 * this view". The right slot shows either text or an image. setRightBg and setRightOnClickListener
 * act on whichever of the two is visible when they run, so they must be called after setRightText
 * or setRightImage.
 */
package com.app.xmmj.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmmj.R;

public class LandspaceTitleBuilder {
    private View viewTitle;
    private TextView tvTitle,tvRight;
    private ImageView ivLeft,ivRight;
    private LinearLayout btnTitle;
    private ImageView ivTitle;
    private ImageButton leftImgBtn;

    public LandspaceTitleBuilder(Activity aty){
        // If the activity's layout has no land_title_bar, viewTitle is null and the next lookup
        // throws, so this constructor needs setContentView to have run with a layout that includes
        // the bar.
        viewTitle = aty.findViewById(R.id.land_title_bar);
        tvTitle = (TextView) viewTitle.findViewById(R.id.title_tv);
        tvRight = (TextView) viewTitle.findViewById(R.id.right_tv);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
        ivRight = (ImageView) viewTitle.findViewById(R.id.right_iv);
        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
        leftImgBtn= (ImageButton) viewTitle.findViewById(R.id.left_img_btn);
    }

    /**
     * Looks up a different bar id than the Activity constructor; it binds leftImgBtn too, for
     * setLeftText(int).
     */
    public LandspaceTitleBuilder(View view) {
        viewTitle = view.findViewById(R.id.title_bar);
        tvTitle = (TextView) viewTitle.findViewById(R.id.title_tv);
        tvRight = (TextView) viewTitle.findViewById(R.id.right_tv);
        ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
        ivRight = (ImageView) viewTitle.findViewById(R.id.right_iv);
        btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
        ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
        leftImgBtn= (ImageButton) viewTitle.findViewById(R.id.left_img_btn);
    }

    public LandspaceTitleBuilder setTitleBgRes(int resid){
        viewTitle.setBackgroundResource(resid);
        return this;
    }

    public LandspaceTitleBuilder setTitleBgColor(int color){
        viewTitle.setBackgroundColor(color);
        return this;
    }

    public LandspaceTitleBuilder setTitleText(String text){
        // Null or "" hides the title, so an empty string is how a caller removes it; the text is
        // still set afterwards.
        tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvTitle.setText(text);
        return this;
    }

    public LandspaceTitleBuilder setTitleText(int res){
        // Real resource ids are positive. Passing 0 hides the title and leaves its previous text
        // in place.
        tvTitle.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        if (res > 0) {
            tvTitle.setText(res);
        }
        return this;
    }

    public LandspaceTitleBuilder setTitleTextColor(int color){
        tvTitle.setTextColor(color);
        return this;
    }

    public LandspaceTitleBuilder setTitleImage(int res){
        // The title image follows the same rule: a positive id shows it, and 0 hides it.
        if(res>0){
            ivTitle.setVisibility(View.VISIBLE);
            ivTitle.setImageResource(res);
        }else{
            ivTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setTitleOnClickListener(View.OnClickListener listener){
        // The listener is attached only while the title button is visible. If it is hidden at call
        // time nothing is registered, so show it first. It is also made focusable and clickable so
        // it can take the click.
        if(btnTitle.getVisibility() == View.VISIBLE) {
            btnTitle.setFocusable(true);
            btnTitle.setClickable(true);
            btnTitle.setOnClickListener(listener);
        }else if(btnTitle.getVisibility() == View.VISIBLE){
            btnTitle.setOnClickListener(listener);
        }
        return this;
    }
    public void setLeftTVVisibe(boolean isShow){

    }
    public LandspaceTitleBuilder setLeftTextColor(int color){

        return this;
    }
    public LandspaceTitleBuilder setLeftText(String text){
        if (!TextUtils.isEmpty(text)){
            ivLeft.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * A positive id swaps the left image for leftImgBtn; the id is not set on any view.
     */
    public LandspaceTitleBuilder setLeftText(int res){
        if(res>0){
            ivLeft.setVisibility(View.GONE);
            leftImgBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }
    /**
     * Unlike the right slot, showing the left image does not hide leftImgBtn.
     */
    public LandspaceTitleBuilder setLeftImage(int res){
        if(res>0){
            ivLeft.setVisibility(View.VISIBLE);
            ivLeft.setImageResource(res);
        }else{
            ivLeft.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setLeftBg(int bg){
        ivLeft.setBackgroundResource(bg);
        return this;
    }
    public LandspaceTitleBuilder setLeftOnClickListener(View.OnClickListener listener){
        // The listener is attached whether or not ivLeft is visible.
        ivLeft.setOnClickListener(listener);
        return this;
    }

    public LandspaceTitleBuilder setRightText(String text){
        // Text and image share the right slot: showing text hides ivRight, while empty text hides
        // only tvRight and leaves ivRight as it was.
        if (!TextUtils.isEmpty(text)){
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(text);
        }else{
            tvRight.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setRightText(int res){
        if(res>0){
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRight.setText(res);
        }else{
            tvRight.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setRightTextColor(int color){
        tvRight.setTextColor(color);
        return this;
    }
    public LandspaceTitleBuilder setRightImage(int res){
        // Mirrors setRightText: a positive id shows ivRight and hides tvRight, and 0 hides ivRight
        // only.
        if(res>0){
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            ivRight.setImageResource(res);
        }else{
            ivRight.setVisibility(View.GONE);
        }
        return this;
    }

    public LandspaceTitleBuilder setRightBg(int bg){
        // tvRight is chosen when both are visible, which setRightTVVisible and setRightIVVisible
        // can cause. With neither visible, no background is applied.
        if(tvRight.getVisibility() == View.VISIBLE){
            tvRight.setBackgroundResource(bg);
        }else if(ivRight.getVisibility() == View.VISIBLE){
            ivRight.setBackgroundResource(bg);
        }
        return this;
    }
    public LandspaceTitleBuilder setRightOnClickListener(View.OnClickListener listener){
        // Uses the same choice as setRightBg. For example, setRightImage(0) followed by this call
        // registers nothing.
        if(tvRight.getVisibility() == View.VISIBLE){
            tvRight.setOnClickListener(listener);
        }else if(ivRight.getVisibility() == View.VISIBLE){
            ivRight.setOnClickListener(listener);
        }
        return this;
    }

    public LandspaceTitleBuilder setTitleVisible(boolean visible){
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        viewTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
    public void setRightTVVisible(boolean isVisible){
            // Returns void, and bypasses the text/image exclusivity, so both right views can end
            // up visible together.
            tvRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setRightIVVisible(boolean isVisible){
        ivRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
    public void setLeftIVVisible(boolean isVisible){
        ivLeft.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public View build(){
        // The bar found by the constructor; the builder adds nothing to any layout.
        return viewTitle;
    }
}
