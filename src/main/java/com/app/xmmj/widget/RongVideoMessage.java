/*
 * Defines a custom RongCloud chat message for a short video: sender and target ids, a thumbnail
 * URL and the video URL, plus optional sender UserInfo. encode() and the byte[] constructor
 * convert these to and from UTF-8 JSON keyed by field name. writeToParcel() and the Parcel
 * constructor copy them in a fixed positional order. obtain() builds outgoing messages, and
 * RongVideoMessageProvider reads the thumbnail and video URL through the getters.
 */
package com.app.xmmj.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names this message type to the SDK, so received content tagged DPWVIDEO is decoded with this
 * class.
 */
@MessageTag(value = "DPWVIDEO", flag = 3)
public class RongVideoMessage extends MessageContent {

    private String sendId;
    private String targetId;
    private String thumb;       //缩略图URL
    private String videoUrl;            //视频地址

    /**
     * Arguments are assigned in the order sendId, targetId, thumb, videoUrl, with no check for
     * null or empty values.
     */
    public static RongVideoMessage obtain(String SendId, String TargetId, String Thumb, String VideoUrl) {
        RongVideoMessage model = new RongVideoMessage();
        model.sendId = SendId;
        model.targetId = TargetId;
        model.thumb = Thumb;
        model.videoUrl = VideoUrl;

        return model;
    }

    public RongVideoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);

            // getString throws for a missing key, which ends decoding at that key. If "thumb" is
            // absent, sendId and targetId are set while thumb, videoUrl and the user stay unset.
            setSendid(jsonObject.getString("sendId"));
            setTargetId(jsonObject.getString("targetId"));
            setThumb(jsonObject.getString("thumb"));
            setVedioUrl(jsonObject.getString("videoUrl"));
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Keys here must match those read by the byte[] constructor; a null field is left out
            // of the JSON.
            jsonObj.put("sendId", sendId);
            jsonObj.put("targetId", targetId);
            jsonObj.put("thumb", thumb);
            jsonObj.put("videoUrl", videoUrl);
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // Uses the same UTF-8 charset as the decoder; the null return below is reached only if
            // this conversion throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor: sendId, targetId, thumb, videoUrl, then
        // UserInfo, because Parcel reads are positional.
        ParcelUtils.writeToParcel(dest, sendId);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, thumb);
        ParcelUtils.writeToParcel(dest, videoUrl);
        ParcelUtils.writeToParcel(dest, getUserInfo());

    }

    /**
     * Parcelable factory that delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<RongVideoMessage> CREATOR = new Parcelable.Creator<RongVideoMessage>() {

        @Override
        public RongVideoMessage createFromParcel(Parcel source) {
            return new RongVideoMessage(source);
        }

        @Override
        public RongVideoMessage[] newArray(int size) {
            return new RongVideoMessage[size];
        }
    };

    public RongVideoMessage(Parcel in) {
        setSendid(ParcelUtils.readFromParcel(in));
        setTargetId(ParcelUtils.readFromParcel(in));
        setThumb(ParcelUtils.readFromParcel(in));
        setVedioUrl(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    public RongVideoMessage() {
    }

    public String getSendid() {
        return sendId;
    }

    public void setSendid(String sendid) {
        this.sendId = sendid;
    }


    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * Accessor pair for videoUrl; the provider passes this value as the "path" extra for playback.
     */
    public String getVedioUrl() {
        return videoUrl;
    }

    public void setVedioUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }


}
