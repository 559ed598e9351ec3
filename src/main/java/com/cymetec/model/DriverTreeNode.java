/*
 * Pairs a driver and route info with an order value; the children list, null until assigned, links
 * nodes into a tree.
 */
package com.cymetec.model;

import java.util.ArrayList;

public class DriverTreeNode {

    public int order;
    public Driver driver;
    public RouteInfo info;

    public ArrayList<DriverTreeNode> children;

    private transient long cachedId = -1;

    public DriverTreeNode(int order, Driver driver, RouteInfo info) {
        this.order = order;
        this.driver = driver;
        this.info = info;
    }
}
