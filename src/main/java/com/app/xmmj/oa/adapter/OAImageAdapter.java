/*
 * Shows one image per ImgBean, loaded by URL through OAImageLoader. Tapping any image opens
 * ImagePagerActivity with the URLs of the whole data source and the index of the tapped image.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.oa.bean.ImgBean;
import com.app.xmmj.oa.util.OAImageLoader;

public class OAImageAdapter extends BaseAbsAdapter<ImgBean> {
    public OAImageAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ImgBean data = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_image_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OAImageLoader.displayImage(data.getImg(), holder.img);
        // The listener is replaced on every bind, and the final position ties the click to the
        // row's current item.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // The URL array is built at click time from the current data source in list order,
                // so position indexes into it. Example: with three images, tapping the second
                // sends a three-URL array with image_index 1.
                String[] urls = new String[getDataSource().size()];
                int i = 0;
                for(ImgBean img : getDataSource()) {
                    urls[i++]= img.getImg();
                }

                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }



    private class ViewHolder {
        private ImageView img;
    }
}
