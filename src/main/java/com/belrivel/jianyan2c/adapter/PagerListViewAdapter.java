/*
 * Backs a scrolling list of exam questions for one paper, drawing each item as a numbered question
 * with up to 15 options: radio buttons for single-choice items and check boxes for multiple-choice
 * items. The user's picks live in a map from row position to chosen option numbers. getView
 * publishes that map into application-wide maps keyed by paper id, and the constructor reads it
 * back, so answers survive a new adapter for the same paper. Each pick is graded against the
 * item's stored standard answer, a verdict and the explanation are saved for that row, and
 * notifyDataSetChanged redraws it. Row buttons copy text, open an explanation dialog, save a note
 * on a background thread, or add a tag row to the table chosen by pagerFrom.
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
import com.belrivel.jianyan2c.db.LocalMonipagerTagDb;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalZhentipagerTagDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.entities.LocalMonipagerTag;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.LocalZhentipagerTag;
import com.belrivel.jianyan2c.entities.PagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog;
import com.belrivel.jianyan2c.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PagerListViewAdapter extends BaseAdapter {
	/**
	 * Holder of the row currently being bound. getView reassigns it on every call, and
	 * displayCheckBox, displayRadioButton, setData, saveStatus and bindButtons all read it at bind
	 * time. Those helpers are therefore only meaningful when called from getView after that
	 * assignment.
	 */
	Widgets widgets=null;

	/**
	 * Note storage used by the note dialog's save thread.
	 */
	private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
	
	private final List<PagerItems> datas;
	private final Context context;
	private final LayoutInflater layoutInflater;
	/**
	 * Per-row selections: the key is the row position and the value holds the 1-based option
	 * numbers the user picked. Check boxes add or remove numbers one at a time, while the radio
	 * group replaces the list with a single number. getView hands this same map object to the
	 * application-wide maps.
	 */
	private final HashMap<Integer, ArrayList<Integer>> cmap;
	/**
	 * Per-row verdict text shown under the options. It starts as an empty string for each row and
	 * is filled by checkboxClickShow or radiogroupClickShow.
	 */
	private final HashMap<Integer, String> cmap_check_info;
	/**
	 * Per-row explanation text, kept in stored form and decoded with MyStrDecode only when
	 * saveStatus shows it. It is filled at the same moment as the verdict.
	 */
	private final HashMap<Integer, String> cmap_jiexi_info;
	/**
	 * Number of option slots in the row layout; the display helpers hide every slot from the
	 * item's option count up to this limit.
	 */
	private final int xuanxiang_max = 15;
	private final String duoxuan_tag = AppConfig.DuoXuangTag;
	private CustomToast customToast;
	private CustomDialog dialog;
	
	/**
	 * Key under which cmap is published into, and restored from, the application-wide selection
	 * maps.
	 */
	private final int pager_id;
	
	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Chooses which global map, copy label and tag table are used; it is compared against
	 * AppConfig.MoniTag and AppConfig.ZhentiTag throughout.
	 */
	private String pagerFrom = AppConfig.MoniTag;
	// 我的标记
	private final LocalMonipagerTagDb localMonipagerTagDb = new LocalMonipagerTagDb();
	private final LocalZhentipagerTagDb localZhentipagerTagDb = new LocalZhentipagerTagDb();
	
	/**
	 * Builds per-row maps with one entry for each item in data, restoring earlier selections for
	 * this paper when they exist.
	 */
	public PagerListViewAdapter(List<PagerItems> data, String pager_from, int pager_id, Context context) {
		this.datas = data;
		this.context = context;
		this.pagerFrom = pager_from;
		this.pager_id = pager_id;
		layoutInflater = LayoutInflater.from(context);
		cmap = new HashMap<Integer, ArrayList<Integer>>();

		cmap_check_info = new HashMap<Integer, String>();
		cmap_jiexi_info = new HashMap<Integer, String>();

		// 全局数据初始化--恢复用户的答题状态
		HashMap<Integer, ArrayList<Integer>>  global;
		// The source flag decides which application-wide map holds the earlier selections for
		// pager_id.
		if(pager_from.equals(AppConfig.MoniTag)==true) {
			global = AppApplication.MoniPagerXuanxiangArr.get(pager_id);
		} else {
			global = AppApplication.ZhentiPagerXuanxiangArr.get(pager_id);
		}
		// A missing entry for this paper is treated like an empty one, so every row starts with a
		// fresh empty selection list.
		if(global==null) {
			global = new HashMap<Integer, ArrayList<Integer>>();
		}
		// With saved state, each row takes the list stored at the same position. Verdict and
		// explanation texts are not restored, so rows show no grading until the user picks again.
		if(global.size()>0) {
			for (int i = 0; i < data.size(); i++) {
				cmap.put(i, global.get(i));
				cmap_check_info.put(i, "");
				cmap_jiexi_info.put(i, "");
			}
		} else {
			for (int i = 0; i < data.size(); i++) {
				cmap.put(i, new ArrayList<Integer>());
				cmap_check_info.put(i, "");
				cmap_jiexi_info.put(i, "");
			}
		}
	}

	 /**
	  * Shows the first num check boxes and hides the rest; for example, num = 4 leaves check1 to
	  * check4 visible and check5 to check15 gone. num must lie between 0 and 15, because the list
	  * holds exactly 15 boxes and list.get would go out of range otherwise.
	  */
	 private void displayCheckBox(int num)
	    {
	        ArrayList<CheckBox> list = new ArrayList<CheckBox>();
	        list.add(widgets.check1);
	        list.add(widgets.check2);
	        list.add(widgets.check3);
	        list.add(widgets.check4);
	        list.add(widgets.check5);
	        list.add(widgets.check6);
	        list.add(widgets.check7);
	        list.add(widgets.check8);
	        list.add(widgets.check9);
	        list.add(widgets.check10);
	        list.add(widgets.check11);
	        list.add(widgets.check12);
	        list.add(widgets.check13);
	        list.add(widgets.check14);
	        list.add(widgets.check15);
	        
	        for (int i = 0; i < num; i++) {
				list.get(i).setVisibility(View.VISIBLE);
			}
	        
	        for (int i = num; i < xuanxiang_max; i++) {
	        	list.get(i).setVisibility(View.GONE);
			}
	    }
	    
	    /**
	     * Applies the same visibility rule as displayCheckBox to the fifteen radio buttons of the
	     * single-choice group, with the same 0 to 15 range for num.
	     */
	    private void displayRadioButton(int num)
	    {
	        ArrayList<RadioButton> list = new ArrayList<RadioButton>();
	        list.add(widgets.radio1);
	        list.add(widgets.radio2);
	        list.add(widgets.radio3);
	        list.add(widgets.radio4);
	        list.add(widgets.radio5);
	        list.add(widgets.radio6);
	        list.add(widgets.radio7);
	        list.add(widgets.radio8);
	        list.add(widgets.radio9);
	        list.add(widgets.radio10);
	        list.add(widgets.radio11);
	        list.add(widgets.radio12);
	        list.add(widgets.radio13);
	        list.add(widgets.radio14);
	        list.add(widgets.radio15);
	        for (int i = 0; i < num; i++) {
	        	list.get(i).setVisibility(View.VISIBLE);
			}
	        for (int i = num; i < xuanxiang_max; i++) {
	        	list.get(i).setVisibility(View.GONE);
			}
	    }
	

	/**
	 * Reuses a recycled row's holder when one exists. Otherwise it inflates the row layout and
	 * caches every child lookup in a new Widgets, which is stored as the view's tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			widgets = new Widgets();
			// 通过LayoutInflater将xml中定义的视图实例化到一个View中
			convertView = layoutInflater.inflate(R.layout.pager_items_listview_item, null);

			widgets.textview_pos = (TextView) convertView.findViewById(R.id.textview_pos);
			widgets.textview_timu = (TextView) convertView.findViewById(R.id.textview_timu);
			widgets.text_check_info = (TextView) convertView.findViewById(R.id.text_check_info);
			widgets.text_jiexi_info = (TextView) convertView.findViewById(R.id.text_jiexi_info);

			widgets.layout_radio = (LinearLayout) convertView.findViewById(R.id.layout_radio);
			widgets.layout_check = (LinearLayout) convertView.findViewById(R.id.layout_check);
			widgets.layout_info = (LinearLayout) convertView.findViewById(R.id.layout_info);

			widgets.radioGroup1 = (FlowRadioGroup) convertView.findViewById(R.id.radioGroup1);
			widgets.radio1 = (RadioButton) convertView.findViewById(R.id.radio1);
			widgets.radio2 = (RadioButton) convertView.findViewById(R.id.radio2);
			widgets.radio3 = (RadioButton) convertView.findViewById(R.id.radio3);
			widgets.radio4 = (RadioButton) convertView.findViewById(R.id.radio4);
			widgets.radio5 = (RadioButton) convertView.findViewById(R.id.radio5);
			widgets.radio6 = (RadioButton) convertView.findViewById(R.id.radio6);
			widgets.radio7 = (RadioButton) convertView.findViewById(R.id.radio7);
			widgets.radio8 = (RadioButton) convertView.findViewById(R.id.radio8);
			widgets.radio9 = (RadioButton) convertView.findViewById(R.id.radio9);
			widgets.radio10 = (RadioButton) convertView.findViewById(R.id.radio10);
			widgets.radio11 = (RadioButton) convertView.findViewById(R.id.radio11);
			widgets.radio12 = (RadioButton) convertView.findViewById(R.id.radio12);
			widgets.radio13 = (RadioButton) convertView.findViewById(R.id.radio13);
			widgets.radio14 = (RadioButton) convertView.findViewById(R.id.radio14);
			widgets.radio15 = (RadioButton) convertView.findViewById(R.id.radio15);

			widgets.check1 = (CheckBox) convertView.findViewById(R.id.check1);
			widgets.check2 = (CheckBox) convertView.findViewById(R.id.check2);
			widgets.check3 = (CheckBox) convertView.findViewById(R.id.check3);
			widgets.check4 = (CheckBox) convertView.findViewById(R.id.check4);
			widgets.check5 = (CheckBox) convertView.findViewById(R.id.check5);
			widgets.check6 = (CheckBox) convertView.findViewById(R.id.check6);
			widgets.check7 = (CheckBox) convertView.findViewById(R.id.check7);
			widgets.check8 = (CheckBox) convertView.findViewById(R.id.check8);
			widgets.check9 = (CheckBox) convertView.findViewById(R.id.check9);
			widgets.check10 = (CheckBox) convertView.findViewById(R.id.check10);
			widgets.check11 = (CheckBox) convertView.findViewById(R.id.check11);
			widgets.check12 = (CheckBox) convertView.findViewById(R.id.check12);
			widgets.check13 = (CheckBox) convertView.findViewById(R.id.check13);
			widgets.check14 = (CheckBox) convertView.findViewById(R.id.check14);
			widgets.check15 = (CheckBox) convertView.findViewById(R.id.check15);

			widgets.btn_jiexi = (Button) convertView.findViewById(R.id.btn_jiexi);
			widgets.btn_tag = (Button) convertView.findViewById(R.id.btn_tag);
			widgets.btn_mynote = (Button) convertView.findViewById(R.id.btn_mynote);
			widgets.btn_copy = (Button) convertView.findViewById(R.id.btn_copy);
			widgets.btn_copy_a = (Button) convertView.findViewById(R.id.btn_copy_a);
			// The toast helper is created only when a new row is inflated; it replaces the field
			// shared by every row's button handlers.
			customToast = new CustomToast(context);
			
			convertView.setTag(widgets);
		} else {
			// 取出holder
			widgets = (Widgets) convertView.getTag();
		}

		setData(position,convertView);
		
		// The map object itself is published, not a copy, so picks made later through the
		// listeners are visible in the global maps without another getView. PagerXuangxiangArr
		// always points at the map of the adapter that bound a row most recently.
		AppApplication.PagerXuangxiangArr = cmap;
		if(pagerFrom.equals(AppConfig.MoniTag)==true) {
			AppApplication.MoniPagerXuanxiangArr.put(pager_id, cmap);
		} else {
			AppApplication.ZhentiPagerXuanxiangArr.put(pager_id, cmap);
		}
			
		return convertView;
	}

	private void setData(int position,View convertView) {
		final PagerItems modelData = datas.get(position);
		
		// The item's option count drives both control sets, even though only one layout is
		// visible, so it must lie between 0 and 15.
		int radio_count = modelData.getN_xuanxiang();
		displayRadioButton(radio_count);
		displayCheckBox(radio_count);
		
		String  tixing_tag = modelData.getTixing_tag();
		// 动态改变字体大小
		widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);

		// Rows are numbered from 1: position 0 displays as 1 followed by the enumeration comma.
		widgets.textview_pos.setText(String.valueOf(position+1)+"、");
		widgets.textview_timu.setText(MyStrDecode.getDecodedString(modelData.getT_content()).trim());
		
		// Only items whose tixing_tag equals AppConfig.DuoXuangTag use check boxes; every other
		// tag gets the single-choice radio group.
		if(tixing_tag.equals(duoxuan_tag)==true) {
			widgets.layout_radio.setVisibility(View.GONE);
			widgets.layout_check.setVisibility(View.VISIBLE);
		} else {
			widgets.layout_radio.setVisibility(View.VISIBLE);
			widgets.layout_check.setVisibility(View.GONE);
		}
		
		saveStatus(position);
		bindButtons(position);
	}
	
	/**
	 * Restores the row's check boxes and radio group from cmap, then attaches listeners that write
	 * picks back to cmap and regrade the row, and finally shows the stored verdict and
	 * explanation.
	 */
	private void saveStatus(final int position) {
		// Listeners are detached before setChecked, so restoring a recycled row does not fire the
		// previous row's listener. Without this, that listener would alter another row's
		// selections and call notifyDataSetChanged again.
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

		// The check-box listeners below capture this list, so checking or unchecking a box mutates
		// the list stored in cmap for this position.
		final  ArrayList<Integer> xuanxiang_Arr = cmap.get(position);

		// Each box is checked exactly when its 1-based option number appears in the row's list;
		// for example, a list of [1, 3] checks check1 and check3 and clears the other thirteen.
		if(Common.isIn(xuanxiang_Arr, 1))
		{
			widgets.check1.setChecked(true);
		} else
		{
			widgets.check1.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 2))
		{
			widgets.check2.setChecked(true);
		} else
		{
			widgets.check2.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 3))
		{
			widgets.check3.setChecked(true);
		} else
		{
			widgets.check3.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 4))
		{
			widgets.check4.setChecked(true);
		} else
		{
			widgets.check4.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 5))
		{
			widgets.check5.setChecked(true);
		} else
		{
			widgets.check5.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 6))
		{
			widgets.check6.setChecked(true);
		} else
		{
			widgets.check6.setChecked(false);
		} 
		
		if(Common.isIn(xuanxiang_Arr, 7))
		{
			widgets.check7.setChecked(true);
		} else
		{
			widgets.check7.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 8))
		{
			widgets.check8.setChecked(true);
		} else
		{
			widgets.check8.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 9))
		{
			widgets.check9.setChecked(true);
		} else
		{
			widgets.check9.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 10))
		{
			widgets.check10.setChecked(true);
		} else
		{
			widgets.check10.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 11))
		{
			widgets.check11.setChecked(true);
		} else
		{
			widgets.check11.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 12))
		{
			widgets.check12.setChecked(true);
		} else
		{
			widgets.check12.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 13))
		{
			widgets.check13.setChecked(true);
		} else
		{
			widgets.check13.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 14))
		{
			widgets.check14.setChecked(true);
		} else
		{
			widgets.check14.setChecked(false);
		}
		
		if(Common.isIn(xuanxiang_Arr, 15))
		{
			widgets.check15.setChecked(true);
		} else
		{
			widgets.check15.setChecked(false);
		}
		
		// Each box's listener adds or removes its own option number, then regrades. Removal casts
		// to Integer so the value is removed rather than the element at that index; for example,
		// unchecking box 1 on [3, 1] leaves [3].
		widgets.check1
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(1);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 1);
					cmap.put(position, xuanxiang_Arr);
				}

				// Grading runs after every change, including an uncheck, so the verdict reflects
				// the list as it now stands.
				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check2
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(2);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 2);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check3
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(3);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 3);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check4
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(4);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 4);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check5
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(5);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 5);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check6
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(6);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 6);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check7
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(7);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 7);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check8
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(8);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 8);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check9
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(9);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 9);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});
		
		widgets.check10
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(10);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 10);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});

		widgets.check11
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(11);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 11);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});
		
		widgets.check12
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(12);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 12);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});
		
		widgets.check13
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(13);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 13);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});
		
		widgets.check14
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(14);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 14);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});
		
		widgets.check15
		.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(
					CompoundButton buttonView, boolean bChecked) {
				if (bChecked) {
					xuanxiang_Arr.add(15);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Integer) 15);
					cmap.put(position, xuanxiang_Arr);
				}

				checkboxClickShow(position, xuanxiang_Arr);
			}
		});
		
		// Detached for the same reason as the check boxes: check() below would otherwise report
		// the restored choice as a new pick.
		widgets.radioGroup1.setOnCheckedChangeListener(null);

		// Only the first stored number drives the radio group, so [3] checks radio3. An empty list
		// passes 0, the same value toRadioID returns for numbers outside 1 to 15.
		if (xuanxiang_Arr.size() > 0) {
			widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));					
		} else {
			widgets.radioGroup1.check(0);
		}
		
		// This listener replaces the row's whole list with a new one-element list instead of
		// editing the captured one, then regrades with the checked view id.
		widgets.radioGroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					int pos = position;

					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						ArrayList<Integer> a1 = new ArrayList<Integer>();
						a1.add(1);
						ArrayList<Integer> a2 = new ArrayList<Integer>();
						a2.add(2);
						ArrayList<Integer> a3 = new ArrayList<Integer>();
						a3.add(3);
						ArrayList<Integer> a4 = new ArrayList<Integer>();
						a4.add(4);
						ArrayList<Integer> a5 = new ArrayList<Integer>();
						a5.add(5);
						ArrayList<Integer> a6 = new ArrayList<Integer>();
						a6.add(6);
						ArrayList<Integer> a7 = new ArrayList<Integer>();
						a7.add(7);
						ArrayList<Integer> a8 = new ArrayList<Integer>();
						a8.add(8);
						ArrayList<Integer> a9 = new ArrayList<Integer>();
						a9.add(9);
						ArrayList<Integer> a10 = new ArrayList<Integer>();
						a10.add(10);
						ArrayList<Integer> a11 = new ArrayList<Integer>();
						a11.add(11);
						ArrayList<Integer> a12 = new ArrayList<Integer>();
						a12.add(12);
						ArrayList<Integer> a13 = new ArrayList<Integer>();
						a13.add(13);
						ArrayList<Integer> a14 = new ArrayList<Integer>();
						a14.add(14);
						ArrayList<Integer> a15 = new ArrayList<Integer>();
						a15.add(15);

						
						// An id outside radio1 to radio15 leaves cmap unchanged, but
						// radiogroupClickShow still runs with that id.
						switch (checkedId) {
						case R.id.radio1:
							cmap.put(pos, a1);
							break;
						case R.id.radio2:
							cmap.put(pos, a2);
							break;
						case R.id.radio3:
							cmap.put(pos, a3);
							break;
						case R.id.radio4:
							cmap.put(pos, a4);
							break;
						case R.id.radio5:
							cmap.put(pos, a5);
							break;
						case R.id.radio6:
							cmap.put(pos, a6);
							break;
						case R.id.radio7:
							cmap.put(pos, a7);
							break;
						case R.id.radio8:
							cmap.put(pos, a8);
							break;
						case R.id.radio9:
							cmap.put(pos, a9);
							break;
						case R.id.radio10:
							cmap.put(pos, a10);
							break;
						case R.id.radio11:
							cmap.put(pos, a11);
							break;
						case R.id.radio12:
							cmap.put(pos, a12);
							break;
						case R.id.radio13:
							cmap.put(pos, a13);
							break;
						case R.id.radio14:
							cmap.put(pos, a14);
							break;
						case R.id.radio15:
							cmap.put(pos, a15);
							break;
						}
						radiogroupClickShow(position, checkedId);
					}

				});
		
		// Verdict and explanation come from the per-row maps, so a row shows grading only after it
		// has been answered through this adapter.
		widgets.text_check_info.setText(cmap_check_info.get(position));
		widgets.text_jiexi_info.setText(MyStrDecode.getDecodedString(cmap_jiexi_info.get(position)));
	}

	/**
	 * Grades a multiple-choice row. It converts the selection list with Common.toString and asks
	 * Common.isRight whether it matches the stored standard answer. It then stores the verdict,
	 * built with the Common.getABCDE form of the picks, plus the raw explanation, and redraws the
	 * list.
	 */
	private void checkboxClickShow(int position, ArrayList<Integer> al) {
		PagerItems modelData = datas.get(position);
		String d_biaozhunxuanxiang = modelData.getBiaozhunxuanxiang();

		String user_ds = Common.toString(al);
		String user_ds_producer = Common.getABCDE(user_ds);

		String info = "";

        if (Common.isRight(d_biaozhunxuanxiang, user_ds))
        {
        	info = "您选择了正确的答案：" + user_ds_producer + "√";
		} else
		{
			info = "您选择了错误的答案：" + user_ds_producer + "×";
		}
        cmap_check_info.put(position, info);
        
    	cmap_jiexi_info.put(position,modelData.getT_jiexi());

        // This triggers getView again so saveStatus shows the new texts. It does not loop back
        // into the listeners, because saveStatus detaches them before restoring state.
        notifyDataSetChanged();
	}

	/**
	 * Grades a single-choice row by turning the checked view id into its option number and
	 * comparing it with the standard answer parsed as an integer. For example, radio3 gives 3, and
	 * a standard answer of " 3 " trims and parses to 3, so the correct-answer text is stored.
	 */
	private void radiogroupClickShow(int position, int checkedId) {
		PagerItems modelData = datas.get(position);
		String d_biaozhunxuanxiang = modelData.getBiaozhunxuanxiang();
		// For single-choice items the standard answer must be a decimal integer string; otherwise
		// Integer.parseInt throws NumberFormatException inside the click listener.
		int biaozhun_num = Integer.parseInt(d_biaozhunxuanxiang.trim());
		String user_ds_producer = "";
		// An unrecognised id yields -1, which is graded wrong unless the parsed standard answer is
		// also -1.
		int userNum = getRadioNum(checkedId);
		if ( biaozhun_num == userNum) {
			user_ds_producer = Common.getABCDE(userNum);
			user_ds_producer = "您选择了正确的答案：" + user_ds_producer + "√";
		} else {
			user_ds_producer = Common.getABCDE(userNum);
			user_ds_producer = "您选择了错误的答案：" + user_ds_producer + "×";
		}
		
        cmap_check_info.put(position, user_ds_producer);
		cmap_jiexi_info.put(position, modelData.getT_jiexi());
        notifyDataSetChanged();
	}

	// 处理底部的按钮等其他事件
	private void bindButtons(final int position) {
		// Each handler below captures position and acts on the item at that position in datas when
		// clicked. A recycled row gets fresh handlers on every bind, so old handlers do not
		// linger.
		final PagerItems modelData = datas.get(position);
		  
		// Copies the app name, a label chosen by pagerFrom and the decoded question to the
		// clipboard via Utils.copy, each followed by a newline and carriage return, and echoes the
		// text in a toast. If pagerFrom matches neither tag, the label part is empty.
		widgets.btn_copy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String moni_tag = "";
				String zhenti_tag = "";
		        if(pagerFrom.equals(AppConfig.MoniTag)==true)
		        {
		        	moni_tag = context.getResources().getString(R.string.moni_zhenti);
		        }
		        if(pagerFrom.equals(AppConfig.ZhentiTag)==true) {
		        	zhenti_tag = context.getResources().getString(R.string.wangnian_zhenti);
		        }

				String copyStr = v.getResources().getString(R.string.app_name) + "\n\r";
				copyStr += moni_tag + zhenti_tag + "\n\r";
			    String question = MyStrDecode.getDecodedString(datas.get(position).getT_content());
				copyStr += question + "\n\r";

				Utils.copy(v.getContext(), copyStr);
				
				customToast.showToast(copyStr);
			}
		});
		
		// Copies the standard answer in its Common.getABCDE form, a colon and the decoded
		// explanation, then shows the same text in a toast.
		widgets.btn_copy_a.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String copyStr =
						Common.getABCDE(
								datas.get(position).getBiaozhunxuanxiang()
								)+":"+
				MyStrDecode.getDecodedString(datas.get(position).getT_jiexi())+"\n\r";

				Utils.copy(v.getContext(), copyStr);
				customToast.showToast(copyStr);
			}
		});

		// Shows the answer in letter form and the decoded explanation in a CustomDialog whose two
		// buttons both only dismiss it. The created dialog is kept in the dialog field.
		widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String  jiexi = MyStrDecode.getDecodedString(
						datas.get(position).getT_jiexi()
						);
				final String ans = Common.getABCDE(datas.get(position).getBiaozhunxuanxiang());

				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle("题目解析")
						.setMessage(ans+":"+jiexi)
						.setNegativeButton("关闭",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				dialog = builder.create();
				dialog.show();
			}
		});
		
		// Opens a note dialog prefilled with the decoded, trimmed question. The topic id starts at
		// -1 and is replaced whenever the dialog reports a topic switch. Because it is a field of
		// this handler instance, it keeps its value across clicks until the row is rebound.
		widgets.btn_mynote.setOnClickListener(new View.OnClickListener() {
			EditTextTopicDialog editTextdialog=null;
			CustomDialog customDialog=null;

			int topic = -1;
			public void onClick(View v) {
				EditTextTopicDialog.Builder builder=new EditTextTopicDialog.Builder(context, new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {
					@Override
					public void onSwichTopic(String topic_name, int topic_id) {
						topic = topic_id;
					}
				});
				builder.setTitle("写个笔记是个好习惯!");		
				builder.setMessage("").setNegativeButton("关闭",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				// The positive button reads editTextdialog. builder.create() below assigns it
				// before the dialog is shown, so it is set by the time the button can be pressed.
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						final String editcontent=editTextdialog.getMessage();
						// Blank or whitespace-only text is refused with a toast and the dialog
						// stays open. Otherwise the note is saved on a new thread, off the UI
						// thread, and the dialog closes without waiting for the save.
						if(!editcontent.trim().isEmpty()){
							new Thread(new Runnable() {
								@Override
								public void run() {
									LocalMynote localMynote=new LocalMynote();
									localMynote.setContent(editcontent);
									localMynote.setTopic_id(topic);
									localMynoteDb.Save(context,localMynote);
								}
							}).start();
							dialogInterface.dismiss();
						}else
							new CustomToast(context).showToast("您总要写点东西才叫笔记啦");
					}
				});

				// create() must come before setMessage and show; it also supplies the instance the
				// positive button reads.
				editTextdialog=builder.create();
				String question= MyStrDecode.getDecodedString(datas.get(position).getT_content()).trim();
				editTextdialog.setMessage(question);
				editTextdialog.show();
			}
		});
		
		// Tags the item by its id in the table matching pagerFrom. A positive id from getID means
		// the item is already tagged, so only a toast appears; otherwise a new tag row is saved.
		// These database calls run on the click thread.
		widgets.btn_tag.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int pager_item_id = datas.get(position).getId();

				if (pagerFrom.equals(AppConfig.MoniTag)) {
					int tag_id = localMonipagerTagDb.getID(context, pager_item_id);
					if (tag_id>0) {
						customToast.makeText(context, "已经做过标记了！您到模拟标记中找找！", Toast.LENGTH_LONG).show();
					} else {
						LocalMonipagerTag mymonitag = new LocalMonipagerTag();
						mymonitag.setMonipageritem_id(pager_item_id);
						localMonipagerTagDb.Save(context, mymonitag);
						customToast.makeText(context, "做个标记好！阿福也喜欢做标记", Toast.LENGTH_LONG).show();
					}
				}

				// The two source checks are separate ifs; a pagerFrom equal to neither tag does
				// nothing on click.
				if(pagerFrom.equals(AppConfig.ZhentiTag)) {
					int tag_id = localZhentipagerTagDb.getID(context, pager_item_id);
					if (tag_id>0) {
						customToast.makeText(context, "已经做过标记了！您到真题标记中找找！", Toast.LENGTH_LONG).show();
					} else {
						LocalZhentipagerTag myzhentitag = new LocalZhentipagerTag();
						myzhentitag.setZhentipageritems_id(pager_item_id);
						localZhentipagerTagDb.Save(context, myzhentitag);
						customToast.makeText(context, "做个标记好！阿福也喜欢做标记", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	
	/**
	 * Maps a radio button view id to its 1-based option number, for example R.id.radio7 to 7; any
	 * other id returns -1.
	 */
	private int getRadioNum(int checkedId) {
		if(checkedId == R.id.radio1)
		{
			return 1;
		} 
		
		if(checkedId == R.id.radio2)
		{
			return 2;
		}   
		
		if(checkedId == R.id.radio3)
		{
			return 3;
		}
		
		if(checkedId == R.id.radio4)
		{
			return 4;
		}
		
		if(checkedId == R.id.radio5)
		{
			return 5;
		} 
		
		if(checkedId == R.id.radio6) 
		{
			return 6;
		}
		
		if(checkedId == R.id.radio7)
		{
			return 7;
		}
		
		if(checkedId == R.id.radio8)
		{
			return 8;
		}
		
		if(checkedId == R.id.radio9)
		{
			return 9;
		}
		
		if(checkedId == R.id.radio10)
		{
			return 10;
		}
		
		if(checkedId == R.id.radio11)
		{
			return 11;
		}
		
		if(checkedId == R.id.radio12)
		{
			return 12;
		}
		
		if(checkedId == R.id.radio13)
		{
			return 13;
		}
		
		if(checkedId == R.id.radio14)
		{
			return 14;
		}
		
		if(checkedId == R.id.radio15)
		{
			return 15;
		}
		return -1;
	}

	/**
	 * Reverses getRadioNum: options 1 to 15 map to R.id.radio1 to R.id.radio15, and anything else
	 * maps to 0, which saveStatus then passes to the radio group's check.
	 */
	private int toRadioID(int ans) {
		if (ans == 1)
		{
			return R.id.radio1;
		}
		if (ans == 2)
		{
			return R.id.radio2;
		}
		if (ans == 3)
		{
			return R.id.radio3;
		}
		if (ans == 4)
		{
			return R.id.radio4;
		}
		if (ans == 5)
		{
			return R.id.radio5;
		}
		if (ans == 6)
		{
			return R.id.radio6;
		}
		if (ans == 7)
		{
			return R.id.radio7;
		}
		if (ans == 8)
		{
			return R.id.radio8;
		}
		if (ans == 9)
		{
			return R.id.radio9;
		}
		if (ans == 10)
		{
			return R.id.radio10;
		}
		if (ans == 11)
		{
			return R.id.radio11;
		}
		if (ans == 12)
		{
			return R.id.radio12;
		}
		if (ans == 13)
		{
			return R.id.radio13;
		}
		if (ans == 14)
		{
			return R.id.radio14;
		}
		if (ans == 15)
		{
			return R.id.radio15;
		}

		return 0;
	}
	
	/**
	 * View holder for one row. It is created once per inflated view and attached with setTag, so
	 * recycled views skip the findViewById lookups.
	 */
	public class Widgets{
		public TextView textview_pos;
		public TextView textview_timu;
		public TextView text_check_info;
		public TextView text_jiexi_info;
		
		/**
		 * setData shows one and hides the other of layout_radio and layout_check, according to the
		 * item's tixing_tag.
		 */
		public LinearLayout layout_radio;
		public LinearLayout layout_check;
		public LinearLayout layout_info;

		public FlowRadioGroup radioGroup1;

		/**
		 * radio1 to radio15 are numbered by option, matching getRadioNum, toRadioID and the
		 * 1-based values kept in cmap.
		 */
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

		/**
		 * check1 to check15 follow the same 1-based option numbering; each box's listener in
		 * saveStatus adds or removes the number matching its own suffix.
		 */
		public CheckBox check1;
		public CheckBox check2;
		public CheckBox check3;
		public CheckBox check4;
		public CheckBox check5;
		public CheckBox check6;
		public CheckBox check7;
		public CheckBox check8; 
		public CheckBox check9;
		public CheckBox check10;
		public CheckBox check11;
		public CheckBox check12;
		public CheckBox check13;
		public CheckBox check14;
		public CheckBox check15;
		
//		按钮
		public Button btn_jiexi;
		public Button btn_copy;
		public Button btn_copy_a;
		public Button btn_mynote;
		public Button btn_tag;
	}
}
