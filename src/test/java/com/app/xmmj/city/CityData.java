package com.app.xmmj.city;

/** The backend's answers that the city tests hand the stand-in. */
final class CityData {
    private CityData() {
    }

    static final String INDEX = "{\"city_id\":\"350200\",\"city_name\":\"厦门市\","
            + "\"ad_list\":[{\"id\":\"1\",\"img\":\"\",\"path\":\"\"}],"
            + "\"area\":[{\"area_id\":\"350203\",\"area_name\":\"思明区\"},{\"area_id\":\"350206\",\"area_name\":\"湖里区\"}],"
            + "\"topnews\":[{\"title\":\"鼓浪屿音乐节开幕\"},{\"title\":\"地铁三号线通车\"},{\"title\":\"环岛路夜跑\"},{\"title\":\"中山路美食节\"}],"
            + "\"list\":[{\"type\":\"store\",\"data\":[{\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"logo\":\"\"},{\"store_id\":\"32\",\"store_name\":\"海鲜排档\",\"logo\":\"\"}]},"
            + "{\"type\":\"company\",\"data\":[{\"store_id\":\"41\",\"store_name\":\"星海科技\",\"logo\":\"\"}]},"
            + "{\"type\":\"orgnize\",\"data\":[{\"store_id\":\"51\",\"store_name\":\"志愿者协会\",\"logo\":\"\"}]},"
            + "{\"type\":\"service\",\"data\":[{\"store_id\":\"61\",\"store_name\":\"家政服务\",\"logo\":\"\"}]},"
            + "{\"type\":\"like\",\"data\":[{\"store_id\":\"71\",\"store_name\":\"咖啡小馆\",\"logo\":\"\",\"store_type\":\"1\"}]}]}";

    static final String STORES = "{\"store_list\":[{\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"logo\":\"\",\"praise\":\"98%\","
            + "\"person_consume\":\"25\",\"comment_count\":\"12\",\"distance\":\"300m\",\"address\":\"中山路1号\",\"store_type\":\"1\"},"
            + "{\"store_id\":\"41\",\"store_name\":\"星海科技\",\"logo\":\"\",\"comment_count\":\"\",\"distance\":\"1.2km\",\"address\":\"软件园二期\",\"store_type\":\"3\"}],"
            + "\"area\":[{\"area_id\":\"350203\",\"area_name\":\"思明区\",\"child_area\":[{\"area_id\":\"35020301\",\"area_name\":\"中华街道\"}]}],"
            + "\"store_class\":[{\"class_id\":\"5\",\"class_name\":\"美食\"}],\"order\":[{\"order\":\"distance\",\"name\":\"距离最近\"}]}";

    static final String STORE = "{\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"store_score\":4,\"praise\":\"98%\","
            + "\"description\":\"三十年老店\",\"business_hour\":\"9:00-21:00\",\"viewcount\":\"120\",\"address\":\"中山路1号\","
            + "\"telephone\":\"0592-1234567\",\"favorites\":2,\"owner\":{\"member_id\":\"9\",\"name\":\"王五\",\"nickname\":\"老王\"},"
            + "\"comment\":[{\"nickname\":\"小红\",\"add_time\":\"2020-03-05\",\"comment\":\"面很好吃\",\"appraise\":\"1\",\"avatar\":\"\"}]}";

    static final String COMMENTS = "[{\"nickname\":\"小红\",\"add_time\":\"2020-03-05\",\"comment\":\"面很好吃\",\"appraise\":\"1\",\"avatar\":\"\"},"
            + "{\"nickname\":\"阿明\",\"add_time\":\"2020-03-06\",\"comment\":\"太咸了\",\"appraise\":\"2\",\"avatar\":\"\"}]";
}
