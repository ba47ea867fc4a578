/*
 * Chooses which name to display: the current user's own name, another member's name, or a roster
 * entry. The current user's verification flag, read from stored user info, decides whether real
 * names appear.
 */
package com.app.xmmj.utils;

import android.text.TextUtils;

import com.app.xmmj.db.DaoSharedPreferences;

public class NameShowUtil {
    public static String showSelfName(String realName,String nickName){
        if(isAuth() && !TextUtils.isEmpty(realName)){
            return realName;
        }else{
            return nickName;
        }
    }

    /**
     * For a verified viewer the real name is appended to the nickname, so nick "Tom" and real "Li"
     * give "Tom(Li)". The literal string "null" counts as no real name, and with no usable name
     * the fallback text is returned.
     */
    public static String showOthersName(String realName,String nickName){
        if(isAuth()){
            if(!TextUtils.isEmpty(realName) && !"null".equals(realName)){
                if(!TextUtils.isEmpty(nickName)){
                    return nickName+"(" + realName + ")";
                }else{
                    return realName;
                }
            }else{
                if(!TextUtils.isEmpty(nickName)){
                    return nickName;
                }else{
                    return "(未实名)";
                }
            }
        }else{
            if(!TextUtils.isEmpty(nickName)){
                return nickName;
            }else{
                return "(未实名)";
            }
        }
    }

    public static String showRosterOthersName(String realName,String nickName){
        // The real name comes first; otherwise nickName is returned as it is, even when null or
        // empty.
        if(!TextUtils.isEmpty(realName)){
            return realName;
        }else{
            if(!TextUtils.isEmpty(nickName)){
                return nickName;
            }else{
                return nickName;
            }
        }
    }

    public static String showName(String memberId,String realName,String nickName){
        // A memberId equal to the stored member_id means the name belongs to the current user.
        if(!TextUtils.isEmpty(memberId) && memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
            return showSelfName(realName,nickName);
        }else{
            return showOthersName(realName,nickName);
        }
    }

    public static boolean isAuth(){
        // Any non-zero auth value counts as verified.
        return DaoSharedPreferences.getInstance().getUserInfo().auth != 0;
    }
}
