package com.app.xmmj.bean;

/**
 * Each constant carries a fixed int code from 1 to 7. Callers look a constant up by that code, so
 * existing codes must stay unique and unchanged.
 */
public enum MyModifyType {
    // 编辑头像
    MODIFYPORTRAIT(1),

    // 编辑昵称
    MODIFY_NICK_NAME(2),

    // 编辑真实姓名
    MODIFY_REAL_NAME(3),

    // 修改手机号码,设置初始支付密码
    @Deprecated
    MODIFY_MOBILE(4),

    // 修改QQ
    @Deprecated
    MODIFY_QQ(5),

    // 修改邮箱
    MODIFY_EMAIL(6),

    // 编辑身份证号
    MODIFY_ID_NUM(7);

    private int type;

    MyModifyType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * This is a linear search over the values. It returns null for any code that is not
     * listed, such as 0 or 8, so callers must check for null.
     */
    public static MyModifyType getModifyType(int type) {
        for (MyModifyType modifyType : MyModifyType.values()) {
            if (modifyType.getType() == type) {
                return modifyType;
            }
        }
        return null;
    }
}
