package com.app.xmmj.oa.activity;

/**
 * 审批大厅的另一个名字：工作台与店铺管理用它打开审批（"extra:permission"、"extra:type_id"），
 * 审批列表读它的institutiontype。与OAApproverStatisticalIndexActivity是同一个页面。
 */
public class OAApproveNewListActivity extends OAApproverStatisticalIndexActivity {
}
