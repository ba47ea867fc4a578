package com.app.xmmj.oa.activity;

/**
 * 组织（社团）审批的详情：与公司审批同一套接口和页面，见ApproveDetailsActivity。
 */
public class ApproveGroupDetailsActivity extends ApproveDetailsActivity {
}
