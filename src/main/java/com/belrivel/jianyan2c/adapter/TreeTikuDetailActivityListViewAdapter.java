/*
 * Binds a list of Tiku questions to ListView rows. Each row shows a numbered, decoded question, a
 * single-choice radio group or a multiple-choice checkbox set of up to 15 options, answer
 * feedback, the explanation, and buttons to copy text, open the explanation, write a note or tag
 * the question. Chosen options are kept per row position in cmap, which the constructor seeds from
 * AppApplication.TikuXuanxiangArr for the page index and which is exposed through
 * XuanXiangHashMap. getView inflates or reuses a row and puts its views in the shared widgets
 * field, then setData runs displayRadioButton, displayCheckBox, saveStatus and bindButtons in that
 * order. Answer events write feedback and the raw explanation into cmap_check_info and
 * cmap_jiexi_info, then call notifyDataSetChanged so rows redraw from those maps.
 */
package com.belrivel.jianyan2c.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalTikuTagDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.LocalTikuTag;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog;
import com.belrivel.jianyan2c.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TreeTikuDetailActivityListViewAdapter extends BaseAdapter {
	
	/**
	 * Questions shown by the adapter; when the constructor caps the count this is a subList of the
	 * caller's list rather than the list itself.
	 */
	List<Tiku> dataList = null;
	
	/**
	 * Row position to the option numbers the user picked, 1-based (1..15). A single-choice row
	 * holds exactly one number after a radio click; a multiple-choice row holds the checked
	 * numbers in the order they were clicked.
	 */
	private final HashMap<Integer,ArrayList<Integer>> cmap;
	/**
	 * Feedback text per position; starts as "" and is filled only when an answer event runs
	 * checkboxClickShow or radiogroupClickShow.
	 */
	private final HashMap<Integer,String> cmap_check_info;
	/**
	 * Explanation per position, stored still encoded and decoded only when setData puts it on
	 * screen; "" until the question is answered, so nothing shows before that.
	 */
	private final HashMap<Integer,String> cmap_jiexi_info;
	/**
	 * Set to cmap at the end of every setData, so it is the same map object and readers see live
	 * selections; it stays null until the first row is bound.
	 */
	public HashMap<Integer,ArrayList<Integer>> XuanXiangHashMap;
	
	/**
	 * Total question count as passed in, or AppApplication.UnRegCount when the constructor caps
	 * the list.
	 */
	int dataFactory_size=0;
	LayoutInflater layoutInflater=null;
	Context context;
	
	private CustomDialog dialog;
	private final TikuDb tikuDb=new TikuDb();
	private final LocalMynoteDb localMynoteDb=new LocalMynoteDb();/*本地笔记相关操作*/
	private final LocalTikuTagDb localTikuTagDb=new LocalTikuTagDb();/*本地Tag相关操作*/
	/**
	 * Must equal the number of radioN and checkN widgets; the visibility loops hide indices from
	 * the option count up to this bound.
	 */
	private final int xuanxiang_max=15;//最大选项数
	/**
	 * A question whose tixing tag equals this value is shown with checkboxes; any other tag gets
	 * the radio group.
	 */
	private final String duoxuan_tag=AppConfig.DuoXuangTag;
	
	private final String pagerFrom=AppConfig.TikuTag;
	
	private CustomToast customToast;
	
	/**
	 * Picks the visible questions, then builds one answer list, feedback string and explanation
	 * string per position. Example of the cap when Common.AppIsReged is false: UnRegCount 20,
	 * dataFactory_size 100, dataList size 30 gives subList(0,20) and size 20; with dataList size
	 * 10 the whole list is kept but the size is still 20.
	 */
	public TreeTikuDetailActivityListViewAdapter(Context context,List<Tiku> dataList,int dataFactory_size,int pagerIndex){
		this.context=context;
		if(Common.AppIsReged(context)){
			/*已经注册*/
			this.dataList=dataList;
			this.dataFactory_size=dataFactory_size;
		}
		else{
			/*未注册：只显示前UnRegCount道题*/
			if(AppApplication.UnRegCount<dataFactory_size){
				if(AppApplication.UnRegCount<dataList.size()){
					this.dataList=dataList.subList(0, AppApplication.UnRegCount);
				}
				else{
					this.dataList=dataList;
				}
				this.dataFactory_size=AppApplication.UnRegCount;
			}
			else{
				/*正常进行*/
				this.dataList=dataList;
				this.dataFactory_size=dataFactory_size;
			}
		}
		layoutInflater=LayoutInflater.from(context);
		cmap=new HashMap<Integer,ArrayList<Integer>>();
		cmap_check_info=new HashMap<Integer,String>();
		cmap_jiexi_info=new HashMap<Integer,String>();
		/*恢复本页已保存的选项*/
		HashMap<Integer,ArrayList<Integer>> pager_xuanxiang_hashmap=AppApplication.TikuXuanxiangArr.get(pagerIndex);
		if(pager_xuanxiang_hashmap==null) pager_xuanxiang_hashmap=new HashMap<Integer, ArrayList<Integer>>();
		if(pager_xuanxiang_hashmap.size()>0){
			// Restores by key: position i gets the saved list object itself, not a copy, so
			// checkbox edits later change the saved page state too. The loop runs over the list
			// passed in, not the capped this.dataList.
			for(int i=0;i<dataList.size();i++){
				cmap.put(i, pager_xuanxiang_hashmap.get(i));
				cmap_check_info.put(i,"");
				cmap_jiexi_info.put(i, "");
			}
		}else{
			// Each position gets its own empty list, because the checkbox listeners add and remove
			// numbers in place.
			for(int i=0;i<dataList.size();i++){
				cmap.put(i, new ArrayList<Integer>());
				cmap_check_info.put(i,"");
				cmap_jiexi_info.put(i, "");
			}
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder pattern: findViewById runs only when a row is inflated; reused rows get their
		// widgets back from the view tag.
		if(convertView==null){
			// widgets is one field shared by all rows and overwritten on every getView, so setData
			// and the helpers it calls must finish inside this call before another row is bound.
			widgets=new Widgets();
			convertView = layoutInflater.inflate(
					R.layout.activity_treetiku_detail_listview_item, null);
			widgets.textview_pos=(TextView) convertView.findViewById(R.id.textview_pos);/*题目序号Widget*/
			widgets.textview_timu=(TextView) convertView.findViewById(R.id.textview_timu);/*题目Widget*/
			widgets.text_check_info=(TextView) convertView.findViewById(R.id.text_check_info);/*选择提示Widget*/
			widgets.text_jiexi_info=(TextView) convertView.findViewById(R.id.text_jiexi_info);/*题目解析Widget*/
			widgets.layout_radio=(LinearLayout) convertView.findViewById(R.id.layout_radio);
			widgets.layout_check=(LinearLayout) convertView.findViewById(R.id.layout_check);
			widgets.layout_info=(LinearLayout) convertView.findViewById(R.id.layout_info);
			
			widgets.radioGroup1=(FlowRadioGroup) convertView.findViewById(R.id.radioGroup1);/*单选RadioGroup*/
			
			widgets.radio1=(RadioButton) convertView.findViewById(R.id.radio1);
			widgets.radio2=(RadioButton) convertView.findViewById(R.id.radio2);
			widgets.radio3=(RadioButton) convertView.findViewById(R.id.radio3);
			widgets.radio4=(RadioButton) convertView.findViewById(R.id.radio4);
			widgets.radio5=(RadioButton) convertView.findViewById(R.id.radio5);
			widgets.radio6=(RadioButton) convertView.findViewById(R.id.radio6);
			widgets.radio7=(RadioButton) convertView.findViewById(R.id.radio7);
			widgets.radio8=(RadioButton) convertView.findViewById(R.id.radio8);
			widgets.radio9=(RadioButton) convertView.findViewById(R.id.radio9);
			widgets.radio10=(RadioButton) convertView.findViewById(R.id.radio10);
			widgets.radio11=(RadioButton) convertView.findViewById(R.id.radio11);
			widgets.radio12=(RadioButton) convertView.findViewById(R.id.radio12);
			widgets.radio13=(RadioButton) convertView.findViewById(R.id.radio13);
			widgets.radio14=(RadioButton) convertView.findViewById(R.id.radio14);
			widgets.radio15=(RadioButton) convertView.findViewById(R.id.radio15);
			
			widgets.check1=(CheckBox) convertView.findViewById(R.id.check1);/*多选Checkbox*/
			widgets.check2=(CheckBox) convertView.findViewById(R.id.check2);
			widgets.check3=(CheckBox) convertView.findViewById(R.id.check3);
			widgets.check4=(CheckBox) convertView.findViewById(R.id.check4);
			widgets.check5=(CheckBox) convertView.findViewById(R.id.check5);
			widgets.check6=(CheckBox) convertView.findViewById(R.id.check6);
			widgets.check7=(CheckBox) convertView.findViewById(R.id.check7);
			widgets.check8=(CheckBox) convertView.findViewById(R.id.check8);
			widgets.check9=(CheckBox) convertView.findViewById(R.id.check9);
			widgets.check10=(CheckBox) convertView.findViewById(R.id.check10);
			widgets.check11=(CheckBox) convertView.findViewById(R.id.check11);
			widgets.check12=(CheckBox) convertView.findViewById(R.id.check12);
			widgets.check13=(CheckBox) convertView.findViewById(R.id.check13);
			widgets.check14=(CheckBox) convertView.findViewById(R.id.check14);
			widgets.check15=(CheckBox) convertView.findViewById(R.id.check15);
			
			widgets.btn_jiexi=(Button) convertView.findViewById(R.id.btn_jiexi);/*题目解析Btn*/
			widgets.btn_tag=(Button) convertView.findViewById(R.id.btn_tag);/*Tag标记*/
			widgets.btn_mynote=(Button) convertView.findViewById(R.id.btn_mynote);/*写笔记*/
			widgets.btn_copy=(Button) convertView.findViewById(R.id.btn_copy);/*复制*/
			widgets.btn_copy_a=(Button) convertView.findViewById(R.id.btn_copy_a);/*解析+标准答案*/
			// Replaced on each inflate; the copy buttons of every row use whichever instance was
			// made last.
			customToast=new CustomToast(context);
			convertView.setTag(widgets);
		}else widgets=(Widgets) convertView.getTag();
		// Runs for new and reused rows alike, so every value and listener on the row is reset for
		// this position.
		setData(position,convertView,parent);
		return convertView;
	}
	
	Widgets widgets=null;
	
	private void setData(final int position,final View convertView,final ViewGroup parent){
		final Tiku tiku_data=dataList.get(position);/*当前操作的tiku*/
		/*选项个数判断RadioButton*/
		displayRadioButton(tiku_data.getN_xuanxiang());
		/*选项个数判断CheckBox*/
		displayCheckBox(tiku_data.getN_xuanxiang());
		String tixing_tag=tiku_data.getTixing_tag();/*题型tag*/
		
		widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);/*题目序号*/
		widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);/*题目*/
		widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);/*题目解析*/
		widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);/*选择提示*/
		// Shows a 1-based number: position 0 is displayed as "1、".
		widgets.textview_pos.setText(String.valueOf(position+1)+"、");
		widgets.textview_timu.setText(MyStrDecode.getDecodedString(tiku_data.getTimu()).trim());

		// Both option sets are filled for every row; only this visibility choice decides which one
		// the user works with.
		if(tixing_tag.equals(duoxuan_tag)){
			widgets.layout_radio.setVisibility(View.GONE);
			widgets.layout_check.setVisibility(View.VISIBLE);
		}
		else{
			widgets.layout_radio.setVisibility(View.VISIBLE);
			widgets.layout_check.setVisibility(View.GONE);
		}
		
		// Restores the stored selection into the controls and attaches the answer listeners for
		// this position.
		saveStatus(position);
		
		bindButtons(position);
		// Re-exposes cmap after each bind so outside code reading XuanXiangHashMap sees the
		// current selections.
		XuanXiangHashMap=cmap;
	}
	
	/**
	 * 恢复并保存当前选择状态
	 */
	private void saveStatus(final int position){
		// Listeners are cleared before setChecked because setChecked fires onCheckedChanged;
		// otherwise restoring a reused row would add duplicate numbers to the list and rewrite the
		// feedback of the wrong position.
		widgets.check1.setOnCheckedChangeListener(null);
		widgets.check2.setOnCheckedChangeListener(null);
		widgets.check3.setOnCheckedChangeListener(null);
		widgets.check4.setOnCheckedChangeListener(null);
		widgets.check5.setOnCheckedChangeListener(null);
		widgets.check6.setOnCheckedChangeListener(null);
		widgets.check7.setOnCheckedChangeListener(null);
		widgets.check8.setOnCheckedChangeListener(null);
		widgets.check9.setOnCheckedChangeListener(null);
		widgets.check10.setOnCheckedChangeListener(null);
		widgets.check11.setOnCheckedChangeListener(null);
		widgets.check12.setOnCheckedChangeListener(null);
		widgets.check13.setOnCheckedChangeListener(null);
		widgets.check14.setOnCheckedChangeListener(null);
		widgets.check15.setOnCheckedChangeListener(null);
		/*把状态恢复*/
		final ArrayList<Integer> xuanxiang_Arr=cmap.get(position);/*根据position直接获取内容*/
		/*checkbox还原：*/
		if(Common.isIn(xuanxiang_Arr, 1))widgets.check1.setChecked(true);
		else widgets.check1.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 2))widgets.check2.setChecked(true);
		else widgets.check2.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 3))widgets.check3.setChecked(true);
		else widgets.check3.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 4))widgets.check4.setChecked(true);
		else widgets.check4.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 5))widgets.check5.setChecked(true);
		else widgets.check5.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 6))widgets.check6.setChecked(true);
		else widgets.check6.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 7))widgets.check7.setChecked(true);
		else widgets.check7.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 8))widgets.check8.setChecked(true);
		else widgets.check8.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 9))widgets.check9.setChecked(true);
		else widgets.check9.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 10))widgets.check10.setChecked(true);
		else widgets.check10.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 11))widgets.check11.setChecked(true);
		else widgets.check11.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 12))widgets.check12.setChecked(true);
		else widgets.check12.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 13))widgets.check13.setChecked(true);
		else widgets.check13.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 14))widgets.check14.setChecked(true);
		else widgets.check14.setChecked(false);
		if(Common.isIn(xuanxiang_Arr, 15))widgets.check15.setChecked(true);
		else widgets.check15.setChecked(false);
		
		/*CheckBox绑定事件*/
		widgets.check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=1;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					// remove(new Integer(i)) removes by value; remove(int) would treat i as an
					// index and drop the wrong element or go out of range.
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		// Checks 2 through 15 repeat check1's handler, each with its own option number in i.
		widgets.check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=2;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=3;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=4;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=5;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=6;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=7;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=8;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=9;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=10;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=11;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=12;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=13;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=14;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				int i=15;
				/*选择*/
				if(isChecked){
					xuanxiang_Arr.add(i);
					cmap.put(position, xuanxiang_Arr);
				}
				/*反选*/
				else{
					xuanxiang_Arr.remove(new Integer(i));
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		
		/*RadioGroup取消监听*/
		widgets.radioGroup1.setOnCheckedChangeListener(null);
		/*对单选选项的显示*/
		if(xuanxiang_Arr.size()>0){
			widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));
		}else widgets.radioGroup1.check(0);
		
		/*绑定事件*/
		widgets.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Captures the position this listener was made for, since the row view can later be
			// rebound to another position.
			int pos=position;
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// New single-element lists are built on every event, and one of them replaces the
				// position's entry instead of editing it, so a single-choice answer always holds
				// exactly one number.
				final ArrayList<Integer> arr1=new ArrayList<Integer>();arr1.add(1);
				final ArrayList<Integer> arr2=new ArrayList<Integer>();arr2.add(2);
				final ArrayList<Integer> arr3=new ArrayList<Integer>();arr3.add(3);
				final ArrayList<Integer> arr4=new ArrayList<Integer>();arr4.add(4);
				final ArrayList<Integer> arr5=new ArrayList<Integer>();arr5.add(5);
				final ArrayList<Integer> arr6=new ArrayList<Integer>();arr6.add(6);
				final ArrayList<Integer> arr7=new ArrayList<Integer>();arr7.add(7);
				final ArrayList<Integer> arr8=new ArrayList<Integer>();arr8.add(8);
				final ArrayList<Integer> arr9=new ArrayList<Integer>();arr9.add(9);
				final ArrayList<Integer> arr10=new ArrayList<Integer>();arr10.add(10);
				final ArrayList<Integer> arr11=new ArrayList<Integer>();arr11.add(11);
				final ArrayList<Integer> arr12=new ArrayList<Integer>();arr12.add(12);
				final ArrayList<Integer> arr13=new ArrayList<Integer>();arr13.add(13);
				final ArrayList<Integer> arr14=new ArrayList<Integer>();arr14.add(14);
				final ArrayList<Integer> arr15=new ArrayList<Integer>();arr15.add(15);
				// An id not listed here leaves cmap unchanged, but radiogroupClickShow still runs
				// and gets -1 from getRadioNum.
				switch (checkedId) {
						case R.id.radio1:
							cmap.put(pos, arr1);
							break;
						case R.id.radio2:
							cmap.put(pos, arr2);
							break;
						case R.id.radio3:
							cmap.put(pos, arr3);
							break;
						case R.id.radio4:
							cmap.put(pos, arr4);
							break;
						case R.id.radio5:
							cmap.put(pos, arr5);
							break;
						case R.id.radio6:
							cmap.put(pos, arr6);
							break;
						case R.id.radio7:
							cmap.put(pos, arr7);
							break;
						case R.id.radio8:
							cmap.put(pos, arr8);
							break;
						case R.id.radio9:
							cmap.put(pos, arr9);
							break;
						case R.id.radio10:
							cmap.put(pos, arr10);
							break;
						case R.id.radio11:
							cmap.put(pos, arr11);
							break;
						case R.id.radio12:
							cmap.put(pos, arr12);
							break;
						case R.id.radio13:
							cmap.put(pos, arr13);
							break;
						case R.id.radio14:
							cmap.put(pos, arr14);
							break;
						case R.id.radio15:
							cmap.put(pos, arr15);
							break;
				}
				// Compares the click with the standard answer and refreshes the list, which
				// rebinds this row with the new feedback.
				radiogroupClickShow(position, checkedId);
			}
		});
		
		/*选择信息显示*/
		widgets.text_check_info.setText(cmap_check_info.get(position));
		/*题目解析显示*/
		widgets.text_jiexi_info.setText(MyStrDecode.getDecodedString(cmap_jiexi_info.get(position)));/*解码*/
	}
	
	/*多选结果展示及选择结果保存*/
	private void checkboxClickShow(int position,ArrayList<Integer> xuanxiang){
		/*整合结果记录到cmap*/
		String oral_xuanxiang=dataList.get(position).getBiaozhunxuanxiang();//正确选项
		String user_xuanxiang=Common.toString(xuanxiang);//用户选项
		String user_xuanxiang_abcde=Common.getABCDE(user_xuanxiang);//用户选项(ABCDE单标记)
		String check_info="";
		if(Common.isRight(oral_xuanxiang, user_xuanxiang))
			check_info="您选择了正确的答案："+user_xuanxiang_abcde+"√";
		else
			check_info="您选择了错误的答案："+user_xuanxiang_abcde+"×";
		// Keyed by position so the text outlives view reuse; the explanation is kept encoded and
		// decoded in saveStatus.
		cmap_check_info.put(position,check_info);
		/*记录解析，显示时再解码*/
		cmap_jiexi_info.put(position, dataList.get(position).getJiexi());
		/*刷新listview*/
		notifyDataSetChanged();
	}
	
	/*单选结果展示及选择结果保存*/
	private void radiogroupClickShow(int position,int radioID){
		// For single-choice questions the standard answer must be a plain option number once
		// trimmed, e.g. "3 " gives 3; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		int oral_xuanxiang=Integer.parseInt(dataList.get(position).getBiaozhunxuanxiang().trim());//正确选项
		// -1 for an unknown id, which never equals a parsed answer in 1..15, so such a click is
		// reported as wrong.
		int user_xuanxiang=getRadioNum(radioID);
		String user_xuanxiang_abcde=Common.getABCDE(user_xuanxiang);//用户选项(ABCDE单标记)
		String check_info="";
		if(oral_xuanxiang==user_xuanxiang)
			check_info="您选择了正确的答案："+user_xuanxiang_abcde+"√";
		else
			check_info="您选择了错误的答案："+user_xuanxiang_abcde+"×";
		cmap_check_info.put(position,check_info);
		/*记录解析，显示时再解码*/
		cmap_jiexi_info.put(position, dataList.get(position).getJiexi());
		/*刷新listview*/
		notifyDataSetChanged();
	}
	
	/*选项个数判断RadioButton*/
	private void displayRadioButton(int xuanxiangs){
		// Index i holds the button for option i+1. Example with xuanxiangs 4: radio1 to radio4 are
		// shown and radio5 to radio15 are hidden. xuanxiangs must be within 0..15, since a larger
		// value makes the first loop call get(15) and throw.
		ArrayList<RadioButton> arr_radios=new ArrayList<RadioButton>();
		arr_radios.add(widgets.radio1);
		arr_radios.add(widgets.radio2);
		arr_radios.add(widgets.radio3);
		arr_radios.add(widgets.radio4);
		arr_radios.add(widgets.radio5);
		arr_radios.add(widgets.radio6);
		arr_radios.add(widgets.radio7);
		arr_radios.add(widgets.radio8);
		arr_radios.add(widgets.radio9);
		arr_radios.add(widgets.radio10);
		arr_radios.add(widgets.radio11);
		arr_radios.add(widgets.radio12);
		arr_radios.add(widgets.radio13);
		arr_radios.add(widgets.radio14);
		arr_radios.add(widgets.radio15);
		for(int i=0;i<xuanxiangs;i++) {
			arr_radios.get(i).setVisibility(View.VISIBLE);
		}
		for(int i=xuanxiangs;i<xuanxiang_max;i++){
			arr_radios.get(i).setVisibility(View.GONE);
		}
	}
	
	/*选项个数判断CheckBox*/
	private void displayCheckBox(int xuanxiangs){
		// Same mapping and range rule as displayRadioButton, applied to the checkboxes.
		ArrayList<CheckBox> arr_checks=new ArrayList<CheckBox>();
		arr_checks.add(widgets.check1);
		arr_checks.add(widgets.check2);
		arr_checks.add(widgets.check3);
		arr_checks.add(widgets.check4);
		arr_checks.add(widgets.check5);
		arr_checks.add(widgets.check6);
		arr_checks.add(widgets.check7);
		arr_checks.add(widgets.check8);
		arr_checks.add(widgets.check9);
		arr_checks.add(widgets.check10);
		arr_checks.add(widgets.check11);
		arr_checks.add(widgets.check12);
		arr_checks.add(widgets.check13);
		arr_checks.add(widgets.check14);
		arr_checks.add(widgets.check15);
		for(int i=0;i<xuanxiangs;i++) {
			arr_checks.get(i).setVisibility(View.VISIBLE);
		}
		for(int i=xuanxiangs;i<xuanxiang_max;i++){
			arr_checks.get(i).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Listeners are set again on each bind and replace those left on a reused row, so each button
	 * acts on the position captured here.
	 */
	private void bindButtons(final int position){
		final Tiku tiku_data=dataList.get(position);/*当前操作的tiku*/
		/*复制题目*/
		widgets.btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The copied text is the app name, the tiku label and the decoded question, joined
				// with "\n\r", and it is echoed in a toast.
				String tag=context.getResources().getString(R.string.tiku);
				String title=v.getResources().getString(R.string.app_name)+"\n\r";
				String tag_text=title+tag+"\n\r";
				String copy_text=tag_text+MyStrDecode.getDecodedString(dataList.get(position).getTimu())+"\n\r";
				Utils.copy(v.getContext(),copy_text);//复制
				customToast.showToast(copy_text);
			}
		});
		/*复制标准答案及解析*/
		widgets.btn_copy_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the standard answer as letters from Common.getABCDE, a colon, and the
				// decoded explanation.
				String copy_text=Common.getABCDE(dataList.get(position).getBiaozhunxuanxiang())+":"+MyStrDecode.getDecodedString(dataList.get(position).getJiexi())+"\n\r";
				Utils.copy(v.getContext(),copy_text);//复制
				customToast.showToast(copy_text);
			}
		});
		/*解析*/
		widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both dialog buttons only dismiss; the dialog field keeps the last dialog created
				// by any row.
				String jiexi_text=MyStrDecode.getDecodedString(dataList.get(position).getJiexi());
				String biaozhun_xuanxiang=Common.getABCDE(dataList.get(position).getBiaozhunxuanxiang());
				CustomDialog.Builder customBuilder=new CustomDialog.Builder(context);
				customBuilder.setTitle("题目解析")
				.setMessage(biaozhun_xuanxiang+":"+jiexi_text)
				.setNegativeButton("关闭",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
				dialog=customBuilder.create();
				dialog.show();
			}
		});
		/*笔记*/
		widgets.btn_mynote.setOnClickListener(new View.OnClickListener() {
			// These fields live as long as this listener, so topic keeps the last chosen value
			// across clicks until the row is rebound and the listener is replaced; it starts at -1
			// when no topic is picked.
			EditTextTopicDialog editTextdialog=null;
			CustomDialog customDialog=null;
			int topic=-1;
			@Override
			public void onClick(View v) {
				EditTextTopicDialog.Builder builder=new EditTextTopicDialog.Builder(context,new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {
					/*切换话题*/
					@Override
					public void onSwichTopic(final String content,int topic_id) {
						topic=topic_id;
					}
				});
				builder.setTitle("写个笔记是个好习惯!");
				builder.setMessage("").setNegativeButton("关闭",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// editTextdialog is assigned before show() further down, so it is set by
						// the time the positive button can be pressed.
						final String editcontent=editTextdialog.getMessage();
						// A blank or whitespace-only note is refused with a toast and the dialog
						// stays open.
						if(!editcontent.trim().isEmpty()){
							// The note is saved on a new background thread and the dialog closes
							// at once, without waiting for the save to finish.
							Thread sendEditThread=new Thread(new Runnable() {
								public void run() {
									LocalMynote localMynote=new LocalMynote();
									localMynote.setContent(editcontent);
									localMynote.setTopic_id(topic);
									localMynoteDb.Save(context, localMynote);
								}
							});
							sendEditThread.start();
							dialog.dismiss();
						}
						else{
							new CustomToast(context).showToast("您总要写点东西才叫笔记啦");
						}
					}
				});
				editTextdialog=builder.create();
				// The note editor is pre-filled with the decoded question text.
				editTextdialog.setMessage(MyStrDecode.getDecodedString(dataList.get(position).getTimu()).trim());
				editTextdialog.show();
			}
		});
		/*标记*/
		widgets.btn_tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*更新标记数据表*/
				int tid=dataList.get(position).getId();
				/*判断是否已经添加过了*/
				int tag_id=localTikuTagDb.getID(context, tid);
				if(tag_id>0/*存在数据*/){
					CustomToast.makeText(context, "已经做过标记了！您到分类标记中找找！", Toast.LENGTH_LONG).show();
				}
				else{
				LocalTikuTag localTikuTag=new LocalTikuTag();
				localTikuTag.setT_id(tid);
				localTikuTagDb.Save(context, localTikuTag);
				CustomToast.makeText(context, "做个标记好！小助手也喜欢做标记", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Maps a radio button id to its option number 1..15, and anything else to -1; it is the
	 * inverse of toRadioID, e.g. R.id.radio7 gives 7.
	 */
	private int getRadioNum(int radioID){
		if(radioID==R.id.radio1) return 1;
		else if(radioID==R.id.radio2) return 2;
		else if(radioID==R.id.radio3) return 3;
		else if(radioID==R.id.radio4) return 4;
		else if(radioID==R.id.radio5) return 5;
		else if(radioID==R.id.radio6) return 6;
		else if(radioID==R.id.radio7) return 7;
		else if(radioID==R.id.radio8) return 8;
		else if(radioID==R.id.radio9) return 9;
		else if(radioID==R.id.radio10) return 10;
		else if(radioID==R.id.radio11) return 11;
		else if(radioID==R.id.radio12) return 12;
		else if(radioID==R.id.radio13) return 13;
		else if(radioID==R.id.radio14) return 14;
		else if(radioID==R.id.radio15) return 15;
		else return -1;
	}
	
	/**
	 * Maps an option number to its radio id, with 0 for numbers outside 1..15; toRadioID(7) gives
	 * R.id.radio7 and getRadioNum turns that back into 7.
	 */
	private int toRadioID(int radionum){
		if(radionum==1) return R.id.radio1;
		else if(radionum==2) return R.id.radio2;
		else if(radionum==3) return R.id.radio3;
		else if(radionum==4) return R.id.radio4;
		else if(radionum==5) return R.id.radio5;
		else if(radionum==6) return R.id.radio6;
		else if(radionum==7) return R.id.radio7;
		else if(radionum==8) return R.id.radio8;
		else if(radionum==9) return R.id.radio9;
		else if(radionum==10) return R.id.radio10;
		else if(radionum==11) return R.id.radio11;
		else if(radionum==12) return R.id.radio12;
		else if(radionum==13) return R.id.radio13;
		else if(radionum==14) return R.id.radio14;
		else if(radionum==15) return R.id.radio15;
		else return 0;
	}
	
	/**
	 * 列表项中各控件的持有者
	 */
	public class Widgets{
		public TextView textview_pos;/*题目序号*/
		public TextView textview_timu;/*题目文本*/
		public TextView text_check_info;/*选择提示*/
		public TextView text_jiexi_info;/*题目解析*/
	
		public LinearLayout layout_radio;/*单选相关*/
		public LinearLayout layout_check;/*多选相关*/
		public LinearLayout layout_info;
	
		/**
		 * Holds radio1 to radio15; its checked id is what the listener in saveStatus turns into an
		 * option number.
		 */
		public FlowRadioGroup radioGroup1;
		public RadioButton radio1;
		public RadioButton radio2;
		public RadioButton radio3;
		public RadioButton radio4;
		public RadioButton radio5;
		public RadioButton radio6;
		public RadioButton radio7;
		public RadioButton radio8;
		public RadioButton radio9;
		public RadioButton radio10;
		public RadioButton radio11;
		public RadioButton radio12;
		public RadioButton radio13;
		public RadioButton radio14;
		public RadioButton radio15;
	
		public CheckBox check1,check2,
		check3,check4,
		check5,check6,
		check7,check8,
		check9,check10,
		check11,check12,
		check13,check14,
		check15;
		public Button btn_jiexi;/*题目解析*/
		public Button btn_tag;/*做标记*/
		public Button btn_mynote;/*笔记*/
		public Button btn_copy;/*复制*/
		public Button btn_copy_a;/*复制解析答案*/
	}
}
