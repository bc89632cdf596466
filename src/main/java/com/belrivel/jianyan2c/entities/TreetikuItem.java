package com.belrivel.jianyan2c.entities;

/**
 * 树形题库模式的题目（只在内存中）；only used as the element type of AppApplication.Treetikuitems.
 */
public class TreetikuItem
{
	public TreetikuItem(){}
}
