/*
 * One node of the category tree: its id, parent id and label, plus the parent link, child links
 * and expand state that TreeListViewAdapter sets while building and showing the tree.
 */
package com.belrivel.jianyan2c.utils.treelistview.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类树的节点
 */
public class Node {

	private int id;
	/**
	 * 父节点 id，根节点的父节点不在数据里
	 */
	private int pId;
	private String name;
	/**
	 * 是否展开
	 */
	private boolean isExpand = false;
	/**
	 * 展开/收起标志的图片资源，叶子节点为 -1
	 */
	private int icon = -1;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();

	public Node(int id, int pId, String name) {
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/**
	 * 层级，根节点为 0
	 */
	public int getLevel() {
		// Computed by walking up parent links, e.g. a node whose parent's parent is a root has
		// level 2; each call costs one step per level.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * 收起时同时收起所有子节点
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		// Collapsing cascades, so a node that is opened again shows its children collapsed;
		// expanding does not open any descendants.
		if (!isExpand) {
			for (Node node : children) {
				node.setExpand(false);
			}
		}
	}
}
