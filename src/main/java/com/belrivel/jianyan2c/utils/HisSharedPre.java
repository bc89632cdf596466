/*
 * Saves and reads a question position in a preferences file named after the table, one file per
 * table. Write stores the tag next to the index. ShowIndex ignores its tag argument and returns
 * the saved timu_index, or 0 when nothing has been saved.
 */
package com.belrivel.jianyan2c.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class HisSharedPre {

	private final Context context;

	public HisSharedPre(Context context) {
		this.context = context;
	}

	public void Write(String tablename,String tag,int timu_index) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				tablename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		 
		editor.putString("tag", tag);
		editor.putInt("timu_index", timu_index);
		
		editor.commit();		
	}
	
	public int ShowIndex(String tablename,String tag){
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				tablename, Context.MODE_PRIVATE);
		return sharedPreferences.getInt("timu_index", 0);
	}
}
