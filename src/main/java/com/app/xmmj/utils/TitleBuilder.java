/*
 * Wraps a title bar found by the id title_bar, keeps its child views, and offers chainable setters
 * for the title, left and right buttons, search icon, colors, backgrounds and visibility. Each
 * side has a text view and an image view. The String text setters and the image setters show one
 * of the two and hide the other, and the background and listener setters then act on whichever is
 * visible, so call them after choosing text or image. Every child lookup goes through the bar, so
 * a layout without title_bar makes the constructors throw.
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

/**
 * 头部公共组件Builder
 * 
 */
public class TitleBuilder {
	/**
	 * Filled once by a constructor; a view whose id the layout lacks stays null, and its setters
	 * throw.
	 */
	private TextView tvTitle, tvLeft, tvRight;
	private ImageView ivLeft, ivRight;
	private View viewTitle;
	private View line;
	private LinearLayout btnTitle;
	private ImageView ivTitle;
	private ImageButton ivSearchIcon;
	private ImageButton leftImgBtn;

	public TitleBuilder(Activity activity) {
		viewTitle = activity.findViewById(R.id.title_bar);
		// title_line is searched in the whole activity, not under the bar, so it can sit outside
		// it.
		line = activity.findViewById(R.id.title_line);
		tvTitle = (TextView) viewTitle.findViewById(R.id.title_tv);
		tvLeft = (TextView) viewTitle.findViewById(R.id.left_tv);
		tvRight = (TextView) viewTitle.findViewById(R.id.right_tv);
		ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
		ivRight = (ImageView) viewTitle.findViewById(R.id.right_iv);
		btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
		ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
		ivSearchIcon = (ImageButton) viewTitle.findViewById(R.id.title_search_icon);
		leftImgBtn = (ImageButton) viewTitle.findViewById(R.id.left_img_btn);
	}

	/**
	 * Looks up the same title_bar slots as the Activity constructor, leftImgBtn included, within
	 * the given view.
	 */
	public TitleBuilder(View view) {
		viewTitle = view.findViewById(R.id.title_bar);
		line = view.findViewById(R.id.title_line);
		tvTitle = (TextView) viewTitle.findViewById(R.id.title_tv);
		tvLeft = (TextView) viewTitle.findViewById(R.id.left_tv);
		tvRight = (TextView) viewTitle.findViewById(R.id.right_tv);
		ivLeft = (ImageView) viewTitle.findViewById(R.id.left_iv);
		ivRight = (ImageView) viewTitle.findViewById(R.id.right_iv);
		btnTitle = (LinearLayout) viewTitle.findViewById(R.id.title_btn);
		ivTitle = (ImageView) viewTitle.findViewById(R.id.title_iv);
		ivSearchIcon = (ImageButton) viewTitle.findViewById(R.id.title_search_icon);
		leftImgBtn = (ImageButton) viewTitle.findViewById(R.id.left_img_btn);
	}

	/**
	 * 设置背景资源
	 * 
	 */
	public TitleBuilder setTitleBgRes(int resId) {
		viewTitle.setBackgroundResource(resId);
		return this;
	}

	/**
	 * 设置背景色
	 * 
	 */
	public TitleBuilder setTitleBgColor(int color) {
		viewTitle.setBackgroundColor(color);
		return this;
	}

	/**
	 * 标题内容
	 * 
	 */
	public TitleBuilder setTitleText(String text) {
		// Null or empty text hides the title view; setText still runs with it.
		tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		tvTitle.setText(text);
		return this;
	}

	/**
	 * 标题内容
	 * 
	*/
	public TitleBuilder setTitleText(int resid) {
		// Resource ids are positive, so 0 or less is treated as no title and the view is hidden.
		tvTitle.setVisibility(resid > 0 ? View.VISIBLE : View.GONE);
		if (resid > 0) {
			tvTitle.setText(resid);
		}
		return this;
	}

