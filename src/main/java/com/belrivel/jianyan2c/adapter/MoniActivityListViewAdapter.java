/*
 * Binds MoniPager records to list rows, each showing a 1-based position, the title and a decoded
 * preview of the pager text. The constructor caps the records at AppApplication.UnRegMoniCount
 * when Common.AppIsReged returns false. getView stores the row's holder in the shared viewWidgets
 * field, and setData then reads that field, so these two steps must run in this order. Tapping the
 * title or the preview starts a thread that opens MoniPagerDetail2Activity for that record.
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

import com.belrivel.jianyan2c.MoniPagerDetail2Activity;
import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.MoniPagerDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.entities.MoniPager;
import com.belrivel.jianyan2c.utils.ActivitySwitch;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.util.List;

public class MoniActivityListViewAdapter extends BaseAdapter {
	/**
	 * Holds either the caller's list or, under the cap, a subList view of its first entries.
	 * getCount, getItem and setData all index into this list.
	 */
	List<MoniPager> dataList =null;
	int dataFactory_size=0;
	LayoutInflater layoutInflater =null;
	private final MoniPagerDb moniPagerDb = new MoniPagerDb();
	/**
	 * Holds the row that is being bound right now. getView sets it just before calling setData,
	 * which reads it here instead of taking it as a parameter.
	 */
	ViewWidgets viewWidgets = null;
	Context context;

	public MoniActivityListViewAdapter(Context context,List<MoniPager> dataList, int dataFactory_size) {
		super();
		this.context = context;
		if(Common.AppIsReged(context)){
			this.dataList=dataList;
			this.dataFactory_size=dataFactory_size;
		}else{
			// The cap applies only when the limit is below the caller's total. With a limit of 5,
			// a total of 20 and 10 loaded records, the list becomes the first 5. With only 3
			// loaded, all 3 are kept and dataFactory_size still becomes 5.
			if(AppApplication.UnRegMoniCount<dataFactory_size){
				if(AppApplication.UnRegMoniCount<dataList.size()){
					this.dataList=dataList.subList(0, AppApplication.UnRegMoniCount);	
				}else{
					this.dataList=dataList;
				}
				this.dataFactory_size=AppApplication.UnRegMoniCount;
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
		
		// A null convertView means no row is being recycled, so a new row is inflated and its
		// child views are looked up once and kept in its tag.
		if(convertView==null){
			viewWidgets = new ViewWidgets();
			convertView =  layoutInflater.inflate(R.layout.activity_moni_listview_item,null);
			viewWidgets.textview_pos =(TextView) convertView.findViewById(R.id.textview_pos);
			viewWidgets.textview_title =(TextView) convertView.findViewById(R.id.textview_title);
			viewWidgets.textview_pager =(TextView) convertView.findViewById(R.id.textview_moni_pager);
			viewWidgets.line_btns=(LinearLayout) convertView.findViewById(R.id.line_btns);
			convertView.setTag(viewWidgets);
		}else{
			viewWidgets =(ViewWidgets)convertView.getTag();
		}
		
		
		setData(position,convertView, parent);
		return convertView;
	}
	
	private void setData(final int position,final  View convertView,final  ViewGroup parent){
		
		final MoniPager moniPager = dataList.get(position);
		
		viewWidgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		viewWidgets.textview_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		viewWidgets.textview_pager.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		
		
		viewWidgets.textview_pos.setText(String.valueOf(position+1)) ;
		viewWidgets.textview_title.setText(moniPager.getTitle());
		
		String pager_str=null;
		pager_str=MyStrDecode.getDecodedString(moniPager.getPager());
		
		// The preview is cut to 200 characters plus an ellipsis. For example, 350 characters show
		// the first 200, while 120 characters show all 120, still followed by the ellipsis.
		if(pager_str.length()>200){
			viewWidgets.textview_pager.setText(pager_str.substring(0,200)+"...");
		}else{
			viewWidgets.textview_pager.setText(pager_str+"...");
		}
		
		// Each tap gets a wait dialog. A new thread then puts the record id as pager_id and the
		// 1-based pos into a Bundle, opens the detail screen through ActivitySwitch and dismisses
		// that same dialog.
		viewWidgets.textview_pager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				final WaitDialog waitDialog= Common.getWaitCustomDialog(context);
				new Thread( new Runnable() {

					@Override
					public void run() {
						 Bundle bundle=new Bundle(); 
						 bundle.putInt("pager_id", moniPager.getId()); 
						 bundle.putInt("pos",position+1); 						 
						 ActivitySwitch.openActivity(MoniPagerDetail2Activity.class,bundle,context);
						 waitDialog.dismiss();
					}
				}).start();
				
			}
		});
		
		// A title tap runs the same steps as a preview tap.
		viewWidgets.textview_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final WaitDialog waitDialog= Common.getWaitCustomDialog(context);
				new Thread( new Runnable() {

					@Override
					public void run() {
						 Bundle bundle=new Bundle(); 
						 bundle.putInt("pager_id", moniPager.getId()); 
						 bundle.putInt("pos", position+1); 						 
						 ActivitySwitch.openActivity(MoniPagerDetail2Activity.class,bundle,context);
						 waitDialog.dismiss();
					}
				}).start();
				
			}
		});
		
		// This is reset on every bind. INVISIBLE hides the buttons but keeps their space in the
		// row.
		viewWidgets.line_btns.setVisibility(View.INVISIBLE);
		
		
	}
	
	/**
	 * The row holder is kept in each row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public class ViewWidgets{
		public TextView textview_pos;
		public TextView textview_title;
		public TextView textview_pager;	
		public LinearLayout	line_btns;
	}
	

}
