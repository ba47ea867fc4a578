/*
 * Holds one piece of a message as a type string, text content and emoji id, and can be carried in
 * a Parcel. writeToParcel and CREATOR must keep the same field order: type, then content, then id.
 */
package com.app.xmmj.widget.moments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * {@link TextEmoji} 封装文字类型和表情类型和文字内容
 */
public class TextEmoji implements Parcelable{
    
    /**
     * Values meant for mType; the setters accept any string.
     */
    public static final String TEXT_TYPE="text";
    public static final String EMOJI_TYPE="emoji";
    private String mType;
    private String mContent;
    private int mEmojiId;
    
    /**
     * Leaves type and content null and the id 0.
     */
    public TextEmoji() {
        super();
    }
    
    public TextEmoji(String type,String content,int emojiId) {
        this.mType=type;
        this.mContent=content;
        this.mEmojiId=emojiId;
    }
    
    public String getType() {
        return mType;
    }
    public void setType(String type) {
        this.mType = type;
    }
    
    public String getContent() {
        return mContent;
    }
    public void setContent(String content) {
        this.mContent = content;
    }
    
    public int getEmojiId() {
        return mEmojiId;
    }
    public void setEmojiId(int emojiId) {
        this.mEmojiId = emojiId;
    }
    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mContent);
        dest.writeInt(mEmojiId);
    }
    
    public static final Parcelable.Creator<TextEmoji> CREATOR =
            new Parcelable.Creator<TextEmoji>() {
        public TextEmoji createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString fills type and the
            // second fills content, matching writeToParcel.
            return new TextEmoji(in.readString(),in.readString(),in.readInt());
        }
 
        @Override
        public TextEmoji[] newArray(int size) {
            return new TextEmoji[size];
        }      
    };
    
    @Override
    public String toString() {
        return "TextEmoji [mType=" + mType + ", mContent=" + mContent
                + ", mEmojiId=" + mEmojiId + "]";
    }

    public static ArrayList<TextEmoji> getTextEmojiList(String current) {
        return new ArrayList<TextEmoji>();
    }

}
