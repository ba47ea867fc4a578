/*
 * Binds a list of Moments into feed rows showing text, avatar, name, location, time, either a
 * video thumbnail or an image grid, a line of liker nicknames and a reply list, with friend status
 * deciding whether the action button and the like/reply area appear. Tapping the action button
 * calls showMore, which opens a popup for like/unlike and comment. A like tap flips the item's
 * liked flag at once, sends AddLikeMomentBiz or CancelLikeMomentBiz, and on success edits the
 * item's likes list and refreshes the list; on failure it restores the flag. Row, avatar, video
 * and image-grid taps start other activities, using the position or Moments stored in view tags.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationMomentsNewsDetailActivity;
import com.app.xmmj.activity.CommunicationOtherMomentsActivity;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongVedioPlayActivity;
import com.app.xmmj.adapter.CommunicationMomentReplyAdapter.OnShowEditTextListener;
import com.app.xmmj.bean.Likes;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.biz.AddLikeMomentBiz;
import com.app.xmmj.biz.AddLikeMomentBiz.OnLikeListener;
import com.app.xmmj.biz.CancelLikeMomentBiz;
import com.app.xmmj.biz.CancelLikeMomentBiz.OnCancelLikeListener;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.widget.CommunicationGridView;
import com.app.xmmj.widget.moments.CustomMomentsReplyListView;
import com.app.xmmj.widget.moments.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈
 */

