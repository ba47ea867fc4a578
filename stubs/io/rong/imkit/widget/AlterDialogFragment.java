/* Stand-in for RongCloud (io.rong): a two-button confirmation dialog fragment. */
package io.rong.imkit.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class AlterDialogFragment extends DialogFragment {
    private AlterDialogBtnListener listener;

    public static AlterDialogFragment newInstance(String title, String message, String cancelBtnText, String okBtnText) {
        AlterDialogFragment dialog = new AlterDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancel", cancelBtnText);
        args.putString("ok", okBtnText);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnAlterDialogBtnListener(AlterDialogBtnListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("cancel"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onDialogNegativeClick(AlterDialogFragment.this);
                    }
                })
                .setPositiveButton(args.getString("ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onDialogPositiveClick(AlterDialogFragment.this);
                    }
                })
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, "AlterDialogFragment");
    }

    public interface AlterDialogBtnListener {
        void onDialogPositiveClick(AlterDialogFragment dialog);

        void onDialogNegativeClick(AlterDialogFragment dialog);
    }
}
