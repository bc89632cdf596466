/*
 * Holds process-wide quiz state as static fields: the limits that apply before registration, the
 * default request size, and the question lists and chosen options for each practice mode. Because
 * every field is public static and non-final, any screen can read, replace or mutate the same
 * lists and maps for the life of the process. Nothing here resets, copies or guards them. The
 * option maps use a question's array position as key, and each value is the list of chosen option
 * indexes.
 */
package com.belrivel.jianyan2c.app;

import android.app.Application;

import com.belrivel.jianyan2c.entities.PagerItems;
import com.belrivel.jianyan2c.entities.RandomPagerItem;
import com.belrivel.jianyan2c.entities.TreetikuItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 记录全局信息 的类
 */
public class AppApplication extends AppContext {

	// 未注册时的题目数量上限
	public static int UnRegCount = 50;
	// 未注册时的模拟试卷数量上限
	public static int UnRegMoniCount = 4;
	// 未注册时的真题试卷数量上限
	public static int UnRegZhentiCount = 4;

	/**
	 * Starts empty; the type fixes only that it is a single string.
	 */
	public static String topic_id_str = "";// 题目id字符串

	public static int PAGESIZE = 10000;// 请求题目时 默认请求的数量 10000

	/**
	 * 引导页题目所选选项内容, key是题目的数组位置
	 */
	public static HashMap<Integer, ArrayList<Integer>> PagerXuangxiangArr = new HashMap<Integer, ArrayList<Integer>>();

	/**
	 * Guide-page questions; per the comment above, a question's position in this list is the key
	 * its chosen options use in PagerXuangxiangArr.
	 */
	public static ArrayList<PagerItems> AllPagerItems = new ArrayList<PagerItems>();// 引导页所有题目数据


	// 模拟测试 选项内容
	public static HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> MoniPagerXuanxiangArr = new HashMap<Integer, HashMap<Integer, ArrayList<Integer>>>();

	// 真题测试 选项内容
	public static HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> ZhentiPagerXuanxiangArr = new HashMap<Integer, HashMap<Integer, ArrayList<Integer>>>();

	// 题库 选项内容
	public static HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> TikuXuanxiangArr = new HashMap<Integer,HashMap<Integer, ArrayList<Integer>>>();

	/**
	 * Random-practice questions; the position of each entry here is the key used in
	 * RandomPagerXuangxiangArr below.
	 */
	public static ArrayList<RandomPagerItem> RandomPagerItems = new ArrayList<RandomPagerItem>();// 随机练习模式所有题目数据
	public static HashMap<Integer, ArrayList<Integer>> RandomPagerXuangxiangArr = new HashMap<Integer, ArrayList<Integer>>();// 随机练习模式选项内容, key是题目的数组位置


	// 题库 模式
	public static ArrayList<TreetikuItem> Treetikuitems = new ArrayList<TreetikuItem>();// 树形题库模式 所有题目数据
	/**
	 * Tree question-bank options, paired with Treetikuitems by array position.
	 */
	public static HashMap<Integer, ArrayList<Integer>> TreetikuXuangxiangArr = new HashMap<Integer, ArrayList<Integer>>();// 树形题库模式 选项内容, key是题目的数组位置
	/**
	 * A second map of the same shape, held as a separate object, so writes to
	 * TreetikuXuangxiangArr are not seen here and the reverse.
	 */
	public static HashMap<Integer, ArrayList<Integer>> TreeTikuXuanxiangArr2 = new HashMap<Integer, ArrayList<Integer>>();// 树形题库模式 选项内容, key是题目的数组位置

	/**
	 * Options chosen on the search-result screen, keyed the same way as the maps above.
	 */
	public static HashMap<Integer, ArrayList<Integer>> SearchXuangxiangArr = new HashMap<Integer, ArrayList<Integer>>();// 搜索result界面 选项内容, key是题目的数组位置

}
