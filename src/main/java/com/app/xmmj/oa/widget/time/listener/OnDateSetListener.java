package com.app.xmmj.oa.widget.time.listener;

import com.app.xmmj.oa.widget.time.OATimePickerDialog;

/**
 * Told the time chosen in an OATimePickerDialog, in milliseconds; the dialog's tag (given to
 * show()) tells which field it was opened for.
 */
public interface OnDateSetListener {
    /**
     * millseconds is since the epoch; its seconds are 0 unless it was held to the present.
     */
    void onDateSet(OATimePickerDialog timePickerView, long millseconds);
}
