/*
 * Converts Chinese text to pinyin using pinyin4j. getAlpha and converterToFirstSpell run the same
 * loop and keep one uppercase initial per Chinese character. getPingYin keeps each character's
 * full lowercase syllable without tones. Each call builds its own output format, appends to a
 * String result and returns null for null input. isNomalWord is the shared filter that decides
 * which non-ASCII characters get converted and which are dropped.
 */
package com.app.xmmj.shop.widget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
	/**
	 * Builds an initials string. ASCII characters are copied unchanged and are not uppercased, so
	 * "中a" gives "Za": 中 reads ZHONG and only its first letter is kept.
	 */
	public static String getAlpha(String str) {    
        if (str == null) {    
            return null;    
        }    
        char[] chars = str.toCharArray();    
        // 过滤掉非中文  
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();    
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);    
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);    
        String pingyin = "";    
        for (int i = 0; i < chars.length; i++) {    
            if (chars[i] > 128) {    
                // Non-ASCII characters that fail the letter, digit or CJK filter are dropped
                // rather than copied, for example Chinese punctuation or accented Latin letters.
                if(isNomalWord(String.valueOf(chars[i]))){  
                    try {    
                        // For a character with several readings, index 0 takes the first one, and
                        // charAt(0) keeps only its initial letter.
                        pingyin += PinyinHelper.toHanyuPinyinStringArray(    
                                chars[i], defaultFormat)[0].charAt(0);    
                    } catch (BadHanyuPinyinOutputFormatCombination e) {    
                        // On a format error only this character is skipped and the loop goes on.
                        e.printStackTrace();    
                    }   
                }  
            } else {    
                pingyin += chars[i];    
            }    
        }    
        return pingyin;    
    }  
	/** 
	 * 判断是否只由字母、数字或中文组成 
	 * @param text 
	 * @return true or false 
	 * 
	 **/  
	private static boolean isNomalWord(String text){  
		// The pattern is anchored and applied to a single character, so it matches when that
		// character is an ASCII letter, a digit or a basic CJK ideograph.
		Pattern p =  
				Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]+$");  
				Matcher m = p.matcher(text);  
				return  m.matches();
	} 
	/**
	 * 汉字转换为汉语拼音
	 * @param chines 汉字
	 * @return 拼音
	 */
	public static String getPingYin(String chines) {  
		if (chines == null) {
			return null;
		}
		String pinyinStr = "";  
		// Unlike the two initials methods, this one trims surrounding whitespace first.
		char[] newChar = chines.trim().toCharArray();  
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();  
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);  
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);  
		// ü is written as v, so 绿 becomes "lv".
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);   
		// The try wraps the whole loop, so a format error ends the conversion and the text built
		// so far is returned.
		try {  
		  for (int i = 0; i < newChar.length; i++) {  
			  String str = Character.toString(newChar[i]);  
			  // Only characters in the basic CJK range are converted. Everything else, including
			  // spaces inside the text, is copied as is.
			  if(str.matches("[\\u4E00-\\u9FA5]+")){
				  pinyinStr += PinyinHelper.toHanyuPinyinStringArray(newChar[i], defaultFormat)[0];
			  }else{
				  pinyinStr += Character.toString(newChar[i]);  
			  }
		  }  
	  } catch (BadHanyuPinyinOutputFormatCombination e) {  
		  e.printStackTrace();  
	  }  
	return pinyinStr;  
	}  
	/**
     * 汉字转换位汉语拼音首字母，英文字符不变
     * @param chines 汉字
     * @return 拼音
     */
    public static String converterToFirstSpell(String chines){  
        if (chines == null) {
            return null;
        }
        String pinyinName = "";   
        char[] nameChar = chines.toCharArray();     
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();    
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);    
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);    
        for (int i = 0; i < nameChar.length; i++) {    
            // Same filter as getAlpha: ASCII is kept as is, and non-ASCII characters outside the
            // letter, digit or CJK set are dropped.
            if (nameChar[i] > 128) {    
                if(isNomalWord(String.valueOf(nameChar[i]))){  
                    try {    
                        pinyinName += PinyinHelper.toHanyuPinyinStringArray(    
                                nameChar[i], defaultFormat)[0].charAt(0);    
                    } catch (BadHanyuPinyinOutputFormatCombination e) {    
                        e.printStackTrace();    
                    }   
                }  
            } else {    
                pinyinName += nameChar[i];    
            }    
        }     
        return pinyinName;  
    } 
}
