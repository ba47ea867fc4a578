/*
 * Defines a custom RongCloud chat message that carries a shared item, plus optional sender
 * UserInfo. The item is a type code, an item id, a title, summary text, an image URL and a sender
 * id. encode() and the byte[] constructor turn these fields into UTF-8 JSON keyed by field name
 * and back. writeToParcel() and the Parcel constructor copy the same fields through a Parcel in a
 * fixed order. obtain() builds outgoing messages, and RongShareMessageProvider reads the fields
 * through the getters to draw and open the card.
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
 * The tag value is the message type name the SDK stores with each message and uses to choose this
 * class when decoding received content. A client that registers a different value will not map
 * these messages here.
 */
@MessageTag(value = "DPWSHARE", flag = 3)
public class RongShareMessage extends MessageContent {

    /**
     * Exposed through setId()/getId(), but written and read under the JSON key "commonId".
     */
    private String commonId;//产品或者商家或者文章id
    private String sendId;
    /**
     * Decimal string code that RongShareMessageProvider.onItemClick() uses to choose the detail
     * screen, e.g. "0" for goods or "5" for an article.
     */
    private String type;
    private String imgUrl;
    private String shareTitle;
    private String shareContent;

    /**
     * Parameter order differs from field order: type comes first and sendId last, so callers pass
     * the item id second.
     */
    public static RongShareMessage obtain(String type, String commonId, String shareTitle, String shareContent, String imgUrl, String sendId) {
        RongShareMessage model = new RongShareMessage();
        model.type = type;
        model.commonId = commonId;
        model.shareTitle = shareTitle;
        model.shareContent = shareContent;
        model.imgUrl = imgUrl;
        model.sendId = sendId;
        return model;
    }


    /**
     * Decodes the JSON from encode(). A missing key leaves only that field null.
     */
    public RongShareMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            System.out.println("jsonStr==RongShareMessage=" + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);


            setType(jsonObject.optString("type", null));
            setId(jsonObject.optString("commonId", null));
            setShareTitle(jsonObject.optString("shareTitle", null));
            setShareContent(jsonObject.optString("shareContent", null));
            setImgUrl(jsonObject.optString("imgUrl", null));
            setSendId(jsonObject.optString("sendId", null));
            // The user object appears only when UserInfo was set before encode(); without it,
            // setUserInfo is not called.
            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e1) {
        }
    }


    /**
     * Null fields are dropped by JSONObject.put; the decoder reads them back as null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("type", type);
            jsonObj.put("commonId", commonId);
            jsonObj.put("shareTitle", shareTitle);
            jsonObj.put("shareContent", shareContent);
            jsonObj.put("imgUrl", imgUrl);
            jsonObj.put("sendId", sendId);
            // Sender details are embedded only when UserInfo is set, matching the has("user")
            // check in the decoder.
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if getBytes throws for UTF-8, a charset every Java platform must support.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor exactly: type, commonId,
        // shareTitle, shareContent, imgUrl, sendId, then UserInfo. Parcel values are positional,
        // so swapping two writes would silently load values into the wrong fields.
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, commonId);
        ParcelUtils.writeToParcel(dest, shareTitle);
        ParcelUtils.writeToParcel(dest, shareContent);
        ParcelUtils.writeToParcel(dest, imgUrl);
        ParcelUtils.writeToParcel(dest, sendId);
        ParcelUtils.writeToParcel(dest, getUserInfo());

    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * gives an empty array of the requested size.
     */
    public static final Parcelable.Creator<RongShareMessage> CREATOR = new Parcelable.Creator<RongShareMessage>() {

        @Override
        public RongShareMessage createFromParcel(Parcel source) {
            return new RongShareMessage(source);
        }

        @Override
        public RongShareMessage[] newArray(int size) {
            return new RongShareMessage[size];
        }
    };

    public RongShareMessage(Parcel in) {
        setType(ParcelUtils.readFromParcel(in));
        setId(ParcelUtils.readFromParcel(in));
        setShareTitle(ParcelUtils.readFromParcel(in));
        setShareContent(ParcelUtils.readFromParcel(in));
        setImgUrl(ParcelUtils.readFromParcel(in));
        setSendId(ParcelUtils.readFromParcel(in));
        // UserInfo is read last as a typed Parcelable, mirroring the final write in
        // writeToParcel().
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

    /**
     * Used by obtain(); every field stays null until set.
     */
    public RongShareMessage() {
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * Accessor pair for commonId; both the JSON and Parcel paths load the id through setId().
     */
    public void setId(String id) {
        this.commonId = id;
    }

    public String getId() {
        return commonId;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendId() {
        return sendId;
    }

}
