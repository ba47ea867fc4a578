/*
 * Uploads or saves image lists for store goods, the store itself and news articles. Each method
 * hands an endpoint path to one of four inherited upload helpers, and most also pass the field
 * name img. Every response, whichever method sent it, is parsed as a list of AlbumInfo and passed
 * to the OnUploadListener.
 */
package com.app.xmmj.shop.biz;

import com.app.xmmj.bean.AlbumInfo;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.biz.HttpBiz;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MyShopUploadPhotoBiz extends HttpBiz {

    private OnUploadListener mListener;

    public MyShopUploadPhotoBiz(OnUploadListener listener) {
        mListener = listener;
    }

    //我的店铺商品图片上传
    public void requestReleaseImage(List<Banner> images){
        // Both this method and requestArticleImage use doOinReleaseUpload with field name img;
        // they differ only in endpoint path.
        doOinReleaseUpload("Store/MyStore/uploadPhotos",images,"img");

    }
    //我的店铺发布文章图片上传
    public void requestArticleImage(List<Banner> images){
        doOinReleaseUpload("News/MyNewsArticle/uploadPhotos",images,"img");

    }
    //我的店铺保存图片
    public void requestSave(String goodsId ,List<Banner> images){
        // Sends the goods id with the images so the server saves them against that goods entry.
        doOinSaveUpload("Store/MyStoreGoods/updateGoodsImgs",goodsId,images,"img");
    }
    //我的店铺店铺图片保存
    public void requestStoreSave(String storeId ,List<Banner> images){
        // Uses the same helper as requestNewsSave, with a different path, id and trailing int.
        doOinSaveStoreUpload("Store/MyStore/updateStoreImgs",storeId,images,"img",1);
    }
    //我的店铺文章图片保存
    public void requestNewsSave(String newsId ,List<Banner> images){
        doOinSaveStoreUpload("News/MyNews/updateNewsImgs",newsId,images,"img",3);
    }

    /**
     * Takes plain strings instead of Banner objects and passes algum_id where the other methods
     * pass the field name img.
     */
    public void request(List<String> images, String algum_id) {

        doOinUpload("Store/MyStore/uploadPhotos", images, algum_id);
    }

    @Override
    public void onResponse(String response, int code) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic List<AlbumInfo> type for
            // parseList, and the result is forwarded without a null check.
            Type type = new TypeToken<List<AlbumInfo>>() {
            }.getType();
            List<AlbumInfo> images = parseList(response, type);
            mListener.onSuccess(images);
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        if (mListener != null) {
            mListener.onFail(msg, code);
        }
    }

    public interface OnUploadListener {
        public void onSuccess(List<AlbumInfo> images);

        public void onFail(String msg, int code);
    }
}