public class CommunicationMomentsAdapter extends BaseAbsAdapter<Moments>
		implements OnItemClickListener , OnClickListener{
	/**
	 * Popup built by the latest showMore call; the like callbacks dismiss it only if it is still
	 * showing.
	 */
	private PopupWindow mMorePopupWindow;
	/**
	 * Measured width and height of the popup content, used by showMore to place the popup left of
	 * and vertically centred on the tapped button.
	 */
	private int mShowMorePopupWindowWidth = 0;
	private int mShowMorePopupWindowHeight = 0;
	/**
	 * Recreated at the start of each getView and used to join liker nicknames, so names from one
	 * row never carry into another.
	 */
	private StringBuffer mBuffer = null;
	/**
	 * While true, the image loads in getView pass true as the fourth DisplayImage argument instead
	 * of false.
	 */
	private boolean mBusy = false;
	private ImageLoader mImageLoader;
	/**
	 * Cleared when a like or unlike request is sent and set again in each success and failure
	 * callback; like taps in between are ignored.
	 */
	private boolean isZanFinish = true;
	/**
	 * Decides whether rows show the action button and the like/reply area, and is passed on to the
	 * detail screen.
	 */
	private boolean isFriend = false;
	private OnShowEditTextListener onShowEditTextListener;
	/**
	 * Chooses which screen an avatar tap opens in onClick.
	 */
	private boolean isFromOtherMoment;
	/**
	 * Both adapters are replaced on every getView call, so these fields refer to those of the row
	 * bound last.
	 */
	private CommunicationMomentReplyAdapter mReplayAdapter;
	private CommunicationCircleImageAdapter mCircleImageAdapter;

	/**
	 * The listener receives comment requests through onShow and delete requests through
	 * onDeleMoment.
	 */
	public CommunicationMomentsAdapter(Context context,
			OnShowEditTextListener onShowEditTextListener,boolean isFromOtherMoment) {
		super(context);
		mImageLoader = new ImageLoader(context);
		this.onShowEditTextListener = onShowEditTextListener;
		this.isFromOtherMoment = isFromOtherMoment;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}


	/**
	 * Forwards the flag only to the image-grid adapter created by the most recent getView call.
	 */
	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
		if (null != mCircleImageAdapter){
			mCircleImageAdapter.setFlagBusy(busy);
		}
	}

	/**
	 * Reuses the ViewHolder stored as the tag of convertView, or inflates circle_item and stores a
	 * new one, then fills every child view from the Moments at this position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Moments moments = getItem(position);
		ViewHolder holder;
		View view = null;

		// Each row gets its own grid adapter and a reply adapter built for this row's Moments.
		mCircleImageAdapter = new CommunicationCircleImageAdapter(mContext);
		mReplayAdapter = new CommunicationMomentReplyAdapter(mContext,
				onShowEditTextListener, moments);
		mBuffer = new StringBuffer();
		if (convertView == null) {
			holder = new ViewHolder();
			mMorePopupWindow = null;

			view = mInflater.inflate(R.layout.circle_item, null);

			holder.gridView = (CommunicationGridView) view
					.findViewById(R.id.gridView);
			holder.cotentTv = (TextView) view.findViewById(R.id.content_tv);
			holder.fullTv = (TextView) view.findViewById(R.id.more);
			holder.moreIb = (ImageButton) view.findViewById(R.id.more_ibtn);
			holder.headIv = (RoundCornerImageView) view
					.findViewById(R.id.head_iv);
			holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
			holder.fansTv = (TextView) view.findViewById(R.id.fans_tv);
			holder.deleTv = (TextView) view.findViewById(R.id.dele_tv);
			holder.locationTv = (TextView) view.findViewById(R.id.location_tv);
			holder.timeTv = (TextView) view.findViewById(R.id.publish_time);
			holder.likesNameTv = (TextView) view
					.findViewById(R.id.likes_name_tv);
			holder.goodRelyLayout = view.findViewById(R.id.good_reply_layout);
			holder.commentLv = (CustomMomentsReplyListView) view
					.findViewById(R.id.list_view);
			holder.vedioLayout = (RelativeLayout) view
					.findViewById(R.id.vedio_layout);
			holder.thumbVedioIv = (ImageView) view.findViewById(R.id.vedio_iv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Final copy so the anonymous listeners below can reach this row's views.
		final ViewHolder holder2 = holder;
		if (null != moments) {
			if (TextUtils.isEmpty(moments.content)) {
				holder.cotentTv.setVisibility(View.GONE);
				holder.cotentTv.setText("");
			} else {
				holder.cotentTv.setVisibility(View.VISIBLE);
				holder.cotentTv.setText(moments.content);
			}

			// The line count is known only after layout, so a one-shot listener shows the
			// full-text link when the text takes 4 or more lines (5 lines shows it, 3 hides it)
			// and then removes itself.
			holder.cotentTv.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (holder2.cotentTv.getLineCount() >= 4) {
								holder2.fullTv.setVisibility(View.VISIBLE);
							} else {
								holder2.fullTv.setVisibility(View.GONE);
							}
							holder2.cotentTv.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					});

			// Expanding drops the ellipsis and allows up to 30 lines; requestLayout makes the new
			// limits take effect.
			holder.fullTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					holder2.cotentTv.setEllipsize(null);
					holder2.cotentTv.setMaxLines(30);
					holder2.cotentTv.requestLayout();
				}
			});

			// The tag carries the Moments that onClick reads to choose the member to open.
			holder.headIv.setOnClickListener(this);
			holder.headIv.setTag(moments);

			if (!mBusy) {
				mImageLoader.DisplayImage(moments.avatar, holder.headIv, null,
						false, true);
			} else {
				mImageLoader.DisplayImage(moments.avatar, holder.headIv, null,
						true, true);
			}
			if (!mBusy) {
				mImageLoader.DisplayImage(moments.avatar, holder.headIv, null,
						false, true);
			} else {
				mImageLoader.DisplayImage(moments.avatar, holder.headIv, null,
						true, true);
			}
			holder.nameTv
					.setText(TextUtils.isEmpty(moments.nickname) ? "" : moments.nickname);
			if (TextUtils.isEmpty(moments.location)) {
				holder.locationTv.setVisibility(View.GONE);
			} else {
				holder.locationTv.setVisibility(View.VISIBLE);
				holder.locationTv.setText(moments.location);
			}
			// Delete is offered only when the moment's member_id equals the logged-in user's
			// member_id; the tag holds mid, and an empty mid sends no request.
			if (moments.member_id != null
					&& moments.member_id.equals(DaoSharedPreferences
							.getInstance().getUserInfo().member_id)) {
				holder.deleTv.setVisibility(View.VISIBLE);
				holder.deleTv.setTag(moments.mid);
				holder.deleTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String str = (String) v.getTag();
						if (!TextUtils.isEmpty(str)) {
							onShowEditTextListener.onDeleMoment(str);
						}
					}
				});
			} else {
				holder.deleTv.setVisibility(View.GONE);
			}
			holder.timeTv.setText(TextUtils.isEmpty(moments.time) ? "" : moments.time);
			// A non-empty movie_pic means a video post: the grid is emptied and hidden, and the
			// video layout shows the default image until the thumbnail loads, tagged with the
			// Moments for onClick.
			if (!TextUtils.isEmpty(moments.movie_pic)) {
				holder.gridView.setVisibility(View.GONE);
				holder.gridView.setAdapter(null);
				mCircleImageAdapter.setDataSource(null);
				holder.vedioLayout.setVisibility(View.VISIBLE);
				holder.vedioLayout.setTag(moments);
				holder.vedioLayout.setOnClickListener(this);
				// 设置默认图
				holder.thumbVedioIv.setImageResource(R.drawable.com_default_head_ic);
				if (!mBusy) {
					mImageLoader.DisplayImage(moments.movie_pic,
							holder.thumbVedioIv, null, false, true);
				} else {
					mImageLoader.DisplayImage(moments.movie_pic,
							holder.thumbVedioIv, null, true, true);
				}
			} else {
				holder.vedioLayout.setVisibility(View.GONE);
				// With images, the grid gets this row's adapter and its position as tag, which
				// onItemClick reads back; without images the grid is hidden and emptied.
				if (!CollectionUtil.isEmpty(moments.images)) {
					holder.gridView.setVisibility(View.VISIBLE);
					mCircleImageAdapter.setDataSource(moments.images);
					holder.gridView.setAdapter(mCircleImageAdapter);
					holder.gridView
							.setOnItemClickListener(CommunicationMomentsAdapter.this);
					holder.gridView.setTag(position);
				} else {
					holder.gridView.setVisibility(View.GONE);
					holder.gridView.setAdapter(null);
					mCircleImageAdapter.setDataSource(null);
				}

			}

			holder.fansTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.show(mContext, "该功能暂未开放，敬请期待");
				}
			});

			// The row position travels in the tag so showMore can look up the item in mDataSource.
			holder.moreIb.setTag(position);
			holder.moreIb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showMore(v, (Integer) v.getTag());
				}
			});
		} else {
			// For a null item the texts and avatar are reset, and the method returns before the
			// likes, friend and row-click steps, so those views keep what the previous item set.
			holder.cotentTv.setText("");
			holder.headIv.setImageResource(R.drawable.com_default_head_ic);
			if (!mBusy) {
				mImageLoader.DisplayImage("", holder.headIv, null, false, true);
			} else {
				mImageLoader.DisplayImage("", holder.headIv, null, true, true);
			}

			holder.nameTv.setText("");
			holder.locationTv.setText("");
			holder.timeTv.setText("");
			holder.gridView.setAdapter(mCircleImageAdapter);
			holder.fullTv.setVisibility(View.GONE);
			return view;

		}
		// 显示点赞人昵称
		if (CollectionUtil.isEmpty(moments.likes)) {
			holder.likesNameTv.setVisibility(View.GONE);
			holder.likesNameTv.setText("");
		} else {
			holder.likesNameTv.setVisibility(View.VISIBLE);
			for (int i = 0; i < moments.likes.size(); i++) {
				if (i == moments.likes.size() - 1) {
					mBuffer.append(moments.likes.get(i).nickname);
				} else {
					mBuffer.append(moments.likes.get(i).nickname + "、");
				}
			}
			holder.likesNameTv.setText(mBuffer.toString());
		}
		// Non-friends see neither the action button nor the like/reply area. For friends, the
		// reply list shows when replies exist; otherwise the area shows only when there are likes.
		if (!isFriend) {
			holder.moreIb.setVisibility(View.GONE);
			holder.goodRelyLayout.setVisibility(View.GONE);
		} else {// 是好友
			holder.moreIb.setVisibility(View.VISIBLE);
			if (!CollectionUtil.isEmpty(moments.reply)) {
				holder.commentLv.setAdapter(mReplayAdapter);
				mReplayAdapter.setDataSource(moments.reply);
				holder.goodRelyLayout.setVisibility(View.VISIBLE);
				holder.commentLv.setVisibility(View.VISIBLE);
			} else {
				if (CollectionUtil.isEmpty(moments.likes)) {
					holder.goodRelyLayout.setVisibility(View.GONE);
					mReplayAdapter.setDataSource(moments.reply);
					holder.commentLv.setVisibility(View.GONE);
				} else {
					holder.goodRelyLayout.setVisibility(View.VISIBLE);
					holder.commentLv.setVisibility(View.GONE);
				}
			}

		}

		/** 设置每个item的点击 **/
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent extra = new Intent(mContext,
						CommunicationMomentsNewsDetailActivity.class);
				extra.putExtra("extra:moments_detail_id", moments.mid);
				extra.putExtra("extra:moments_detail_member_id", moments.member_id);
				extra.putExtra("extra:is_friend", isFriend);
				mContext.startActivity(extra);

			}
		});

		return view;
	}

	/**
	 * Builds a new popup on every call, wires its like, comment and placeholder actions to the
	 * item at position, and shows it beside the tapped button.
	 */
	private void showMore(View view, int position) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				R.layout.communication_moment_item_good, null, false);
		// 创建一个PopuWidow对象
		mMorePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with outside-touchable, the background lets a touch outside the popup dismiss
		// it.
		mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mMorePopupWindow.setOutsideTouchable(true);
		mMorePopupWindow.setTouchable(true);
		// Measuring with UNSPECIFIED gives the content's natural size before the popup is shown,
		// which the placement below needs.
		layout.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		// 获取自身的长宽高
		mShowMorePopupWindowWidth = layout.getMeasuredWidth();
		mShowMorePopupWindowHeight = layout.getMeasuredHeight();

		View view2 = mMorePopupWindow.getContentView();
		final TextView likeTv = (TextView) view2.findViewById(R.id.like_tv);
		TextView commentTv = (TextView) view2.findViewById(R.id.comment_tv);
		TextView rewardTv = (TextView) view2.findViewById(R.id.reward_tv);
		rewardTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.show(mContext, "功能尚未开放，敬请期待");
			}
		});
		// The comment action hides or shows the soft keyboard, hands the item to onShow with a
		// null second argument, and closes the popup.
		commentTv.setTag(position);
		commentTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				InputMethodManager inputManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				onShowEditTextListener.onShow(mDataSource.get(position), null);
				mMorePopupWindow.dismiss();
			}
		});
		// liked is compared with "1", so it must be non-null for every item that can open this
		// popup.
		if (mDataSource.get(position).liked.equals("1")) {
			likeTv.setText("取消");
		} else {
			likeTv.setText("赞");
		}
		// The flag and label change before the request is sent, so the list reflects the tap at
		// once; the failure callbacks restore the flag.
		likeTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isZanFinish)
					return;
				isZanFinish = false;
				if (mDataSource.get(position).liked.equals("1")) {
					likeTv.setText("赞");
					mDataSource.get(position).liked = "0";
					// On success the likes list is rebuilt without entries whose member_id equals
					// the user's, e.g. [me, B] becomes [B]; every entry needs a non-null
					// member_id.
					new CancelLikeMomentBiz(
							new OnCancelLikeListener() {
								@Override
								public void onCancelSuccess() {
									isZanFinish = true;
									StringBuffer sb = new StringBuffer();
									String myId = DaoSharedPreferences
											.getInstance().getUserInfo().member_id;
									List<Likes> likes = new ArrayList<>();
									for (Likes like : mDataSource.get(position).likes) {
										if (!like.member_id.equals(myId)) {
											likes.add(like);
										}
									}
									for (int i = 0; i < likes.size(); i++) {
										sb.append(likes.get(i).nickname + "、");
									}
									// An empty or null likes list is left untouched.
									if (!CollectionUtil.isEmpty(mDataSource
											.get(position).likes)) {
										mDataSource.get(position).likes.clear();
										mDataSource.get(position).likes
												.addAll(likes);
									}
									if (mMorePopupWindow != null && mMorePopupWindow.isShowing())
										mMorePopupWindow.dismiss();
									// Rebinding all rows refreshes the liker line and the
									// visibility of the like/reply area from the edited list.
									notifyDataSetChanged();
								}

								@Override
								public void onCancelFail(String msg, int status) {
									isZanFinish = true;
									mDataSource.get(position).liked = "1";
									ToastUtil.show(mContext, msg);
									if (mMorePopupWindow != null && mMorePopupWindow.isShowing())
										mMorePopupWindow.dismiss();
								}

							}).request(mDataSource.get(position).mid);
				} else {
					likeTv.setText("取消");
					mDataSource.get(position).liked = "1";
					// On success a Likes entry built from the stored user info is appended, which
					// requires the item's likes list to be non-null.
					new AddLikeMomentBiz(new OnLikeListener() {

						@Override
						public void onAddSuccess() {
							isZanFinish = true;
							StringBuffer sb = new StringBuffer();
							String myName = DaoSharedPreferences
									.getInstance().getUserInfo().nickname;
							for (int i = 0; i < mDataSource
									.get(position).likes.size(); i++) {
								sb.append(mDataSource
										.get(position).likes
										.get(i).nickname+"、");
							}
							sb.append(myName);
							Likes bean = new Likes();
							bean.member_id = DaoSharedPreferences
									.getInstance().getUserInfo().member_id;
							bean.name = myName;
							bean.nickname = DaoSharedPreferences
									.getInstance().getUserInfo().nickname;
							bean.avatar = DaoSharedPreferences
									.getInstance().getUserInfo().avatar;
							mDataSource.get(position).likes
									.add(bean);
							if (mMorePopupWindow != null && mMorePopupWindow.isShowing())
								mMorePopupWindow.dismiss();
							notifyDataSetChanged();
						
						}

						@Override
						public void onAddFail(String msg, int status) {
							isZanFinish = true;
							mDataSource.get(position).liked = "0";
							ToastUtil.show(mContext, msg);
							if (mMorePopupWindow != null && mMorePopupWindow.isShowing())
								mMorePopupWindow.dismiss();
						}
					}).request(mDataSource.get(position).mid);
				}
			}
		});

		if (mMorePopupWindow.isShowing()) {
			mMorePopupWindow.dismiss();
		} else {
			// x = -width puts the popup left of the button. y = -(popupHeight + buttonHeight)/2
			// lifts it from the drop-down spot: with heights 40 and 60, y = -50, so the popup
			// spans 10 to 50 below the button's top and is centred on its middle at 30.
			int height = view.getHeight();
			mMorePopupWindow.showAsDropDown(view, -mShowMorePopupWindowWidth,
					-(mShowMorePopupWindowHeight + height) / 2);
		}
	}

	/**
	 * The grid's tag is the row position set in getView; the image URLs of that row are collected
	 * in order and the pager opens at the tapped index, e.g. the second of three images opens at
	 * index 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (CollectionUtil.isEmpty(mDataSource.get((int) parent.getTag()).images))
			return;
		String[] urls = new String[mDataSource.get((int) parent.getTag()).images.size()];
		for (int i = 0; i < mDataSource.get((int) parent.getTag()).images.size(); i++) {
			urls[i] = mDataSource.get((int) parent.getTag()).images.get(i).img;
		}
		// 启动图片浏览器
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	/**
	 * Shared handler for the avatar and the video layout, told apart by view id; both read the
	 * Moments from the view's tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.head_iv:
				Moments moment = (Moments) v.getTag();
				// From another member's moments screen the avatar opens the person detail;
				// otherwise it opens that member's moments with is_friend set to true.
				if (isFromOtherMoment){
					Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
					intent.putExtra("extra:member_id", moment.member_id);//发现人ID
					mContext.startActivity(intent);
				}else {
					Intent intent = new Intent(mContext, CommunicationOtherMomentsActivity.class);
					intent.putExtra("extra:member_id", moment.member_id);
					intent.putExtra("extra:member_name", moment.nickname);
					intent.putExtra("extra:is_friend", true);
					mContext.startActivity(intent);
				}

				break;
			case R.id.vedio_layout:
				Moments moments = (Moments) v.getTag();
				Intent intent = new Intent(mContext, RongVedioPlayActivity.class);
				intent.putExtra("path", moments.movie);
				intent.putExtra("extra:thumbnail", moments.movie_pic);
				mContext.startActivity(intent);
				break;
		}
	}

	/**
	 * Caches the child views of a row; stored as the row's tag and reused when the row is
	 * recycled.
	 */
	private class ViewHolder {
		private TextView cotentTv;
		private TextView fullTv;
		private TextView timeTv;
		private CommunicationGridView gridView;
		private ImageButton moreIb;
		private RoundCornerImageView headIv;
		private TextView fansTv;
		private TextView nameTv;
		private TextView deleTv;
		private TextView locationTv;
		private TextView likesNameTv;
		private CustomMomentsReplyListView commentLv;
		private View goodRelyLayout;
		private RelativeLayout vedioLayout;
		private ImageView thumbVedioIv;
	}

}
