/*
 * Base for request classes: subclasses call one of the do* helpers, which pick a base address, add
 * token and version headers or multipart fields, and send through one lazily built HttpManager.
 * Each send broadcasts a "show loading" state, and each reply or failure broadcasts "hide".
 * Replies are unwrapped by the parseResponse override, so subclasses see only the "results" part
 * or an error. They arrive through httpListener at the abstract onResponse and onFailure. Static
 * Gson helpers turn result text into beans or lists.
 */
package com.app.xmmj.biz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.app.library.http.HttpManager;
import com.app.library.http.OnHttpListener;
import com.app.library.http.Response;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.group.activity.ForceExitActivity;
import com.app.xmmj.utils.UpdateManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply onResponse and onFailure, then trigger requests through the protected do*
 * methods; one instance reuses a single HttpManager, so headers and request codes are set on that
 * shared manager.
 */
public abstract class HttpBiz extends BaseBiz {
    public static final String TAG = "HttpBiz";

    public static final int CODE_SUCCESS = 100;

    /**
     * Created on first use by getHttpManager; read it through that method rather than the field,
     * which is null until then.
     */
    protected HttpManager mHttpManager;
    /**
     * Checked by sendBroadcast, so when false neither the show nor the hide broadcast is sent for
     * any request made by this instance.
     */
    private boolean mIsShowLoading = true;

    /**
     * Token headers are added only when a token code is present, so anonymous GETs go out without
     * them; params are passed straight to HttpManager along with the path.
     */
    protected final void doGet(String path, Object... params) {
        if(!TextUtils.isEmpty(getCurrentTokenCode())) {
            getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
            getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        }
        getHttpManager().doGet(getRawPathUrl(path), params);
        showLoadingProgressDialog(App.getInstance());
    }

    private String getRawPathUrl(String path) {
        return "http://api.example/" + path;
    }

