/*
 * Defines the red-packet message content, registered with RongIM under the tag "DPWREDPACK" with
 * flag 3, which sets both the persisted and counted bits. It carries five string fields (packet
 * id, person id, amount, detail text and image URL) plus optional user info. It converts to and
 * from UTF-8 JSON bytes for sending and to and from a Parcel for passing between components. Each
 * pair must stay in step: encode writes the JSON keys the byte constructor reads, and
 * writeToParcel writes fields in the order the Parcel constructor reads them.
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

@MessageTag(value = "DPWREDPACK", flag = 3)
public class RongRedPacketMessage extends MessageContent {
    private String redId;
    private String money;
    private String detail;
    private String personId;
    private String personImgUrl;

    /**
     * Empty constructor used by obtain, which then fills the fields directly.
     */
    public RongRedPacketMessage() {

    }

    /**
     * The parameters come in the order id, person id, amount, detail, image URL, which differs
     * from the field declaration order, so callers must follow this signature.
     */
    public static RongRedPacketMessage obtain(String redid, String personId,
                                              String money, String detail, String personImgUrl) {
        RongRedPacketMessage model = new RongRedPacketMessage();
        model.redId = redid;
        model.personId = personId;
        model.money = money;
        model.detail = detail;
        model.personImgUrl = personImgUrl;
        return model;
    }


    /**
     * Decodes the JSON produced by encode. A missing key leaves only that field null.
     */
    public RongRedPacketMessage(byte[] data) {
        // Failures are logged or swallowed rather than thrown, so fields read before a failure
        // keep their values. For example, a valid body whose "user" value is not an object sets
        // all five strings and leaves the user info unset.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString with a null fallback keeps absent keys as null instead of empty strings.
            setRedid(jsonObject.optString("redId", null));
            setPersonId(jsonObject.optString("personId", null));
            setMoney(jsonObject.optString("money", null));
            setDetail(jsonObject.optString("detail", null));
            setHead(jsonObject.optString("personImgUrl", null));
            // User info is set only when the "user" key is present; otherwise it keeps whatever
            // value it already had.
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {

        }
    }

    @Override
    public byte[] encode() {
        // org.json drops a key whose put value is null, so null fields are left out of the JSON
        // and decode back to null through the optString fallbacks.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("redId", this.redId);
            jsonObj.put("personId", this.personId);
            jsonObj.put("money", this.money);
            jsonObj.put("detail", this.detail);
            jsonObj.put("personImgUrl", this.personImgUrl);
            // The "user" object is written only when user info exists, matching the has("user")
            // check in the byte constructor.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            // The result is returned as UTF-8 bytes, the same charset the byte constructor uses to
            // decode them.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads redId, personId, money, detail, image URL and then user info, in exactly the order
     * writeToParcel writes them.
     */
    public RongRedPacketMessage(Parcel in) {
        setRedid(ParcelUtils.readFromParcel(in));
        setPersonId(ParcelUtils.readFromParcel(in));
        setMoney(ParcelUtils.readFromParcel(in));
        setDetail(ParcelUtils.readFromParcel(in));
        setHead(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * The Parcelable factory delegates to the Parcel constructor, which lets a whole message
     * travel as an Intent extra.
     */
    public static final Parcelable.Creator<RongRedPacketMessage> CREATOR = new Parcelable.Creator<RongRedPacketMessage>() {

        @Override
        public RongRedPacketMessage createFromParcel(Parcel source) {
            return new RongRedPacketMessage(source);
        }

        @Override
        public RongRedPacketMessage[] newArray(int size) {
            return new RongRedPacketMessage[size];
        }
    };

    /**
     * Any change to this write order must be mirrored in the Parcel constructor, or fields will be
     * read into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, redId);
        ParcelUtils.writeToParcel(dest, personId);
        ParcelUtils.writeToParcel(dest, money);
        ParcelUtils.writeToParcel(dest, detail);
        ParcelUtils.writeToParcel(dest, personImgUrl);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public String getRedid() {
        return redId;
    }

    public void setRedid(String redid) {
        this.redId = redid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    /**
     * The "head" accessors read and write personImgUrl, which is serialised under the key
     * "personImgUrl".
     */
    public String getHead() {
        return personImgUrl;
    }

    public void setHead(String head) {
        this.personImgUrl = head;
    }


    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public void setPersonId(String personid) {
        this.personId = personid;
    }

    public String getPersonId() {
        return personId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
