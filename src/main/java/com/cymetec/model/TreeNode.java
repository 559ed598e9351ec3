/*
 * Pairs a bus trip and route info with an order value; the children list, null until assigned,
 * links nodes into a tree.
 */
package com.cymetec.model;

import java.util.ArrayList;

public class TreeNode {

    public int order;
    public BusTrip item;
    public RouteInfo info;

    public ArrayList<TreeNode> children;

    private transient long cachedId = -1;

    public TreeNode() {
    }

    public TreeNode(int order, BusTrip item, RouteInfo info) {
        this.order = order;
        this.item = item;
        this.info = info;
    }
}
