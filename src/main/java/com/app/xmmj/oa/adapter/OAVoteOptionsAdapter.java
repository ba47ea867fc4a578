/*
 * Edits the options of a vote form; each row is an EditText for the option text plus an image
 * button. The adapter works on a clone of the SparseArray given to setData, keyed by row position,
 * and getArray returns that copy with the edits written into its beans. One shared TextWatcher
 * writes typed text into the bean at index. The watcher is attached to a field when the field
 * gains focus and removed when it loses it. index also marks the row that must regain focus after
 * a redraw. Image taps are passed to OnOptionsListener with the row position.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAVoteOptionsBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAVoteOptionsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private SparseArray<OAVoteOptionsBean> mArray;
    private OnOptionsListener listener;
    /**
     * Position of the row being edited, or -1 when none. Touch-up and focus gain set it; the
     * watcher and getView read it.
     */
    private int index=-1;
    /**
     * Created on the first focus change and shared by all rows, so each add and remove refers to
     * the same instance.
     */
    private MyWatcher mWatcher;

    public OAVoteOptionsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(SparseArray<OAVoteOptionsBean> array) {
        // Clears the copy held so far unless the same object is passed again. It then keeps a
        // shallow clone: later key changes made by the caller do not alter the adapter's rows, but
        // the beans themselves are shared.
        if (mArray != null && mArray != array) {
            mArray.clear();
        }
        mArray = array.clone();
        notifyDataSetChanged();
    }

    public SparseArray<OAVoteOptionsBean> getArray() {
        return mArray;
    }

    @Override
    public int getCount() {
        // At least two rows are reported even when the array holds 0 or 1 entries; a size of 3
        // reports 3. getView looks beans up by key, so a bean is expected under every key from 0
        // to count-1.
        int size = 2;
        if (mArray != null && mArray.size() > 1) {
            return mArray.size();
        }
        return size;
    }

    @Override
    public OAVoteOptionsBean getItem(int i) {
        // Looks the bean up by key i, not by storage index.
        return mArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View convertView;
        if (view == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_vote_options, null);
            holder.text = (EditText) convertView.findViewById(R.id.item_text);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            convertView = view;
            holder = (ViewHolder) convertView.getTag();
        }
        OAVoteOptionsBean bean = mArray.get(i);
        // The tag holds the row position. On touch-up or focus it becomes index, which selects the
        // bean the watcher writes to and the row that regains focus on redraw.
        holder.text.setTag(i);
        holder.text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                    index=(int)view.getTag();
                }
                return false;
            }
        });
        holder.text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText)v;
                if(mWatcher==null){
                    mWatcher=new MyWatcher();
                }
                if(hasFocus){
                    index=(int)v.getTag();
                    et.addTextChangedListener(mWatcher);
                }else{
                    et.removeTextChangedListener(mWatcher);
                }
            }
        });
        // Focus is cleared on every bind and given back only to the row at index. After
        // notifyDataSetChanged, the row being typed in therefore keeps focus even if its view was
        // recycled for another position.
        holder.text.clearFocus();
        if(index!=-1&&index==i){
            holder.text.requestFocus();
        }
        // When this field is the focused one, setText fires the watcher, which writes the text,
        // trimmed, back into the bean at index.
        if(!TextUtils.isEmpty(bean.option)){
            holder.text.setText(bean.option);
        }else{
            // An empty option shows a numbered hint; row i=2 shows "3." before the prompt. The
            // text is cleared so a recycled row does not show another option's text.
            holder.text.setHint((i+1)+".请输入投票项");
            holder.text.setText("");
        }
        // Puts the cursor after the last character so typing continues at the end.
        holder.text.setSelection(holder.text.getText().length());
        if(!TextUtils.isEmpty(bean.image)) {
            OAImageLoader.displayImage(bean.image, holder.image);
        } else {
            // A row without an image shows the camera icon, which replaces any picture left from a
            // recycled row.
            holder.image.setImageResource(R.drawable.oa_icon_camera_dark);
        }
        holder.image.setTag(i);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(listener!=null) {
                    listener.onOptionsImages(i);
                }

            }
        });

        return convertView;
    }

    // 投票选项图片
    public void setOnOptionsListener(OnOptionsListener listener) {
        this.listener = listener;
    }

    public interface OnOptionsListener {
        void onOptionsImages(int i);
    }


    private class ViewHolder {
        private EditText text;
        private ImageView image;
    }
    class MyWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text is stored trimmed. An emptied field stores null, not "", and getView treats
            // null as no option and shows the hint.
            if(s.length()>0){
                mArray
                        .get(index).option = s
                        .toString().trim();
            }else{
                mArray
                        .get(index).option = null;
            }
        }

    }

}