	/**
	 * 标题颜色
	 * 
	*/
	public TitleBuilder setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
		return this;
	}

	/**
	 * 标题栏图标
	 * 
	 */
	public TitleBuilder setTitleImage(int resid) {
		// A resid of 0 or less hides the icon without clearing it.
		if (resid > 0) {
			ivTitle.setVisibility(View.VISIBLE);
			ivTitle.setImageResource(resid);
		} else {
			ivTitle.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 标题栏点击事件
	 * 
	*/
	public TitleBuilder setTitleOnClickListener(View.OnClickListener listener) {
		// The listener attaches only while title_btn is visible, which also makes the button
		// focusable and clickable; a hidden title button gets no listener.
		if (btnTitle.getVisibility() == View.VISIBLE) {
			btnTitle.setFocusable(true);
			btnTitle.setClickable(true);
			btnTitle.setOnClickListener(listener);
		} else if (btnTitle.getVisibility() == View.VISIBLE) {
			btnTitle.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * 左边文本
	 * 
	*/
	public TitleBuilder setLeftText(String text) {
		// Showing the text hides the left icon, so later setLeftBg and setLeftOnClickListener
		// calls act on the text.
		if (!TextUtils.isEmpty(text)) {
			tvLeft.setVisibility(View.VISIBLE);
			ivLeft.setVisibility(View.GONE);
			tvLeft.setText(text);
		} else {
			tvLeft.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 左边文本
	 * 
	*/
	public TitleBuilder setLeftText(int resid) {
		// A positive resid shows leftImgBtn in place of both left views and stores the text in the
		// hidden tvLeft; 0 or less hides tvLeft only, leaving leftImgBtn as it was.
		if (resid > 0) {
			tvLeft.setVisibility(View.GONE);
			ivLeft.setVisibility(View.GONE);
			leftImgBtn.setVisibility(View.VISIBLE);
			tvLeft.setText(resid);
		} else {
			tvLeft.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 左边文本颜色
	 * 
	*/
	public TitleBuilder setLeftTextColor(int color) {
		tvLeft.setTextColor(color);
		return this;
	}

	/**
	 * 左边图标
	 * 
	*/
	public TitleBuilder setLeftImage(int resId) {
		// Showing the icon hides the left text, the mirror of setLeftText(String).
		if (resId > 0) {
			ivLeft.setVisibility(View.VISIBLE);
			tvLeft.setVisibility(View.GONE);
			ivLeft.setImageResource(resId);
		} else {
			ivLeft.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 左按钮背景
	 * 
	*/
	public TitleBuilder setLeftBg(int resId) {
		// Text takes precedence over the icon; with neither visible, as after setLeftText(int),
		// nothing gets the background.
		if (tvLeft.getVisibility() == View.VISIBLE) {
			tvLeft.setBackgroundResource(resId);
		} else if (ivLeft.getVisibility() == View.VISIBLE) {
			ivLeft.setBackgroundResource(resId);
		}
		return this;
	}

	/**
	 * 左边按钮点击事件
	 * 
	*/
	public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
		// Only the visible left view receives the listener, so switching between text and icon
		// later leaves the new view without it. The back arrow that setLeftText(int) shows stands
		// for the left text: its callers listen for left_tv.
		if (tvLeft.getVisibility() == View.VISIBLE) {
			tvLeft.setOnClickListener(listener);
		} else if (ivLeft.getVisibility() == View.VISIBLE) {
			ivLeft.setOnClickListener(listener);
		} else if (leftImgBtn != null && leftImgBtn.getVisibility() == View.VISIBLE) {
			// A final copy lets the anonymous class capture the listener, which then receives
			// tvLeft, not the pressed button, as its view.
			final View.OnClickListener onLeft = listener;
			leftImgBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onLeft.onClick(tvLeft);
				}
			});
		}
		return this;
	}

	/**
	 * 右边按钮显示文本内容
	 * 
	*/
	public TitleBuilder setRightText(String text) {
		// Same pattern as the left side: showing text hides the right icon.
		if (!TextUtils.isEmpty(text)) {
			tvRight.setVisibility(View.VISIBLE);
			ivRight.setVisibility(View.GONE);
			tvRight.setText(text);
		} else {
			tvRight.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 右边按钮显示文本内容
	 * 
	*/
	public TitleBuilder setRightText(int resid) {
		// Unlike setLeftText(int), this resource id variant shows the text view itself.
		if (resid > 0) {
			tvRight.setVisibility(View.VISIBLE);
			ivRight.setVisibility(View.GONE);
			tvRight.setText(resid);
		} else {
			tvRight.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 右边按钮显示文本颜色
	 * 
	 */
	public TitleBuilder setRightTextColor(int color) {
		tvRight.setTextColor(color);
		return this;
	}

	/**
	 * 右边按钮显示图标内容
	 * 
	*/
	public TitleBuilder setRightImage(int resId) {
		if (resId > 0) {
			ivRight.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.GONE);
			ivRight.setImageResource(resId);
		} else {
			ivRight.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 右边按钮显示背景
	 * 
	*/
	public TitleBuilder setRightBg(int resId) {
		// Text wins over the icon; with both hidden, nothing changes.
		if (tvRight.getVisibility() == View.VISIBLE) {
			tvRight.setBackgroundResource(resId);
		} else if (ivRight.getVisibility() == View.VISIBLE) {
			ivRight.setBackgroundResource(resId);
		}
		return this;
	}

	/**
	 * 右边按钮点击事件
	 * 
	*/
	public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
		// Attach after choosing text or image, because only the view visible now gets the
		// listener.
		if (tvRight.getVisibility() == View.VISIBLE) {
			tvRight.setOnClickListener(listener);
		} else if (ivRight.getVisibility() == View.VISIBLE) {
			ivRight.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * 右边放大镜按钮点击事件
	 * 
	*/
	public TitleBuilder setSearchIconOnClickListener(View.OnClickListener listener) {
		// Call setSearchVisible(true) first; a hidden search icon gets no listener.
		if (ivSearchIcon.getVisibility() == View.VISIBLE) {
			ivSearchIcon.setOnClickListener(listener);
		} else if (ivSearchIcon.getVisibility() == View.VISIBLE) {
			ivSearchIcon.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * 右边放大镜按钮背景
	 * 
	*/
	public TitleBuilder setSearchIconBg(int resId) {
		// As with the listener, the background applies only while the search icon is visible.
		if (ivSearchIcon.getVisibility() == View.VISIBLE) {
			ivSearchIcon.setBackgroundResource(resId);
		} else if (ivSearchIcon.getVisibility() == View.VISIBLE) {
			ivSearchIcon.setBackgroundResource(resId);
		}
		return this;
	}

	/**
	 * 设置搜索图标是否可见
	 * 
	*/
	public TitleBuilder setSearchVisible(boolean isVisible) {
		ivSearchIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**********************
	 * 标题栏控制
	 *********************************************************************************************/
	/**
	 * 标题是否可见
	 * 
	*/
	public TitleBuilder setTitleVisible(boolean isVisible) {
		// Hiding the bar hides all its children at once, whatever their own visibility.
		viewTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * 分割线是否可见
	 * 
	*/
	public TitleBuilder setTitleLineVisible(boolean isVisible) {
		line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * 右边按钮文本是否可见
	 * 
	 */
	public void setRightTVVisible(boolean isVisible) {
		// These toggles return void, so they cannot sit inside a chain, and each changes one view
		// without hiding its partner.
		tvRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 右边按钮图片是否可见
	 * 
	 */
	public void setRightIVVisible(boolean isVisible) {
		ivRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 左边按钮文本可见
	 * 
	 */
	public void setLeftTVVisibe(boolean isVisible) {
		tvLeft.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 左边按钮图片可见
	 * 
	 */
	public void setLeftIVVisible(boolean isVisible) {
		ivLeft.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public View build() {
		// Returns the same bar root every time; the setters have already changed it in place.
		return viewTitle;
	}

	public TextView getTitleView() {
		// Exposes the title view for changes the setters do not cover.
		return tvTitle;
	}
}
