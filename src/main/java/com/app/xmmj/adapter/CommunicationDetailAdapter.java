/*
 * Binds a list of Moments posts into feed rows showing author, text with a "more" expander,
 * location, time, a video thumbnail or an image grid, a joined likers line and a reply list.
 * getView builds fresh image and reply adapters on each bind and wires every click on the row.
 * Like and unlike requests change the shared data source and call notifyDataSetChanged to redraw.
 * Reply and delete are handed to the OnShowEditTextListener, and other taps open the detail, image
 * pager or video activities. One isZanFinish flag serves all rows, so only one like request runs
 * at a time.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationMomentsNewsDetailActivity;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.activity.RongVedioPlayActivity;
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

/**
 * Acts as its own grid item listener and video click listener; both read the clicked post back
 * from the view's tag.
 */
public class CommunicationDetailAdapter extends BaseAbsAdapter<Moments> implements AdapterView.OnItemClickListener, View.OnClickListener {


    /**
     * Loads video thumbnails only; avatars go through Glide instead.
     */
    private ImageLoader mImageLoader;

    private int mShowMorePopupWindowWidth = 0;
    private int mShowMorePopupWindowHeight = 0;

    /**
     * Replaced with a new adapter on every getView call, so it always belongs to the row bound
     * last.
     */
    private CommunicationMomentReplyAdapter mReplayAdapter;


    private CommunicationMomentReplyAdapter.OnShowEditTextListener onShowEditTextListener;
    /**
     * Reset to an empty buffer at the start of each getView before the likers' names are joined
     * into it.
     */
    private StringBuffer mBuffer = null;
    /**
     * Also replaced on every bind, so setFlagBusy reaches only the adapter of the row bound most
     * recently.
     */
    private CommunicationCircleImageAdapter mCircleImageAdapter;
    /**
     * Picks which fourth argument is passed to DisplayImage when a video thumbnail is loaded.
     */
    private boolean mBusy = false;
    /**
     * False while a like or unlike request is pending; taps on any row's like button are ignored
     * until a callback sets it back to true.
     */
    private boolean isZanFinish = true;
    /**
     * Passed on to the detail screen when a row is clicked.
     */
    private boolean isFriend = false;//标识是否是好友

