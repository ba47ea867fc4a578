/*
 * Builds two kinds of dialogs on the R.style.cust_dialog theme: a loading dialog made from one
 * inflated layout, and a prompt dialog put together through the nested Builder. The Builder
 * inflates a single dialog_content view tree in its constructor and keeps references to its title,
 * content, footer and button views. Each setter either changes those views at once or stores a
 * listener for later. create() then places that same view tree in a new Dialog and attaches the
 * stored listeners, so one Builder backs one dialog. Message text here is inflated from the
 * dialog_content_password_message layout.
 */
package com.app.xmmj.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.xmmj.R;

public class CustomChangePasswordDialog {

	/**
	 * 得到自定义加载提示对话框
	 */
	public static Dialog createLoadingDialog(Context context) {
		// The one-argument form defaults to not cancelable, so neither the back key nor a tap
		// outside closes it and the caller must dismiss it.
		return createLoadingDialog(context, false);
	}

	public static Dialog createLoadingDialog(Context context, boolean cancelable) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.yilepay_include_loading, null);// 得到加载view
		Dialog loadingDialog = new Dialog(context, R.style.cust_dialog);

		loadingDialog.setContentView(view);// 设置布局
		// Both flags take the same value, so the back key and outside taps either both close the
		// dialog or neither does.
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setCanceledOnTouchOutside(cancelable);

		return loadingDialog;

	}

	/**
	 * 新建自定义提示对话框：对外为开放式
	 */
	public static class Builder {
		private Context mContext;
		private boolean mCancelable = true;
		private DialogInterface.OnCancelListener mOnCancelListener;
		private DialogInterface.OnDismissListener mOnDismissListener;
		private DialogInterface.OnKeyListener mOnKeyListener;
		/**
		 * These are only stored here; create() attaches them. mOnClickListener serves list rows
		 * and receives the clicked row position.
		 */
		private DialogInterface.OnClickListener mPositiveButtonListener,
				mNegativeButtonListener, mNeutralButtonListener,
				mOnClickListener;

		/**
		 * Inflated once per Builder; every setter changes this tree before create() hands it to
		 * the Dialog.
		 */
		private View mDialogView;
		private LinearLayout mTitleLl, mContentLl, mFooterLl,mPositiveLl,mNegativeLl,mNeutralLl;
		private ImageView mFooterLineIv;
		private TextView mTitleTv;
		private Button mPositiveBtn, mNegativeBtn, mNeutralBtn;
		/**
		 * Stays null unless setItems or setAdapter runs, and create() checks for null to skip the
		 * row click wiring.
		 */
		private ListView mItemLv;

		public Builder(Context context) {
			mContext = context;
			mDialogView = LayoutInflater.from(mContext).inflate(
					R.layout.dialog_content, null);
			// The title section is looked up here but only made visible by a setTitle call.
			mTitleLl = (LinearLayout) mDialogView.findViewById(R.id.title_ll);
			mTitleTv = (TextView) mTitleLl.findViewById(R.id.title_tv);
			mContentLl = (LinearLayout) mDialogView
					.findViewById(R.id.content_ll);
			mFooterLl = (LinearLayout) mDialogView.findViewById(R.id.footer_ll);
			mFooterLineIv = (ImageView) mDialogView
					.findViewById(R.id.footer_line_iv);

			// The button wrappers are looked up inside the footer; a setter makes only its own
			// wrapper visible, so unset buttons stay as the layout defines them.
			mNegativeLl = (LinearLayout) mFooterLl.findViewById(R.id.negative_ll);
			mNegativeBtn = (Button) mFooterLl.findViewById(R.id.negative_btn);
			mNeutralLl = (LinearLayout) mFooterLl.findViewById(R.id.neutral_ll);
			mNeutralBtn = (Button) mFooterLl.findViewById(R.id.neutral_btn);
			mPositiveLl = (LinearLayout) mFooterLl.findViewById(R.id.positive_ll);
			mPositiveBtn = (Button) mFooterLl.findViewById(R.id.positive_btn);
		}

		public Builder setTitle(int resId) {
			return setTitle(mContext.getString(resId));
		}

		/**
		 * 设置标题
		 *
		 * @param title
		 */
		public Builder setTitle(CharSequence title) {
			// Shows the title section only when a title is given, so a dialog with no setTitle
			// call keeps the layout's default visibility for it.
			mTitleLl.setVisibility(View.VISIBLE);
			mTitleTv.setText(title);
			return this;
		}

		/**
		 * 设置标题
		 *
		 * @param title
		 */
		public Builder setTitle(CharSequence title, int color, int bgColor) {
			mTitleLl.setVisibility(View.VISIBLE);
			mTitleLl.setBackgroundColor(bgColor);
			mTitleTv.setText(title);
			mTitleTv.setTextColor(color);
			return this;
		}

		public Builder setMessage(int resId) {
			return setMessage(mContext.getString(resId));
		}

		/**
		 * 设置提示信息
		 *
		 * @param message
		 */
		public Builder setMessage(CharSequence message) {
			// Each call inflates a new message view and appends it, so two calls show two messages
			// stacked in call order.
			View messageView = LayoutInflater.from(mContext).inflate(
					R.layout.dialog_content_password_message, null);
			TextView messageTv = (TextView) messageView
					.findViewById(R.id.message_tv);
			messageTv.setText(message);
			mContentLl.addView(messageView);
			return this;
		}


		/**
		 * 设置内容View
		 *
		 * @param v
		 */
		public Builder setView(View v) {
			// Appends rather than replaces, so the order of setMessage, setView and setAdapter
			// calls sets the vertical order of the content.
			mContentLl.addView(v);
			return this;
		}

		/**
		 * 设置正向按钮：默认有监听响应
		 *
		 * @param resId
		 * @param listener
		 */
		public Builder setPositiveButton(int resId,
										 DialogInterface.OnClickListener listener) {
			return setPositiveButton(mContext.getString(resId), listener);
		}

		public Builder setPositiveButton(CharSequence text,
										 DialogInterface.OnClickListener listener) {
			// Any one button reveals the footer divider and the footer container as well as its
			// own wrapper; the listener is kept until create().
			mFooterLineIv.setVisibility(View.VISIBLE);
			mPositiveButtonListener = listener;
			mFooterLl.setVisibility(View.VISIBLE);
			mPositiveBtn.setText(text);
			mPositiveLl.setVisibility(View.VISIBLE);
			return this;
		}

		/**
		 * 设置反向按钮：默认有监听响应
		 *
		 * @param resId
		 * @param listener
		 */
		public Builder setNegativeButton(int resId,
										 DialogInterface.OnClickListener listener) {
			return setNegativeButton(mContext.getString(resId), listener);
		}

		public Builder setNegativeButton(CharSequence text,
										 DialogInterface.OnClickListener listener) {
			mFooterLineIv.setVisibility(View.VISIBLE);
			mNegativeButtonListener = listener;
			mFooterLl.setVisibility(View.VISIBLE);
			mNegativeBtn.setText(text);
			mNegativeLl.setVisibility(View.VISIBLE);
			return this;
		}

		public Builder setNeutralButton(int resId,
										DialogInterface.OnClickListener listener) {
			return setNeutralButton(mContext.getString(resId), listener);
		}

		public Builder setNeutralButton(CharSequence text,
										DialogInterface.OnClickListener listener) {
			mFooterLineIv.setVisibility(View.VISIBLE);
			mNeutralButtonListener = listener;
			mFooterLl.setVisibility(View.VISIBLE);
			mNeutralBtn.setText(text);
			mNeutralLl.setVisibility(View.VISIBLE);

			return this;
		}

		/**
		 * 设置空白区域是否有效
		 *
		 * @param cancelable
		 */
		public Builder setCancelable(boolean cancelable) {
			// Read in create(), where it also decides whether outside taps close the dialog.
			mCancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(
				DialogInterface.OnCancelListener onCancelListener) {
			mOnCancelListener = onCancelListener;
			return this;
		}

		public Builder setOnDismissListener(
				DialogInterface.OnDismissListener onDismissListener) {
			mOnDismissListener = onDismissListener;
			return this;
		}

		/**
		 * 设置按键监听
		 *
		 * @param onKeyListener
		 */
		public Builder setOnKeyListener(
				DialogInterface.OnKeyListener onKeyListener) {
			mOnKeyListener = onKeyListener;
			return this;
		}

		/**
		 * list item 监听
		 *
		 * @param resId
		 * @param listener
		 */
		public Builder setItems(int resId,
								DialogInterface.OnClickListener listener) {
			return setItems(mContext.getResources().getTextArray(resId),
					listener);
		}

		public Builder setItems(CharSequence[] items,
								DialogInterface.OnClickListener listener) {
			return setAdapter(new ArrayAdapter<CharSequence>(mContext,
					android.R.layout.simple_list_item_1, items), listener);
		}

		/**
		 * list item添加
		 *
		 * @param adapter
		 * @param listener
		 */
		public Builder setAdapter(BaseAdapter adapter,
								  DialogInterface.OnClickListener listener) {
			// Each call inflates and appends another ListView; mItemLv keeps only the newest, and
			// only that list gets the row click handling in create().
			mOnClickListener = listener;
			mItemLv = (ListView) LayoutInflater.from(mContext).inflate(
					R.layout.dialog_content_items, null);
			mItemLv.setAdapter(adapter);
			mContentLl.addView(mItemLv);
			return this;
		}

		/**
		 * 创建对话框
		 */
		public Dialog create() {
			final Dialog dialog = new Dialog(mContext, R.style.cust_dialog);
			dialog.setContentView(mDialogView);
			dialog.setCancelable(mCancelable);
			// Outside-tap closing is switched on only for a cancelable dialog; with false it is
			// left at the dialog's default.
			if (mCancelable) {
				dialog.setCanceledOnTouchOutside(true);
			}
			// Passed even when null, which leaves the dialog with no cancel or dismiss listener.
			dialog.setOnCancelListener(mOnCancelListener);
			dialog.setOnDismissListener(mOnDismissListener);
			if (mOnKeyListener != null) {
				dialog.setOnKeyListener(mOnKeyListener);
			}
			if (mItemLv != null) {
				mItemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
											View view, int which, long id) {
						// The dialog is dismissed before the listener runs; which is the row
						// position, so tapping the third row passes 2.
						dialog.dismiss();
						if (mOnClickListener != null) {
							mOnClickListener.onClick(dialog, which);
						}
					}

				});
			}
			// Each button dismisses the dialog even with no listener set, and every button passes
			// 0 as which, so one listener shared by two buttons cannot tell them apart by that
			// argument.
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (mPositiveButtonListener != null) {
						mPositiveButtonListener.onClick(dialog, 0);
					}

				}
			});
			mNeutralBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (mNeutralButtonListener != null) {
						mNeutralButtonListener.onClick(dialog, 0);
					}
				}
			});

			mNegativeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (mNegativeButtonListener != null) {
						mNegativeButtonListener.onClick(dialog, 0);
					}
				}
			});
			return dialog;
		}

		/**
		 * 创建并显示对话框
		 */
		public Dialog show() {
			// create() reuses the Builder's view tree, so call this once per Builder.
			Dialog dialog = create();
			dialog.show();
			return dialog;
		}
	}

}
