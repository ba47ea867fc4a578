package com.app.xmmj.city;

/** The backend's answers that the city tests hand the stand-in. */
final class CityData {
    private CityData() {
    }

    /**
     * The home page: two districts, four headlines, and one "list" section for each type (store,
     * company, orgnize, service, like), with the type string selecting the section.
     */
    static final String INDEX = "{\"city_id\":\"350200\",\"city_name\":\"厦门市\","
            + "\"ad_list\":[{\"id\":\"1\",\"img\":\"\",\"path\":\"\"}],"
            + "\"area\":[{\"area_id\":\"350203\",\"area_name\":\"思明区\"},{\"area_id\":\"350206\",\"area_name\":\"湖里区\"}],"
            + "\"topnews\":[{\"title\":\"鼓浪屿音乐节开幕\"},{\"title\":\"地铁三号线通车\"},{\"title\":\"环岛路夜跑\"},{\"title\":\"中山路美食节\"}],"
            + "\"list\":[{\"type\":\"store\",\"data\":[{\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"logo\":\"\"},{\"store_id\":\"32\",\"store_name\":\"海鲜排档\",\"logo\":\"\"}]},"
            + "{\"type\":\"company\",\"data\":[{\"store_id\":\"41\",\"store_name\":\"星海科技\",\"logo\":\"\"}]},"
            + "{\"type\":\"orgnize\",\"data\":[{\"store_id\":\"51\",\"store_name\":\"志愿者协会\",\"logo\":\"\"}]},"
            + "{\"type\":\"service\",\"data\":[{\"store_id\":\"61\",\"store_name\":\"家政服务\",\"logo\":\"\"}]},"
            + "{\"type\":\"like\",\"data\":[{\"store_id\":\"71\",\"store_name\":\"咖啡小馆\",\"logo\":\"\",\"store_type\":\"1\"}]}]}";

    /**
     * The first store has every field; store 41 has no praise or person_consume and an empty
     * comment_count, so the list also draws a row with those fields absent.
     */
    static final String STORES = "{\"store_list\":[{\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"logo\":\"\",\"praise\":\"98%\","
            + "\"person_consume\":\"25\",\"comment_count\":\"12\",\"distance\":\"300m\",\"address\":\"中山路1号\",\"store_type\":\"1\"},"
            + "{\"store_id\":\"41\",\"store_name\":\"星海科技\",\"logo\":\"\",\"comment_count\":\"\",\"distance\":\"1.2km\",\"address\":\"软件园二期\",\"store_type\":\"3\"}],"
            + "\"area\":[{\"area_id\":\"350203\",\"area_name\":\"思明区\",\"child_area\":[{\"area_id\":\"35020301\",\"area_name\":\"中华街道\"}]}],"
            + "\"store_class\":[{\"class_id\":\"5\",\"class_name\":\"美食\"}],\"order\":[{\"order\":\"distance\",\"name\":\"距离最近\"}]}";

    /**
     * store_score and favorites are JSON numbers, not strings; the one comment is the same as the
     * first entry of COMMENTS.
     */
    static final String STORE = "{\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"store_score\":4,\"praise\":\"98%\","
            + "\"description\":\"三十年老店\",\"business_hour\":\"9:00-21:00\",\"viewcount\":\"120\",\"address\":\"中山路1号\","
            + "\"telephone\":\"0592-1234567\",\"favorites\":2,\"owner\":{\"member_id\":\"9\",\"name\":\"王五\",\"nickname\":\"老王\"},"
            + "\"comment\":[{\"nickname\":\"小红\",\"add_time\":\"2020-03-05\",\"comment\":\"面很好吃\",\"appraise\":\"1\",\"avatar\":\"\"}]}";

    /**
     * Two comments whose appraise values differ, "1" and "2".
     */
    static final String COMMENTS = "[{\"nickname\":\"小红\",\"add_time\":\"2020-03-05\",\"comment\":\"面很好吃\",\"appraise\":\"1\",\"avatar\":\"\"},"
            + "{\"nickname\":\"阿明\",\"add_time\":\"2020-03-06\",\"comment\":\"太咸了\",\"appraise\":\"2\",\"avatar\":\"\"}]";

