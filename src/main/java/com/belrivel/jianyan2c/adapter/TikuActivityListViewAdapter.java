/*
 * Lists topics from a list of maps, each row showing the topic name and the number of TikuDb
 * entries for it; for example, the name Math with 12 entries shows "Math (12)". Tapping either the
 * arrow image or the whole row starts a thread that opens TikuDisplayActivity with the topic id in
 * a Bundle. The row holder is a local variable, so getView shares no state with other methods.
 */
package com.belrivel.jianyan2c.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.TikuDisplayActivity;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.utils.ActivitySwitch;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.util.List;
import java.util.Map;

public class TikuActivityListViewAdapter extends BaseAdapter{
	/**
	 * Each map must hold an "id" whose string form parses as an int and a "name" String. This
	 * adapter only reads the list.
	 */
	private final List<Map<String, Object>> data;
	private final Context context;
	private final LayoutInflater layoutInflater;
	private final TikuDb tikuDb = new TikuDb();
	public TikuActivityListViewAdapter(List<Map<String, Object>> data,
			Context context) {
		super();
		this.data = data;
		this.context = context;
		this.layoutInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		
		
		Widgets widgets=null;
		if(convertView==null){
			widgets=new Widgets();
			convertView=layoutInflater.inflate(R.layout.activity_tiku_listview, null);
			widgets.topic_name=(TextView) convertView.findViewById(R.id.textview_name);
			widgets.right_btn=(ImageView)convertView.findViewById(R.id.right_btn);
			widgets.linearLayout=(LinearLayout)convertView.findViewById(R.id.linear_item);
			convertView.setTag(widgets);	
		}else{
			widgets=(Widgets) convertView.getTag();
		}
		
		// Calling toString and then parseInt accepts either an Integer or a numeric String id. Any
		// other value throws NumberFormatException during binding.
		final int topic_id=Integer.parseInt(data.get(position).get("id").toString());
		// The count is queried from the database on every bind, including when a recycled row is
		// rebound.
		int tiku_size = tikuDb.getSize(context, topic_id);
		String topic_name=((String)data.get(position).get("name"))+" ";
		topic_name=topic_name+"("+tiku_size+")";
		widgets.topic_name.setText(topic_name);
		widgets.right_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click's thread dismisses the dialog that this click showed.
				final WaitDialog waitCustomDialog= Common.getWaitCustomDialog(context);
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bundle bundle=new Bundle();
						bundle.putInt("topic_id", topic_id);
						// The cast requires the adapter's context to be an Activity. Any other
						// Context fails with ClassCastException inside the thread.
						ActivitySwitch.openActivity(TikuDisplayActivity.class, bundle, (Activity)context);	
						waitCustomDialog.dismiss();
					}
				}).start();
			}
		});
		
		widgets.linearLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final WaitDialog waitCustomDialog= Common.getWaitCustomDialog(context);
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bundle bundle=new Bundle();
						bundle.putInt("topic_id", topic_id);
						ActivitySwitch.openActivity(TikuDisplayActivity.class, bundle, (Activity)context);	
						waitCustomDialog.dismiss();
					}
				}).start();
				
			}
		});
			
		return convertView;
	}
	
	
	public class Widgets{
		public TextView topic_name;
		public ImageView right_btn;
		public LinearLayout linearLayout;
	}

}
