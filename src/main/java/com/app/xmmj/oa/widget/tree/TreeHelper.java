/*
 * Builds and filters the department and member tree that TreeListAdapter shows, working through
 * TreeListBean accessors. A bean with an empty member_id counts as an expandable department; one
 * with a member_id gets no toggle icon. getSortedData produces the full pre-order list once per
 * data load, and the adapter reruns filterVisibleData on that list after each expand or collapse.
 */
package com.app.xmmj.oa.widget.tree;

import android.text.TextUtils;

import com.app.xmmj.R;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

    /**
     * @param defaultExpandLevel 默认展开的层级，如果为 0 的话就只显示根节点
     */
    public static List<TreeListBean> getSortedData(List<TreeListBean> origin, int defaultExpandLevel) {
        ArrayList<TreeListBean> treeNodes = new ArrayList<>();
        // Pairs are compared once each and linked in whichever direction matches, so the order in
        // origin does not matter. Quadratic in the list size.
        for (int i = 0; i < origin.size(); i++) {
            TreeListBean treeBean = origin.get(i);
            for (int j = i+1; j < origin.size(); j++) {
                TreeListBean nextBean = origin.get(j);
                if (nextBean.getParent_id() == treeBean.getId()) {
                    treeBean.getChildren().add(nextBean);
                    nextBean.setParent(treeBean);
                } else if (nextBean.getId() == treeBean.getParent_id()) {
                    nextBean.getChildren().add(treeBean);
                    treeBean.setParent(nextBean);
                }
            }
        }
        // 设置节点图标
        for (TreeListBean bean : origin) {
            setNodeIcon(bean);
        }
        List<TreeListBean> rootNodes = new ArrayList<>();
        for (TreeListBean bean : origin ) {
            if (bean.isRoot()) rootNodes.add(bean);
        }
        for (TreeListBean bean : rootNodes) {
            // The resulting order (each root, then its subtree) is the row order of the list view.
            addNode(treeNodes, bean, defaultExpandLevel, 1);
        }
        return treeNodes;
    }

    private static void addNode(List<TreeListBean> nodes, TreeListBean item,
                                int defaultExpandLeval, int currentLevel) {
        nodes.add(item);
        // The adapter passes 10 by default, so the top ten levels start expanded. Passing 0 leaves
        // even the roots collapsed.
        if (defaultExpandLeval >= currentLevel) {
            item.setExpand(true);
        }
        if (item.isLeaf()) return;
        for (int i = 0; i < item.getChildren().size(); i++) {
            addNode(nodes, item.getChildren().get(i), defaultExpandLeval, currentLevel + 1);
        }
    }

    private static void setNodeIcon(TreeListBean bean) {
        // TextUtils.isEmpty treats null and empty alike, so any bean without a member id is a
        // department.
        if (TextUtils.isEmpty(bean.getMember_id()) && bean.isExpand()) {
            bean.setIcon(R.drawable.tree_ex);
        } else if (TextUtils.isEmpty(bean.getMember_id()) && !bean.isExpand()) {
            bean.setIcon(R.drawable.tree_ec);
        } else {
            // 成员节点不显示展开图标
            bean.setIcon(-1);
        }
    }

    public static List<TreeListBean> filterVisibleData(List<TreeListBean> totalData, int level) {
        List<TreeListBean> list = new ArrayList<>();
        int rootLevel = -1;
        // Any level other than -1 deletes deeper beans from the caller's list, here the adapter's
        // mAllList, so they stay gone until updateList rebuilds it.
        if (rootLevel != level) {
            for (int i = totalData.size() -1; i >= 0; i--) {
                if (totalData.get(i).getLevel() > level) {
                    totalData.remove(i);
                }
            }
        }
        for (TreeListBean bean : totalData) {
            // Icons are refreshed for the rows shown so the toggle image matches the current
            // expand flag.
            if (bean.isRoot() || bean.isParentExpand()) {
                setNodeIcon(bean);
                list.add(bean);
            }
        }
        return list;
    }

}
