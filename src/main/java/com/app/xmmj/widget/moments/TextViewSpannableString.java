/*
 * TextView that shows reply lines built from a Replay, with each name as a clickable span followed
 * by the plain message. It can also turn URLSpans in given text into click spans that open the
 * URL. Touches go through the shared LocalLinkMovementMethod, which hit-tests them against
 * ClickableSpans and writes mLinkHit and mDontConsumeNonUrlClicks onto the view. onTouchEvent and
 * performClick read those flags, so a tap on a span runs only the span, and other taps reach the
 * click listener and parent.
 */
package com.app.xmmj.widget.moments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.xmmj.bean.Replay;

/**
 * {@link TextViewSpannableString} 实现了TextView 中可点击的文字片段
 */
public class TextViewSpannableString extends TextView {

    private Context mContext;
    /**
     * Cleared at the start of each onTouchEvent and set by LocalLinkMovementMethod when the touch
     * lands on a span.
     */
    private boolean mLinkHit;
    /**
     * True until a touch hits a span, then false until a touch misses every span.
     */
    private boolean mDontConsumeNonUrlClicks = true;

    public TextViewSpannableString(Context context) {
        super(context);
        init(context);
    }

    public TextViewSpannableString(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewSpannableString(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public boolean performClick() {
        // After a span hit the flag is false, so the view's own click listener is not run.
        if (mDontConsumeNonUrlClicks) {
            return super.performClick();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mLinkHit = false;
        boolean res = super.onTouchEvent(event);

        // When the last touch missed every link, only a link hit is reported, so the touch goes on
        // to the parent and its click still works. After a link hit, the result is returned normally.
        if (mDontConsumeNonUrlClicks)
            return mLinkHit;
        return res;
    }

    /**
     * 更新UI，在更新UI是为了实现只在一个TextView中显示带不同样式的内容
     * @param mReplay
     */
    public void updateUI(Replay mReplay) {
        // Clears earlier text, then builds, for example, sender A, target B and message hi into "A
        // 回复 B : hi", with A and B clickable.
        this.setText("");
        this.setTextViewSpan(this, mReplay.nickname, mReplay.member_id);

        // The reply part needs a different target id, a target id other than "0" and a target
        // name. member_id must be non-null because equals is called on it.
        if (!mReplay.member_id.equals(mReplay.to_member_id) && !"0".equals(mReplay.to_member_id) && !TextUtils.isEmpty(mReplay.to_nickname)) {
            this.append(" 回复 ");
            this.setTextViewSpan(this, mReplay.to_nickname, mReplay.to_member_id);
        }

        this.append(" : ");
        this.setContent(mReplay);
    }

    /**
     * Like updateUI but without the sender's name; with no reply target, the text is only the
     * message.
     */
    public void updateUIFeedDetails(Replay mReplay) {
        this.setText("");

        // TextView.append upgrades the buffer to an editable one, so setContent gets a non-null
        // editable text even when no reply part is added.
        this.append("");

        if (!TextUtils.equals(mReplay.member_id, mReplay.to_member_id)
                && !"0".equals(mReplay.to_member_id)
                && !TextUtils.isEmpty(mReplay.to_nickname)) {
            this.append(" 回复 ");
            this.setTextViewSpan(this, mReplay.to_nickname, mReplay.to_member_id);
            this.append(" : ");
        }

        this.setContent(mReplay);
    }

    /**
     * 将回复的内容追加到TextView的末尾
     * @param mReplay
     */
    private void setContent(Replay mReplay) {
        // 创建字符串Spannable
        SpannableString mSpannableString =
                new SpannableString(mReplay.msg);

        // Non-null only once an append has made the buffer editable; otherwise the message is not
        // added.
        Editable mEditable = this.getEditableText();
        if (mEditable != null)
            mEditable.insert(this.length(), mSpannableString);
    }

    /**
     * 在TextView末尾追加一段可点击的文字
     * @param view
     * @param text
     * @param member_Id
     */
    private void setTextViewSpan(TextView view, String text, String member_Id) {
        Message mMessage = new Message();
        mMessage.what = 1;
        if (null != member_Id) {
            // member_Id must be a decimal integer string, or parseInt throws. With null, arg1
            // stays 0 and the click shows no toast.
            mMessage.arg1 = Integer.parseInt(member_Id);
        }
        
        if (!TextUtils.isEmpty(text)) {
            SpannableString mSpaString = new SpannableString(text);

            // Each name gets its own span and Message, so clicks on the sender and on the target
            // differ by arg1.
            mSpaString.setSpan(new TextUnderlineClickSpan(mContext, false, mMessage), 0, text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            view.append(mSpaString);
        }

        // Set on this view on every call, whatever view is passed; the same shared instance is
        // used each time.
        setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    /**
     * 获取Emoji的字符串
     * @param emojiId
     * @param emoji
     * @return 带表情图片的字符串, 参数无效时为null
     */
    private SpannableString getEmojiSpan(int emojiId, String emoji) {
        // Returns null when the text is empty or emojiId is -1; otherwise the image span covers
        // every character of emoji.
        if (!TextUtils.isEmpty(emoji) && emojiId != -1) {
            
            ImageSpan mImageSpan = new ImageSpan(mContext,
                    FaceConversionUtil.getInstace().getEmojiBitmap(mContext,emojiId));
            
            SpannableString mEmojiSpan=new SpannableString(emoji);
            mEmojiSpan.setSpan(mImageSpan, 0, emoji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return mEmojiSpan;
        }
        return null;
    }

    /**
     * 处理可点击文字的触摸事件
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * One instance serves every view; per-view state lives in the widget's fields.
         */
        static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                MotionEvent event) {
            int x_vFix = (int) event.getX();
            int y_vFix = (int) event.getY();
            int action = event.getAction();
            boolean isMyClick = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN;
            
            if (isMyClick) {
                
                // Turns the touch into layout coordinates: x 120 with 20 pixels of left padding
                // and no scroll gives 100.
                x_vFix -= widget.getTotalPaddingLeft();
                y_vFix -= widget.getTotalPaddingTop();
                
                x_vFix += widget.getScrollX();
                y_vFix += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y_vFix);
                // Character offset nearest the touch on the line under it; spans covering that
                // offset are the candidates.
                int offset = layout.getOffsetForHorizontal(line, x_vFix);

                ClickableSpan[] link = buffer.getSpans(offset, offset,
                        ClickableSpan.class);

                // If spans overlap, only the first one returned is used. Release fires its
                // onClick, press selects its range, and the selection is removed before returning
                // in both cases.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    if (widget instanceof TextViewSpannableString) {
                        ((TextViewSpannableString) widget).mLinkHit = true;
                        ((TextViewSpannableString) widget).mDontConsumeNonUrlClicks = false;
                    }
                    Selection.removeSelection(buffer);
                    return true;
                } else {
                    // A miss resets the flag so the next plain tap reaches performClick; Touch
                    // then handles scrolling.
                    if (widget instanceof TextViewSpannableString)
                        ((TextViewSpannableString) widget).mDontConsumeNonUrlClicks = true;

                    Selection.removeSelection(buffer);
                    return Touch.onTouchEvent(widget, buffer, event);
                }
            }

            // Moves and other actions skip hit-testing and go straight to Touch.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * 解析多个url
     * 
     * @param msg
     */
    public void parseUrl(CharSequence msg) {

        if (msg instanceof Spannable) {
            // The copy keeps the original URLSpans so their positions can be read after the
            // builder's spans are cleared.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(msg);

            URLSpan[] urlspans = spannable.getSpans(0, msg.length(), URLSpan.class);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
            // Drops every span, URLSpans and any other styling, so only the new click spans
            // remain.
            spannableStringBuilder.clearSpans();

            for (URLSpan urlspan : urlspans) {

                int start = spannable.getSpanStart(urlspan);
                int end = spannable.getSpanEnd(urlspan);

                Message message = new Message();

                // what 2 makes TextUnderlineClickSpan open the bundle's content URL; title holds
                // the linked text.
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("title", spannable.subSequence(start, end).toString());
                bundle.putString("content", urlspan.getURL());
                message.obj = bundle;

                spannableStringBuilder.setSpan(
                        new TextUnderlineClickSpan(mContext, false, message), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            setText(spannableStringBuilder);
        } else {

            // Text without spans is shown as given, with no click spans added.
            setText(msg);
        }

    }
}
