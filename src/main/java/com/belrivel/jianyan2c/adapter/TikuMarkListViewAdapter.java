/*
 * Backs a list of bookmarked questions: each LocalTikuTag row's t_id is looked up through TikuDb,
 * and getView inflates or recycles a row before setData fills in its text and shows either the
 * radio group or the check boxes, depending on the question type. saveStatus restores the row's
 * chosen options from cmap and reattaches listeners. A change writes the new selection into cmap,
 * grades it against the stored standard answer, puts the feedback into cmap_check_info and
 * cmap_jiexi_info, and calls notifyDataSetChanged so that the next bind shows it. All three maps
 * are keyed by list position, so deleting a bookmark renumbers them to stay aligned with datas.
 * The widgets field holds the holder of the row currently being bound, and every helper reads it,
 * so the helpers must run only inside getView.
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
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalTikuTagDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.LocalTikuTag;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.TextViewImgString;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each row carries its own answer state in position-keyed maps rather than in the views, because
 * ListView recycles row views and a view's checked state would otherwise leak into whichever row
 * reuses it.
 */
public class TikuMarkListViewAdapter extends BaseAdapter {
	
	/**
	 * Bookmarked entries in display order; the list index is the key used by cmap, cmap_check_info
	 * and cmap_jiexi_info, and the delete button removes from it directly.
	 */
	private final List<LocalTikuTag> datas;
	private final Context context;
	private final LayoutInflater layoutInflater;
	/**
	 * Holder of the row being bound right now; getView reassigns it on every call, and
	 * displayCheckBox, displayRadioButton, saveStatus and bindButtons all read it instead of
	 * taking it as a parameter.
	 */
	Widgets widgets = null;
	/**
	 * Created only when a new row view is inflated, so it stays null until the first getView call;
	 * the copy buttons use it to show the copied text.
	 */
	private CustomToast customToast;
	
	/**
	 * Keeps the most recently shown explanation dialog; each press of the explanation button
	 * replaces it.
	 */
	private CustomDialog dialog;
	
	private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
	private final LocalTikuTagDb localTikuTagDb = new LocalTikuTagDb();
	private final TikuDb tikuDb=new TikuDb();
	private final  String t_from =AppConfig.TikuTag;  	
	/**
	 * Number of option widgets per row (radio1..radio15, check1..check15); the display helpers
	 * hide every widget from the question's option count up to this bound.
	 */
	private final  int xuanxiang_max = 15;
	/**
	 * Public view of the selections; setData points it at cmap on every bind, so after a deletion
	 * swaps cmap for a renumbered map, it follows only once a row has been bound again.
	 */
	public  HashMap<Integer,ArrayList<Integer>> XuanXiangHashMap;
	/**
	 * Row position to the 1-based option numbers chosen, for example {2, 4} when the second and
	 * fourth boxes are ticked; single-choice rows always hold at most one number.
	 */
	private HashMap<Integer, ArrayList<Integer>> cmap;//多选题的结果集合，比如1，2
	/**
	 * Row position to the graded feedback text built by checkboxClickShow or radiogroupClickShow;
	 * an empty string means nothing has been answered yet.
	 */
	private HashMap<Integer, String> cmap_check_info;//反馈信息
	/**
	 * Row position to the still-encoded explanation of the question; it is decoded with
	 * MyStrDecode only when shown.
	 */
	private HashMap<Integer, String> cmap_jiexi_info;//反馈信息
	private final String duoxuan_tag = AppConfig.DuoXuangTag;
	
	/**
	 * Seeds every map with an empty entry for each index in datas, so the first bind of any row
	 * finds a list and empty feedback; with null datas the maps stay empty.
	 */
	public TikuMarkListViewAdapter(List<LocalTikuTag> datas,Context context) {
		super();
		this.datas = datas;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);	
		
