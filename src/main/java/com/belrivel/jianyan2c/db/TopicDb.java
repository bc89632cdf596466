/*
 * Reads question-bank categories (Topic) through DBBase.configXutils and shapes them for callers.
 * It provides the full list ordered by display, a list of names, id/name maps, and lookups from id
 * to name and from name to id. getListName and getListHashMap read topics without ordering and
 * start from an empty list, which they still return if the query fails. The lookups use sentinels:
 * an empty string for a missing name and -1 for a missing id.
 */
package com.belrivel.jianyan2c.db;

import android.content.Context;

import com.belrivel.jianyan2c.entities.Topic;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题库分类数据操作
 * 
 */
public class TopicDb {
	/**
	 * Reassigned in every method before use.
	 */
	private DbUtils dbUtils;
	
	/**
	 * 返回所有题库分类数据集合
	 * @param context
	 * @return
	 */
	public List<Topic> getList(Context context){
		dbUtils = DBBase.configXutils(context);
		// Starts as null and is only replaced on success, so a DbException makes the method return
		// null.
		List<Topic> list = null;
		try{
			
			list =dbUtils.findAll(Selector.from(Topic.class).orderBy("display"));
		}catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据数据集合获取分类名称集合
	 * @param context
	 * @return
	 */
	public List<String> getListName(Context context){
		List<String> list=new ArrayList<String>();
		dbUtils = DBBase.configXutils(context);
		try{
			List<Topic> topicList = dbUtils.findAll(Selector.from(Topic.class));
			for (Topic topic : topicList) {
				list.add(topic.getName());
			}
		}catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 构建题库分类的Map集合数据（id、name）
	 * @param context
	 * @return
	 */
	public List<Map<String, Object>> getListHashMap(Context context) {
		List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		dbUtils = DBBase.configXutils(context);
		try{
			List<Topic> topicList = dbUtils.findAll(Selector.from(Topic.class));
			
			for (Topic topic : topicList) {
				// A new map is built per topic, keyed "id" and "name", so a table with two topics
				// gives a list of two maps.
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("id", topic.getId());
				map.put("name", topic.getName());
				list.add(map);
			}
		}catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据分类id获取分类名称
	 * @param topic_id
	 * @param context
	 * @return
	 */
	public String getTopicName(int topic_id,Context context){
		dbUtils = DBBase.configXutils(context);
		try {
			Topic topic = dbUtils.findById(Topic.class, topic_id);
			if(topic!=null){
				return topic.getName();
			}else{
				return "";
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 根据分类名称获取分类ID
	 * @param name
	 * @param context
	 * @return
	 */
	public int getTopicId(String name,Context context){
		dbUtils = DBBase.configXutils(context);
		try {
			// Uses an exact name match; when names repeat, the first row returned wins.
			Topic topic = dbUtils.findFirst(Selector.from(Topic.class).where("name", "=", name));
			if(topic!=null){
				return topic.getId();
			}else{
				return -1;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
