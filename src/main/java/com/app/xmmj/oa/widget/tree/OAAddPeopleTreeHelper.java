/*
 * Turns a flat list of roster beans into a tree ordered for display, selects the rows to show, and
 * spreads check state down and up the tree. getSortedData links beans by id and parent_id, sets
 * icons, then walks from each root and appends nodes in pre-order, marking those within
 * defaultExpandLevel as expanded. filterVisibleData picks rows from that ordered list.
 * setNodeChecked depends on the parent and children links that getSortedData built, so it must run
 * after them.
 */
package com.app.xmmj.oa.widget.tree;

import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAddPeopleRosterBean;

import java.util.ArrayList;
import java.util.List;

public class OAAddPeopleTreeHelper {

    public static List<OAAddPeopleRosterBean> getSortedData(List<OAAddPeopleRosterBean> origin, int defaultExpandLevel) {
        ArrayList<OAAddPeopleRosterBean> treeNodes = new ArrayList<>();
        // Each unordered pair is compared once (j starts after i), so a link forms whichever of
        // the two comes first in origin. The children lists are only appended to here, never
        // cleared.
        for (int i = 0; i < origin.size(); i++) {
            OAAddPeopleRosterBean treeBean = origin.get(i);
            for (int j = i+1; j < origin.size(); j++) {
                OAAddPeopleRosterBean nextBean = origin.get(j);
                if (nextBean.parent_id == treeBean.id) {
                    treeBean.children.add(nextBean);
                    nextBean.parent = treeBean;
                } else if (nextBean.id == treeBean.parent_id) {
                    nextBean.children.add(treeBean);
                    treeBean.parent = nextBean;
                }
            }
        }
        // Icons are set before addNode marks any node expanded, so they reflect each bean's
        // earlier expand state. filterVisibleData recomputes them for the rows it returns.
        for (OAAddPeopleRosterBean bean : origin) {
            setNodeIcon(bean);
        }
        List<OAAddPeopleRosterBean> rootNodes = new ArrayList<>();
        for (OAAddPeopleRosterBean bean : origin ) {
            if (bean.isRoot()) rootNodes.add(bean);
        }
        // Each root is followed by its whole subtree before the next root. For roots A and B,
        // where A has child C, the result is A, C, B.
        for (OAAddPeopleRosterBean bean : rootNodes) {
            addNode(treeNodes, bean, defaultExpandLevel, 1);
        }
        return treeNodes;
    }

    private static void addNode(List<OAAddPeopleRosterBean> nodes, OAAddPeopleRosterBean item,
                                int defaultExpandLeval, int currentLevel) {
        nodes.add(item);
        // Roots are level 1. With defaultExpandLevel 2, roots and their direct children start
        // expanded but grandchildren do not; with 0, nothing is expanded.
        if (defaultExpandLeval >= currentLevel) {
            item.setExpand(true);
        }
        if (item.isLeaf()) return;
        for (int i = 0; i < item.children.size(); i++) {
            addNode(nodes, item.children.get(i), defaultExpandLeval, currentLevel + 1);
        }
    }

    private static void setNodeIcon(OAAddPeopleRosterBean bean) {
        // Members get -1, meaning no toggle icon. Departments (isMember 0) get tree_ex when
        // expanded and tree_ec when collapsed. Any other isMember value leaves icon unchanged.
        if (bean.isMember == 1) {
            bean.icon = -1;
        } else if (bean.isMember == 0 && bean.isExpand()) {
            bean.icon = R.drawable.tree_ex;
        } else if (bean.isMember == 0 && !bean.isExpand()) {
            bean.icon = R.drawable.tree_ec;
        }
    }

    public static List<OAAddPeopleRosterBean> filterVisibleData(List<OAAddPeopleRosterBean> totalData, int level) {
        List<OAAddPeopleRosterBean> list = new ArrayList<>();
        int rootLevel = -1;
        // rootLevel is fixed at -1, so a level of -1 skips the trim. Any other level removes from
        // totalData itself every bean whose getLevel() exceeds it. The loop runs backwards so each
        // removal does not shift indices that are still to be visited.
        if (rootLevel != level) {
            for (int i = totalData.size() -1; i >= 0; i--) {
                if (totalData.get(i).getLevel() > level) {
                    totalData.remove(i);
                }
            }
        }
        for (OAAddPeopleRosterBean bean : totalData) {
            // Icons are refreshed only for the rows returned, so they match the current expand
            // flags after a toggle.
            if (bean.isRoot() || bean.isParentExpand()) {
                setNodeIcon(bean);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 节点的选中
     */
    public static void setNodeChecked(OAAddPeopleRosterBean bean, boolean isChecked) {
        // The toggled bean is set directly first, so it takes the new state even if it is the
        // current user's member node that the cascade would skip. Its descendants are then
        // cascaded and its ancestors recomputed.
        bean.setChecked(isChecked);
        setChildrenNodeChecked(bean, isChecked);
        setParentNodeChecked(bean);
    }

    /**
     * 子节点的设置
     */
    private static void setChildrenNodeChecked(OAAddPeopleRosterBean bean, boolean isChecked) {
        // Integer.valueOf throws NumberFormatException if the stored user id is null or not
        // numeric. When the cascade reaches the current user's own member node, it returns early,
        // so that node keeps its state and recursion stops there.
        String userId = DaoSharedPreferences.getInstance().getUserId();
        if (bean.isMember == 1 && bean.member_id == Integer.valueOf(userId)) {
            return;
        }
        bean.setChecked(isChecked);
        if (!bean.isLeaf()) {
            for (OAAddPeopleRosterBean b : bean.children) {
                setChildrenNodeChecked(b, isChecked);
            }
        }
    }

    /**
     * 父节点的设置
     */
    private static void setParentNodeChecked(OAAddPeopleRosterBean bean) {
        // Walks up to the root, checking each parent exactly when all its children are checked.
        // Unchecking one of three siblings unchecks their parent, which in turn unchecks every
        // ancestor above it.
        if (!bean.isRoot()) {
            OAAddPeopleRosterBean parentBean = bean.parent;
            boolean allChildrenChecked = true;
            for (OAAddPeopleRosterBean b : parentBean.children) {
                if (!b.getIsChecked()) {
                    allChildrenChecked = false;
                    break;
                }
            }
            if (allChildrenChecked) {
                parentBean.setChecked(true);
            } else {
                parentBean.setChecked(false);
            }
            setParentNodeChecked(parentBean);
        }
    }

}
