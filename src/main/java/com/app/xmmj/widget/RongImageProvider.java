/*
 * Adds an input plugin that lets the user pick local images and sends each one as a
 * RongImageMessage after uploading it. onClick saves the current activity in mContext and opens
 * LocalAlbumActivity with request code 36; onActivityResult then reads the checked items from the
 * LocalImageHelper singleton and passes each URI to sendImage. sendImage downsamples and
 * quality-compresses the bitmap, writes it as a JPEG under the external storage image folder and
 * hands the path to VedioNewUploadBiz. Its success callback builds the message and sends it to the
 * conversation held by RongCloudEvent. Because sendImage reads mContext, it depends on onClick
 * having run first.
 */
package com.app.xmmj.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.app.xmmj.R;
import com.app.xmmj.biz.VedioNewUploadBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RongImageProvider implements IPluginModule {

	private Context mContext;
	public RongImageProvider(RongContext rongContext) {
	}

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_picture);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rong_image);
    }

    @Override
	public void onClick(Fragment currentFragment, RongExtension extension) {
		mContext = currentFragment.getActivity();
		Intent intent = new Intent(mContext, LocalAlbumActivity.class);
		intent.putExtra("extra:photo_size", 9);//设置发送消息中图片数量
		// Request code 36 is the value onActivityResult checks, so both must change together.
		extension.startActivityForPluginResult(intent, 36, this);
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {// 返回结果
			if (requestCode == 36) {
				// Only a result with the helper's flag set is sent; clearing it before sending
				// means a later result without a new confirmation sends nothing.
				if (LocalImageHelper.getInstance().isResultOk()) {
					LocalImageHelper.getInstance().setResultOk(false);
					// Each checked item, in list order, starts its own decode, save and upload, so
					// several selections produce several independent messages.
					for (int i = 0; i < LocalImageHelper.getInstance()
							.getCheckedItems().size(); i++) {
						Uri result = Uri
								.parse(LocalImageHelper.getInstance()
										.getCheckedItems().get(i)
										.getOriginalUri());
						sendImage(result);
					}
				}
			}
		}
	}
    private void sendImage(Uri result){
    	VedioNewUploadBiz vedioNewUploadBiz = new VedioNewUploadBiz(new VedioNewUploadBiz.OnVedioNewUploadListener() {
			
			@Override
			public void onUploadSuccess(String oldName, String newName) {
				// Sender id, target id and conversation type are read when the upload succeeds,
				// not when the image was picked, and newName from the upload becomes imageName.
				RongImageMessage imageMessage = RongImageMessage.obtain(DaoSharedPreferences.getInstance().getUserId(), RongCloudEvent.getInstance().getTargetId(), newName);
				RongIM.getInstance().sendMessage(RongCloudEvent.getInstance().getConversationType(), RongCloudEvent.getInstance().getTargetId(), imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {
					
					@Override
					public void onSuccess(Message message) {
						
					}
					
					@Override
					public void onProgress(Message message, int progress) {
						
					}
					
					@Override
					public void onError(Message message, RongIMClient.ErrorCode errorCode) {
						
					}
					
					@Override
					public void onAttached(Message message) {
						
					}
				});
			}
			
			
			@Override
			public void onUploadFail(String error) {
			}
		});
        try {	
			// If decoding fails, getBitmapFormUri may return null; nothing is saved or sent then.
			Bitmap bitmap = getBitmapFormUri(mContext, result);
			if (bitmap == null)
				return;
			String imagePath = saveImage(bitmap);
        	vedioNewUploadBiz.init(imagePath);
        } catch (IOException e1) {
			e1.printStackTrace();
		}
    }
	private Bitmap getBitmapFormUri(Context ac, Uri uri) throws FileNotFoundException, IOException {   
        InputStream input = ac.getContentResolver().openInputStream(uri);   
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();    
        // First pass: with inJustDecodeBounds only outWidth and outHeight are filled and no pixels
        // are allocated, so the scale can be chosen before the real decode.
        onlyBoundsOptions.inJustDecodeBounds = true;   
        onlyBoundsOptions.inDither = true;//optional   
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional   
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);  
        input.close();   
        int originalWidth = onlyBoundsOptions.outWidth;   
        int originalHeight = onlyBoundsOptions.outHeight;   
        // The decoder leaves the bounds at -1 when the stream cannot be read as an image, and the
        // null return tells sendImage to skip it.
        if ((originalWidth == -1) || (originalHeight == -1))   
            return null;   
        //图片分辨率以480x800为标准   
        float hh = 800f;//这里设置高度为800f   
        float ww = 480f;//这里设置宽度为480f   
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可   
        int be = 1;//be=1表示不缩放   
        // Worked example: 3000x2000 gives be = (int)(3000/480) = 6, and 1080x1920 gives be =
        // (int)(1920/800) = 2; a square image matches neither branch, so be stays 1 whatever its
        // size.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放   
            be = (int) (originalWidth / ww);   
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放   
            be = (int) (originalHeight / hh);   
        }   
        if (be <= 0)   
            be = 1;   
        //比例压缩   
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();   
        // Android rounds inSampleSize down to a power of two, so the 6 from a 3000x2000 source
        // decodes at a quarter size, 750x500.
        bitmapOptions.inSampleSize = be;//设置缩放比例   
        bitmapOptions.inDither = true;//optional   
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional   
        // The first stream was consumed and closed by the bounds pass, so the URI is opened again
        // for the real decode.
        input = ac.getContentResolver().openInputStream(uri);   
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);   
        input.close();  
        if (bitmap == null)   
            return null;   
        return compressImage(bitmap);//再进行质量压缩  
    }  
        private Bitmap compressImage(Bitmap image) {   
        ByteArrayOutputStream baos = new ByteArrayOutputStream();     
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中   
        int options = 100;   
        // Integer division means the loop runs while the JPEG is at least 1025 KB (1,049,600
        // bytes); the first retry still uses quality 100, then 90, 80 and so on.
        while ( baos.toByteArray().length / 1024>1024) {  //循环判断如果压缩后图片是否大于1024kb,大于继续压缩         
            baos.reset();//重置baos即清空baos   
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中   
            options -= 10;//每次都减少10   
        }   
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中   
        // Decoding the compressed bytes keeps the pixel dimensions and only carries over the JPEG
        // quality loss.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片   
        return bitmap;   
    }  
	 /**
     * 将Bitmap 图片保存到本地路径，并返回路径
     * @param bitmap
     * @return
     */
    private String saveImage(Bitmap bitmap) {
        File filePath = new File(Environment.getExternalStorageDirectory(), "image");
        if (!filePath.exists()) {
            filePath.mkdir();
        }

        File file = new File(filePath, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Callers receive null instead of a path when the file cannot be created or written.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();

    }

}
