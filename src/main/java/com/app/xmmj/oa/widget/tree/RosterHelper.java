/*
 * Builds and filters the tree for roster beans. getSortedData links beans by id and parent_id,
 * sets icons, and returns a pre-order list with nodes up to defaultExpandLevel expanded.
 * filterVisibleData trims that list by depth and keeps the rows that are roots or whose parent is
 * expanded.
 */
package com.app.xmmj.oa.widget.tree;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.RosterBean;

import java.util.ArrayList;
import java.util.List;

public class RosterHelper {

    public static List<RosterBean> getSortedData(List<RosterBean> origin, int defaultExpandLevel) {
        ArrayList<RosterBean> treeNodes = new ArrayList<>();
        // Each pair is checked once in both directions, so a parent may come before or after its
        // child in origin. The children lists are appended to, never cleared.
        for (int i = 0; i < origin.size(); i++) {
            RosterBean treeBean = origin.get(i);
            for (int j = i+1; j < origin.size(); j++) {
                RosterBean nextBean = origin.get(j);
                if (nextBean.parent_id == treeBean.id) {
                    treeBean.children.add(nextBean);
                    nextBean.parent = treeBean;
                } else if (nextBean.id == treeBean.parent_id) {
                    nextBean.children.add(treeBean);
                    treeBean.parent = nextBean;
                }
            }
        }
        for (RosterBean bean : origin) {
            setNodeIcon(bean);
        }
        List<RosterBean> rootNodes = new ArrayList<>();
        for (RosterBean bean : origin ) {
            if (bean.isRoot()) rootNodes.add(bean);
        }
        for (RosterBean bean : rootNodes) {
            // Roots start at level 1. Their subtrees are appended right after them, giving
            // pre-order.
            addNode(treeNodes, bean, defaultExpandLevel, 1);
        }
        return treeNodes;
    }

    private static void addNode(List<RosterBean> nodes, RosterBean item,
                                int defaultExpandLeval, int currentLevel) {
        nodes.add(item);
        // With defaultExpandLevel 1, only the roots start expanded.
        if (defaultExpandLeval >= currentLevel) {
            item.setExpand(true);
        }
        if (item.isLeaf()) return;
        for (int i = 0; i < item.children.size(); i++) {
            addNode(nodes, item.children.get(i), defaultExpandLeval, currentLevel + 1);
        }
    }

    private static void setNodeIcon(RosterBean bean) {
        // Only isMember 0 counts as a department with a toggle icon. Every other value falls to
        // -1, so no icon is left over from an earlier call.
        if (bean.isMember == 0 && bean.isExpand()) {
            bean.icon = R.drawable.tree_ex;
        } else if (bean.isMember == 0 && !bean.isExpand()) {
            bean.icon = R.drawable.tree_ec;
        } else {
            bean.icon = -1;
        }
    }

    public static List<RosterBean> filterVisibleData(List<RosterBean> totalData, int level) {
        List<RosterBean> list = new ArrayList<>();
        int rootLevel = -1;
        // A level of -1 removes nothing. Otherwise, beans deeper than level are deleted from
        // totalData in place, back to front so the remaining indices stay valid.
        if (rootLevel != level) {
            for (int i = totalData.size() -1; i >= 0; i--) {
                if (totalData.get(i).getLevel() > level) {
                    totalData.remove(i);
                }
            }
        }
        for (RosterBean bean : totalData) {
            // The icon is recomputed here so it matches any expand flag changed since
            // getSortedData.
            if (bean.isRoot() || bean.isParentExpand()) {
                setNodeIcon(bean);
                list.add(bean);
            }
        }
        return list;
    }

}