    /**
     * Two managers of different types; the first one is the owner, member 9. isingroup is a number
     * while friend is a string.
     */
    static final String COMPANY = "{\"store_id\":\"41\",\"company_id\":\"12\",\"store_name\":\"星海科技\",\"level\":\"4\",\"praise\":\"96%\","
            + "\"description\":\"软件开发\",\"business_hour\":\"9:00-18:00\",\"viewcount\":\"88\",\"address\":\"软件园二期\","
            + "\"favorites\":2,\"friend\":\"0\",\"isingroup\":0,\"job_count\":3,"
            + "\"owner\":{\"member_id\":\"9\",\"name\":\"王五\",\"nickname\":\"老王\"},"
            + "\"manager\":[{\"type\":\"1\",\"member_id\":\"9\",\"name\":\"王五\",\"nickname\":\"老王\"},"
            + "{\"type\":\"2\",\"member_id\":\"10\",\"name\":\"赵六\",\"nickname\":\"客服小赵\"}]}";

    /**
     * The second item has an empty author and also a member_name; is_new is 1 on the first and 0
     * on the second.
     */
    static final String COMPANY_NEWS = "[{\"id\":\"301\",\"title\":\"星海科技乔迁新址\",\"author\":\"行政部\",\"content\":\"公司搬到软件园二期\",\"time\":\"1583373600\",\"is_new\":1},"
            + "{\"id\":\"302\",\"title\":\"年会通知\",\"author\":\"\",\"member_name\":\"王五\",\"content\":\"一月二十日举行\",\"time\":\"1583373600\",\"is_new\":0}]";

    /**
     * Three goods in two categories. Only 501 has a pay price below its price (18 against 15)
     * together with discount "1". The activity has a minimum of 20 and one tier, 5 at 30.
     */
    static final String GOODS = "{\"goodslist\":[{\"gc_id\":\"1\",\"gc_name\":\"面食\",\"goods\":["
            + "{\"goods_id\":\"501\",\"goods_name\":\"牛肉面\",\"goods_price\":18,\"goods_pay_price\":15,\"discount\":\"1\",\"card\":\"0\",\"salenum\":30,\"comment_num\":5,\"storage\":10,\"store_id\":\"31\",\"logo\":\"\"},"
            + "{\"goods_id\":\"502\",\"goods_name\":\"拌面\",\"goods_price\":12,\"goods_pay_price\":12,\"discount\":\"0\",\"card\":\"0\",\"salenum\":8,\"comment_num\":1,\"storage\":10,\"store_id\":\"31\",\"logo\":\"\"}]},"
            + "{\"gc_id\":\"2\",\"gc_name\":\"饮品\",\"goods\":[{\"goods_id\":\"503\",\"goods_name\":\"豆浆\",\"goods_price\":3,\"goods_pay_price\":3,\"discount\":\"0\",\"card\":\"0\",\"salenum\":50,\"comment_num\":0,\"storage\":10,\"store_id\":\"31\",\"logo\":\"\"}]}],"
            + "\"activity\":{\"min_price\":\"20\",\"note\":\"周一店休\",\"items\":[{\"price\":\"30\",\"amount\":\"5\"}]}}";

    /**
     * These two articles carry the titles of INDEX's first two headlines.
     */
    static final String ARTICLES = "[{\"article_id\":\"801\",\"article_title\":\"鼓浪屿音乐节开幕\",\"article_content\":\"今晚八点开幕\",\"update_time\":\"1583373600\",\"view\":\"320\",\"comment\":\"6\"},"
            + "{\"article_id\":\"802\",\"article_title\":\"地铁三号线通车\",\"article_content\":\"全线二十个站\",\"update_time\":\"1583373600\",\"view\":\"99\",\"comment\":\"2\"}]";

