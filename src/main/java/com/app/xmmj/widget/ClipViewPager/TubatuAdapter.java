/*
 * Builds the cards of a swipeable pager from one list whose items can be of several bean types.
 * addAll replaces the list, stores a selection type and notifies the pager. getView checks each
 * item's runtime type in turn (person, camera, shop, company, news), inflates a new layout for it,
 * fills in text and images and sets up click handlers. Close taps go to the single
 * OnAdapterClickListener, while chat and detail taps start activities directly from the stored
 * context. For an item of any other type, getView returns the convertView it was given.
 */
package com.app.xmmj.widget.ClipViewPager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.bean.NearbyNewsBean;
import com.app.xmmj.bean.NearbyPerson;
import com.app.xmmj.bean.NearbyShopBean;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.utils.GlideRoundTransform;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * T is not bounded, so the element type is only checked at runtime with instanceof inside getView.
 */
public class TubatuAdapter< T> extends RecyclingPagerAdapter {

    /**
     * Used for every inflate and image load, for resource lookups and for starting chat and detail
     * activities, so it has to be able to start activities.
     */
    private Context mContext;
    /**
     * Only read when a company card's detail area is tapped; the value 4 adds an extra to that
     * intent.
     */
    private int selecttype;
    /**
     * The adapter's own list. Callers' lists are copied into it, so later changes to a caller's
     * list do not reach the pager until addAll is called again.
     */
    private List<T> mList = new ArrayList<T>();

    /**
     * Receives close taps from every card type except camera. No card checks it for null, so it
     * must be set before a close tap can happen.
     */
    private OnAdapterClickListener mlistener;

    public OnAdapterClickListener getMlistener() {
        return mlistener;
    }

    public void setMlistener(OnAdapterClickListener mlistener) {
        this.mlistener = mlistener;
    }

    public TubatuAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears the old items before copying the new ones, so the pager shows only this batch. The
     * selection type is stored before the notify, so cards built after the refresh see the new
     * value.
     */
    public void addAll(List<T> news, int selecttype) {
        mList.clear();
        mList.addAll(news);
        this.selecttype = selecttype;
        notifyDataSetChanged();
    }