    /**
     * Unlike doPost, the path is handed to HttpManager unchanged, so callers pass a complete
     * address here; a null body becomes an empty JSON object.
     */
    protected final void doUrlPost(String path, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        getHttpManager().addHeader("key", getCurrentTokenCode());
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));
        getHttpManager().doPost(path, jsonObject);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Sends the token code in the "key" header, whereas doOInPost and doOAPost send the token info
     * value there.
     */
    protected final void doPost(String path, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String url = "http://api.example/" + path;
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        getHttpManager().addHeader("key", getCurrentTokenCode());
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));
        getHttpManager().doPost(url, jsonObject);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Posts to HttpConstants.O_IN_BASE_URL plus path; isNeedAES is passed on to HttpManager and
     * also written into the logged line.
     */
    protected final void doOInPost(String path, JSONObject jsonObject, boolean isNeedAES) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String url = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        getHttpManager().addHeader("key", getCurrentTokenInfo());
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));
        getHttpManager().doPost(url, jsonObject, isNeedAES);
        showLoadingProgressDialog(App.getInstance());
        Log.e("请求地址",url +"-----------"+ jsonObject.toString() + ", isNeedAES=" + isNeedAES);
    }

    /**
     * Same as the three-argument form with isNeedAES set to false.
     */
    protected final void doOInPost(String path, JSONObject jsonObject) {
        doOInPost(path, jsonObject, false);
    }

    protected final void doOAPost(String path, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String url = HttpConstants.OA_BASE_URL + path;

        getHttpManager().addHeader("Accept", "application/json");
        getHttpManager().addHeader("Content-Type", "application/json");
        getHttpManager().addHeader("key", getCurrentTokenInfo());
        getHttpManager().addHeader("version", String.valueOf(UpdateManager.getVersionCode(App.getInstance().getApplicationContext())));
        getHttpManager().doPost(url, jsonObject);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Bridges HttpManager callbacks to this class: results go to the subclass first and the
     * loading indicator is hidden afterwards.
     */
    protected OnHttpListener httpListener = new OnHttpListener() {
        @Override
        public void onResponse(String data, int code, int request_code) {
            // The request_code argument is what the subclass receives as its code parameter; the
            // middle code value is not forwarded.
            HttpBiz.this.onResponse(data, request_code);
            HttpBiz.this.dismissProgressDialog(App.getInstance());
        }

        @Override
        public void onFailure(String error, int errorCode, int request_code) {
            // Error code 109 logs the user out once: the stored "is_login_out" flag makes only the
            // first such failure clear the session and open ForceExitActivity, and that call
            // returns without reaching the subclass.
            if (errorCode == 109) {
                boolean isLoginOut = (Boolean) SPUtils.get(App.getInstance(), "is_login_out", false);
                if (!isLoginOut) {
                    SPUtils.put(App.getInstance(), "is_login_out", true);
                    ToastUtil.show(App.getInstance(), "请重新登录");
                    App.getInstance().loginOut();
                    ForceExitActivity.launch(App.getInstance());
                    return;
                }
                // Later 109 failures, after the flag is set, reach the subclass with an empty
                // message so no repeated text is shown.
                error = "";
            }
            HttpBiz.this.onFailure(error, errorCode, request_code);
            HttpBiz.this.dismissProgressDialog(App.getInstance());
        }
    };

    /**
     * Lazily builds the single HttpManager with httpListener as its callback; the listener field
     * is initialised before any constructor body runs, so it is never null here.
     */
    protected HttpManager getHttpManager() {
        if (null == mHttpManager) {
            mHttpManager = new HttpManager(httpListener) {
                @Override
                public Response parseResponse(Response response) throws JSONException {
                    JSONObject jsonObject = new JSONObject(response.data);
                    if (!jsonObject.isNull("status")) {
                        int status = jsonObject.getInt("status");
                        // responseCode is forced to 200 whenever a status field exists, whether or
                        // not the status means success.
                        response.responseCode = 200;
                        if (HttpStatus.SUCC == status) {
                            String results = jsonObject.getString("results");
                            response.isResponseOk = true;
                            response.data = results;
                        } else {
                            // A failing status carries the "error" text if present, otherwise an
                            // empty string.
                            if (!jsonObject.isNull("error")) {
                                String error = jsonObject.getString("error");
                                response.error = error;
                            } else {
                                response.error = "";
                            }
                        }
                    } else {
                        // A reply with no status field is treated as unparseable and the
                        // JSONException is thrown to HttpManager.
                        throw new JSONException("error to parse!");
                    }
                    return response;
                }
            };
        }
        return mHttpManager;
    }

    /**
     * Every file goes under the same part name fileKey, one part per file; an empty list sends
     * only the token headers.
     */
    protected final void doUpload(String path, List<String> filePath, String fileKey) {
        MultipartEntity reqEntity = new MultipartEntity();

        for (String file : filePath) {
            File filedata = new File(file);
            reqEntity.addPart(fileKey, new FileBody(filedata));
        }

        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = "http://api.example/" + path;
        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }


    /**
     * Same as doUpload but posts to the O_IN base and also adds the token code as a "key" form
     * field.
     */
    protected final void doHeadUpload(String path, List<String> filePath, String fileKey) {
        MultipartEntity reqEntity = new MultipartEntity();

        for (String file : filePath) {
            File filedata = new File(file);
            reqEntity.addPart(fileKey, new FileBody(filedata));
        }
        try {
            reqEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Only banners with a non-null x2 path are sent, numbered without gaps. For x2 values [a,
     * null, b] the parts are fileKey[0]=a and fileKey[1]=b.
     */
    protected final void doOinReleaseUpload(String path, List<Banner> filePath, String fileKey) {
        MultipartEntity reqEntity = new MultipartEntity();
        int numberFile = 0;
        for (int i = 0; i < filePath.size(); i++) {
            String x2 = filePath.get(i).x2;
            if (x2 != null) {
                File filedata;
                filedata = new File(filePath.get(i).x2);
                reqEntity.addPart(fileKey + "[" + numberFile + "]", new FileBody(filedata));
                numberFile = numberFile + 1;
            }
        }
        try {
            reqEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Uses browser-compatible multipart mode with UTF-8, and indexes each part by its list
     * position i; the total content length is logged before sending.
     */
    protected final void doOinUpload(String path, List<String> filePath, String fileKey) {
        MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, "",
                Charset.forName("UTF-8"));
        for (int i = 0; i < filePath.size(); i++) {
            File filedata;
            filedata = new File(filePath.get(i));
            final FileBody fileBody = new FileBody(filedata);
            reqEntity.addPart(fileKey + "[" + i + "]", fileBody);
            Log.e("tag", fileBody.getFilename() + fileBody.getContentLength());
        }
        try {
            reqEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("tag", "上传图片尺寸" + reqEntity.getContentLength());
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Keeps two separate counters. For banners [{x2:p, id:null}, {x2:null, id:"7"}] the form holds
     * fileKey[0]=p and img_id[0]="7". goods_id carries itemId.
     */
    protected final void doOinSaveUpload(String path, String itemId, List<Banner> filePath, String fileKey) {
        MultipartEntity reqEntity = new MultipartEntity();
        int numberFile = 0;
        int id = 0;
        for (int i = 0; i < filePath.size(); i++) {
            File filedata;
            String file = filePath.get(i).x2;
            if (file != null) {
                filedata = new File(file);
                reqEntity.addPart(fileKey + "[" + numberFile + "]", new FileBody(filedata));
                numberFile++;
            }
            String imgId = filePath.get(i).id;
            if (imgId != null) {
                try {
                    StringBody ids = new StringBody(imgId, Charset.forName("UTF-8"));
                    reqEntity.addPart("img_id[" + id + "]", ids);
                    id++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            reqEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            reqEntity.addPart("goods_id", new StringBody(itemId, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = HttpConstants.O_IN_BASE_URL + path;

        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 上传图片，type 决定 itemId 的字段：1 为 store_id，2 为 company_id，3 为 news_id
     */
    protected final void doOinSaveStoreUpload(String path, String itemId, List<Banner> filePath, String fileKey, int type) {
        MultipartEntity reqEntity = new MultipartEntity();
        int numberFile = 0;
        int id = 0;
        for (int i = 0; i < filePath.size(); i++) {
            File filedata;
            String file = filePath.get(i).x2;
            if (file != null) {
                filedata = new File(file);
                reqEntity.addPart(fileKey + "[" + numberFile + "]", new FileBody(filedata));
                numberFile++;
            }
            String imgId = filePath.get(i).id;
            if (imgId != null) {
                try {
                    StringBody ids = new StringBody(imgId, Charset.forName("UTF-8"));
                    reqEntity.addPart("img_id[" + id + "]", ids);
                    id++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            reqEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            switch (type) {
                case 1:
                    reqEntity.addPart("store_id", new StringBody(itemId, Charset.forName("UTF-8")));
                    break;
                case 2:
                    reqEntity.addPart("company_id", new StringBody(itemId, Charset.forName("UTF-8")));
                    break;
                case 3:
                    reqEntity.addPart("news_id", new StringBody(itemId, Charset.forName("UTF-8")));
                    break;
                // Any other type value sends the images and key with no item id field.
                default:
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = HttpConstants.O_IN_BASE_URL + path;

        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Each file is added as a "photo" part, followed by album_id and the token code as "key".
     */
    protected final void doAlbumUpload(String path, List<String> filePath, String albumId) {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            for (String file : filePath) {
                File filedata = new File(file);
                reqEntity.addPart("photo", new FileBody(filedata));
            }
            reqEntity.addPart("album_id", new StringBody(albumId, Charset.forName("UTF-8")));
            reqEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Sends exactly two files, the video under videoFileKey and the cover under popFileKey, plus
     * the token code as "key".
     */
    protected final void doVedioUpload(String path, String videoPath, String videoFileKey, String popPath, String popFileKey) {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            reqEntity.addPart(videoFileKey, new FileBody(new File(videoPath)));

            reqEntity.addPart(popFileKey, new FileBody(new File(popPath)));
            reqEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = HttpConstants.O_IN_BASE_URL + path;
        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * Adds a "key" form part after each file part, so n files produce n "key" parts; the key
     * parameter itself is not read.
     */
    protected final void doUpload(String path, List<String> filePath, String fileKey, String key) {
        MultipartEntity reqEntity = new MultipartEntity();

        for (String file : filePath) {
            File filedata = new File(file);
            reqEntity.addPart(fileKey, new FileBody(filedata));
            try {
                reqEntity.addPart("key", new StringBody(getCurrentTokenCode(), Charset.forName("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        getHttpManager().addHeader("TokenCode", getCurrentTokenCode());
        getHttpManager().addHeader("TokenInfo", getCurrentTokenInfo());
        String url = "http://api.example/" + path;
        getHttpManager().doUpload(url, reqEntity);
        showLoadingProgressDialog(App.getInstance());
    }

    /**
     * 显示加载动画
     *
     * @param context
     */
    private void showLoadingProgressDialog(Context context) {
        sendBroadcast(context, true);
    }

    /**
     * 取消加载动画
     *
     * @param context
     */
    private void dismissProgressDialog(Context context) {
        sendBroadcast(context, false);
    }

    /**
     * 发送广播到主页面处理加载动画
     *
     * @param context
     * @param state   true显示false隐藏
     */
    private void sendBroadcast(Context context, Boolean state) {
        if (!mIsShowLoading)
            return;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            intent.setAction(packageInfo.packageName + ".broadcast");
            intent.putExtra("intent", 36864);
            intent.putExtra("state", state);
            context.sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(HttpBiz.TAG, e.getMessage());
        }
    }

    /**
     * Set this before issuing a request, because show and hide each read the flag at the moment
     * they are broadcast.
     */
    public void isShowLoading(boolean isShow) {
        this.mIsShowLoading = isShow;
    }

    /**
     * Passes the value to the shared HttpManager; the listener then forwards a request code to
     * subclasses as the code argument of onResponse.
     */
    public void addRequestCode(int value) {
        getHttpManager().addRequestCode(value);
    }

    /**
     * 解析返回值
     *
     * @param data
     * @param <T>
     * @return
     */
    protected static <T> T parse(String data, Class<T> classOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(data, classOfT);
        } catch (JsonSyntaxException e) {
            LogUtil.error(classOfT, e.getMessage());
        }
        return null;
    }

    /**
     * 解析返回值
     *
     * @param data
     * @param <T>
     * @return
     */
    protected static <T> List<T> parseList(String data, Type typeOfT) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            return gson.fromJson(data, typeOfT);
        } catch (JsonSyntaxException e) {
            Log.e(HttpBiz.TAG, e.getMessage());
        } catch (Exception e) {
            Log.e(HttpBiz.TAG, e.getMessage());
        }
        return list;
    }

    /**
     * 解析出json
     *
     * @param src
     * @return
     */
    protected static String toJson(Object src) {
        Gson gson = new Gson();
        return gson.toJson(src);
    }

    /**
     * Receives the unwrapped "results" text and the request code.
     */
    public abstract void onResponse(String data, int code);

    /**
     * Receives the server's "error" text or an empty string, the error code and the request code.
     */
    public abstract void onFailure(String error, int errorCode, int code);

    protected void setConnectionTime(int time) {
        getHttpManager().setConnectionTime(time);
    }
}
