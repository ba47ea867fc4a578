/*
 * Carries a headline's url and title through a Parcel. writeToParcel writes them in that order,
 * and the Parcel constructor behind CREATOR reads them back the same way.
 */
package com.app.xmmj.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopNews implements Parcelable {
    public String url;
    public String title;

    public TopNews() {
    }

    protected TopNews(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    public static final Creator<TopNews> CREATOR = new Creator<TopNews>() {
        @Override
        public TopNews createFromParcel(Parcel in) {
            return new TopNews(in);
        }

        @Override
        public TopNews[] newArray(int size) {
            return new TopNews[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // url must stay first, because the constructor reads the first string into url.
        dest.writeString(url);
        dest.writeString(title);
    }
}
