/*
 * Enum of circle message kinds, each tied to an int code from 0 to 4.
 */
package com.app.xmmj.bean;

/**
 * Description:圈子消息类型实体
 *
 */
public enum MessageType{
    POST(0),//帖子
    SECONDHANDLE(1),
    ACTION(2),
    REPAIR(3),
    CARPIN(4);
    private int msgType;
    MessageType(int msgType){
        this.msgType = msgType;
    }

    public int getType(){
        return msgType;
    }

    /**
     * Searches values() one by one. A code with no match, such as 7, returns null, while 2 returns
     * ACTION.
     */
    public static MessageType getType(int value) {
        for (MessageType mesType:MessageType.values()){
            if(mesType.msgType==value){
                return mesType;
            }
        }
        return null;
    }
}