		cmap = new HashMap<Integer, ArrayList<Integer>>();
		cmap_check_info = new HashMap<Integer, String>();
		cmap_jiexi_info = new HashMap<Integer, String>();
		if (datas != null) {
		for(int i =0;i<datas.size();i++){cmap.put(i, new ArrayList<Integer>());cmap_check_info.put(i, "");cmap_jiexi_info.put(i, "");}
		}
	}
	/**
	 * Shows the first max check boxes and hides the rest; max must lie between 0 and 15, because
	 * items.get throws for any index outside the fifteen-entry list.
	 */
	private void displayCheckBox(int max) {
		ArrayList<CheckBox> items = new ArrayList<CheckBox>();
		items.add(widgets.check1);
		items.add(widgets.check2);
		items.add(widgets.check3);
		items.add(widgets.check4);
		items.add(widgets.check5);
		items.add(widgets.check6);
		items.add(widgets.check7);
		items.add(widgets.check8);
		items.add(widgets.check9);
		items.add(widgets.check10);
		items.add(widgets.check11);
		items.add(widgets.check12);
		items.add(widgets.check13);
		items.add(widgets.check14);
		items.add(widgets.check15);
		// For a question with 4 options, check1..check4 become visible here and check5..check15
		// are hidden by the next loop, which keeps leftovers from a recycled row off screen.
		for (int i = 0; i < max; i++) {
			items.get(i).setVisibility(View.VISIBLE);
		}
		for (int i = max; i < xuanxiang_max; i++) {
			items.get(i).setVisibility(View.GONE);}
	}
	/**
	 * Radio-button counterpart of displayCheckBox with the same 0..15 range rule; both are always
	 * called together, so the hidden layout matches too.
	 */
	private void displayRadioButton(int max) {
		ArrayList<RadioButton> items = new ArrayList<RadioButton>();
		items.add(widgets.radio1);
		items.add(widgets.radio2);
		items.add(widgets.radio3);
		items.add(widgets.radio4);
		items.add(widgets.radio5);
		items.add(widgets.radio6);
		items.add(widgets.radio7);
		items.add(widgets.radio8);
		items.add(widgets.radio9);
		items.add(widgets.radio10);
		items.add(widgets.radio11);
		items.add(widgets.radio12);
		items.add(widgets.radio13);
		items.add(widgets.radio14);
		items.add(widgets.radio15);
		for (int i = 0; i < max; i++) {
			items.get(i).setVisibility(View.VISIBLE);
		}
		for (int i = max; i < xuanxiang_max; i++) {
			items.get(i).setVisibility(View.GONE);
		}
	}
	@Override
	public int getCount() {
		
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids because rows have no stable key of their own; after a deletion,
		// every later row's id shifts down by one.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// First use of a row view: inflate it, look up every child once and store the holder as
		// the view's tag; on recycling, the tag is read back instead of searching the hierarchy
		// again.
		if (convertView == null){
			widgets = new Widgets();
			convertView = layoutInflater.inflate(R.layout.pager_mark_listview_item, null);
			

			widgets.textview_pos=(TextView)convertView.findViewById(R.id.textview_pos);
			widgets.textview_timu=(TextView)convertView.findViewById(R.id.textview_timu);
			widgets.text_check_info=(TextView)convertView.findViewById(R.id.text_check_info);
			widgets.text_jiexi_info=(TextView)convertView.findViewById(R.id.text_jiexi_info);
			
			widgets.layout_radio = (LinearLayout)convertView.findViewById(R.id.layout_radio);
			widgets.layout_check = (LinearLayout)convertView.findViewById(R.id.layout_check);
			widgets.layout_info = (LinearLayout)convertView.findViewById(R.id.layout_info);
			
			widgets.radioGroup1 = (RadioGroup)convertView.findViewById(R.id.radioGroup1);
			widgets.radio1 = (RadioButton)convertView.findViewById(R.id.radio1);
			widgets.radio2 = (RadioButton)convertView.findViewById(R.id.radio2);
			widgets.radio3 = (RadioButton)convertView.findViewById(R.id.radio3);
			widgets.radio4 = (RadioButton)convertView.findViewById(R.id.radio4);
			widgets.radio5 = (RadioButton)convertView.findViewById(R.id.radio5);
			widgets.radio6 = (RadioButton)convertView.findViewById(R.id.radio6);
			widgets.radio7 = (RadioButton)convertView.findViewById(R.id.radio7);
			widgets.radio8 = (RadioButton)convertView.findViewById(R.id.radio8);
			widgets.radio9 = (RadioButton)convertView.findViewById(R.id.radio9);
			widgets.radio10 = (RadioButton)convertView.findViewById(R.id.radio10);
			widgets.radio11 = (RadioButton)convertView.findViewById(R.id.radio11);
			widgets.radio12 = (RadioButton)convertView.findViewById(R.id.radio12);
			widgets.radio13 = (RadioButton)convertView.findViewById(R.id.radio13);
			widgets.radio14 = (RadioButton)convertView.findViewById(R.id.radio14);
			widgets.radio15 = (RadioButton)convertView.findViewById(R.id.radio15);
			
			widgets.check1 = (CheckBox)convertView.findViewById(R.id.check1);
			widgets.check2 = (CheckBox)convertView.findViewById(R.id.check2);
			widgets.check3 = (CheckBox)convertView.findViewById(R.id.check3);
			widgets.check4 = (CheckBox)convertView.findViewById(R.id.check4);
			widgets.check5 = (CheckBox)convertView.findViewById(R.id.check5);
			widgets.check6 = (CheckBox)convertView.findViewById(R.id.check6);
			widgets.check7 = (CheckBox)convertView.findViewById(R.id.check7);
			widgets.check8 = (CheckBox)convertView.findViewById(R.id.check8);
			widgets.check9 = (CheckBox)convertView.findViewById(R.id.check9);
			widgets.check10 = (CheckBox)convertView.findViewById(R.id.check10);
			widgets.check11 = (CheckBox)convertView.findViewById(R.id.check11);
			widgets.check12 = (CheckBox)convertView.findViewById(R.id.check12);
			widgets.check13 = (CheckBox)convertView.findViewById(R.id.check13);
			widgets.check14 = (CheckBox)convertView.findViewById(R.id.check14);
			widgets.check15 = (CheckBox)convertView.findViewById(R.id.check15);
			
			
			widgets.btn_jiexi = (Button)convertView.findViewById(R.id.btn_jiexi);
			widgets.btn_tag_del = (Button)convertView.findViewById(R.id.btn_tag_del);
			widgets.btn_mynote = (Button)convertView.findViewById(R.id.btn_mynote);
			widgets.btn_copy = (Button)convertView.findViewById(R.id.btn_copy);
			widgets.btn_copy_a = (Button)convertView.findViewById(R.id.btn_copy_a);
			
			// Replaced with a new instance whenever a row is inflated, so all buttons share
			// whichever toast was created last.
			customToast=new CustomToast(context);
			
			convertView.setTag(widgets);
		}else {
			widgets = (Widgets)convertView.getTag();
		}

		// Binding always runs after widgets is set for this view, which is the ordering the helper
		// methods rely on.
		setData(position,convertView);
		return convertView;
	}
	/**
	 * Loads the question from TikuDb by the bookmark's t_id, sets text sizes and content, switches
	 * between the radio and check box layouts, then restores answer state and wires the buttons.
	 */
	private void setData(int position,View convertView){

	
		int t_id =datas.get(position).getT_id();
		Tiku tiku =tikuDb.getTiku(context, t_id);
		String tixing_tag = tiku.getTixing_tag();
		
		
		widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE);
		widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE);
		widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE);
		widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE);
		
		
		// Numbering is 1-based and derived from the list position, so deleting a row renumbers
		// every row below it on the next bind.
		widgets.textview_pos.setText(String.valueOf(position+1)+"、");
		// An is_html value of 1 marks question text that may embed images; if TextViewImgString
		// throws for any reason, the decoded text is shown plain and a toast reports that the
		// image is missing.
		if (tiku.getIs_html() == 1){
			try {
				TextViewImgString.displayTikuImg( context, widgets.textview_timu,MyStrDecode.getDecodedString(tiku.getTimu()).trim());
			} catch (Exception e) {
				widgets.textview_timu.setText(MyStrDecode.getDecodedString(tiku.getTimu()).trim());
				Toast.makeText(context, "图片丢失啦！", Toast.LENGTH_LONG).show();
			}
		}else{
			
			widgets.textview_timu.setText(MyStrDecode.getDecodedString(tiku.getTimu()).trim());
		}
		
		
		// Questions whose tixing_tag equals AppConfig.DuoXuangTag are answered with check boxes;
		// every other type uses the single-choice radio group.
		if (tixing_tag.equals(duoxuan_tag)){
			widgets.layout_radio.setVisibility(View.GONE);
			widgets.layout_check.setVisibility(View.VISIBLE);
		}else{
			widgets.layout_radio.setVisibility(View.VISIBLE);
			widgets.layout_check.setVisibility(View.GONE);
		}
		
		
		// saveStatus must run before bindButtons reuses the same holder, and XuanXiangHashMap is
		// updated last so it refers to the map that saveStatus may have written into.
		saveStatus(position);
		bindButtons(position);
		XuanXiangHashMap = cmap;
		
	}
	/**
	 * 恢复并保存选项状态
	 */
	private void saveStatus(final int position ){
		//恢复初始状态
		
		widgets.check1.setOnCheckedChangeListener(null);
		// Listeners are detached before the boxes are set below; otherwise setChecked would fire
		// the previous row's listener and write this row's restored state into that row's
		// selection list.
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
		
		// The stored list is reused, not copied, so the listeners below mutate the same object
		// held in cmap; when no entry exists, a fresh list is used and first stored when a box is
		// toggled.
		ArrayList<Integer>  xuanxiang_Arr_tmp = cmap.get(position);
		if (xuanxiang_Arr_tmp ==null)
		{
			xuanxiang_Arr_tmp =new ArrayList<Integer>();
		}
		final ArrayList<Integer> xuanxiang_Arr = xuanxiang_Arr_tmp;
		
		
		 // Restores each box from the stored option numbers; a recycled view that had box 3 ticked
		 // for another row is unticked here unless 3 is in this row's list.
		 if (Common.isIn(xuanxiang_Arr, 1)){widgets.check1.setChecked(true);}else{widgets.check1.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 2)){widgets.check2.setChecked(true);}else{widgets.check2.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 3)){widgets.check3.setChecked(true);}else{widgets.check3.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 4)){widgets.check4.setChecked(true);}else{widgets.check4.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 5)){widgets.check5.setChecked(true);}else{widgets.check5.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 6)){widgets.check6.setChecked(true);}else{widgets.check6.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 7)){widgets.check7.setChecked(true);}else{widgets.check7.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 8)){widgets.check8.setChecked(true);}else{widgets.check8.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 9)){widgets.check9.setChecked(true);}else{widgets.check9.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 10)){widgets.check10.setChecked(true);}else{widgets.check10.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 11)){widgets.check11.setChecked(true);}else{widgets.check11.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 12)){widgets.check12.setChecked(true);}else{widgets.check12.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 13)){widgets.check13.setChecked(true);}else{widgets.check13.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 14)){widgets.check14.setChecked(true);}else{widgets.check14.setChecked(false);}
		 if (Common.isIn(xuanxiang_Arr, 15)){widgets.check15.setChecked(true);}else{widgets.check15.setChecked(false);}
		
	 
		// Each box adds its own option number when ticked and removes it when unticked; remove is
		// called with an Integer object so it removes by value, not by index, and then the whole
		// selection is graded again.
		widgets.check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(1);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)1);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(2);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)2);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(3);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)3);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(4);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)4);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(5);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)5);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(6);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)6);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(7);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)7);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(8);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)8);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(9);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)9);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(10);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)10);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(11);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)11);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(12);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)12);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(13);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)13);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(14);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)14);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				

				if (isChecked)
				{xuanxiang_Arr.add(15);cmap.put(position, xuanxiang_Arr);}//存入一个选中项
				else
				{xuanxiang_Arr.remove((Integer)15);cmap.put(position, xuanxiang_Arr);}//去除一个项
				
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		// Detached for the same reason as the check box listeners: the check call below must not
		// record a selection for this row.
		widgets.radioGroup1.setOnCheckedChangeListener(null);

		
		// For a single-choice row, the first stored number picks the radio button through
		// toRadioID; with no stored answer, 0 is passed, which matches no radio id.
		if (xuanxiang_Arr.size()>0)
		{widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));}else
		{widgets.radioGroup1.check(0);}
		
		// pos captures this row's position so the handler writes to the right map entry even after
		// the holder is reused for another row.
		widgets.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			 int pos = position;
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// A new one-element list is built for every option, so each selection replaces the
				// previous answer; for example, choosing radio3 stores [3] for this row whatever
				// was stored before.
				ArrayList<Integer> xuanxiang_Arr1 = new ArrayList<Integer>();
				xuanxiang_Arr1.add(1);
				
				ArrayList<Integer> xuanxiang_Arr2 = new ArrayList<Integer>();
				xuanxiang_Arr2.add(2);
				
				ArrayList<Integer> xuanxiang_Arr3 = new ArrayList<Integer>();
				xuanxiang_Arr3.add(3);
				
				ArrayList<Integer> xuanxiang_Arr4 = new ArrayList<Integer>();
				xuanxiang_Arr4.add(4);
				
				ArrayList<Integer> xuanxiang_Arr5 = new ArrayList<Integer>();
				xuanxiang_Arr5.add(5);
				
				ArrayList<Integer> xuanxiang_Arr6 = new ArrayList<Integer>();
				xuanxiang_Arr6.add(6);
				
				ArrayList<Integer> xuanxiang_Arr7 = new ArrayList<Integer>();
				xuanxiang_Arr7.add(7);
				
				ArrayList<Integer> xuanxiang_Arr8 = new ArrayList<Integer>();
				xuanxiang_Arr8.add(8);
				
				ArrayList<Integer> xuanxiang_Arr9 = new ArrayList<Integer>();
				xuanxiang_Arr9.add(9);
				
				ArrayList<Integer> xuanxiang_Arr10 = new ArrayList<Integer>();
				xuanxiang_Arr10.add(10);
				
				ArrayList<Integer> xuanxiang_Arr11 = new ArrayList<Integer>();
				xuanxiang_Arr11.add(11);
				
				ArrayList<Integer> xuanxiang_Arr12 = new ArrayList<Integer>();
				xuanxiang_Arr12.add(12);
				
				ArrayList<Integer> xuanxiang_Arr13 = new ArrayList<Integer>();
				xuanxiang_Arr13.add(13);
				
				ArrayList<Integer> xuanxiang_Arr14 = new ArrayList<Integer>();
				xuanxiang_Arr14.add(14);
				
				ArrayList<Integer> xuanxiang_Arr15 = new ArrayList<Integer>();
				xuanxiang_Arr15.add(15);
				
				// Unknown ids match no case and leave cmap unchanged, but radiogroupClickShow is
				// still called and grades them as option -1.
				switch(checkedId){
					case R.id.radio1:cmap.put(pos, xuanxiang_Arr1);break;
					case R.id.radio2:cmap.put(pos, xuanxiang_Arr2);break;
					case R.id.radio3:cmap.put(pos, xuanxiang_Arr3);break;
					case R.id.radio4:cmap.put(pos, xuanxiang_Arr4);break;
					case R.id.radio5:cmap.put(pos, xuanxiang_Arr5);break;
					case R.id.radio6:cmap.put(pos, xuanxiang_Arr6);break;
					case R.id.radio7:cmap.put(pos, xuanxiang_Arr7);break;
					case R.id.radio8:cmap.put(pos, xuanxiang_Arr8);break;
					case R.id.radio9:cmap.put(pos, xuanxiang_Arr9);break;
					case R.id.radio10:cmap.put(pos, xuanxiang_Arr10);break;
					case R.id.radio11:cmap.put(pos, xuanxiang_Arr11);break;
					case R.id.radio12:cmap.put(pos, xuanxiang_Arr12);break;
					case R.id.radio13:cmap.put(pos, xuanxiang_Arr13);break;
					case R.id.radio14:cmap.put(pos, xuanxiang_Arr14);break;
					case R.id.radio15:cmap.put(pos, xuanxiang_Arr15);break;
				}

				radiogroupClickShow(position,checkedId);
				
			}

			
		});
		// The fresh list is immediately replaced by the row's stored selection, which decides
		// whether the saved feedback is shown.
		ArrayList<Integer>  xuanxiang_Arr_info = new ArrayList<Integer>();
		xuanxiang_Arr_info=cmap.get(position);

		// Feedback is shown only once the row has a nonempty selection; otherwise both texts are
		// cleared, so a recycled view does not show another row's result.
		if(cmap_check_info.get(position) != null ){
						if (xuanxiang_Arr_info.size()>0)
						{ 
							widgets.text_check_info.setText(cmap_check_info.get(position));
						}else{widgets.text_check_info.setText("");}
		}

		if(cmap_jiexi_info.get(position) != null){
			if (xuanxiang_Arr_info.size()>0){
			// The explanation is kept encoded in cmap_jiexi_info and decoded here on every bind.
			widgets.text_jiexi_info.setText(MyStrDecode.getDecodedString(cmap_jiexi_info.get(position)));
			}else{widgets.text_jiexi_info.setText("");}
		}
	}
	
	/**
	 * Grades a check box selection: the option numbers are joined by Common.toString, compared
	 * with the standard answer by Common.isRight, then turned into option letters by
	 * Common.getABCDE for the message ending in a tick or a cross. The result goes into the
	 * feedback maps, and notifyDataSetChanged rebinds the rows so setData shows it.
	 */
	private void checkboxClickShow(int pos,ArrayList<Integer> cho_num)
	{
		
			LocalTikuTag localTikuTag = datas.get(pos);	
			
			Tiku tiku =tikuDb.getTiku(context,localTikuTag.getT_id());
			String biaozhun  = tiku.getBiaozhunxuanxiang();

			// Grading uses the joined number form, so getABCDE is applied only after isRight has
			// been computed.
			String check_string = Common.toString(cho_num);
			boolean is_right = Common.isRight(biaozhun,check_string);
			check_string = Common.getABCDE(check_string);
			if (is_right){
				check_string ="您选择了正确的答案："+check_string+"√";
			}else{
				check_string ="您选择了错误的答案："+check_string+"×";
			}

			cmap_check_info.put(pos, check_string);
			// Refreshed on every change, even though it depends only on the question.
			cmap_jiexi_info.put(pos, tiku.getJiexi());
		// Triggers getView for visible rows, which runs saveStatus again with listeners detached,
		// so rebinding does not loop back into this method.
		notifyDataSetChanged();
	}
	
	/**
	 * Grades a single-choice answer by comparing numbers: a standard answer of "3" parses to 3,
	 * and checking radio3 gives getRadioNum 3, so the result is reported correct; radio2 would
	 * give 2 and an error message.
	 */
	private void radiogroupClickShow( int pos,int checkedId)
	{
		
		
		final LocalTikuTag localTikuTag = datas.get(pos);	
		int t_id = localTikuTag.getT_id();
		Tiku tiku =tikuDb.getTiku(context,t_id);
		String biaozhun  = tiku.getBiaozhunxuanxiang();
		// The standard answer must be a single integer; Integer.parseInt throws
		// NumberFormatException for text such as "3,4" or an empty string.
		int biaozhun_int = Integer.parseInt(biaozhun.trim());
		int ck = getRadioNum(checkedId);
		String check_string ="";
		if (biaozhun_int==ck)
		{
			check_string ="您选择了正确的答案："+Common.getABCDE(ck)+"√";
		}else
		{
			check_string ="您选择了错误的答案："+Common.getABCDE(ck)+"×";
		}
		
		cmap_check_info.put(pos, check_string);
		cmap_jiexi_info.put(pos, tiku.getJiexi());
		notifyDataSetChanged();
	}
	/**
	 * Sets how many options are visible and attaches the copy, explanation, note and delete
	 * handlers; each handler captures this row's question and position, and they are reattached on
	 * every bind.
	 */
	private void bindButtons(final int position){
		final LocalTikuTag localTikuTag = datas.get(position);	
		final int t_id = localTikuTag.getT_id();
		final Tiku tiku_one =tikuDb.getTiku(context,t_id);
		
		// The option count from the question drives both widget sets, so the hidden layout is also
		// trimmed; it must stay within 0..15 for the display helpers.
		int n_xuanxiang = tiku_one.getN_xuanxiang();
		
		displayRadioButton(n_xuanxiang);
		displayCheckBox(n_xuanxiang);

		// Copies the app name, the R.string.tiku label and the decoded question text, each
		// followed by "\n\r", to the clipboard and echoes the text in the shared toast.
		widgets.btn_copy.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				String tabname = context.getResources().getString(R.string.tiku);
				String str_copy;
				str_copy = 	v.getResources().getString(R.string.app_name) + "\n\r";
				str_copy += tabname+ "\n\r";
				str_copy += MyStrDecode.getDecodedString(tiku_one.getTimu()) + "\n\r";
				
				Utils.copy(v.getContext(), str_copy);
				customToast.showToast(str_copy);
				
			}
		});
		
		// Copies the standard answer as letters plus the decoded explanation, joined by a colon.
		widgets.btn_copy_a.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str_answer = Common.getABCDE(tiku_one.getBiaozhunxuanxiang()) + ":" + MyStrDecode.getDecodedString(tiku_one.getJiexi()) + "\n\r";
				Utils.copy(v.getContext(), str_answer);
				customToast.showToast(str_answer);
			}
		});
		
		// Shows the standard answer and decoded explanation in a dialog; both buttons only dismiss
		// it, and nothing is recorded.
		widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				String str_jiexi= MyStrDecode.getDecodedString(tiku_one.getJiexi());
				String biaozhun  = Common.getABCDE(tiku_one.getBiaozhunxuanxiang());
				
				
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle("题目解析");
				builder.setMessage(biaozhun+":"+str_jiexi);

				builder.setNegativeButton("关闭",
						new android.content.DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							
								dialog.dismiss();
							}
						});
				
				dialog = builder.create();
				dialog.show();
			}
		});
		
		// State for one row's note dialog lives in this listener: topic stays -1 until the dialog
		// reports a topic switch, and editTextdialog is assigned after create so the confirm
		// handler can read the typed text later.
		widgets.btn_mynote.setOnClickListener(new View.OnClickListener() {

			
			EditTextTopicDialog editTextdialog = null ;
			CustomDialog customDialog = null;
			int topic = -1;
			@Override
			public void onClick(View v) {
				EditTextTopicDialog.Builder builder = new EditTextTopicDialog.Builder(context,
						new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {
					
					@Override
					public void onSwichTopic(String text, int selectitem) {
						topic = selectitem;
						
					}
				});
				 
				builder.setTitle("写个笔记是个好习惯!");
				builder.setMessage("");

				builder.setNegativeButton("关闭",
						new android.content.DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});

				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// editTextdialog is set by the time this runs, because the button
								// can only be pressed after the dialog has been created and shown
								// below.
								final String editcontent = editTextdialog.getMessage();

								// Whitespace-only text is rejected with a toast and the dialog
								// stays open; otherwise the note is saved on a new background
								// thread and the dialog closes without waiting for the save.
								if (!editcontent.trim().isEmpty()){
									Thread thread=new Thread(new Runnable() {

										@Override
										public void run() {
											LocalMynote localMynote = new LocalMynote();
											localMynote.setContent(editcontent);
											localMynote.setTopic_id(topic);
											
											localMynoteDb.Save(context, localMynote);
										}
									});
									thread.start();
									dialog.dismiss();
								}else{
									new CustomToast(context).showToast("您总要写点东西才叫笔记啦");
								}

							}
						});
				editTextdialog = builder.create();
				// Pre-fills the note with the decoded question text, so a note can be confirmed
				// without typing.
				editTextdialog.setMessage(MyStrDecode.getDecodedString(tiku_one.getTimu()).trim());
				editTextdialog.show();
				
				
			}
		});
		
		// Deletes the bookmark only when LocalTikuTagDb finds a stored id greater than 0 for this
		// t_id; otherwise the press does nothing.
		widgets.btn_tag_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final int t_id =  datas.get(position).getT_id();
				int tag_id = localTikuTagDb.getID(context, t_id);
				LocalTikuTag localTikuTag = new LocalTikuTag();
				if (tag_id > 0){
					localTikuTag.setId(tag_id);
					localTikuTagDb.Delete(v.getContext(), localTikuTag);
					// The row, then its map entries, are removed by position; the maps still skip
					// that key until they are renumbered below.
					datas.remove(position);
					
					cmap.remove(position);
					cmap_check_info.remove(position);
					cmap_jiexi_info.remove(position);
					
					// Renumbering closes the gap so keys match datas indices again: with rows 0..3
					// and row 1 deleted, keys 0, 2 and 3 become 0, 1 and 2.
					cmap =  reload2(cmap);//重置键值！
					cmap_check_info =reload(cmap_check_info);
					cmap_jiexi_info=reload(cmap_jiexi_info);
					notifyDataSetChanged();
				}
			}
		});
	}
	/**
	 * Rebuilds the map with consecutive keys from 0, keeping entry order; after one removal the
	 * keys run 0..size with one missing, so scanning up to and including size reaches every
	 * remaining entry.
	 */
	private HashMap<Integer, String> reload(HashMap<Integer, String> oldMap){
		HashMap<Integer, String> newMap = new HashMap<Integer, String>();
		int index2=0;
		for (int i=0;i<=oldMap.size();i++){
		
			if (oldMap.get(i) !=null){
			newMap.put(index2, oldMap.get(i));
			index2++;
			}
		}
		return newMap;
	}
	/**
	 * Same renumbering as reload, for the selection map; the lists are moved over without being
	 * copied.
	 */
	private HashMap<Integer, ArrayList<Integer>> reload2(HashMap<Integer, ArrayList<Integer>> oldMap){
		HashMap<Integer, ArrayList<Integer>> newMap = new HashMap<Integer, ArrayList<Integer>>();
		int index2=0;
		for (int i=0;i<=oldMap.size();i++){
		
			if (oldMap.get(i) !=null){
			newMap.put(index2, oldMap.get(i));
			index2++;
			}
		}
		return newMap;
	}
	
	
	
	/**
	 * Maps a radio button id to its 1-based option number, radio1 to 1 and so on up to radio15;
	 * any other id gives -1.
	 */
	private int getRadioNum(int checkedId){


		if (checkedId == R.id.radio1) {return 1;}
		else if(checkedId == R.id.radio2) {return 2;}
		else if(checkedId == R.id.radio3) {return 3;}
		else if(checkedId == R.id.radio4) {return 4;}
		else if(checkedId == R.id.radio5) {return 5;}
		else if(checkedId == R.id.radio6) {return 6;}
		else if(checkedId == R.id.radio7) {return 7;}
		else if(checkedId == R.id.radio8) {return 8;}
		else if(checkedId == R.id.radio9) {return 9;}
		else if(checkedId == R.id.radio10) {return 10;}
		else if(checkedId == R.id.radio11) {return 11;}
		else if(checkedId == R.id.radio12) {return 12;}
		else if(checkedId == R.id.radio13) {return 13;}
		else if(checkedId == R.id.radio14) {return 14;}
		else if(checkedId == R.id.radio15) {return 15;}
		return -1;
	}
	/**
	 * Inverse of getRadioNum for option numbers 1..15; any other number returns 0, which matches
	 * none of the radio buttons.
	 */
	private  int toRadioID(int i){

		if (i == 1){return R.id.radio1;}
		else if (i==2){return R.id.radio2;}
		else if (i==3){return R.id.radio3;}
		else if (i==4){return R.id.radio4;}
		else if (i==5){return R.id.radio5;}
		else if (i==6){return R.id.radio6;}
		else if (i==7){return R.id.radio7;}
		else if (i==8){return R.id.radio8;}
		else if (i==9){return R.id.radio9;}
		else if (i==10){return R.id.radio10;}
		else if (i==11){return R.id.radio11;}
		else if (i==12){return R.id.radio12;}
		else if (i==13){return R.id.radio13;}
		else if (i==14){return R.id.radio14;}
		else if (i==15){return R.id.radio15;}
		return 0;
	}
	/**
	 * View holder stored as the row view's tag, so findViewById runs only when a row is first
	 * inflated; the fifteen radio buttons and check boxes are indexed by their number suffix,
	 * which matches the option numbers in cmap.
	 */
	public class Widgets {
		public TextView textview_pos;
		public TextView textview_timu;
		public TextView text_check_info;
		public TextView text_jiexi_info;
		public LinearLayout  layout_radio,layout_check,layout_info;
		public RadioGroup radioGroup1;
		public Button btn_mynote;
		public Button btn_tag_del;
		public Button btn_jiexi;
		public Button btn_copy,btn_copy_a;
		
		public RadioButton radio1,radio2,radio3,radio4,radio5,radio6,radio7,radio8,radio9,radio10,radio11,radio12,radio13,radio14,radio15;
		public CheckBox check1,check2,check3,check4,check5,check6,check7,check8,check9,check10,check11,check12,check13,check14,check15;
		
		
		
		
	}

}
