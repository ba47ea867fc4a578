/* Stand-in for RongCloud (io.rong): the input panel's picture button: pick an image, send it. */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 23;
    private RongExtension extension;

    public Drawable obtainDrawable(Context context) {
        // Gives no icon (null) in this stub, unlike RongCloud's image plugin, which returns the
        // drawable for its panel button.
        return null;
    }

    public String obtainTitle(Context context) {
        return "图片";
    }

    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        // This stub opens the system content picker for a single image, unlike RongCloud's plugin,
        // which opens the kit's own picture selector.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        extension.startActivityForPluginResult(intent, REQUEST_IMAGE, this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ImageMessage image = ImageMessage.obtain(data.getData(), data.getData(), false);
        RongIM.getInstance().sendImageMessage(extension.getConversationType(), extension.getTargetId(), image, null, null, null);
    }
}
