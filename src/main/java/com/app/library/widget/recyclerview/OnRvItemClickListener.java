package com.app.library.widget.recyclerview;

import android.view.View;

/**
 * Click and long click on a RecyclerView row, with the row's position and item.
 */
public interface OnRvItemClickListener<T> {

    void onItemClick(View view, int position, T data);

    /**
     * Long-click counterpart of onItemClick, with the same arguments.
     */
    void onLongClick(View view, int position, T data);
}
