/*
 * Holds process-wide RxJava 1 PublishSubject instances that act as an event bus. Code that calls
 * onNext on a subject delivers the value to every observer subscribed to it at that moment. Each
 * subject keeps no value, only its subscriber list, so a value sent before anyone subscribes is
 * lost. The type parameter fixes the payload type for each channel.
 */
package com.app.library.rxjava;

import rx.subjects.PublishSubject;

public class Event {

    /**
     * Static final, so each subject lives as long as the class does, and its subscriptions stay
     * registered until they are unsubscribed.
     */
    public static final PublishSubject<Boolean> PUSH_TO_CUSTOMER_LIST = PublishSubject.create();
    public static final PublishSubject<Boolean> PUSH_TO_SUPPLIER_LIST = PublishSubject.create();

    public static final PublishSubject<String> DELETE_SINGLE = PublishSubject.create();
    public static final PublishSubject<String> DELETE_PURCHASE = PublishSubject.create();

    public static final PublishSubject<String> OAFRAGMENT_REFRESH = PublishSubject.create();

    public static final PublishSubject<String> CLOSEDIALOG = PublishSubject.create();

    public static final PublishSubject<Integer> LOADURL = PublishSubject.create();

    public static final PublishSubject<Integer> MONTHCLICK = PublishSubject.create();

    // 未读消息数量
    public static final PublishSubject<Integer> UNREADCOUNT =PublishSubject.create();

    // 刷新未读消息红点
    public static final PublishSubject<Boolean> UNREADREDDOT1= PublishSubject.create();
    /**
     * These four are separate subjects, so a value emitted on one reaches only that subject's own
     * subscribers.
     */
    public static final PublishSubject<Boolean> UNREADREDDOT2= PublishSubject.create();
    public static final PublishSubject<Boolean> UNREADREDDOT3= PublishSubject.create();
    public static final PublishSubject<Boolean> UNREADREDDOT4= PublishSubject.create();

    /**
     * Calling onCompleted or onError on any of these shared subjects ends it for every subscriber,
     * and later onNext calls are ignored.
     */
    public static final PublishSubject<Boolean> CRMMYCUSTOMER =PublishSubject.create();
    public static final PublishSubject<Boolean> CRMMYBUSSINESS =PublishSubject.create();
    public static final PublishSubject<Boolean> CRMONGOINGBUSSINESS =PublishSubject.create();
    public static final PublishSubject<Boolean> CRMCOMPLEBUSSINESS =PublishSubject.create();

    public static final PublishSubject<String> DELETEPRE = PublishSubject.create();

    public static final PublishSubject<String> CONFIRM = PublishSubject.create();

    /**
     * This is a separate subject from DELETEPRE, so emitting on either one does not reach
     * subscribers of the other.
     */
    public static final PublishSubject<String> DELETEPRE_PAY = PublishSubject.create();

    public static final PublishSubject<String> CONFIRM_PAY = PublishSubject.create();

    public static final PublishSubject<String> PREMONEY = PublishSubject.create();

    public static final PublishSubject<String> REFRESH_HEAD = PublishSubject.create();

    /**
     * Values are delivered on the thread that calls onNext, so observers that need a particular
     * thread must switch to it with observeOn.
     */
    public static final PublishSubject<String> REFRESH_ARCHIVE = PublishSubject.create();

    // 待我审批数量
    public static final PublishSubject<Integer> NEED_ME_COUNT =PublishSubject.create();
    // 已通过的数量
    public static final PublishSubject<Integer> PASS_ME_COUNT =PublishSubject.create();
    // 我发起的审批的数量
    public static final PublishSubject<Integer> FROM_ME_COUNT =PublishSubject.create();
    // 抄送我的待阅数量
    public static final PublishSubject<Integer> NOTICY_ME_COUNT =PublishSubject.create();

    // 刷新地理位置
    public static final PublishSubject<String> REFRESH_LOCATION =PublishSubject.create();

    // 刷新粉丝列表
    public static final PublishSubject<String> REFRESH_FANS =PublishSubject.create();

}