    /**
     * The second desk has an empty comment count.
     */
    static final String DESKS = "[{\"news_id\":\"61\",\"news_name\":\"海峡新闻台\",\"logo\":\"\",\"count\":\"15\",\"comment\":\"40\"},"
            + "{\"news_id\":\"62\",\"news_name\":\"鹭岛之声\",\"logo\":\"\",\"count\":\"3\",\"comment\":\"\"}]";

    /**
     * Article 801 in full, with one comment, an empty banner and is_zan 0.
     */
    static final String ARTICLE = "{\"article_id\":\"801\",\"article_title\":\"鼓浪屿音乐节开幕\",\"nickname\":\"海峡新闻台\",\"update_time\":\"1583373600\","
            + "\"article_content\":\"今晚八点开幕\",\"view\":\"320\",\"count\":4,\"is_zan\":0,\"comment_count\":\"1\",\"banner\":[],"
            + "\"comment\":[{\"nickname\":\"小红\",\"content\":\"去看了\",\"createtime\":\"2020-03-05\",\"avatar\":\"\"}]}";

    static final String DESK = "{\"news_id\":\"61\",\"news_name\":\"海峡新闻台\",\"news_content\":\"两岸新闻\",\"view\":\"500\",\"phone\":\"0592-7654321\",\"collect\":\"0\",\"banner\":[]}";

    /**
     * Two categories with one article each, 801 and 802.
     */
    static final String DESK_ARTICLES = "[{\"ac_id\":\"1\",\"ac_name\":\"要闻\",\"article\":[{\"article_id\":\"801\",\"article_title\":\"鼓浪屿音乐节开幕\",\"article_content\":\"今晚八点开幕\",\"view\":\"320\",\"update_time\":\"1583373600\",\"comment_count\":\"6\",\"img\":\"\"}]},"
            + "{\"ac_id\":\"2\",\"ac_name\":\"民生\",\"article\":[{\"article_id\":\"802\",\"article_title\":\"地铁三号线通车\",\"article_content\":\"全线二十个站\",\"view\":\"99\",\"update_time\":\"1583373600\",\"comment_count\":\"2\",\"img\":\"\"}]}]";

    /**
     * Declared above ADDRESSES and ORDERS because they embed it, and Java rejects a forward
     * reference by simple name in a field initializer.
     */
    static final String ADDRESS = "{\"address_id\":\"91\",\"name\":\"张三\",\"phone\":\"13800138000\",\"label\":\"家\",\"address\":\"福建省厦门市思明区中山路1号\",\"is_default\":\"1\"}";

    /**
     * The second address has the split area fields that ADDRESS lacks, and is_default "0" where
     * ADDRESS has "1".
     */
    static final String ADDRESSES = "[" + ADDRESS + ",{\"address_id\":\"92\",\"name\":\"李四\",\"phone\":\"13900139000\",\"label\":\"公司\","
            + "\"address\":\"福建省厦门市湖里区软件园\",\"is_default\":\"0\",\"area_name\":\"福建省\",\"city_name\":\"厦门市\",\"district_name\":\"湖里区\",\"area_info\":\"软件园\"}]";

    static final String ME = "{\"member_id\":\"7\",\"nickname\":\"小明\",\"gender\":\"1\",\"name\":\"张三\",\"member_name\":\"13800138000\"}";

    static final String ORDER_COUNTS = "{\"prepare_pay_count\":\"1\",\"prepare_delivery_count\":\"0\",\"prepare_sign_count\":\"1\","
            + "\"prepare_comment_count\":\"0\",\"after_sales_count\":\"0\",\"my_order_all_count\":\"2\",\"resume_count\":0}";

