/*
 * The constructor reads the fields id, pid and label from each data object by reflection, links
 * children to their parents and flattens the tree in pre-order into mAllNodes. mVisibleNodes is
 * the subset whose ancestors are all expanded, and getCount, getItem, getView and click handling
 * work only on it. A click toggles the node, recomputes icons and the visible list, and notifies
 * the ListView.
 */
package com.belrivel.jianyan2c.utils.treelistview.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.utils.treelistview.utils.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表的通用适配器：把数据（字段 id、pid、label）转成节点树，只显示父节点已展开的节点；
 * 点击有子节点的项时展开/收起，然后回调 OnTreeNodeClickListener
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * 所有节点（按树的先序排列）
	 */
	protected List<Node> mAllNodes;
	/**
	 * 当前显示的节点
	 */
	protected List<Node> mVisibleNodes;

	private OnTreeNodeClickListener mListener;

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * @param tree 显示树的 ListView
	 * @param context
	 * @param datas 数据，字段 id、pid（int）和 label（String）
	 * @param defaultExpandLevel 默认展开到第几层（0 为只显示根节点）
	 */
	public TreeListViewAdapter(ListView tree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalAccessException {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Expand state and icons are set while sorting, so they exist before the visible list is
		// filtered on the next line.
		mAllNodes = getSortedNodes(datas, defaultExpandLevel);
		mVisibleNodes = filterVisibleNodes(mAllNodes);

		tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mVisibleNodes, the same list getView draws from, so the clicked
				// row and the node match.
				Node node = mVisibleNodes.get(position);
				expandOrCollapse(node);
				if (mListener != null) {
					mListener.onClick(node, position);
				}
			}
		});
	}

	/**
	 * 展开或收起有子节点的节点
	 */
	private void expandOrCollapse(Node node) {
		// A leaf click changes nothing here, but the listener is still called for it.
		if (node.isLeaf()) {
			return;
		}
		node.setExpand(!node.isExpand());
		// All icons are reset because collapsing a node also collapses its descendants, whose
		// icons must change too.
		for (Node n : mAllNodes) {
			setNodeIcon(n);
		}
		mVisibleNodes = filterVisibleNodes(mAllNodes);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mVisibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mVisibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mVisibleNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// 按层级缩进
		int indent = (int) ((node.getLevel() * 24 + 8) * mContext.getResources().getDisplayMetrics().density);
		convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(),
				convertView.getPaddingBottom());
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

	/**
	 * 数据转成节点，建立父子关系，按先序排好
	 */
	private static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
			throws IllegalAccessException {
		List<Node> nodes = new ArrayList<Node>();
		Map<Integer, Node> byId = new HashMap<Integer, Node>();
		for (T t : datas) {
			Class<?> clazz = t.getClass();
			// Fields are looked up on the object's own class only, since getDeclaredField does not
			// search superclasses; id and pid must be int and label must be a String.
			Node node = new Node(getField(clazz, "id").getInt(t), getField(clazz, "pid").getInt(t),
					(String) getField(clazz, "label").get(t));
			nodes.add(node);
			// With duplicate ids the later node replaces the earlier one in byId, so children
			// attach to the later one.
			byId.put(node.getId(), node);
		}
		List<Node> roots = new ArrayList<Node>();
		for (Node node : nodes) {
			Node parent = byId.get(node.getpId());
			// A node whose pid matches no id, or its own id, becomes a root; e.g. with data
			// (1,0,A) and (2,1,B), node 1 is a root because no id 0 exists, and node 2 is its
			// child.
			if (parent != null && parent != node) {
				node.setParent(parent);
				parent.getChildren().add(node);
			} else {
				roots.add(node);
			}
		}
		List<Node> result = new ArrayList<Node>();
		// Roots keep their input order, and each root is followed by its whole subtree, children
		// in input order.
		for (Node root : roots) {
			addNode(result, root, defaultExpandLevel);
		}
		return result;
	}

	private static void addNode(List<Node> result, Node node, int defaultExpandLevel) {
		result.add(node);
		// The root is level 0, so defaultExpandLevel 1 expands only roots and shows roots plus
		// their children, while 0 expands nothing and shows only roots.
		if (node.getLevel() < defaultExpandLevel) {
			node.setExpand(true);
		}
		// Children were all linked before this pass, so isLeaf is already accurate here.
		setNodeIcon(node);
		for (Node child : node.getChildren()) {
			addNode(result, child, defaultExpandLevel);
		}
	}

	private static Field getField(Class<?> clazz, String name) throws IllegalAccessException {
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			// Rethrown as IllegalAccessException so the constructor declares a single checked
			// exception for a data class missing a field.
			throw new IllegalAccessException(clazz.getName() + " has no field " + name);
		}
	}

	/**
	 * 有子节点的显示展开/收起标志，叶子节点不显示
	 */
	private static void setNodeIcon(Node node) {
		if (node.isLeaf()) {
			node.setIcon(-1);
		} else {
			node.setIcon(node.isExpand() ? R.drawable.treelist_ex : R.drawable.treelist_ec);
		}
	}

	private static List<Node> filterVisibleNodes(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			// Filtering keeps mAllNodes' pre-order, so children appear directly below their
			// parent.
			if (isAllParentsExpand(node)) {
				result.add(node);
			}
		}
		return result;
	}

	private static boolean isAllParentsExpand(Node node) {
		Node parent = node.getParent();
		// Walks up to the root; one collapsed ancestor anywhere on the way hides the node.
		while (parent != null) {
			if (!parent.isExpand()) {
				return false;
			}
			parent = parent.getParent();
		}
		return true;
	}
}
