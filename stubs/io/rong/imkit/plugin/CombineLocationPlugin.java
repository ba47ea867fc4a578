/*
 * Stand-in for RongCloud (io.rong): the input panel's position button. It asks the app's
 * RongIM.LocationProvider for a position and sends what that hands back.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.LocationMessage;

public class CombineLocationPlugin implements IPluginModule {

    public Drawable obtainDrawable(Context context) {
        // Gives no icon (null) in this stub, unlike RongCloud's location plugin, which returns the
        // drawable for its panel button.
        return null;
    }

    public String obtainTitle(Context context) {
        // A fixed title in this stub, unlike RongCloud's plugin, which reads its title from a
        // string resource and so follows the device language.
        return "位置";
    }

    public void onClick(Fragment currentFragment, final RongExtension extension) {
        RongIM.LocationProvider provider = RongIM.getLocationProvider();
        if (provider == null) {
            return;
        }
        provider.onStartLocation(currentFragment.getActivity(), new RongIM.LocationProvider.LocationCallback() {
            public void onSuccess(LocationMessage message) {
                RongIM.getInstance().sendMessage(extension.getConversationType(), extension.getTargetId(), message,
                        null, null, (RongIMClient.SendMessageCallback) null);
            }

            public void onFailure(String msg) {
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
