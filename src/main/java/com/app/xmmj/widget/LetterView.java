package com.app.xmmj.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Letter index with an arrow on top: the arrow asks to go back to the top of the list, a letter
 * to go to the entries filed under it.
 */
public class LetterView extends CitySideBar {

    public interface CharacterClickListener {
        void clickCharacter(String character);

        void clickArrow();
    }

    private static final String ARROW = "↑";
    private CharacterClickListener mCharacterListener;

    public LetterView(Context context) {
        this(context, null);
    }

    /**
     * The arrow is put in front of the letters the super constructor set, so index 0 is always the
     * arrow and every letter's index moves up by one.
     */
    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] letters = new String[mLetters.length + 1];
        letters[0] = ARROW;
        System.arraycopy(mLetters, 0, letters, 1, mLetters.length);
        mLetters = letters;
    }

    public void setCharacterListener(CharacterClickListener listener) {
        mCharacterListener = listener;
    }

    @Override
    protected void onLetterTouched(String letter, int index) {
        // The bar's own handling runs first, even when no listener is set.
        super.onLetterTouched(letter, index);
        if (mCharacterListener == null) {
            return;
        }
        // Index 0 is the arrow added in the constructor.
        if (index == 0) {
            mCharacterListener.clickArrow();
        } else {
            mCharacterListener.clickCharacter(letter);
        }
    }
}
