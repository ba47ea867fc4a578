package com.app.xmmj.shop.bean;

import java.util.List;

/**
 * vip_expire_time is a string and must be parsed before any comparison of times.
 */
public class MemberPrivilegeDetail {
    // 文交所权限
    public String auth;
    // 会员类型： 0普通:1VIP:2:金牌:3铂金
    public int member_degree;
    // 会员权益列表
    public List<Privilege> privilege;
    public String nickname;
    public String avatar;
    // 会员有效期  存储格式为 时间戳
    public String vip_expire_time;
    // 是否是VIP
    public String vip;
}
