/*
 * Turns an image file into a Base64 string by decoding it to a bitmap and re-encoding it as JPEG
 * at quality 100.
 */
package com.app.xmmj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.library.utils.BASE64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ReadImgToBinary2 {

    public static String imgToBase64(String imgPath){
        // A null or empty path, or a file BitmapFactory cannot decode, leaves bitmap null. The
        // compress call then throws and the catch returns null, so callers must handle null.
        Bitmap bitmap = null;
        if(imgPath != null && imgPath.length() > 0){
            bitmap = readBitmap(imgPath);
        }
        ByteArrayOutputStream out = null;
        try{
            out = new ByteArrayOutputStream();
            // Re-encoding means the output is always JPEG, and quality 100 is still lossy
            // compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
            out.flush();
            out.close();
            byte[] imgBytes = out.toByteArray();
            return BASE64.encode(imgBytes);
        }catch(Exception e){
            return null;
        }finally{
            try{
                // Flushing and closing a ByteArrayOutputStream a second time has no effect.
                out.flush();
                out.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    public static void base64ToBitmap(String imgBase64,String imgPath,String filename){

    }

    private static Bitmap readBitmap(String imgPath){
        try{
            return BitmapFactory.decodeFile(imgPath);
        }catch(Exception e){
            return null;
        }
    }
}
