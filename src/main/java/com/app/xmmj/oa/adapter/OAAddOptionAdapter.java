/*
 * Backs a ListView of editable option boxes with a SparseArray keyed by row position, always
 * showing at least two rows. Each row's EditText carries the position it currently shows as its
 * tag, refreshed whenever the view is reused, so its single TextWatcher writes edits to the right
 * key. The last row touched is remembered in index so focus returns to it when the list redraws.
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

import com.app.xmmj.R;

public class OAAddOptionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private SparseArray<String> mArray;

    /**
     * Position of the last touched option box, or -1 before any touch; getView uses it to give
     * focus back to that row.
     */
    private Integer index = -1;

    public OAAddOptionAdapter(Context context, SparseArray<String> array) {
        mInflater = LayoutInflater.from(context);
        this.mArray = array;
    }

    public SparseArray<String> getArray() {
        return mArray;
    }

    @Override
    public int getCount() {
        // Null or one entry gives 2 rows, three entries give 3; the count is taken from the number
        // of keys, so rows line up with keys only when they run from 0 without gaps.
        return mArray != null && mArray.size() > 1 ? mArray.size() : 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position that has no key yet, such as the second of the two minimum
        // rows.
        return mArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_radio_inputbox_item,
                    null);
            holder.optionEdt = (EditText) convertView
                    .findViewById(R.id.option_edt);
            // The tag holds the position bound to this box; it is rewritten on reuse so the touch
            // listener and watcher always use the current row.
            holder.optionEdt.setTag(position);
            holder.optionEdt.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the EditText still handle the touch itself, so the
                    // cursor and keyboard work as usual.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer)v.getTag();
                    }
                    return false;
                }
            });
            class MyTextWatcher implements TextWatcher {
                private ViewHolder mHolder;

                public MyTextWatcher(ViewHolder holder) {
                    this.mHolder = holder;
                }

                /**
                 * Empty text is written only over an earlier value, so clearing a box clears its
                 * value in the array.
                 */
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s)) {
                        int pos = (Integer)mHolder.optionEdt.getTag();
                        String oldStr = mArray.get(pos);
                        String str = s.toString();
                        // Adds the key if the row had none, so typing into one of the default
                        // empty rows grows the array.
                        mArray.put(pos, str);
                    } else {
                        int pos = (Integer)mHolder.optionEdt.getTag();
                        // Clearing a row without a key adds no key, so the row count does not
                        // change from clearing alone.
                        if (mArray.get(pos) != null) {
                            mArray.put(pos, "");
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }
            }
            holder.optionEdt.addTextChangedListener(new MyTextWatcher(holder));
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.optionEdt.setTag(position);
        }
        
        // setText fires the watcher, which writes the same text back to the same key because the
        // tag was updated first; an empty row gets a numbered hint, e.g. position 2 shows option
        // 3.
        if(!TextUtils.isEmpty(mArray.get(position))){
            holder.optionEdt.setText(mArray.get(position));
        }else{
            holder.optionEdt.setHint("选项" + (position + 1) + "（请输入选项内容）");
            holder.optionEdt.setText("");
        }
        // Clearing focus first stops a reused view from keeping focus for another row; only the
        // remembered row asks for it again.
        holder.optionEdt.clearFocus();
        if (index != -1 && index==position) {
            holder.optionEdt.requestFocus();
        }
        return convertView;
    }

    private class ViewHolder {
        private EditText optionEdt;
    }
}