    /**
     * The listener receives reply taps (onShow) and delete taps (onDeleMoment) from every row.
     */
    public CommunicationDetailAdapter(Context context, CommunicationMomentReplyAdapter.OnShowEditTextListener onShowEditTextListener) {
        super(context);
        mImageLoader = new ImageLoader(context);
        this.onShowEditTextListener = onShowEditTextListener;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * Meant to be called from scroll state changes; it affects only thumbnails loaded after the
     * call.
     */
    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
        if (mCircleImageAdapter != null) {
            mCircleImageAdapter.setFlagBusy(busy);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The image adapter, reply adapter and name buffer are rebuilt for every row bind, before
        // the view is reused or inflated.
        ViewHolder holder = null;
        final Moments moments = getItem(position);
        mCircleImageAdapter = new CommunicationCircleImageAdapter(mContext);
        mReplayAdapter = new CommunicationMomentReplyAdapter(mContext, onShowEditTextListener, moments);
        mBuffer = new StringBuffer();
        if (convertView == null) {
            holder = new ViewHolder();
            // A newly inflated row gets a holder stored in its tag; a recycled row's holder is
            // read back from that tag.
            convertView = mInflater.inflate(R.layout.new_moments_item_view, null);
            holder.gridView = (CommunicationGridView) convertView.findViewById(R.id.gridView);
            holder.cotentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.fullTv = (TextView) convertView.findViewById(R.id.more);
            holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.deleTv = (TextView) convertView.findViewById(R.id.dele_tv);
            holder.liketv = (TextView) convertView.findViewById(R.id.like_tv);
            holder.replytv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.locationTv = (TextView) convertView.findViewById(R.id.location_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.publish_time);
            holder.likesNameTv = (TextView) convertView.findViewById(R.id.likes_name_tv);
            holder.goodRelyLayout = convertView.findViewById(R.id.good_reply_layout);
            holder.mcommentview = (LinearLayout) convertView.findViewById(R.id.replay_moments_ll);
            holder.commentLv = (CustomMomentsReplyListView) convertView.findViewById(R.id.list_view);
            holder.vedioLayout = (RelativeLayout) convertView.findViewById(R.id.vedio_layout);
            holder.thumbVedioIv = (ImageView) convertView.findViewById(R.id.vedio_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item only clears the header fields and returns early, so the likes, replies and
        // click listeners stay as the recycled row last had them.
        if (moments == null) {
            holder.cotentTv.setText("");
            holder.headIv.setImageResource(R.drawable.com_default_head_ic);
            holder.nameTv.setText("");
            holder.locationTv.setText("");
            holder.timeTv.setText("");
            holder.gridView.setAdapter(mCircleImageAdapter);
            holder.fullTv.setVisibility(View.GONE);
            return convertView;

        } else {

            if (TextUtils.isEmpty(moments.content)) {
                holder.cotentTv.setVisibility(View.GONE);
                holder.cotentTv.setText("");
            } else {
                holder.cotentTv.setVisibility(View.VISIBLE);
                holder.cotentTv.setText(moments.content);
            }
            final ViewHolder holder1 = holder;
            // The line count is only known after layout, so the "more" link is shown or hidden
            // from a layout listener once the text has four or more lines. A new listener is added
            // each time the row is rebound, and removes itself after its first layout pass.
            holder1.cotentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder1.cotentTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (holder1.cotentTv.getLineCount() >= 4) {
                        holder1.fullTv.setVisibility(View.VISIBLE);
                    } else {
                        holder1.fullTv.setVisibility(View.GONE);
                    }
                }
            });
            // Tapping "more" removes the ellipsis and allows up to 30 lines; nothing hides the
            // link again after expanding.
            holder.fullTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder1.cotentTv.setEllipsize(null);
                    holder1.cotentTv.setMaxLines(30);
                    holder1.cotentTv.requestLayout();
                }
            });





            //加载圆角图片
            Glide.with(mContext)
                    .load(moments.avatar)
                    .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext, 3))
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(holder.headIv);
            // Null or empty nickname, time and location fall back to blank text or a hidden view,
            // so a missing field never shows a stale value from a recycled row.
            holder.nameTv.setText(TextUtils.isEmpty(moments.nickname) ? "" : moments.nickname);

            if (TextUtils.isEmpty(moments.location)) {
                holder.locationTv.setVisibility(View.GONE);
            } else {
                holder.locationTv.setVisibility(View.VISIBLE);
                holder.locationTv.setText(moments.location);
            }

            // The delete button is shown only when the post's member_id matches the logged-in
            // user's member_id; a null member_id hides it.
            if (moments.member_id != null && moments.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                holder.deleTv.setVisibility(View.VISIBLE);
                // The post id travels in the tag, so the click handler reads the id of the post
                // currently bound, not the one captured at creation.
                holder.deleTv.setTag(moments.mid);
                holder.deleTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String mid = (String) v.getTag();
                        if (!TextUtils.isEmpty(mid)) {
                            onShowEditTextListener.onDeleMoment(mid);
                        }

                    }
                });
            } else {
                holder.deleTv.setVisibility(View.GONE);
            }
            holder.timeTv.setText(TextUtils.isEmpty(moments.time) ? "" : moments.time);
            // A non-empty movie_pic takes priority: the image grid is hidden and emptied even if
            // the post also has images.
            if (!TextUtils.isEmpty(moments.movie_pic)) {//显示视频
                holder.gridView.setVisibility(View.GONE);
                holder.gridView.setAdapter(null);
                mCircleImageAdapter.setDataSource(null);
                holder.vedioLayout.setVisibility(View.VISIBLE);
                holder.vedioLayout.setTag(moments);
                holder.vedioLayout.setOnClickListener(this);
                // The placeholder is set first so a recycled row never shows the previous post's
                // thumbnail while the new one loads.
                holder.thumbVedioIv.setImageResource(R.drawable.com_default_head_ic);
                // Only the fourth argument differs between the two calls; it is true while mBusy
                // is set.
                if (!mBusy) {
                    mImageLoader.DisplayImage(moments.movie_pic, holder.thumbVedioIv, null, false, true);

                } else {
                    mImageLoader.DisplayImage(moments.movie_pic, holder.thumbVedioIv, null, true, true);
                }
            } else {
                holder.vedioLayout.setVisibility(View.GONE);
                if (!CollectionUtil.isEmpty(moments.images)) {
                    holder.gridView.setVisibility(View.VISIBLE);

                    mCircleImageAdapter.setDataSource(moments.images);
                    holder.gridView.setAdapter(mCircleImageAdapter);
                    holder.gridView.setOnItemClickListener(this);
                    // The row position stored here is what onItemClick reads through
                    // parent.getTag() to find which post's images to open.
                    holder.gridView.setTag(position);
                } else {
                    holder.gridView.setVisibility(View.GONE);
                    holder.gridView.setAdapter(null);

                    mCircleImageAdapter.setDataSource(null);
                }
            }

        }

        // Only reached when moments is not null; a null item returns from the branch above.
        if (CollectionUtil.isEmpty(moments.likes)) {
            holder.likesNameTv.setVisibility(View.GONE);
            holder.likesNameTv.setText("");

        } else {
            holder.likesNameTv.setVisibility(View.VISIBLE);
            // Joins the likers' nicknames with "、" and no trailing separator, e.g. likes A, B, C
            // give "A、B、C".
            for (int index = 0; index < moments.likes.size(); index++) {
                if (index == moments.likes.size() - 1) {
                    mBuffer.append(moments.likes.get(index).nickname);
                } else {
                    mBuffer.append(moments.likes.get(index).nickname + "、");
                }
            }
            holder.likesNameTv.setText(mBuffer.toString());
        }


        // Replies show the whole section with the list; with no replies but some likes the section
        // stays for the likers line and the list is hidden; with neither, the section is hidden.
        if (!CollectionUtil.isEmpty(moments.reply)) {
            holder.commentLv.setAdapter(mReplayAdapter);
            mReplayAdapter.setDataSource(moments.reply);
            holder.goodRelyLayout.setVisibility(View.VISIBLE);
            holder.commentLv.setVisibility(View.VISIBLE);
            holder.mcommentview.setVisibility(View.VISIBLE);

        } else {
            if (CollectionUtil.isEmpty(moments.likes)) {
                holder.goodRelyLayout.setVisibility(View.GONE);
                mReplayAdapter.setDataSource(moments.reply);
                holder.commentLv.setVisibility(View.GONE);
                holder.mcommentview.setVisibility(View.GONE);
            } else {
                holder.goodRelyLayout.setVisibility(View.VISIBLE);
                holder.commentLv.setVisibility(View.GONE);
                holder.mcommentview.setVisibility(View.GONE);
            }

        }
        holder.liketv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second tap while a request is running, on this row or any other.
                if (!isZanFinish) return;
                isZanFinish = false;
                // The liked flag is flipped before the request runs and is restored if the request
                // fails.
                if (mDataSource.get(position).liked.equals("1"))//如果是已赞的状态则取消赞
                {
                    mDataSource.get(position).liked = "0";
                  new CancelLikeMomentBiz(new CancelLikeMomentBiz.OnCancelLikeListener() {
                      @Override
                      public void onCancelSuccess() {
                          isZanFinish=true;

                              StringBuffer currentbuffer = new StringBuffer();
                              String mid= DaoSharedPreferences.getInstance().getUserInfo().member_id;
                              List<Likes> mlist=new ArrayList<>();
                              // Drops every like whose member_id equals the current user's, so
                              // duplicate entries for the user are all removed.
                              for(Likes likes:mDataSource.get(position).likes){
                                  if(!likes.member_id.equals(mid)){
                                  mlist.add(likes);
                                  }

                              }
                              for (int index = 0; index < mlist.size(); index++) {
                                  currentbuffer.append(mlist.get(index).nickname + "、");
                              }
                              // The list is refilled in place only when it is non-empty; the
                              // redraw then builds the likers line from the filtered list.
                              if (!CollectionUtil.isEmpty(mDataSource.get(position).likes)) {
                                  mDataSource.get(position).likes.clear();
                                  mDataSource.get(position).likes.addAll(mlist);
                              }
                              notifyDataSetChanged();
                      }

                      @Override
                      public void onCancelFail(String error, int errorCode) {
                          // On failure the liked flag is set back to "1", undoing the change made
                          // before the request.
                          isZanFinish=true;
                          mDataSource.get(position).liked = "1";
                          ToastUtil.show(mContext,error);
                      }
                  }).request(mDataSource.get(position).mid);
                }
                else {
                    mDataSource.get(position).liked = "1";
                    new AddLikeMomentBiz(new AddLikeMomentBiz.OnLikeListener() {
                        @Override
                        public void onAddSuccess() {
                            isZanFinish=true;

                                StringBuffer currentbuffer = new StringBuffer();
                                String nickName = DaoSharedPreferences.getInstance().getUserInfo().nickname;
                                for (int index = 0; index < mDataSource.get(position).likes.size(); index++) {
                                    currentbuffer.append(mDataSource.get(position).likes.get(index).nickname + "、");
                                }

                                currentbuffer.append(nickName);
                                // A Likes entry is built from the stored user info and appended,
                                // so the redraw shows the user's nickname last in the likers line.
                                Likes likes = new Likes();
                                likes.member_id=DaoSharedPreferences.getInstance().getUserInfo().member_id;
                                likes.name=nickName;
                                likes.nickname=DaoSharedPreferences.getInstance().getUserInfo().nickname;
                                likes.avatar=DaoSharedPreferences.getInstance().getUserInfo().avatar;
                                mDataSource.get(position).likes.add(likes);
                                notifyDataSetChanged();
                        }

                        @Override
                        public void onAddFail(String error, int errorCode) {
                            isZanFinish=true;
                            // On failure liked is set back to "0", undoing the optimistic change.
                            mDataSource.get(position).liked = "0";
                            ToastUtil.show(mContext,error);
                        }
                    }).request(mDataSource.get(position).mid);

                }
            }
        });


        holder.replytv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, then asks the listener to show the reply box for this
                // post; null as the second argument means no existing reply is targeted.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                onShowEditTextListener.onShow(mDataSource.get(position), null);
            }
        });


        // Tapping anywhere else on the row opens the post's detail screen with its id, author id
        // and the friend flag.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommunicationMomentsNewsDetailActivity.class);
                intent.putExtra("extra:moments_detail_id", moments.mid);
                intent.putExtra("extra:moments_detail_member_id",moments.member_id);
                intent.putExtra("extra:is_friend", isFriend);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getTag() is the row position set when the grid was bound; the tapped cell's
        // position becomes the start index in the pager.
        if (!CollectionUtil.isEmpty(mDataSource.get((int) parent.getTag()).images)) {
            String[] images = new String[mDataSource.get((int) parent.getTag()).images.size()];
            for (int index = 0; index < mDataSource.get((int) parent.getTag()).images.size(); index++) {
                images[index] = mDataSource.get((int) parent.getTag()).images.get(index).img;
            }
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.putExtra("image_urls", images);
            intent.putExtra("image_index", position);
            mContext.startActivity(intent);
        }

    }

    /**
     * Holds the row's child views, found once at inflation and kept in the row's tag.
     */
    private class ViewHolder {

        private ImageView headIv;
        private TextView nameTv;
        private TextView deleTv;
        private CommunicationGridView gridView;
        private TextView cotentTv;
        private TextView fullTv;
        private TextView locationTv;
        private TextView liketv;
        private TextView replytv;
        private TextView timeTv;
        private TextView likesNameTv;
        private View goodRelyLayout;
        private LinearLayout mcommentview;
        private CustomMomentsReplyListView commentLv;
        private RelativeLayout vedioLayout;
        private ImageView thumbVedioIv;

    }

    @Override
    public void onClick(View v) {
        // Only the video area is registered with this listener; its tag holds the Moments bound at
        // the last bind.
        if (v.getId() == R.id.vedio_layout) {
            Moments moments = (Moments) v.getTag();
            Intent intent = new Intent(mContext, RongVedioPlayActivity.class);
            intent.putExtra("path", moments.movie);
            intent.putExtra("extra:thumbnail", moments.movie_pic);
            mContext.startActivity(intent);
        }
    }
}
