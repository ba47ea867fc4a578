package com.lvfq.pickerview.listener;

/*
 * Stands in for the dismiss listener of com.lvfq.pickerview, which no registry here serves.
 * Written from the app's calls: told when a picker closes; o is the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
