/*
 * Binds ZhentiPager records to list rows showing a 1-based position, the title and a decoded
 * preview of up to 500 characters. As in MoniActivityListViewAdapter, the constructor caps the
 * records at AppApplication.UnRegZhentiCount when Common.AppIsReged returns false. Only the
 * preview text responds to taps: it opens ZhentiPagerDetail2Activity on a new thread, passing the
 * record id and the 1-based position. getView sets the shared viewWidgets field before setData
 * reads it.
 */
package com.belrivel.jianyan2c.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.ZhentiPagerDetail2Activity;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.ZhentiPagerDb;
import com.belrivel.jianyan2c.entities.ZhentiPager;
import com.belrivel.jianyan2c.utils.ActivitySwitch;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.util.List;

public class ZhentiActivityListViewAdapter extends BaseAdapter {
	/**
	 * Holds either the caller's list or a subList view of its first UnRegZhentiCount entries.
	 */
	List<ZhentiPager> dataList =null;
	int dataFactory_size=0;
	LayoutInflater layoutInflater =null;
	private final ZhentiPagerDb zhentiPagerDb = new ZhentiPagerDb();
	/**
	 * Holds the holder of the row being bound. setData reads this field, so getView must set it
	 * first.
	 */
	ViewWidgets viewWidgets = null;
	Context context;

	public ZhentiActivityListViewAdapter(Context context,List<ZhentiPager> dataList, int dataFactory_size) {
		super();
		this.context = context;
		if(Common.AppIsReged(context)){
			this.dataList=dataList;
			this.dataFactory_size=dataFactory_size;
		}else{
			// With a limit of 3, a total of 10 and 6 loaded records, only the first 3 remain. With
			// 2 loaded, both remain and dataFactory_size becomes 3. With a total of 3 or less,
			// nothing is cut.
			if(AppApplication.UnRegZhentiCount<dataFactory_size){
				if(AppApplication.UnRegZhentiCount<dataList.size()){
					this.dataList=dataList.subList(0, AppApplication.UnRegZhentiCount);	
				}else{
					this.dataList=dataList;
				}
				this.dataFactory_size=AppApplication.UnRegZhentiCount;
			}else{
				this.dataList=dataList;
				this.dataFactory_size=dataFactory_size;
			}
			
		}
	
		this.layoutInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A null convertView means a new row is inflated and its views are cached in the tag.
		// Otherwise the cached holder is reused.
		if(convertView==null){
			viewWidgets = new ViewWidgets();
			convertView =  layoutInflater.inflate(R.layout.activity_zhenti_listview_item,null);
			viewWidgets.textview_pos =(TextView) convertView.findViewById(R.id.textview_pos);
			viewWidgets.textview_title =(TextView) convertView.findViewById(R.id.textview_title);
			viewWidgets.textview_pager =(TextView) convertView.findViewById(R.id.textview_pager);
			viewWidgets.line_btns=(LinearLayout) convertView.findViewById(R.id.line_btns);
			convertView.setTag(viewWidgets);
		}else{
			viewWidgets =(ViewWidgets)convertView.getTag();
		}
		
		
		setData(position,convertView, parent);
		return convertView;
	}
	
	private void setData(final int position,final  View convertView,final  ViewGroup parent){
		
		// Captured final for the click handler.
		final ZhentiPager zhentiPager = dataList.get(position);
		
		viewWidgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		viewWidgets.textview_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		viewWidgets.textview_pager.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		
		
		viewWidgets.textview_pos.setText(String.valueOf(position+1)) ;
		viewWidgets.textview_title.setText(zhentiPager.getTitle());
		
		String pager_str=null;
		pager_str=MyStrDecode.getDecodedString(zhentiPager.getPager());

		// only a preview of the pager text is shown in the list
		if(pager_str.length()>500){
			// Text over 500 characters, such as 620, shows only the first 500. Shorter text, such
			// as 80 characters, is shown whole and still gets the ellipsis.
			viewWidgets.textview_pager.setText(pager_str.substring(0,500)+"...");
		}else{
			viewWidgets.textview_pager.setText(pager_str+"...");
		}
		
		// Each tap gets a wait dialog. A thread then opens the detail screen with pager_id and the
		// 1-based pos and dismisses that dialog. The title has no tap handler in this adapter.
		viewWidgets.textview_pager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				final WaitDialog waitDialog= Common.getWaitCustomDialog(context);
				new Thread( new Runnable() {

					@Override
					public void run() {
						 Bundle bundle=new Bundle(); 
						 bundle.putInt("pager_id", zhentiPager.getId()); 
						 bundle.putInt("pos",position+1); 						 
						 ActivitySwitch.openActivity(ZhentiPagerDetail2Activity.class,bundle,context);
						 waitDialog.dismiss();
					}
				}).start();
				
			}
		});
		
		// This is reset to INVISIBLE on every bind, which keeps the bar's space in the row.
		viewWidgets.line_btns.setVisibility(View.INVISIBLE);
		
		
	}
	
	/**
	 * The row holder is stored in the row's tag so that findViewById runs only when the row is
	 * first inflated.
	 */
	public class ViewWidgets{
		public TextView textview_pos;
		public TextView textview_title;
		public TextView textview_pager;	
		public LinearLayout	line_btns;
	}

}
