/*
 * Binds Moments posts into feed rows and handles taps on them. A row shows the post text with a
 * tap to expand it, the author's avatar and name (tapping either opens a member page), a delete
 * button on the user's own posts, and then either a video thumbnail or an image grid. Below that
 * come the liker names and a reply list. The like button updates the post's liked flag right away,
 * sends an add or cancel request, and rewrites the likes list on success or restores the flag on
 * failure. Grid taps open an image pager through onItemClick, and video taps open a player through
 * onClick.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationDetailActivity;
import com.app.xmmj.activity.CommunicationMomentsNewsDetailActivity;
import com.app.xmmj.activity.CommunicationOtherMomentsActivity;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.activity.RongVedioPlayActivity;
import com.app.xmmj.adapter.CommunicationMomentReplyAdapter.OnShowEditTextListener;
import com.app.xmmj.bean.Likes;
import com.app.xmmj.bean.Moments;
import com.app.xmmj.biz.AddLikeMomentBiz;
import com.app.xmmj.biz.CancelLikeMomentBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.GlideRoundTransform;
import com.app.xmmj.widget.CommunicationGridView;
import com.app.xmmj.widget.moments.CustomMomentsReplyListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/** 朋友圈 adapter **/
public class NewCommunicationMomentsAdapter extends BaseAbsAdapter<Moments>
		implements OnItemClickListener, OnClickListener {

	/**
	 * Loads video thumbnails; avatars go through Glide instead.
	 */
	private ImageLoader mImageLoader;
	/**
	 * Replaced on every getView call, so it always refers to the grid adapter of the most recently
	 * bound row; each row's GridView keeps its own instance.
	 */
	private CommunicationCircleImageAdapter mCircleImageAdapter;
	private int mShowMorePopupWindowWidth = 0;
	private int mShowMorePopupWindowHeight = 0;
	/**
	 * Recreated at the start of each bind to collect that row's liker names.
	 */
	private StringBuffer mBuffer = null;
	/**
	 * Read when a row is bound: it switches the fourth argument given to DisplayImage for video
	 * thumbnails.
	 */
	private boolean mBusy = false;
	// 点赞

	private boolean isZanFinish = true;
	// 点赞和评论的adapter
	private CommunicationMomentReplyAdapter mReplayAdapter;
	// 回复评论
	private OnShowEditTextListener onShowEditTextListener;
	/**
	 * Sent as "extra:is_friend" when a whole row is tapped; it is read at tap time, so a change
	 * takes effect without a rebind.
	 */
	private boolean isFriend = false;
	// 该适配器是否在从别的圈子入口进来，true是
	private boolean isFromOtherMoment;
	// 设置是否可点击
	private boolean isUnClick = false;

	/**
	 * @param onShowEditTextListener
	 *            回复监听
	 */
	public NewCommunicationMomentsAdapter(Context context,
										  OnShowEditTextListener onShowEditTextListener, boolean isFromOtherMoment) {
		super(context);
		mImageLoader = new ImageLoader(context);
		this.onShowEditTextListener = onShowEditTextListener;
		this.isFromOtherMoment = isFromOtherMoment;
	}

	/**
	 * Works like the three-argument constructor but also sets isUnClick; when that is true, taps
	 * on the author's name and avatar do nothing.
	 */
	public NewCommunicationMomentsAdapter(Context context,
										  OnShowEditTextListener onShowEditTextListener, boolean isFromOtherMoment, boolean isUnClick) {
		super(context);
		mImageLoader = new ImageLoader(context);
		this.onShowEditTextListener = onShowEditTextListener;
		this.isFromOtherMoment = isFromOtherMoment;
		this.isUnClick = isUnClick;
	}

	// 设置是否是好友关系

	public void setFriend(boolean isfriend) {
		this.isFriend = isfriend;
	}

	/**
	 * The flag applies to thumbnails in later binds. It is also forwarded to the latest grid
	 * adapter, which is null until the first row is bound.
	 */
	public void setFlagBusy(boolean busy) {
		mBusy = busy;
		if (mCircleImageAdapter != null) {
			mCircleImageAdapter.setFlagBusy(busy);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Moments moments = getItem(position);
		mCircleImageAdapter = new CommunicationCircleImageAdapter(mContext);
		// 评论的adapter
		mReplayAdapter = new CommunicationMomentReplyAdapter(
				mContext, onShowEditTextListener, moments);
		// A fresh buffer keeps the liker names of the previously bound row out of this one.
		mBuffer = new StringBuffer();
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.new_moments_item_view, null);
			holder.gridView = (CommunicationGridView) convertView
					.findViewById(R.id.gridView);
			holder.cotentTv = (TextView) convertView.findViewById(R.id.content);
			// Takes the line limit and ellipsize mode from the layout once, at inflation; each
			// bind restores them, which undoes any expansion done by the "more" tap.
			holder.contentMaxLines = holder.cotentTv.getMaxLines();
			holder.contentEllipsize = holder.cotentTv.getEllipsize();
			holder.fullTv = (TextView) convertView.findViewById(R.id.more);
			holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			// 删除按钮
			holder.deleTv = (TextView) convertView.findViewById(R.id.dele_tv);
			// 点赞
			holder.liketv = (TextView) convertView.findViewById(R.id.like_tv);
			// 评论
			holder.replytv = (TextView) convertView
					.findViewById(R.id.comment_tv);
			holder.locationTv = (TextView) convertView
					.findViewById(R.id.location_tv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.publish_time);
			// 点赞内容
			holder.likesNameTv = (TextView) convertView
					.findViewById(R.id.likes_name_tv);
			// 点赞回复L整个布局
			holder.goodRelyLayout = convertView
					.findViewById(R.id.good_reply_layout);

			holder.mcommentview = (LinearLayout) convertView
					.findViewById(R.id.replay_moments_ll);
			holder.commentLv = (CustomMomentsReplyListView) convertView
					.findViewById(R.id.list_view);

			holder.vedioLayout = (RelativeLayout) convertView
					.findViewById(R.id.vedio_layout);
			holder.thumbVedioIv = (ImageView) convertView
					.findViewById(R.id.vedio_iv);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (moments != null) {
			holder.cotentTv.setMaxLines(holder.contentMaxLines);
			holder.cotentTv.setEllipsize(holder.contentEllipsize);
			// The text view is hidden for posts with no text, which also keeps the "more" label
			// hidden because its line count stays below four.
			if (TextUtils.isEmpty(moments.content)) {
				holder.cotentTv.setVisibility(View.GONE);
				holder.cotentTv.setText("");
			} else {
				holder.cotentTv.setVisibility(View.VISIBLE);
				holder.cotentTv.setText(moments.content);
			}

			// A new listener is added on every bind and removes itself after its first layout
			// pass. Each listener shows the "more" label once the text has four or more lines.
			holder.cotentTv.getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Removing itself first means the line check runs for one layout only,
							// not on later passes such as the one the "more" tap triggers.
							holder.cotentTv.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							if (holder.cotentTv.getLineCount() >= 4) {
								holder.fullTv.setVisibility(View.VISIBLE);
							} else {
								holder.fullTv.setVisibility(View.GONE);
							}
						}
					});
			holder.fullTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Expanding drops the ellipsis and raises the limit to 30 lines; the "more"
					// label stays visible.
					holder.cotentTv.setEllipsize(null);
					holder.cotentTv.setMaxLines(30);
					holder.cotentTv.requestLayout();

				}
			});

			holder.nameTv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (isUnClick) {
						return;
					}
					// When the adapter was opened from another member's feed, a tap opens that
					// member's detail page with only the member id. Otherwise it opens the
					// member's own feed with their id, their nickname and is_friend always set to
					// true.
					if (isFromOtherMoment) {
						Intent intentpe = new Intent(mContext,
								CommunicationDetailActivity.class);
						intentpe.putExtra("extra:member_id",
								moments.member_id);
						mContext.startActivity(intentpe);
					} else {

						// 跳转到他人的朋友圈
						Intent intent = new Intent(mContext,
								CommunicationOtherMomentsActivity.class);
						intent.putExtra("extra:member_id",
								moments.member_id);
						intent.putExtra("extra:member_name",
								moments.nickname);
						intent.putExtra("extra:is_friend", true);
						mContext.startActivity(intent);
					}

				}
			});
			// Same routing as the name tap.
			holder.headIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (isUnClick) {
						return;
					}
					if (isFromOtherMoment) {
						Intent intentpe = new Intent(mContext,
								CommunicationDetailActivity.class);
						intentpe.putExtra("extra:member_id",
								moments.member_id);
						mContext.startActivity(intentpe);
					} else {

						// 跳转到他人的朋友圈
						Intent intent = new Intent(mContext,
								CommunicationOtherMomentsActivity.class);
						intent.putExtra("extra:member_id",
								moments.member_id);
						intent.putExtra("extra:member_name",
								moments.nickname);
						intent.putExtra("extra:is_friend", true);
						mContext.startActivity(intent);
					}

				}
			});

			// The avatar is center-cropped, rounded with a radius of 3, and shows the default head
			// image while loading and on error.
			Glide.with(mContext).load(moments.avatar)
					.transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
					.placeholder(R.drawable.com_default_head_ic)
					.error(R.drawable.com_default_head_ic)
					.into(holder.headIv);
			holder.nameTv.setText(TextUtils.isEmpty(moments.nickname) ? ""
					: moments.nickname);

			if (TextUtils.isEmpty(moments.location)) {
				holder.locationTv.setVisibility(View.GONE);
			} else {
				holder.locationTv.setVisibility(View.VISIBLE);
				holder.locationTv.setText(moments.location);
			}

			// 判断是否是自己的动态，显示删除按钮
			if (moments.member_id != null
					&& moments.member_id.equals(DaoSharedPreferences
							.getInstance().getUserInfo().member_id)) {
				holder.deleTv.setVisibility(View.VISIBLE);
				// The post id travels in the tag and is read at click time; an empty id is
				// ignored, so the listener is never asked to delete it.
				holder.deleTv.setTag(moments.mid);
				holder.deleTv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String id = (String) arg0.getTag();
						if (!TextUtils.isEmpty(id)) {
							onShowEditTextListener.onDeleMoment(id);
						}
					}
				});
			} else {
				holder.deleTv.setVisibility(View.GONE);
			}

			holder.timeTv.setText(TextUtils.isEmpty(moments.time) ? ""
					: moments.time);

			// A video takes precedence: whenever movie_pic is set, the image grid is hidden and
			// emptied even if the post also has images.
			if (!TextUtils.isEmpty(moments.movie_pic)) {
				holder.gridView.setVisibility(View.GONE);
				holder.gridView.setAdapter(null);
				mCircleImageAdapter.setDataSource(null);

				holder.vedioLayout.setVisibility(View.VISIBLE);
				holder.vedioLayout.setTag(moments);
				// Uses the adapter's own onClick, which reads the Moments object back from this
				// tag.
				holder.vedioLayout.setOnClickListener(this);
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

				// 对九宫格图片进行处理
				if (!CollectionUtil.isEmpty(moments.images)) {
					holder.gridView.setVisibility(View.VISIBLE);
					// The grid's tag stores the row position, which onItemClick uses to find the
					// post whose images were tapped.
					mCircleImageAdapter.setDataSource(moments.images);
					holder.gridView.setAdapter(mCircleImageAdapter);
					holder.gridView.setOnItemClickListener(this);
					holder.gridView.setTag(position);
				} else {
					holder.gridView.setVisibility(View.GONE);
					holder.gridView.setAdapter(null);
					mCircleImageAdapter.setDataSource(null);
				}
			}

		} else {
			// Clears the text fields of a reused row when there is no post at this position.
			holder.cotentTv.setText("");
			holder.headIv.setImageResource(R.drawable.com_default_head_ic);
			holder.nameTv.setText("");
			holder.locationTv.setText("");
			holder.timeTv.setText("");
			holder.gridView.setAdapter(mCircleImageAdapter);
			holder.fullTv.setVisibility(View.GONE);
		}

		// 点赞
		if (CollectionUtil.isEmpty(moments.likes)) {
			holder.likesNameTv.setVisibility(View.GONE);
			holder.likesNameTv.setText("");
		} else {
			holder.likesNameTv.setVisibility(View.VISIBLE);
			// Names are joined with "、" and none is put after the last name, so likers A, B and C
			// show as "A、B、C".
			for (int i = 0; i < moments.likes.size(); i++) {
				if (i == moments.likes.size() - 1) {
					mBuffer.append(moments.likes.get(i).nickname);
				} else {
					mBuffer.append(moments.likes.get(i).nickname + "、");
				}

			}
			holder.likesNameTv.setText(mBuffer.toString());
		}

		// 回复
		if (!CollectionUtil.isEmpty(moments.reply)) {
			// Replies take precedence. The outer layout shows whenever there are replies or likes;
			// with likes only, the reply list and its container stay hidden.
			holder.commentLv.setAdapter(mReplayAdapter);
			mReplayAdapter.setDataSource(moments.reply);
			holder.goodRelyLayout.setVisibility(View.VISIBLE);
			holder.commentLv.setVisibility(View.VISIBLE);
			holder.mcommentview.setVisibility(View.VISIBLE);
		} else if (!CollectionUtil.isEmpty(moments.likes)) {
			holder.goodRelyLayout.setVisibility(View.VISIBLE);
			holder.commentLv.setVisibility(View.GONE);
			holder.mcommentview.setVisibility(View.GONE);

		} else {
			holder.goodRelyLayout.setVisibility(View.GONE);
			mReplayAdapter.setDataSource(moments.reply);
			holder.commentLv.setVisibility(View.GONE);
			holder.mcommentview.setVisibility(View.GONE);
		}

		// 点赞
		holder.liketv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// One flag shared by all rows: while any like or cancel request is pending, like
				// taps on every row are ignored until a callback sets it back to true.
				if(!isZanFinish){
					return;
				}
				isZanFinish = false;
				
				// The value "1" means the user has already liked the post. The flag is flipped
				// before the request is sent, so the state changes at once, and the failure
				// callbacks set it back.
				if (mDataSource.get(position).liked.equals("1")) {// 已经赞过的状态
					mDataSource.get(position).liked = "0";
					// 取消赞
					CancelLikeMomentBiz cancelLikeMomentBiz = new CancelLikeMomentBiz(
							new CancelLikeMomentBiz.OnCancelLikeListener() {

								@Override
								public void onCancelSuccess() {
									isZanFinish = true;
									// 去掉自己,然后更新状态
									StringBuffer buffer = new StringBuffer();
									String mymidString = DaoSharedPreferences
											.getInstance().getUserInfo().member_id;
									List<Likes> temp = new ArrayList<Likes>();
									// Keeps every like whose member_id differs from the current
									// user's id, so all of the user's likes are removed from the
									// list.
									for (Likes likes : mDataSource
											.get(position).likes) {
										// 不相等的，就是别人的赞
										if (!likes.member_id.equals(mymidString)) {
											temp.add(likes);
										}
									}
									for (int i = 0; i < temp.size(); i++) {
										buffer.append(temp.get(i).nickname
												+ "、");

									}
									if (!CollectionUtil.isEmpty(mDataSource
											.get(position).likes)) {
										// The list is cleared and refilled in place, so the
										// Moments object in the data source holds the new list,
										// and notifyDataSetChanged rebuilds the names from it.
										mDataSource.get(position).likes
												.clear();

										mDataSource.get(position).likes
												.addAll(temp);
									}
									notifyDataSetChanged();

								}

								@Override
								public void onCancelFail(String errorMessage,
										int errorCode) {
									isZanFinish = true;
									mDataSource.get(position).liked = "1";
									ToastUtil.show(mContext, errorMessage);
								}
							});
					cancelLikeMomentBiz.request(mDataSource.get(position).mid);
				} else {
					mDataSource.get(position).liked = "1";
					// 点赞的请求
					AddLikeMomentBiz addLikeMomentBiz = new AddLikeMomentBiz(
							new AddLikeMomentBiz.OnLikeListener() {
								@Override
								public void onAddSuccess() {
									isZanFinish = true;
									StringBuffer buffer = new StringBuffer();
									String myname = DaoSharedPreferences
											.getInstance().getUserInfo().nickname;

									for (int i = 0; i < mDataSource
											.get(position).likes.size(); i++) {
										buffer.append(mDataSource.get(position).likes
												.get(i).nickname + "、");

									}
									buffer.append(myname);

									// Builds the user's own like from the stored user info and
									// adds it to the end of the list, so the user's name appears
									// last after the next bind.
									Likes likes = new Likes();
									likes.member_id = DaoSharedPreferences
											.getInstance().getUserInfo().member_id;
									likes.name = myname;
									likes.nickname = DaoSharedPreferences
											.getInstance().getUserInfo().nickname;
									likes.avatar = DaoSharedPreferences
											.getInstance().getUserInfo().avatar;
									mDataSource.get(position).likes.add(likes);
									notifyDataSetChanged();

								}

								@Override
								public void onAddFail(String errorMessage,
										int errorCode) {
									isZanFinish = true;
									mDataSource.get(position).liked = "0";
									ToastUtil.show(mContext, errorMessage);
								}
							});
					addLikeMomentBiz.request(mDataSource.get(position).mid);

				}
			}
		});

		// 回复
		holder.replytv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 显示键盘
				InputMethodManager inputMethodManager = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggles the soft keyboard, showing it when it is hidden, before the listener
				// receives the post and a null second argument to start a reply.
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

				onShowEditTextListener.onShow(mDataSource.get(position), null);
			}
		});
		// Tapping anywhere else on the row opens the post detail page with the post id, the
		// author's id and the current isFriend value.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						CommunicationMomentsNewsDetailActivity.class);
				intent.putExtra("extra:moments_detail_id", moments.mid);
				intent.putExtra("extra:moments_detail_member_id",
						moments.member_id);
				intent.putExtra("extra:is_friend", isFriend);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/* ========= gridview ======== */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent's tag holds the row position saved at bind time. The image URLs are copied in
		// order and the tapped index is passed with them, so tapping the second of three images
		// opens the pager at index 1.
		if (!CollectionUtil.isEmpty(mDataSource.get(
				(Integer) parent.getTag()).images)) {
			String[] imagePaths = new String[mDataSource.get(
					(Integer) parent.getTag()).images.size()];
			for (int i = 0; i < mDataSource.get(
					(Integer) parent.getTag()).images.size(); i++) {
				imagePaths[i] = mDataSource.get(
						(Integer) parent.getTag()).images
						.get(i).img;
			}

			Intent imageIntent = new Intent(mContext,
					ImagePagerActivity.class);
			imageIntent.putExtra(
					"image_urls",
					imagePaths);
			imageIntent.putExtra("image_index",
					position);
			mContext.startActivity(imageIntent);
		}
	}

	/** 保存缓存数据的类 */
	private class ViewHolder {
		/**
		 * Views cached per inflated row; the adapter stores one instance in each row's tag.
		 */
		private TextView cotentTv, nameTv, timeTv, locationTv, liketv,
				replytv, deleTv;
		// 点赞或评论的一个总布局
		private View goodRelyLayout;
		// 点赞的名字
		private TextView likesNameTv;
		private CommunicationGridView gridView;
		private ImageView headIv;
		// 展开提示
		private TextView fullTv;
		/**
		 * The content's original line limit and ellipsize mode from the layout, restored on each
		 * bind.
		 */
		private int contentMaxLines;
		private TextUtils.TruncateAt contentEllipsize;

		private LinearLayout mcommentview;

		private CustomMomentsReplyListView commentLv;
		// 视频
		private RelativeLayout vedioLayout;
		private ImageView thumbVedioIv;

	}

	@Override
	public void onClick(View v) {
		// Handles only the video container; its tag holds the bound Moments, whose video path and
		// thumbnail are passed to the player.
		switch (v.getId()) {
		case R.id.vedio_layout:
			Intent video = new Intent(mContext, RongVedioPlayActivity.class);
			Moments model = (Moments) v.getTag();
			video.putExtra("path", model.movie);
			video.putExtra("extra:thumbnail", model.movie_pic);
			mContext.startActivity(video);
			break;
		}

	}
}
