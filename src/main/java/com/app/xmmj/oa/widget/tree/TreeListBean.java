package com.app.xmmj.oa.widget.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the department tree that TreeHelper and TreeListAdapter show: a department (empty
 * member id) or a member under the department parent_id. Parent and children are linked by
 * TreeHelper; the level is the depth below the root.
 */
public class TreeListBean {

    private int id;
    private int parent_id;
    private String title;
    private String charger_id;
    private String member_id;
    private String member_name;
    private String member_avatar;

    private boolean isExpand = false;
    /**
     * Stays -1 until setIcon is called.
     */
    private int icon = -1;
    private TreeListBean parent;
    /**
     * Never null; a node with no children added counts as a leaf.
     */
    private List<TreeListBean> children = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCharger_id() {
        return charger_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setParent(TreeListBean parent) {
        this.parent = parent;
    }

    public List<TreeListBean> getChildren() {
        return children;
    }

    /** The depth: a root is 0, its children 1. */
    public int getLevel() {
        // Walks up to the root on every call, so the parent links must not form a cycle.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Collapsing a node collapses all below it as well. */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Expanding touches only this node, so reopening a node shows just its direct children,
        // all collapsed.
        if (!isExpand) {
            for (TreeListBean child : children) {
                child.setExpand(false);
            }
        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        // False for a root, which has no parent.
        return parent != null && parent.isExpand();
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }
}
