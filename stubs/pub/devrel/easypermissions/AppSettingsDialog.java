package pub.devrel.easypermissions;

/*
 * Stands in for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions), which no
 * registry here serves. Written from the app's calls (SplashActivity): a dialog that sends the
 * user to this app's page in the system settings; the host activity gets the return there as
 * request code 16061 in onActivityResult.
 */

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    /** The request code the settings page returns with. */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mHost;
    private final String mTitle;
    private final String mRationale;

    private AppSettingsDialog(Activity host, String title, String rationale) {
        mHost = host;
        mTitle = title;
        mRationale = rationale;
    }

    /** Shows the dialog: OK opens the app's settings page, cancel only closes the dialog. */
    public void show() {
        new AlertDialog.Builder(mHost)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mHost.getPackageName(), null));
                        mHost.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity mHost;
        private String mTitle;
        private String mRationale;

        public Builder(Activity host) {
            mHost = host;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            // An unset title or rationale stays null here; the library's builder fills in default
            // texts.
            return new AppSettingsDialog(mHost, mTitle, mRationale);
        }
    }
}
