/*
 * Shows attachment rows in a RecyclerView in one of three modes. Display mode shows read-only
 * names. Detail mode shows name, size and a download button whose icon reflects whether
 * DownloadUtil finds the file locally. Edit mode shows entries with delete buttons plus a trailing
 * "add" row while there are fewer than 20. In edit mode, taps go to the onAnnexListener. In detail
 * mode, a tap starts a download and redraws on success. The stored context is cast to Activity for
 * DownloadUtil, so it must be one.
 */
package com.app.xmmj.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnexBean;
import com.app.xmmj.oa.util.DownloadUtil;

import java.util.ArrayList;

public class UploadAnnexAdapter extends RecyclerView.Adapter<UploadAnnexAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<OAAnnexBean> mList;
    private boolean isDisplay = false;
    private boolean isShowDetail = false;
    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates the
     * adapter. Each message it handles simply redraws the whole list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    /**
     * The context must be an Activity whenever detail mode is used, because the binding and click
     * code cast it for DownloadUtil.
     */
    public UploadAnnexAdapter(Context context) {
        this.mContext = context;
        if (mList == null) {
            mList = new ArrayList<OAAnnexBean>();
        }
    }

    /**
     * Redraws at once, unlike setShowDetail. When both flags are set, binding follows display mode
     * but the click handlers still act as in detail mode.
     */
    public void setDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
        notifyDataSetChanged();
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are replaced by the
     * given elements. The redraw is posted through mHandler, so it runs later on the handler's
     * thread rather than inside this call.
     */
    public void setData(ArrayList<OAAnnexBean> list) {
        if (list == null) {
            return;
        }
        if (mList.size() > 0) {
            this.mList.clear();
        }
        this.mList.addAll(list);
        mHandler.sendMessage(new Message());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so layout parameters from the root of item_add_annex are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_annex, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture, delete, downloadBtn;
        private View itemLay;
        private TextView text, size;

        public ViewHolder(View v) {
            super(v);
            picture = (ImageView) v.findViewById(R.id.item_image);
            delete = (ImageView) v.findViewById(R.id.item_delete);
            text = (TextView) v.findViewById(R.id.item_text);
            size = (TextView) v.findViewById(R.id.item_size);
            downloadBtn = (ImageView) v.findViewById(R.id.downloadBtn);
            itemLay = v.findViewById(R.id.item_lay);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Display mode is checked before detail mode, so display wins when both flags are set.
        if (isDisplay) {
            OAAnnexBean bean = mList.get(position);
            holder.delete.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
            holder.text.setText(!TextUtils.isEmpty(bean.name) ? bean.name : "");
            holder.size.setVisibility(View.GONE);
            holder.downloadBtn.setVisibility(View.GONE);
        } else if (isShowDetail) {
            final OAAnnexBean oaAnnexBean = mList.get(position);
            holder.delete.setVisibility(View.GONE);
            holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
            holder.text.setText(TextUtils.isEmpty(oaAnnexBean.name) ? "" : oaAnnexBean.name);
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(oaAnnexBean.size + "");
            holder.downloadBtn.setVisibility(View.VISIBLE);
        } else {
            holder.downloadBtn.setVisibility(View.GONE);
            // The add row is the last position while the list holds fewer than 20 entries.
            // Example: 5 entries give 6 rows, and position 5 shows "添加附件". With 20 entries there
            // are 20 rows and no add row.
            if (position == getItemCount() - 1 && mList.size() < 20) {
                holder.delete.setVisibility(View.GONE);
                holder.picture.setImageResource(R.drawable.oa_icon_annex);
                holder.text.setText("添加附件");
                holder.size.setVisibility(View.GONE);
            } else {
                OAAnnexBean bean = mList.get(position);
                holder.delete.setVisibility(View.VISIBLE);
                holder.picture.setImageResource(R.drawable.oa_icon_note_orange);
                holder.text.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                holder.size.setVisibility(View.VISIBLE);
                holder.size.setText(bean.size + "");
            }
        }

        // The icon is chosen from the local file check on every bind. A redraw after a download
        // therefore switches it to the downloaded icon.
        if (isShowDetail) {
            OAAnnexBean oaAnnexBean = mList.get(position);
            //检查本地
            String fileName = oaAnnexBean.name;
            String url = oaAnnexBean.url;
            if (DownloadUtil.getInstance((Activity) mContext).isFileExits(fileName, url)) {
                //已下载
                holder.downloadBtn.setImageResource(R.drawable.downloaded_icon);
            } else {
                holder.downloadBtn.setImageResource(R.drawable.log_download);
            }
        }

        // The delete listener is attached only while the list has at most 20 entries. It reads
        // holder.getPosition() at click time, so the index reported is the row's current one
        // rather than the one captured at bind.
        if ((mList == null && position == 0) || (null != mList && mList.size() <= 20)) {
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onRemoveAnnex(holder.getPosition());
                    }
                }
            });
        }

        // In detail mode this starts a download for the entry at the bound position, but only if
        // both url and name are non-empty. In the other modes it asks the listener to add an
        // attachment.
        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                if (isShowDetail) {
                    OAAnnexBean oaAnnexBean = mList.get(position);
                    String url = oaAnnexBean.url;
                    String fileName = oaAnnexBean.name;
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
                        // On success the whole list is redrawn, which re-runs the local file check
                        // and updates the icon.
                        DownloadUtil.getInstance((Activity) mContext).start(fileName, url, new DownloadUtil.DownLoadListener() {
                            @Override
                            public void success() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onAddAnnex();
                    }
                }

            }
        });

        // A tap on the row behaves exactly like the download button. Outside detail mode this
        // includes existing entries, so any row tap calls onAddAnnex.
        holder.itemLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "position=" + position);
                if (isShowDetail) {
                    OAAnnexBean oaAnnexBean = mList.get(position);
                    String url = oaAnnexBean.url;
                    String fileName = oaAnnexBean.name;
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
                        DownloadUtil.getInstance((Activity) mContext).start(fileName, url, new DownloadUtil.DownLoadListener() {
                            @Override
                            public void success() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    if (mOnAnnexListener != null) {
                        mOnAnnexListener.onAddAnnex();
                    }
                }

            }
        });
    }


    /**
     * Detail and display modes show exactly the list; otherwise one extra add row up to a total
     * of 20. Example: 5 items give 6 rows, 20 or more give 20.
     */
    @Override
    public int getItemCount() {
        if (isShowDetail || isDisplay) {
            return mList.size();
        } else {
            if (null == mList) {
                return 1;
            } else {
                if (mList.size() >= 20) {
                    return 20;
                } else {
                    return mList.size() + 1;
                }
            }
        }

    }

    /**
     * When null, delete and add taps do nothing.
     */
    private onAnnexListener mOnAnnexListener;

    public void setOnAnnexListener(onAnnexListener listener) {
        mOnAnnexListener = listener;
    }

    public interface onAnnexListener {
        void onAddAnnex();

        void onRemoveAnnex(int position);
    }
}