    /**
     * Each total is goods_num times goods_pay_price: order 701 is 2 × 12 = 24, order 702 is 1 × 18
     * = 18, and order 703 is 1 × 3 = 3.
     */
    static final String ORDERS = "[{\"order_id\":\"701\",\"order_sn\":\"S701\",\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"buyer_status\":\"1\","
            + "\"total_pay_amount\":24,\"cancel_time\":\"29分钟\",\"add_time\":\"2020-03-05 10:00\",\"pay_id\":\"66\","
            + "\"goods\":[{\"goods_id\":\"502\",\"goods_name\":\"拌面\",\"goods_num\":2,\"goods_price\":12,\"goods_pay_price\":12,\"discount\":\"0\",\"card\":\"0\"}],"
            + "\"address\":" + ADDRESS + "},"
            + "{\"order_id\":\"702\",\"order_sn\":\"S702\",\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"buyer_status\":\"3\","
            + "\"total_pay_amount\":18,\"add_time\":\"2020-03-04 12:00\","
            + "\"goods\":[{\"goods_id\":\"501\",\"goods_name\":\"牛肉面\",\"goods_num\":1,\"goods_price\":18,\"goods_pay_price\":18,\"discount\":\"0\",\"card\":\"0\"}],"
            + "\"address\":" + ADDRESS + "},"
            + "{\"order_id\":\"703\",\"order_sn\":\"S703\",\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"buyer_status\":\"4\","
            + "\"total_pay_amount\":3,\"add_time\":\"2020-03-03 08:00\","
            + "\"goods\":[{\"goods_id\":\"503\",\"goods_name\":\"豆浆\",\"goods_num\":1,\"goods_price\":3,\"goods_pay_price\":3,\"discount\":\"0\",\"card\":\"0\"}],"
            + "\"address\":" + ADDRESS + "}]";

    /**
     * Four message boxes. Only the order box has is_new 1, and the store box's body is empty.
     */
    static final String BOX = "{\"order\":{\"message_body\":\"您的订单已发货\",\"is_new\":1},\"news\":{\"message_body\":\"海峡新闻台发布了新文章\",\"is_new\":0},"
            + "\"store\":{\"message_body\":\"\",\"is_new\":0},\"account\":{\"message_body\":\"欢迎使用\",\"is_new\":0}}";

    /**
     * order_id is a JSON number here, where ORDERS has string ids; these two refer to orders 701
     * and 703.
     */
    static final String ORDER_MESSAGES = "[{\"order_id\":701,\"message_title\":\"订单已发货\",\"message_body\":\"您购买的拌面已发货\",\"message_time\":\"03-05 10:00\",\"code\":130},"
            + "{\"order_id\":703,\"message_title\":\"买家评价\",\"message_body\":\"买家评价了您的订单\",\"message_time\":\"03-05 11:00\",\"code\":250}]";

    /**
     * One message from desk 61 that nests article 801 and a comment with its member.
     */
    static final String NEWS_MESSAGES = "[{\"id\":\"1\",\"news_id\":\"61\",\"message_title\":\"海峡新闻台\",\"message_body\":\"发布了新文章\",\"message_time\":\"03-05\",\"code\":\"1\","
            + "\"article\":{\"article_id\":\"801\",\"article_title\":\"鼓浪屿音乐节开幕\"},"
            + "\"comment\":{\"content\":\"写得好\",\"createtime\":\"03-05\",\"member\":{\"nickname\":\"小红\",\"avatar\":\"\"}}}]";

    /**
     * Two places with coordinates; only the first has a class_name.
     */
    static final String NEARBY = "{\"store_list\":[{\"news_id\":\"61\",\"news_name\":\"海峡新闻台\",\"store_id\":\"31\",\"store_name\":\"老王面馆\",\"class_name\":\"美食\","
            + "\"logo\":\"\",\"distance\":\"300m\",\"latitude\":\"24.48\",\"longitude\":\"118.09\"},"
            + "{\"news_id\":\"62\",\"news_name\":\"鹭岛之声\",\"store_id\":\"51\",\"store_name\":\"志愿者协会\",\"logo\":\"\",\"distance\":\"1.2km\","
            + "\"latitude\":\"24.47\",\"longitude\":\"118.10\"}]}";
}
