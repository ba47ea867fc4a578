/*
 * Groups the latest message summary for five categories into one object.
 */
package com.app.xmmj.city.bean;

public class MessageBoxIndexBean {

    public MessageBoxMsgBean order;
    public MessageBoxMsgBean news;
    public MessageBoxMsgBean oa;
    public MessageBoxMsgBean store;
    public MessageBoxMsgBean account;
}
