/*
 * Groups four nested beans for one star sign, and all five classes implement Parcelable so the
 * whole result can go into a Parcel. The outer bean writes each part with writeParcelable, which
 * records the part's class name before its fields. It then reads the parts back with that class's
 * loader, and each part writes and reads its own strings and ints. The order cons_info, today,
 * tomorrow, week must be the same on both sides.
 */
package com.app.xmmj.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The horoscope of a star sign for today, tomorrow and the week (GetHomeStarBiz).
 */
public class HomeStarBean implements Parcelable {

    private ConsInfoBean cons_info;
    private TodayBean today;
    private TomorrowBean tomorrow;
    private WeekBean week;

    /**
     * The empty constructor leaves all four parts null. writeParcelable writes a null part as a
     * null marker and readParcelable returns null for it, so a partly filled bean survives a round
     * trip.
     */
    public HomeStarBean() {
    }

    public ConsInfoBean getCons_info() {
        return cons_info;
    }

    public TodayBean getToday() {
        return today;
    }

    public TomorrowBean getTomorrow() {
        return tomorrow;
    }

    public WeekBean getWeek() {
        return week;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parts holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed unchanged to each part's own writeToParcel.
        dest.writeParcelable(this.cons_info, flags);
        dest.writeParcelable(this.today, flags);
        dest.writeParcelable(this.tomorrow, flags);
        dest.writeParcelable(this.week, flags);
    }

    protected HomeStarBean(Parcel in) {
        // Each read uses the part's own class loader so that the class name written by
        // writeParcelable can be resolved to the nested class.
        this.cons_info = in.readParcelable(ConsInfoBean.class.getClassLoader());
        this.today = in.readParcelable(TodayBean.class.getClassLoader());
        this.tomorrow = in.readParcelable(TomorrowBean.class.getClassLoader());
        this.week = in.readParcelable(WeekBean.class.getClassLoader());
    }

    /**
     * The framework factory: createFromParcel rebuilds the bean through the Parcel constructor,
     * and that constructor in turn reaches each part's CREATOR through readParcelable.
     */
    public static final Creator<HomeStarBean> CREATOR = new Creator<HomeStarBean>() {
        @Override
        public HomeStarBean createFromParcel(Parcel source) {
            return new HomeStarBean(source);
        }

        @Override
        public HomeStarBean[] newArray(int size) {
            return new HomeStarBean[size];
        }
    };

    /**
     * Today's reading: nine strings, parcelled in the order all, color, health, love, money,
     * number, QFriend, summary, work. TomorrowBean has the same fields, but the two classes are
     * separate, so a change to one is not carried over to the other.
     */
    public static class TodayBean implements Parcelable {

        private String all;
        private String color;
        private String health;
        private String love;
        private String money;
        private String number;
        private String QFriend;
        private String summary;
        private String work;

        public TodayBean() {
        }

        public String getAll() {
            return all;
        }

        public String getColor() {
            return color;
        }

        public String getHealth() {
            return health;
        }

        public String getLove() {
            return love;
        }

        public String getMoney() {
            return money;
        }

        public String getNumber() {
            return number;
        }

        public String getQFriend() {
            return QFriend;
        }

        public String getSummary() {
            return summary;
        }

        public String getWork() {
            return work;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must match the read order in the Parcel constructor below. Every
            // field is a string, so a field moved on one side only would not throw; it would
            // quietly swap values between fields.
            dest.writeString(this.all);
            dest.writeString(this.color);
            dest.writeString(this.health);
            dest.writeString(this.love);
            dest.writeString(this.money);
            dest.writeString(this.number);
            dest.writeString(this.QFriend);
            dest.writeString(this.summary);
            dest.writeString(this.work);
        }

        /**
         * Reads the nine strings back in the same sequence as writeToParcel.
         */
        protected TodayBean(Parcel in) {
            this.all = in.readString();
            this.color = in.readString();
            this.health = in.readString();
            this.love = in.readString();
            this.money = in.readString();
            this.number = in.readString();
            this.QFriend = in.readString();
            this.summary = in.readString();
            this.work = in.readString();
        }

        /**
         * Used by readParcelable in HomeStarBean to rebuild this part.
         */
        public static final Creator<TodayBean> CREATOR = new Creator<TodayBean>() {
            @Override
            public TodayBean createFromParcel(Parcel source) {
                return new TodayBean(source);
            }

            @Override
            public TodayBean[] newArray(int size) {
                return new TodayBean[size];
            }
        };
    }

