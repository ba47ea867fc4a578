/* Stand-in for RongCloud (io.rong): a picture message: thumbnail, local file and uploaded address. */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike RongCloud's ImageMessage, this stub declares no CREATOR, so a parcelled copy cannot be
 * read back and its writeToParcel output has no matching reader.
 */
@MessageTag(value = "IMAGE", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        message.full = isFull;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    private static String text(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().putOpt("thumb", text(thumUri)).putOpt("image", text(remoteUri != null ? remoteUri : localUri))
                    .put("full", full).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, text(thumUri));
        ParcelUtils.writeToParcel(dest, text(localUri));
        ParcelUtils.writeToParcel(dest, text(remoteUri));
        dest.writeInt(full ? 1 : 0);
    }
}
