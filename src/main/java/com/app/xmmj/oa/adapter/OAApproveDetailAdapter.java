/*
 * Builds the editable approval form: binds OAAddControlBean controls to rows of one layout, with
 * hinted text and number inputs, a popup option picker for type 3 rows and a horizontal photo
 * strip for type 5 rows. A tap on a type 3 row refills the shared mOptionlist with that row's
 * options and rebuilds the popup for it. Picking an item in the popup stores the option in
 * mChoices, keyed by the row bean, and calls notifyDataSetChanged so getView shows the pick.
 * Photos live in mPhotoDatas: the host adds to it through OnPhotoListener, and OALeavePhotoAdapter
 * reports removals back through onRemove. Each initPopupType call replaces all popup fields, so
 * they always refer to the most recent popup.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAddControlBean;
import com.app.xmmj.widget.PopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the photo adapter's remove callback, so each strip adapter is created with this
 * adapter as its listener.
 */
public class OAApproveDetailAdapter extends BaseAbsAdapter<OAAddControlBean> implements View.OnClickListener,
        OALeavePhotoAdapter.onRemoveListener {
    /**
     * Shared by every type 3 row; a tap on a row refills it with that row's options.
     */
    private List<String> mOptionlist = new ArrayList<String>();
    /**
     * The option picked for each type 3 row, kept across rebinds and shown in its row.
     */
    private Map<OAAddControlBean, String> mChoices = new HashMap<OAAddControlBean, String>();
    /**
     * Root view of the option popup; it and the four fields after it are replaced together by each
     * call to initPopupType().
     */
    private View mViewType;
    private PopupView mPopupType;
    private ListView mListType;
    private ImageView mIvCloseType;
    private TextView mOptionTitle;
    /**
     * Photos of the type 5 row. The same list object is passed to each OALeavePhotoAdapter and to
     * the host's onPhoto, so additions and removals on either side appear once the strip is
     * notified or the row is rebound.
     */
    private ArrayList<Bitmap> mPhotoDatas = new ArrayList<Bitmap>();
    /**
     * Host callback that receives mPhotoDatas when the camera icon is tapped; while it is null the
     * tap does nothing.
     */
    private OnPhotoListener listener;
    private OALeavePhotoAdapter.onRemoveListener removeListener;
    /**
     * Strip adapter created by the latest bind of a type 5 row; onRemove notifies this instance.
     */
    private OALeavePhotoAdapter mPhotoAdapter;

    public OAApproveDetailAdapter(Context context) {
        super(context);
    }

    /**
     * All six types share one layout, so each case sets the visibility of the input, picture and
     * comment parts for a row that may have shown another type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OAAddControlBean oaInfo = getItem(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            switch (oaInfo.type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    convertView = mInflater.inflate(R.layout.oa_approve_detail_item, null);
                    break;

                default:
                    break;
            }
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.unitTv = (TextView) convertView.findViewById(R.id.unit_tv);
            holder.content_edt = (EditText) convertView.findViewById(R.id.content_edt);
            holder.headtitleTv = (TextView) convertView.findViewById(R.id.headtitle_tv);
            holder.describeTv = (TextView) convertView.findViewById(R.id.describe_tv);
            holder.commentTv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.arrow_img);
            holder.selectLl = (LinearLayout) convertView.findViewById(R.id.select_ll);
            holder.inputLl = (LinearLayout) convertView.findViewById(R.id.input_ll);
            holder.pictureLl = (LinearLayout) convertView.findViewById(R.id.picture_ll);
            holder.photoRv = (RecyclerView) convertView.findViewById(R.id.photo_recycler_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 数据填充
        switch (oaInfo.type) {
            // 文本输入框
            case 1:
                holder.inputLl.setVisibility(View.VISIBLE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.GONE);
                holder.titleTv.setText(oaInfo.title);
                holder.unitTv.setVisibility(View.GONE);
                if (oaInfo.check == 1) {
                    // With check 1 the required marker follows the prompt in the hint, e.g. a
                    // prompt "Reason" becomes "Reason(必填)"; with 0 the prompt alone is the hint.
                    holder.content_edt.setHint(oaInfo.prompt + "(必填)");
                } else if (oaInfo.check == 0) {
                    holder.content_edt.setHint(oaInfo.prompt);
                }
                break;
            // 数字输入框
            case 2:
                holder.inputLl.setVisibility(View.VISIBLE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.GONE);
                holder.titleTv.setText(oaInfo.title);
                if (oaInfo.unit != null) {
                    if (oaInfo.unit.length() > 0) {
                        holder.unitTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.unitTv.setVisibility(View.GONE);
                    }
                }
                // The unit is shown in brackets, e.g. "km" becomes "(km)"; the unit view itself is
                // visible only when the unit is non-empty.
                holder.unitTv.setText("(" + oaInfo.unit + ")");
                if (oaInfo.check == 1) {
                    holder.content_edt.setHint(oaInfo.prompt + "(必填)");
                } else if (oaInfo.check == 0) {
                    holder.content_edt.setHint(oaInfo.prompt);
                }
                break;
            // 选择框
            case 3:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(oaInfo.title);
                holder.iconImg.setVisibility(View.GONE);
                holder.describeTv.setVisibility(View.VISIBLE);
                // A stored pick takes priority over the placeholder, so once an option is chosen
                // the row shows it instead of the request to choose.
                if (mChoices.containsKey(oaInfo)) {
                    holder.describeTv.setText(mChoices.get(oaInfo));
                } else if (oaInfo.check == 1) {
                    holder.describeTv.setText("请选择(必填)");
                } else if (oaInfo.check == 0) {
                    holder.describeTv.setText("请选择");
                }
                // Binding refills mOptionlist only when this row has options. With several type 3
                // rows the list holds the options of whichever was bound last, which is why the
                // click handler below fills it again.
                if (!CollectionUtil.isEmpty(oaInfo.options)) {
                    if (!CollectionUtil.isEmpty(mOptionlist)) {
                        mOptionlist.clear();
                    }
                    mOptionlist.addAll(oaInfo.options);
                }
                // Builds a new popup on every bind, tagged and titled for this row.
                initPopupType(oaInfo);
                // The click rebuilds the popup with this row's title and options before opening it.
                holder.selectLl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clearing happens even when the row has no options, so the popup cannot
                        // show options left over from another row.
                        mOptionlist.clear();
                        if (!CollectionUtil.isEmpty(oaInfo.options)) {
                            mOptionlist.addAll(oaInfo.options);
                        }
                        initPopupType(oaInfo);
                        // The popup is shown from the tapped row after it has been rebuilt for
                        // this bean.
                        mPopupType.showView(v);
                    }
                });
                break;
            case 4:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(oaInfo.title);
                holder.describeTv.setVisibility(View.VISIBLE);
                if (oaInfo.check == 1) {
                    holder.describeTv.setText("请选择(必填)");
                } else if (oaInfo.check == 0) {
                    holder.describeTv.setText("请选择");
                }
                holder.selectLl.setOnClickListener(this);
                break;
            // 照片选择框
            case 5:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.VISIBLE);
                holder.commentTv.setVisibility(View.GONE);
                holder.headtitleTv.setText(oaInfo.title);
                // The icon acts as the add-photo button; the describe text appears only to mark
                // the row as required.
                holder.iconImg.setVisibility(View.VISIBLE);
                if (oaInfo.check == 1) {
                    holder.describeTv.setVisibility(View.VISIBLE);
                    holder.describeTv.setText("(必填)");
                } else if (oaInfo.check == 0) {
                    holder.describeTv.setVisibility(View.GONE);
                }
                holder.selectLl.setOnClickListener(this);
                holder.iconImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // mPhotoDatas is handed over as is, so the host can add photos to it.
                            listener.onPhoto(mPhotoDatas);
                        }
                    }
                });
                // Each bind of a type 5 row makes a new strip adapter over the same mPhotoDatas,
                // and mPhotoAdapter then points at that newest instance.
                mPhotoAdapter = new OALeavePhotoAdapter(this, mPhotoDatas);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                // Photos are laid out in one horizontal row inside the form row.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.photoRv.setLayoutManager(linearLayoutManager);
                holder.photoRv.setAdapter(mPhotoAdapter);
                // Setting the listener again on a recycled row replaces the one from its earlier
                // bind rather than adding a second.
                holder.photoRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // After a layout pass the strip is pulled toward the end of the list,
                        // keeping the newest photo in view.
                        if (dx == 0 && dy == 0) {
                            recyclerView.smoothScrollToPosition(mPhotoDatas.size());
                        }
                    }
                });
                // Makes the freshly attached strip adapter draw the current contents of
                // mPhotoDatas.
                mPhotoAdapter.notifyDataSetChanged();
                // The strip hides when there are no photos.
                if (mPhotoDatas.size() > 0) {
                    holder.photoRv.setVisibility(View.VISIBLE);
                } else {
                    holder.photoRv.setVisibility(View.GONE);
                }
                break;
            // 审批说明
            case 6:
                holder.inputLl.setVisibility(View.GONE);
                holder.pictureLl.setVisibility(View.GONE);
                holder.commentTv.setVisibility(View.VISIBLE);
                // Type 6 shows the description text only; its inputs and picture part stay hidden.
                holder.commentTv.setText(oaInfo.description);
                break;

        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Views of one inflated row, kept as the row's tag; content_edt carries the hint built from
     * the prompt.
     */
    class ViewHolder {
        private TextView titleTv;
        private TextView unitTv;
        private EditText content_edt;
        private TextView headtitleTv;
        private TextView describeTv;
        private TextView commentTv;
        private ImageView iconImg;
        private LinearLayout selectLl;
        private LinearLayout inputLl;
        private LinearLayout pictureLl;
        private RecyclerView photoRv;
    }

    /**
     * Builds the option popup titled with the row's title, marked when several may be chosen. The
     * option list's tag holds the row, so a pick is kept for the row the popup was built for.
     */
    private void initPopupType(OAAddControlBean oaInfo) {
        // The no-argument overload runs first because it replaces mListType and mOptionTitle;
        // tagging or titling before it would change the previous popup's views.
        initPopupType();
        mListType.setTag(oaInfo);
        // A multi_check of 1 adds a multi-choice marker to the popup title; 0 shows the title
        // alone.
        if (oaInfo.multi_check == 1) {
            mOptionTitle.setText(oaInfo.title + "(多选)");
        } else if (oaInfo.multi_check == 0) {
            mOptionTitle.setText(oaInfo.title);
        }
    }

    /**
     * Inflates a new popup, wires closing by touching its root or tapping the close icon, and
     * attaches an option list adapter given mOptionlist, which callers fill before calling.
     */
    private void initPopupType() {
        mViewType = LayoutInflater.from(mContext).inflate(R.layout.oa_popup_leave_type, null);
        mOptionTitle = (TextView) mViewType.findViewById(R.id.option_title);
        mIvCloseType = (ImageView) mViewType.findViewById(R.id.popup_leave_close);
        mListType = (ListView) mViewType.findViewById(R.id.popup_leave_list);
        mViewType.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch event unconsumed by this listener after the
                // popup is dismissed.
                mPopupType.dismissView();
                return false;
            }
        });
        mIvCloseType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupType.dismissView();
            }
        });
        OALeaveTypeAdapter mLeaveTypeAdapter = new OALeaveTypeAdapter(mContext);
        mLeaveTypeAdapter.setDataSource(mOptionlist);
        mListType.setAdapter(mLeaveTypeAdapter);
        mListType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item at the tapped position is the option string supplied by the list
                // adapter.
                String item = (String) parent.getItemAtPosition(position);
                // The chosen option is kept in mChoices for the row held in the list's tag;
                // notifyDataSetChanged rebinds the rows, which shows it and rebuilds the popup.
                mChoices.put((OAAddControlBean) parent.getTag(), item);
                notifyDataSetChanged();
                mPopupType.dismissView();
            }
        });
        // A new PopupView wraps the freshly inflated view each time, so earlier popups are no
        // longer referenced by these fields.
        mPopupType = new PopupView(mContext, mViewType);
        mPopupType.setAnimation(R.style.PopupViewBottomAnimation);
    }

    /**
     * Registers the host that adds photos when the camera icon is tapped.
     */
    public void setOnPhotoListener(OnPhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRemove(int position) {
        mPhotoDatas.remove(position);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host to add photos to the list it receives.
     */
    public interface OnPhotoListener {
        void onPhoto(ArrayList<Bitmap> photoDatas);
    }
}
