package com.app.xmmj.shop.activity;

import com.app.xmmj.activity.ShareActivity;

/**
 * 分享页面：ShareActivity under the name its callers use. It reads the same extras
 * ("extra:share_url", "extra:share_image_url", "extra:share_title", "extra:share_content").
 */
public class ShareGoodsDetailActivity extends ShareActivity {
}