    /**
     * Empties the list and notifies, so getCount returns 0 and the pager shows no cards.
     */
    public void cleardata(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View convertView1 = null;
        // The instanceof checks run in a fixed order and the first match wins, so an item that is
        // an instance of more than one of these types is drawn by the earliest branch.
        if (mList.get(position) instanceof NearbyPerson) {
            final NearbyPerson itembean = (NearbyPerson) mList.get(position);
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied; the pager sizes the card itself.
            convertView1  = LayoutInflater.from(mContext).inflate(R.layout.dialog_discover_people, null);
            CircleImageView head_iv = (CircleImageView) convertView1.findViewById(R.id.discover_people_head);
            // Gives the round avatar a 2-pixel white border.
            head_iv.setBorderColor(mContext.getResources().getColor(R.color.white));
            head_iv.setBorderWidth(2);
            TextView nametv = (TextView) convertView1.findViewById(R.id.user_name_title);
            ImageView sensitive_iv = (ImageView) convertView1.findViewById(R.id.user_sex_title);
            TextView distancetv = (TextView) convertView1.findViewById(R.id.discover_distance_tv);
            TextView authtv = (TextView) convertView1.findViewById(R.id.user_auth_tv);
            TextView user_chat_tv = (TextView) convertView1.findViewById(R.id.user_chat_tv);
            // A new ImageLoader is made for each person card, and its default head image is set
            // before DisplayImage runs so that it applies to this load.
            ImageLoader loadimage = new ImageLoader(mContext);
            loadimage.setDefaultResId(R.drawable.com_default_head_ic);
            loadimage.DisplayImage(itembean.avatar, head_iv, null, false, false);
            nametv.setText(itembean.nickname);
            // auth must not be null. Only "1" shows 已实名; any other value shows 未实名.
            authtv.setText((itembean.auth).equals("1")?"已实名":"未实名");
            // gender must not be null. "0" clears the icon (and the next line hides it), "1" uses
            // the nan icon, and any other value, such as "2", uses the nv icon.
            sensitive_iv.setBackgroundResource(itembean.gender.equals("0")?0:itembean.gender.equals("1")?R.drawable.discover_nan_icon:R.drawable.discover_nv_icon);
            sensitive_iv.setVisibility((itembean.gender).equals("0")?View.GONE:View.VISIBLE);
            distancetv.setText(itembean.distance);


            convertView1.findViewById(R.id.user_chat_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Friends (friends equal to "1") open a private chat directly, titled with the
                    // name NameShowUtil picks from name and nickname.
                    if (itembean.friends.equals("1")) {
                        String str = NameShowUtil.showOthersName(itembean.name, itembean.nickname);
                        RongIM.getInstance().startPrivateChat(mContext, itembean.member_id, str);
                    } else {
                        String title = itembean.nickname;
                        // Non-friends get a conversation deep link instead: the app's package as
                        // host, then the lower-cased PRIVATE type name as a path, with the member
                        // id, the nickname as title and extra:isFriend=0 as query parameters.
                        // ACTION_VIEW then resolves it to whatever activity handles that URI.
                        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName)
                                .buildUpon()
                                .appendPath("conversation")
                                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                .appendQueryParameter("targetId", itembean.member_id)
                                .appendQueryParameter("title", title)
                                .appendQueryParameter("extra:isFriend", "0").build();
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                }
            });
            convertView1.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.OnClickClose();
                }
            });
            convertView1.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen depends on friendship, but both screens receive the member
                    // id under the same extra key.
                    if (itembean.friends.equals("1")) {
                        Intent mIntent = new Intent(mContext, RongPersonDetailActivity.class);
                        mIntent.putExtra("extra:member_id", itembean.member_id);
                        mContext.startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                        mIntent.putExtra("extra:member_id", itembean.member_id);
                        mContext.startActivity(mIntent);
                    }
                }
            });

        } else if (mList.get(position) instanceof NearbyCameraBean) {
            // The camera card has no click handlers, and its ViewHolder is filled only for this
            // call without being stored on the view.
            convertView1  = LayoutInflater.from(mContext).inflate(R.layout.item_discover_bottom_list, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nametv = (TextView) convertView1.findViewById(R.id.name_tv);
            viewHolder.iconiv = (ImageView) convertView1.findViewById(R.id.icon_iv);
            NearbyCameraBean cameraItem = (NearbyCameraBean) mList.get(position);
            // The device list must have at least one entry; only the first device's picture is
            // shown.
            NearbyCameraBean.DevicelistBean devicelistBean = (NearbyCameraBean.DevicelistBean) cameraItem.getDevicelist().get(0);
            GlideLoadUtils.LoadCircleImage(mContext, devicelistBean.getPicx(), viewHolder.iconiv, R.drawable.com_default_head_ic);
            viewHolder.nametv.setText(cameraItem.getNameX());
        } else if (mList.get(position) instanceof NearbyShopBean) {
            final NearbyShopBean itembean = (NearbyShopBean) mList.get(position);
            convertView1  = LayoutInflater.from(mContext).inflate(R.layout.dialog_discover_shop, null);
            ImageView discover_shop_banner_iv = (ImageView) convertView1.findViewById(R.id.discover_shop_banner);
            TextView titletv = (TextView) convertView1.findViewById(R.id.discover_shop_content_tv);
            TextView discover_shop_title_tv = (TextView) convertView1.findViewById(R.id.shop_name);
            TextView distancetv = (TextView) convertView1.findViewById(R.id.shop_favorable);
            // Only the first banner image is loaded. With a null or empty banner list no load
            // starts, and the image view keeps whatever the layout defines.
            if(itembean.banner != null && itembean.banner.size()>0){
                // Both the disk and memory caches are skipped, so each time the card is built the
                // image is fetched again. The error image matches the placeholder.
                Glide.with(mContext).load(itembean.banner.get(0).img).placeholder(R.drawable.com_default_head_ic).centerCrop()
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.com_default_head_ic).into(discover_shop_banner_iv);
            }
            // An empty or null description falls back to 暂无简介.
            titletv.setText(TextUtils.isEmpty(itembean.description) ? "暂无简介" : itembean.description);
            discover_shop_title_tv.setText(itembean.store_name);
            // Shows the praise value after a fixed 好评率 label.
            distancetv.setText("好评率 : " + itembean.praise);
            convertView1.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.OnClickClose();
                }
            });
            convertView1.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only id, name, company id and address are copied into the StoreInfo the shop
                    // screen receives.
                    StoreInfo storeInfo = new StoreInfo();
                    storeInfo.store_id = itembean.store_id;
                    storeInfo.store_name = itembean.store_name;
                    storeInfo.store_company_id = itembean.company_id;
                    storeInfo.address = itembean.address;
                    Intent mIntent = new Intent(mContext, CityShopDetailActivity.class);
                    mIntent.putExtra("extra:shop_item", storeInfo);
                    mContext.startActivity(mIntent);
                }
            });
        } else if (mList.get(position) instanceof NearbyCompanyBean) {
            final NearbyCompanyBean itembean = (NearbyCompanyBean) mList.get(position);
            // Companies reuse the shop card layout and fill it the same way; only the detail tap
            // differs.
            convertView1  = LayoutInflater.from(mContext).inflate(R.layout.dialog_discover_shop, null);
            ImageView discover_shop_banner_iv = (ImageView) convertView1.findViewById(R.id.discover_shop_banner);
            TextView titletv = (TextView) convertView1.findViewById(R.id.discover_shop_content_tv);
            TextView discover_shop_title_tv = (TextView) convertView1.findViewById(R.id.shop_name);
            TextView distancetv = (TextView) convertView1.findViewById(R.id.shop_favorable);
            if(itembean.banner != null && itembean.banner.size()>0){
                Glide.with(mContext).load(itembean.banner.get(0).img).placeholder(R.drawable.com_default_head_ic)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.com_default_head_ic).into(discover_shop_banner_iv);
            }
            titletv.setText(TextUtils.isEmpty(itembean.description) ? "暂无简介" : itembean.description);
            discover_shop_title_tv.setText(itembean.store_name);
            distancetv.setText("好评率 : " + itembean.praise);
            convertView1.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.OnClickClose();
                }
            });
            convertView1.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The company is repackaged as a MyShopsBean carrying name, id, logo, company
                    // id and address for the company detail screen.
                    MyShopsBean item = new MyShopsBean();
                    item.name = itembean.store_name;
                    item.store_id = itembean.store_id;
                    item.logo = itembean.logo;
                    item.company_id = itembean.company_id;
                    item.address = itembean.address;
                    Intent mIntent = new Intent(mContext, CityCompanyDetailActivity.class);
                    // For example, after addAll(list, 4) this intent also carries
                    // extra:jump_to_home_shop_type = 3. Any other selection type leaves that extra
                    // out.
                    if(selecttype ==  4){
                        mIntent.putExtra("extra:jump_to_home_shop_type", 3);
                    }
                    mIntent.putExtra("extra:shop_item", item);
                    mContext.startActivity(mIntent);
                }
            });
        } else if (mList.get(position) instanceof NearbyNewsBean) {
            final NearbyNewsBean itembean = (NearbyNewsBean) mList.get(position);
            // News items also reuse the shop card. The title comes from news_name and the second
            // line shows the view count instead of praise.
            convertView1  = LayoutInflater.from(mContext).inflate(R.layout.dialog_discover_shop, null);
            ImageView discover_shop_banner_iv = (ImageView) convertView1.findViewById(R.id.discover_shop_banner);
            TextView titletv = (TextView) convertView1.findViewById(R.id.discover_shop_content_tv);
            TextView discover_shop_title_tv = (TextView) convertView1.findViewById(R.id.shop_name);
            TextView distancetv = (TextView) convertView1.findViewById(R.id.shop_favorable);
            if(itembean.banner != null && itembean.banner.size()>0){
                Glide.with(mContext).load(itembean.banner.get(0).img).placeholder(R.drawable.com_default_head_ic)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.com_default_head_ic).into(discover_shop_banner_iv);
            }
            titletv.setText(TextUtils.isEmpty(itembean.description) ? "暂无简介" : itembean.description);
            discover_shop_title_tv.setText(itembean.news_name);
            distancetv.setText("浏览量：" + itembean.view);
            convertView1.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.OnClickClose();
                }
            });
            convertView1.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, CityNewsDeskDetailActivity.class);
                    // The news screen gets only the news id and loads the rest itself.
                    mIntent.putExtra("extra:news_id", itembean.news_id);
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            // Unknown item types return the convertView the caller passed in, which may be null.
            convertView1 = convertView;
        }

        return convertView1;

    }

    /**
     * Holds the two views of a camera card; it is not kept between calls.
     */
    class ViewHolder {
        TextView nametv;
        ImageView iconiv;
    }

    @Override
    public int getCount() {
        // One card per item; 0 after cleardata or after addAll with an empty list.
        return mList.size();
    }

    /**
     * Implemented by the screen that hosts the cards, so it can dismiss them when any card's close
     * area is tapped.
     */
    public interface OnAdapterClickListener {

        void OnClickClose();

    }
}
