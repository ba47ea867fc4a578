package com.app.xmmj.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.app.xmmj.activity.EventActivity;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.widget.AdBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows banners and handles taps on them. The item-click listener is one for the app: the screen
 * that sets it last receives the taps. Without a listener a tapped banner opens its link: in the
 * app's web page (EventActivity) when isweb is 0, in the browser when it is 1.
 */
public class EventCommon {

    /** Receives the tapped banner's view and the whole banner list. */
    public interface OnAdBannerItemClickListener {
        void onItemClick(View view, ArrayList<Banner> list);
    }

    /**
     * A static reference, so it stays with whichever screen set it last until it is set to another
     * listener or to null.
     */
    private static OnAdBannerItemClickListener sListener;

    public static void setOnItemClickListener(OnAdBannerItemClickListener listener) {
        sListener = listener;
    }

    public static void showBanners(AdBanner adBanner, List<Banner> banners) {
        showBanners(adBanner.getContext(), adBanner, banners);
    }

    public static void showBanners(final Context context, AdBanner adBanner, List<Banner> banners) {
        // The banners are copied so that later changes to the caller's list don't alter the
        // banners shown or the list given to listeners. Null becomes an empty list.
        final ArrayList<Banner> list = banners == null ? new ArrayList<Banner>() : new ArrayList<Banner>(banners);
        adBanner.setData(list, new AdBanner.OnBannerClickListener() {
            @Override
            public void onBannerClick(View view, int position) {
                if (sListener != null) {
                    // The listener is not given the position, only the tapped view and the whole
                    // list.
                    sListener.onItemClick(view, list);
                } else {
                    Banner banner = list.get(position);
                    // isweb becomes text, so 1 opens the browser and any other value opens
                    // EventActivity.
                    forware(context, String.valueOf(banner.isweb), banner.path);
                }
            }
        });
    }

    /**
     * Opens a link asked for by a banner or by a web page: type "1" in the browser, otherwise in
     * the app's web page. Nothing happens without a link.
     */
    public static void forware(Context context, String type, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Intent intent;
        if ("1".equals(type)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        } else {
            intent = new Intent(context, EventActivity.class);
            intent.putExtra("extra:url", data);
        }
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that isn't an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
