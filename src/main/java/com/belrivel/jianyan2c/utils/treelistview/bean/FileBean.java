package com.belrivel.jianyan2c.utils.treelistview.bean;

/**
 * 分类树的一项：id、父id（pid）、显示的文字（label）。
 * TreeListViewAdapter 通过反射按字段名 id / pid / label 读取。
 */
public class FileBean {

	private int id;
	private int pid;
	private String label;

	public FileBean(int id, int pid, String label) {
		this.id = id;
		this.pid = pid;
		this.label = label;
	}
}