    /**
     * Tomorrow's reading, with the same nine string fields and the same parcel order as TodayBean.
     */
    public static class TomorrowBean implements Parcelable {

        private String all;
        private String color;
        private String health;
        private String love;
        private String money;
        private String number;
        private String QFriend;
        private String summary;
        private String work;

        public TomorrowBean() {
        }

        public String getAll() {
            return all;
        }

        public String getColor() {
            return color;
        }

        public String getHealth() {
            return health;
        }

        public String getLove() {
            return love;
        }

        public String getMoney() {
            return money;
        }

        public String getNumber() {
            return number;
        }

        public String getQFriend() {
            return QFriend;
        }

        public String getSummary() {
            return summary;
        }

        public String getWork() {
            return work;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // As in TodayBean, reordering any of these writes without the matching reads would
            // silently swap strings, because every field has the same type.
            dest.writeString(this.all);
            dest.writeString(this.color);
            dest.writeString(this.health);
            dest.writeString(this.love);
            dest.writeString(this.money);
            dest.writeString(this.number);
            dest.writeString(this.QFriend);
            dest.writeString(this.summary);
            dest.writeString(this.work);
        }

        protected TomorrowBean(Parcel in) {
            this.all = in.readString();
            this.color = in.readString();
            this.health = in.readString();
            this.love = in.readString();
            this.money = in.readString();
            this.number = in.readString();
            this.QFriend = in.readString();
            this.summary = in.readString();
            this.work = in.readString();
        }

        /**
         * Used by readParcelable in HomeStarBean to rebuild this part.
         */
        public static final Creator<TomorrowBean> CREATOR = new Creator<TomorrowBean>() {
            @Override
            public TomorrowBean createFromParcel(Parcel source) {
                return new TomorrowBean(source);
            }

            @Override
            public TomorrowBean[] newArray(int size) {
                return new TomorrowBean[size];
            }
        };
    }

    /**
     * The week's reading. It holds a different set of nine strings from the daily beans, among
     * them date, name, weekth and resultcode, and all of them are kept unparsed.
     */
    public static class WeekBean implements Parcelable {

        private String date;
        private String health;
        private String job;
        private String love;
        private String money;
        private String name;
        private String resultcode;
        private String weekth;
        private String work;

        public WeekBean() {
        }

        public String getDate() {
            return date;
        }

        public String getHealth() {
            return health;
        }

        public String getJob() {
            return job;
        }

        public String getLove() {
            return love;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getResultcode() {
            return resultcode;
        }

        public String getWeekth() {
            return weekth;
        }

        public String getWork() {
            return work;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is date, health, job, love, money, name, resultcode, weekth, work, and
            // the Parcel constructor reads the same sequence.
            dest.writeString(this.date);
            dest.writeString(this.health);
            dest.writeString(this.job);
            dest.writeString(this.love);
            dest.writeString(this.money);
            dest.writeString(this.name);
            dest.writeString(this.resultcode);
            dest.writeString(this.weekth);
            dest.writeString(this.work);
        }

        protected WeekBean(Parcel in) {
            this.date = in.readString();
            this.health = in.readString();
            this.job = in.readString();
            this.love = in.readString();
            this.money = in.readString();
            this.name = in.readString();
            this.resultcode = in.readString();
            this.weekth = in.readString();
            this.work = in.readString();
        }

        public static final Creator<WeekBean> CREATOR = new Creator<WeekBean>() {
            @Override
            public WeekBean createFromParcel(Parcel source) {
                return new WeekBean(source);
            }

            @Override
            public WeekBean[] newArray(int size) {
                return new WeekBean[size];
            }
        };
    }

    /**
     * The star sign itself: date, an int id and name. These are the same three fields as
     * HomeConstellationBean, though the two types are not linked in code.
     */
    public static class ConsInfoBean implements Parcelable {

        private String date;
        private int id;
        private String name;

        public ConsInfoBean() {
        }

        public String getDate() {
            return date;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id goes between the two strings through writeInt, so the read side must call readInt
            // at the same position; otherwise the readString that follows reads misaligned data.
            dest.writeString(this.date);
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        protected ConsInfoBean(Parcel in) {
            this.date = in.readString();
            this.id = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<ConsInfoBean> CREATOR = new Creator<ConsInfoBean>() {
            @Override
            public ConsInfoBean createFromParcel(Parcel source) {
                return new ConsInfoBean(source);
            }

            @Override
            public ConsInfoBean[] newArray(int size) {
                return new ConsInfoBean[size];
            }
        };
    }
}
