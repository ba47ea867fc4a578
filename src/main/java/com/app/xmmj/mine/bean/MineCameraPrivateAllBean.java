/*
 * Groups two lists of MineCameraPrivateBean, kept under share_mine and mine_creat, with plain
 * getters and setters and no parceling.
 */
package com.app.xmmj.mine.bean;

import java.util.List;

public class MineCameraPrivateAllBean {


    /**
     * Either list stays null until its setter is called.
     */
    private List<MineCameraPrivateBean> share_mine;
    private List<MineCameraPrivateBean> mine_creat;

    public List<MineCameraPrivateBean> getMine_creat() {
        return mine_creat;
    }

    public void setMine_creat(List<MineCameraPrivateBean> mine_creat) {
        this.mine_creat = mine_creat;
    }

    public List<MineCameraPrivateBean> getShare_mine() {
        return share_mine;
    }

    public void setShare_mine(List<MineCameraPrivateBean> share_mine) {
        this.share_mine = share_mine;
    }
}
