/*
 * Gives an EditText's hint its own text size in sp, separate from the typed text, by wrapping the
 * hint in an AbsoluteSizeSpan.
 */
package com.app.xmmj.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

public class SettingEditTextHintSize {
    public static void SetHintSize(EditText editText, String text, int size) {
        SpannableString ss = new SpannableString(text);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);//设置字体大小 true表示单位是sp
        // The span covers the whole hint, from index 0 to its length.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }
}
