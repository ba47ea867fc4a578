package com.app.xmmj.biz;

/**
 * Base of the Biz classes whose requests are sent encrypted: they post through
 * doOInPost(path, json, true), which has HttpManager wrap the JSON body with AesUtil.
 */
public abstract class HttpAesBiz extends HttpBiz {
}
