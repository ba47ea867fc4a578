/*
 * Renders RongShareMessage items in the chat list and turns a tap on one into a jump to the shared
 * item's detail screen. newView() inflates the share-card layout, caches its views in a ViewHolder
 * set as the view tag, and keeps the Context and image options in fields. bindView() reuses that
 * holder to fill title, content and a rounded image, choosing the background by message direction.
 * getContentSummary() supplies the one-line preview text, and onItemClick() maps the type code to
 * a target activity using the Context kept by newView().
 */
package com.app.xmmj.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsArticleDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.NewsDeskBean;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Links this provider to RongShareMessage and asks the kit to show the sender portrait and a
 * sending progress indicator, with the card aligned to its side rather than centered.
 */
@ProviderTag(messageContent = RongShareMessage.class, showProgress = true, showPortrait = true, centerInHorizontal = false)
public class RongShareMessageProvider extends IContainerItemProvider.MessageProvider<RongShareMessage> {    //参数为消息Bean类
    /**
     * Set in newView() and used by onItemClick() to start activities, so a click relies on
     * newView() having run at least once on this provider.
     */
    private Context mContext;
    /**
     * Rebuilt on every newView() call. The same default-head drawable serves for loading, failure
     * and an empty URI, and corners are rounded with a radius of 10 pixels.
     */
    private DisplayImageOptions mDisplayImageOptions;


    @Override
    public View newView(Context context, ViewGroup group) { //自定义消息的布局
        this.mContext = context;
        // Inflated with a null root, so the layout's root layout_* attributes are not applied to
        // this view.
        View view = LayoutInflater.from(context).inflate(R.layout.de_customize_message_share, null);


        ViewHolder holder = new ViewHolder();
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        // The mapping is crossed: des_tv shows the share title and name_tv the share content in
        // bindView().
        holder.titleTv = (TextView) view.findViewById(R.id.des_tv);
        holder.headIv = (ImageView) view.findViewById(R.id.head_iv);
        holder.view = (View) view.findViewById(R.id.rc_layout);

        view.setTag(holder);
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.com_default_head_ic)
                .showImageOnFail(R.drawable.com_default_head_ic)
                .showImageForEmptyUri(R.drawable.com_default_head_ic)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        return view;
    }

    @Override
    public void bindView(View v, int position, RongShareMessage content, UIMessage message) { //填充数据

        ViewHolder holder = (ViewHolder) v.getTag();

        // Outgoing cards get the right-side background and incoming ones the left-side background.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {// 消息方向，自己发送的
            holder.view.setBackgroundResource(R.drawable.rong_name_card_right_bg);
        } else {
            holder.view.setBackgroundResource(R.drawable.rong_name_card_left_bg);
        }

        holder.titleTv.setText(content.getShareTitle());
        holder.nameTv.setText(content.getShareContent());
        //图片绑定
        ImageLoader.getInstance().displayImage(content.getImgUrl(), holder.headIv, mDisplayImageOptions);

    }

    @Override  //收到消息的提示
    public Spannable getContentSummary(RongShareMessage data) {
        // Compares the stored sender id with the logged-in user's id. A match gives the "you
        // shared" wording; anything else, including a null sendId, gives the "shared with you"
        // wording. E.g. sendId "42" with current user "42" yields "你分享了: " followed by the title.
        if (data.getSendId() != null && data.getSendId().equals(DaoSharedPreferences.getInstance().getUserId())) {
            return new SpannableString("你分享了: " + data.getShareTitle());
        }
        return new SpannableString("向你分享了: " + data.getShareTitle());
    }

    @Override
    public void onItemClick(View view, int position, RongShareMessage content, UIMessage message) {
        // Requires a non-null type. Each known code builds an Intent; any other code leaves it
        // null so nothing starts. E.g. type "2" with id "15" opens CityCompanyDetailActivity with
        // a MyShopsBean whose store_id is "15", name is the title and address is the share
        // content.
        Intent intent = null;
        if (content.getType().equals("0")) {  //标识商品
            intent = new Intent(mContext, GoodsDetailActivity.class);  //商品
            intent.putExtra("extra:goods_id", content.getId());
        } else if (content.getType().equals("1")) {
            intent = new Intent(mContext, CityShopDetailActivity.class);//附近商店
            StoreInfo item = new StoreInfo();
            item.store_id = content.getId();
            item.store_name = content.getShareTitle();
            item.address = content.getShareContent();
            intent.putExtra("extra:shop_item", item);
        } else if (content.getType().equals("2")) {
            intent = new Intent(mContext, CityCompanyDetailActivity.class);
            MyShopsBean item = new MyShopsBean();
            item.store_id = content.getId();
            item.name = content.getShareTitle();
            item.address = content.getShareContent();
            intent.putExtra("extra:shop_item", item);
        } else if (content.getType().equals("3")) {
            intent = new Intent(mContext, CityCompanyDetailActivity.class);
            MyShopsBean item = new MyShopsBean();
            item.store_id = content.getId();
            item.name = content.getShareTitle();
            item.address = content.getShareContent();
            intent.putExtra("extra:shop_item", item);


        } else if (content.getType().equals("4")) {
            // News items pass the id twice: as a plain extra and inside a NewsDeskBean that also
            // carries the title.
            intent = new Intent(mContext, CityNewsDeskDetailActivity.class);   //新闻类
            NewsDeskBean newsDeskBean = new NewsDeskBean();
            newsDeskBean.news_id = content.getId();
            newsDeskBean.news_name = content.getShareTitle();
            intent.putExtra("extra:news_id", content.getId());
            intent.putExtra("extra:bean", newsDeskBean);
        } else if (content.getType().equals("5")) {
            intent = new Intent(mContext, CityNewsArticleDetailActivity.class);   //新闻文章
            intent.putExtra("extra:article_id", content.getId());
        }
        if (intent != null) {
            mContext.startActivity(intent);
        }


    }

    @Override
    public void onItemLongClick(View view, int position, RongShareMessage content, UIMessage message) {

    }

    /**
     * Caches the card's views so bindView() skips repeated lookups; view is the container whose
     * background changes with message direction.
     */
    class ViewHolder {
        private ImageView headIv;
        private View view;
        private TextView titleTv, nameTv;
    }


}
