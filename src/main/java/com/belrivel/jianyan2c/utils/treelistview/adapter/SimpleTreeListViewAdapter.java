/*
 * Concrete tree-list adapter that supplies the row view for each visible node; the base
 * TreeListViewAdapter builds the tree, decides which nodes show and sets the indent, and this
 * class only fills in the icon and label.
 */
package com.belrivel.jianyan2c.utils.treelistview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.utils.treelistview.utils.Node;
import com.belrivel.jianyan2c.utils.treelistview.utils.adapter.TreeListViewAdapter;

import java.util.List;

/**
 * 分类树的行：展开/收起标志 + 文字
 */
public class SimpleTreeListViewAdapter<T> extends TreeListViewAdapter<T> {

	public SimpleTreeListViewAdapter(ListView tree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalAccessException {
		super(tree, context, datas, defaultExpandLevel);
	}

	@Override
	public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are reused: a new row is inflated only when the list gives no convertView, and the
		// ViewHolder kept in its tag avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.treelist_item, parent, false);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView.findViewById(R.id.treelist_icon);
			holder.mText = (TextView) convertView.findViewById(R.id.treelist_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// -1 marks a leaf; INVISIBLE rather than GONE keeps the icon's space in the row.
		if (node.getIcon() == -1) {
			holder.mIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.mIcon.setVisibility(View.VISIBLE);
			holder.mIcon.setImageResource(node.getIcon());
		}
		holder.mText.setText(node.getName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView mIcon;
		TextView mText;
	}
}
