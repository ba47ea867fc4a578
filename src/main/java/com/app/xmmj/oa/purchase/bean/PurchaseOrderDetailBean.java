/*
 * Carries a purchase order in full: its name, amount, status, category name, description and
 * tracker, plus its comments and follow-ups. Each of the two lists is paired with a count. Nothing
 * in the class ties a count to the size of its list, so the two are read separately.
 */
package com.app.xmmj.oa.purchase.bean;

import com.app.xmmj.oa.bean.OACommentListBean;

import java.util.List;

/**
 * A purchase order with its comments and follow-ups (GetPurchaseOrderBusinessDetailBiz).
 */
public class PurchaseOrderDetailBean {

    private String id;
    private String name;
    private String amount;
    private int status;
    private String business_category_name;
    private String description;
    private String tracker_id;
    private int comment_count;
    private List<OACommentListBean> comment_list;
    /**
     * follow_list reuses the purchase follow-up bean. Like comment_list, it is never initialised,
     * so it stays null when absent.
     */
    private int follow_count;
    private List<OAPurchaseOrderFollowupListBean> follow_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getBusiness_category_name() {
        return business_category_name;
    }

    public String getDescription() {
        return description;
    }

    public String getTracker_id() {
        return tracker_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public List<OACommentListBean> getComment_list() {
        return comment_list;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public List<OAPurchaseOrderFollowupListBean> getFollow_list() {
        return follow_list;
    }
}
