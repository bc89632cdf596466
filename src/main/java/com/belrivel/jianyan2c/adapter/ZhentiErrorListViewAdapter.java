/*
 * Binds a list of previously missed exam questions to list rows, letting the user answer each one
 * again and see a verdict, the explanation and right/wrong statistics. getView inflates or
 * recycles a row and stores its view holder in the shared widgets field. setData then loads the
 * question record from ZhentiPagerItemsDb and runs saveStatus, bindButtons and setTextZhentiError
 * against that holder. Answers, verdict text and raw explanation text are kept per row position in
 * three maps, because recycled rows cannot hold them. Every answer change writes these maps and
 * calls notifyDataSetChanged, so the row is redrawn from the maps.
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

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalZhentipagerErrorDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.LocalZhentipagerError;
import com.belrivel.jianyan2c.entities.ZhentiPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row positions are the keys of cmap, cmap_check_info and cmap_jiexi_info, so these maps must stay
 * aligned with datas whenever a row is removed.
 */
public class ZhentiErrorListViewAdapter extends BaseAdapter {
	private final LayoutInflater layoutInflater;
	private final List<LocalZhentipagerError> datas;
	/**
	 * Selected option numbers per row position, 1-based and in the order they were checked; a
	 * radio choice stores a one-element list.
	 */
	private HashMap<Integer, ArrayList<Integer>> cmap;
	/**
	 * Verdict text per row, built by checkboxClickShow or radiogroupClickShow; saveStatus shows it
	 * only while that row's selection list is non-empty.
	 */
	private HashMap<Integer, String> cmap_check_info;
	/**
	 * Explanation per row, stored undecoded and passed through MyStrDecode only when displayed.
	 */
	private HashMap<Integer, String> cmap_jiexi_info;
	/**
	 * Holds the most recent explanation dialog opened by btn_jiexi; each click replaces the
	 * reference.
	 */
	private CustomDialog dialog;
	private final Context context;
	private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
	private final LocalZhentipagerErrorDb localZhentipagerErrorDb = new LocalZhentipagerErrorDb();
	private final ZhentiPagerItemsDb zhentiPagerItemsDb = new ZhentiPagerItemsDb();
	private final String t_from = AppConfig.ZhentiTag;
	/**
	 * Created anew whenever a row is inflated; click handlers read this field at click time, so
	 * they use the latest instance rather than one tied to their own row.
	 */
	private CustomToast customToast;
	/**
	 * Number of radio buttons and check boxes in the row layout; displayRadioButton and
	 * displayCheckBox hide every widget from the option count up to this bound.
	 */
	private final int xuanxiang_max=15;

	/**
	 * Row ids are just positions, so a row's id shifts when an earlier row is deleted.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list is kept by reference, so btn_del's datas.remove also shortens the caller's list.
	 */
	public ZhentiErrorListViewAdapter(List<LocalZhentipagerError> datas,
			Context context) {
		super();
		this.datas = datas;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		cmap = new HashMap<Integer, ArrayList<Integer>>();
		cmap_check_info = new HashMap<Integer, String>();
		cmap_jiexi_info = new HashMap<Integer, String>();
		// Each row starts with an empty selection and empty texts; with a null list the maps stay
		// empty.
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {

				cmap.put(i, new ArrayList<Integer>());
				cmap_check_info.put(i, "");
				cmap_jiexi_info.put(i, "");
			}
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

	/**
	 * Holder of the row currently being bound; setData and the helpers it calls read it, so they
	 * must only run inside getView after this has been assigned.
	 */
	Widgets widgets = null;

	/**
	 * View holder for one row: position label, question text, verdict and explanation texts,
	 * statistics line, the radio and check-box option blocks with 15 widgets each, and the action
	 * buttons.
	 */
	public class Widgets {
		public TextView textview_pos;
		public TextView textview_timu;
		public TextView text_check_info;
		public TextView text_jiexi_info;
		public TextView textview_myerror;
		public LinearLayout layout_radio;
		public LinearLayout layout_check;
		public LinearLayout layout_info;
		public RadioGroup radioGroup1;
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
		public Button btn_jiexi;
		public Button btn_del;
		public Button btn_mynote;
		public Button btn_copy;
		public Button btn_copy_a;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its holder built once; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			widgets = new Widgets();
			convertView = layoutInflater.inflate(R.layout.pager_error_listview_item,null);
			widgets.textview_pos = (TextView) convertView.findViewById(R.id.textview_pos);
			widgets.textview_timu = (TextView) convertView.findViewById(R.id.textview_timu);
			widgets.text_check_info = (TextView) convertView.findViewById(R.id.text_check_info);
			widgets.text_jiexi_info = (TextView) convertView.findViewById(R.id.text_jiexi_info);
			widgets.layout_radio = (LinearLayout) convertView.findViewById(R.id.layout_radio);
			widgets.layout_check = (LinearLayout) convertView.findViewById(R.id.layout_check);
			widgets.layout_info = (LinearLayout) convertView.findViewById(R.id.layout_info);

			widgets.radioGroup1 = (RadioGroup) convertView.findViewById(R.id.radioGroup1);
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
			widgets.btn_del = (Button) convertView.findViewById(R.id.btn_del);
			widgets.btn_mynote = (Button) convertView.findViewById(R.id.btn_mynote);
			//基础句子
			widgets.btn_copy = (Button) convertView.findViewById(R.id.btn_copy);
			//答案和解析
			widgets.btn_copy_a = (Button) convertView.findViewById(R.id.btn_copy_a);

			customToast = new CustomToast(context);
			widgets.textview_myerror = (TextView) convertView.findViewById(R.id.textview_myerror);
			// Storing the holder as the tag is what lets the else branch reuse it for a recycled
			// row.
			convertView.setTag(widgets);
		} else {
			widgets = (Widgets) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, since a recycled row still shows the state
		// of the row it last displayed.
		setData(position,convertView);
		return convertView;
	}

	/**
	 * Fills the row for a position. It loads the question by the error record's item id, sets text
	 * sizes and the numbered question text, and picks the check-box block for multi-answer
	 * questions or the radio block otherwise. It then restores answers, wires the buttons and
	 * writes the statistics.
	 */
	private void setData(final int position, final View convertView) {
		final LocalZhentipagerError model = datas.get(position);
		final int zhentipageritem_id = model.getZhentipageritem_id();
	
		// The question is read from the database on every bind; bindButtons, checkboxClickShow and
		// radiogroupClickShow each load it again for the same id.
		final ZhentiPagerItems pagerItems = zhentiPagerItemsDb.getModel(context, zhentipageritem_id);
		final String tixingTag = pagerItems.getTixing_tag();
		// 刷新标题
		
		widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.textview_myerror.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		// Positions are 0-based, so the label starts at 1, e.g. position 0 shows "1、".
		widgets.textview_pos.setText(String.valueOf(position + 1) + "、");
		widgets.textview_timu.setText(MyStrDecode.getDecodedString(pagerItems.getT_content()).trim());

		// Only the DuoXuangTag type gets check boxes; every other type, unknown ones included,
		// uses the single-choice radio group.
		if (tixingTag.equals(AppConfig.DuoXuangTag)) {
			widgets.layout_radio.setVisibility(View.GONE);
			widgets.layout_check.setVisibility(View.VISIBLE);
		} else {
			widgets.layout_radio.setVisibility(View.VISIBLE);
			widgets.layout_check.setVisibility(View.GONE);
		}
		// All three read the shared widgets holder, which still points at this row's views at this
		// point.
		saveStatus(position);
		bindButtons(position);	
		setTextZhentiError(position);
		// Publishes the current selection map; btn_del replaces cmap with a new map, so this
		// reference is refreshed only on the next bind.
		XuanXiangHashMap = cmap;
	}



	//统计
	private void setTextZhentiError(final int position) {
		LocalZhentipagerError errormodel = datas.get(position);
		String strErrorInfo = "正确次数：" + errormodel.getRight_count();
		strErrorInfo += "  错误次数：" + errormodel.getError_count();
		int totalInt = errormodel.getRight_count()	+ errormodel.getError_count();
		// The success rate uses integer division and rounds down: 3 right and 2 wrong gives 300 /
		// 5 = 60%, 2 right and 1 wrong gives 66%. With no attempts the rate is 0% rather than a
		// division by zero.
		int percentInt = (totalInt == 0) ? 0 : errormodel.getRight_count() * 100	/ totalInt;
		String percent = percentInt + "%";
		strErrorInfo += "  正确率：" + percent;
		widgets.textview_myerror.setText(strErrorInfo);
	}



	/**
	 * Restores one row's saved answer into the recycled check boxes and radio group, installs
	 * listeners that record changes into cmap, and shows the verdict and explanation saved for
	 * that row.
	 */
	private void saveStatus(final int position) {
			
		// Listeners are removed before setChecked below; otherwise restoring state on a recycled
		// row would fire the listeners still bound to the previous row and write into that row's
		// cmap entry.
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

		// A missing entry gets a fresh list, which reaches cmap only once the user checks or
		// unchecks a box.
		ArrayList<Integer> savedArr = cmap.get(position);
		if (savedArr == null) {
			savedArr = new ArrayList<>();
		}
		// When the entry exists, this is the very list stored in cmap, so the listeners below
		// change the map entry in place; their put calls keep the entry present when the list was
		// freshly made.
		final ArrayList<Integer> xuanxiang_Arr = savedArr;

		// Each box 1–15 is checked exactly when its option number is in the saved list; the else
		// branches clear ticks left over from a recycled row.
		if (Common.isIn(xuanxiang_Arr, 1)) {
			widgets.check1.setChecked(true);
		}else{
			widgets.check1.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 2)) {
			widgets.check2.setChecked(true);
		}else{
			widgets.check2.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 3)) {
			widgets.check3.setChecked(true);
		}else{
			widgets.check3.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 4)) {
			widgets.check4.setChecked(true);
		}else{
			widgets.check4.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 5)) {
			widgets.check5.setChecked(true);
		}else{
			widgets.check5.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 6)) {
			widgets.check6.setChecked(true);
		}else{
			widgets.check6.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 7)) {
			widgets.check7.setChecked(true);
		}else{
			widgets.check7.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 8)) {
			widgets.check8.setChecked(true);
		}else{
			widgets.check8.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 9)) {
			widgets.check9.setChecked(true);
		}else{
			widgets.check9.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 10)) {
			widgets.check10.setChecked(true);
		}else{
			widgets.check10.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 11)) {
			widgets.check11.setChecked(true);
		}else{
			widgets.check11.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 12)) {
			widgets.check12.setChecked(true);
		}else{
			widgets.check12.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 13)) {
			widgets.check13.setChecked(true);
		}else{
			widgets.check13.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 14)) {
			widgets.check14.setChecked(true);
		}else{
			widgets.check14.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 15)) {
			widgets.check15.setChecked(true);
		}else{
			widgets.check15.setChecked(false);
		}




		// Checking adds the option number and unchecking removes it, then the verdict is rebuilt.
		// The list keeps click order, so checking 3 and then 1 gives [3, 1].
		widgets.check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(1);
					cmap.put(position, xuanxiang_Arr);
				} else {
					// The Object cast removes the value 1, not the element at index 1, and the
					// same holds for every box below: for [5], remove((Object) 5) leaves [], while
					// remove(5) would address index 5.
					xuanxiang_Arr.remove((Object) 1);
					cmap.put(position, xuanxiang_Arr);
				}
				// This ends in notifyDataSetChanged, so the whole list rebinds and this row is
				// redrawn from cmap and the text maps.
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});

		widgets.check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(2);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 2);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});

		widgets.check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(3);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 3);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});

		widgets.check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(4);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 4);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});

		widgets.check5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(5);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 5);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});

		widgets.check6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(6);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 6);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});

		widgets.check7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(7);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 7);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check8.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(8);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 8);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check9.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(9);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 9);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(10);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 10);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(11);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object)11);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(12);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 12);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(13);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 13);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check14.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(14);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 14);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});
		widgets.check15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					xuanxiang_Arr.add(15);
					cmap.put(position, xuanxiang_Arr);
				} else {
					xuanxiang_Arr.remove((Object) 15);
					cmap.put(position, xuanxiang_Arr);
				}
				checkboxClickShow(position,xuanxiang_Arr);
			}
		});



		// Detached for the same reason as the check boxes: the programmatic check below must not
		// fire a listener from the row this view last showed.
		widgets.radioGroup1.setOnCheckedChangeListener(null);
		// 显示已经选择的答案
		if (xuanxiang_Arr.size() > 0) {
			// Only the first saved number is shown as the radio choice, e.g. a saved [2, 4] checks
			// radio2.
			widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));
		} else {

			// The value 0 is what toRadioID returns for a number outside 1–15; it is passed here
			// when nothing has been saved for the row.
			widgets.radioGroup1.check(0);
		}

		// Captures the position at bind time; after the next rebind a new listener replaces this
		// one.
		widgets.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					int pos = position;

					@Override
					public void onCheckedChanged(RadioGroup group,int checkedId) {
						// A one-element list is prepared for each option and the matching one
						// replaces the row's cmap entry, so a radio choice never adds to an
						// earlier selection.
						ArrayList<Integer> arr1 = new ArrayList<Integer>();
						arr1.add(1);
						ArrayList<Integer> arr2 = new ArrayList<Integer>();
						arr2.add(2);
						ArrayList<Integer> arr3 = new ArrayList<Integer>();
						arr3.add(3);
						ArrayList<Integer> arr4 = new ArrayList<Integer>();
						arr4.add(4);
						ArrayList<Integer> arr5 = new ArrayList<Integer>();
						arr5.add(5);
						ArrayList<Integer> arr6 = new ArrayList<Integer>();
						arr6.add(6);
						ArrayList<Integer> arr7 = new ArrayList<Integer>();
						arr7.add(7);
						ArrayList<Integer> arr8 = new ArrayList<Integer>();
						arr8.add(8);
						ArrayList<Integer> arr9 = new ArrayList<Integer>();
						arr9.add(9);
						ArrayList<Integer> arr10 = new ArrayList<Integer>();
						arr10.add(10);
						ArrayList<Integer> arr11 = new ArrayList<Integer>();
						arr11.add(11);
						ArrayList<Integer> arr12 = new ArrayList<Integer>();
						arr12.add(12);
						ArrayList<Integer> arr13 = new ArrayList<Integer>();
						arr13.add(13);
						ArrayList<Integer> arr14 = new ArrayList<Integer>();
						arr14.add(14);
						ArrayList<Integer> arr15 = new ArrayList<Integer>();
						arr15.add(15);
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
						// An id outside radio1–radio15 leaves cmap unchanged, yet the verdict is
						// still rebuilt, with getRadioNum giving -1.
						default:
							break;
						}
						
                        // Rebuilds the verdict and redraws the list.
                        radiogroupClickShow(position,checkedId);

					}

				});
			

		// The verdict and explanation appear only while the row has a selection; once every box is
		// unchecked both are blanked, although the stored texts remain in the maps.
		ArrayList<Integer> list = cmap.get(position);

		if (cmap_check_info.get(position) != null) {
			if (list.size() > 0) {
				widgets.text_check_info.setText(cmap_check_info.get(position));
			} else {
				widgets.text_check_info.setText("");
			}

		}
		
		
		if (cmap_jiexi_info.get(position) != null) {
			if (list.size() > 0) {
				// Decoded at display time because cmap_jiexi_info keeps the raw text.
				widgets.text_jiexi_info.setText(MyStrDecode.getDecodedString(cmap_jiexi_info.get(position)));				
			} else {
				widgets.text_jiexi_info.setText("");
			}

		}
		
	}
	
	/**
	 * Builds the multi-choice verdict. Common.toString turns the selection list into a string and
	 * Common.isRight compares it with the stored standard answer. The letter form from
	 * Common.getABCDE is shown with √ or ×, and the explanation is saved for the row.
	 */
	private void checkboxClickShow(int position,ArrayList<Integer> xuanxiang_Arr){
		LocalZhentipagerError errorModel = datas.get(position);
		int pagerItemId=errorModel.getZhentipageritem_id();
		ZhentiPagerItems pagerItems = zhentiPagerItemsDb.getModel(context,pagerItemId);
		String strBiaozhunxuanxiang = pagerItems.getBiaozhunxuanxiang();
		// The list is in click order, so the string handed to isRight follows that order.
		String str = Common.toString(xuanxiang_Arr);
		String strABCDE = Common.getABCDE(str);
		String check_info;
		if (Common.isRight( strBiaozhunxuanxiang,str).booleanValue()) {
			check_info = "您选择了正确的答案：" + strABCDE + "√";
		} else {
			check_info = "您选择了错误的答案：" + strABCDE + "×";
		}
		cmap_check_info.put(position, check_info);
		// Stored raw; saveStatus decodes it when showing.
		cmap_jiexi_info.put(position, pagerItems.getT_jiexi());
		// Triggers a full rebind so the new verdict appears; the option listeners are re-created
		// along the way.
		notifyDataSetChanged();
	}
     
	/**
	 * Single-choice verdict: the standard answer is parsed as one integer and compared with the
	 * chosen option number.
	 */
	private void radiogroupClickShow(int position,int checkedId){
		LocalZhentipagerError errorModel = datas.get(position);
		int pagerItemId=errorModel.getZhentipageritem_id();
		ZhentiPagerItems pagerItems = zhentiPagerItemsDb.getModel(context,pagerItemId);
        // The answer must be a single integer after trimming, e.g. " 3 " gives 3; any other text
        // makes parseInt throw NumberFormatException.
        int biaozhunxuanxiang = Integer.parseInt(pagerItems.getBiaozhunxuanxiang().trim());
        int  n = getRadioNum(checkedId);
		String check_info;
		// E.g. a standard answer of 3 with radio3 checked gives n = 3 and a correct verdict, while
		// radio2 gives n = 2 and a wrong one.
		if (biaozhunxuanxiang==n) {
			check_info = "您选择了正确的答案：" + Common.getABCDE(n) + "√";
		} else {
			check_info = "您选择了错误的答案：" + Common.getABCDE(n) + "×";
		}
		cmap_check_info.put(position, check_info);
		cmap_jiexi_info.put(position, pagerItems.getT_jiexi());
		notifyDataSetChanged();
	}
	
	/**
	 * Shows the first n radio buttons and hides the rest, e.g. n = 4 keeps radio1–radio4 and hides
	 * radio5–radio15. n must be at most xuanxiang_max because a larger n reads past the 15-element
	 * list, and an n of 0 or less hides them all.
	 */
	private void displayRadioButton(int n){
		ArrayList<RadioButton> objects = new ArrayList<RadioButton>();
		objects.add(widgets.radio1);
		objects.add(widgets.radio2);
		objects.add(widgets.radio3);
		objects.add(widgets.radio4);
		objects.add(widgets.radio5);
		objects.add(widgets.radio6);
		objects.add(widgets.radio7);
		objects.add(widgets.radio8);
		objects.add(widgets.radio9);
		objects.add(widgets.radio10);
		objects.add(widgets.radio11);
		objects.add(widgets.radio12);
		objects.add(widgets.radio13);
		objects.add(widgets.radio14);
		objects.add(widgets.radio15);
		
		for (int i = 0; i < n; i++) {
			objects.get(i).setVisibility(View.VISIBLE);
		}
		for (int i = n; i < xuanxiang_max; i++) {
			objects.get(i).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same rule as displayRadioButton, applied to the 15 check boxes; both blocks are sized on
	 * every bind even though only one is visible.
	 */
	private void displayCheckBox(int n){
		ArrayList<CheckBox> objects = new ArrayList<CheckBox>();
		objects.add(widgets.check1);
		objects.add(widgets.check2);
		objects.add(widgets.check3);
		objects.add(widgets.check4);
		objects.add(widgets.check5);
		objects.add(widgets.check6);
		objects.add(widgets.check7);
		objects.add(widgets.check8);
		objects.add(widgets.check9);
		objects.add(widgets.check10);
		objects.add(widgets.check11);
		objects.add(widgets.check12);
		objects.add(widgets.check13);
		objects.add(widgets.check14);
		objects.add(widgets.check15);
		
		for (int i = 0; i < n; i++) {
			objects.get(i).setVisibility(View.VISIBLE);
		}	
		for (int i = n; i < xuanxiang_max; i++) {
			objects.get(i).setVisibility(View.GONE);
		}
	}

	/**
	 * Public view of the selection map, assigned at the end of setData; it stays null until the
	 * first row is bound.
	 */
	public HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap;

	// 绑定底部按钮事件
	private void bindButtons(final int position) {
		// Loads the question again to size the option blocks and to give the click handlers their
		// content; each handler captures this row's pagerItems.
		final LocalZhentipagerError model = datas.get(position);
		final int pagerItemId = model.getZhentipageritem_id();
		final ZhentiPagerItems pagerItems = zhentiPagerItemsDb.getModel(context,pagerItemId);
		// The stored option count decides how many options are visible in both blocks.
		int n_xuanxiang = pagerItems.getN_xuanxiang();
		displayRadioButton(n_xuanxiang);
		displayCheckBox(n_xuanxiang);
		
		//基础句子 —— 适用于“真题”
		widgets.btn_copy.setOnClickListener(new View.OnClickListener() {

			// Copies the app name, the source label and the decoded question text, each ending in
			// a newline and carriage-return pair, and shows the same text in a toast.
			@Override
			public void onClick(View v) {
				String strFrom=context.getResources().getString(R.string.wangnian_zhenti);
				String strInfo=v.getResources().getString(R.string.app_name)+"\n\r";
				strInfo += strFrom+"\n\r";
				strInfo += MyStrDecode.getDecodedString(pagerItems.getT_content())+"\n\r";
				Utils.copy(v.getContext(), strInfo);
				customToast.showToast(strInfo);
			}
		});

		//答案和解析
		widgets.btn_copy_a.setOnClickListener(new View.OnClickListener() {

	        // Copies the standard answer in letter form, a colon and the decoded explanation, and
	        // echoes the text in a toast.
	        @Override
			public void onClick(View v) {

	        	String strInfo=Common.getABCDE(pagerItems.getBiaozhunxuanxiang())+":"+MyStrDecode.getDecodedString(pagerItems.getT_jiexi())+"\n\r";
				Utils.copy(v.getContext(), strInfo);
				customToast.showToast(strInfo);
			}
		});
		// Shows the answer letters and the decoded explanation in a dialog whose two buttons only
		// dismiss it.
		widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String strJiexi = MyStrDecode.getDecodedString(pagerItems.getT_jiexi());
				String strABCDE = Common.getABCDE(pagerItems.getBiaozhunxuanxiang());

				CustomDialog.Builder diabuilder = new CustomDialog.Builder(context);

				 diabuilder
				.setTitle("题目解析")
				.setMessage(strABCDE+":"+strJiexi)
				.setNegativeButton("关闭",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				// Kept in the shared dialog field, so opening another dialog replaces the
				// reference.
				dialog = diabuilder.create();
				dialog.show();
			}
		});

		// My note
		widgets.btn_mynote.setOnClickListener(new View.OnClickListener() {
			// Assigned just before show, so the positive-button handler can read the edited text
			// at click time.
			private EditTextTopicDialog editTextdialog = null;
			private CustomDialog customDialog = null;

			// Topic serial number chosen in the dialog. It stays -1 when no topic is picked and
			// keeps the last choice across clicks, because this listener instance lives until the
			// row rebinds.
			int topic =-1;
			@Override
			public void onClick(View v) {

				// The topic callback stores the chosen serial number into topic.
				EditTextTopicDialog.Builder editTextbuilder = new EditTextTopicDialog.Builder(
						context ,new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {
							@Override
							public void onSwichTopic(String topicStr, int serialNum) {
								topic=serialNum;
							}
						});

				editTextbuilder.setTitle("写个笔记是个好习惯!");
				editTextbuilder.setMessage("")
						.setNegativeButton("关闭",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface ditextdialog,int arg1) {
										ditextdialog.dismiss();
									}
								});
				// Saves non-blank text with the chosen topic; blank or whitespace-only text just
				// shows a reminder toast and leaves the dialog open.
				editTextbuilder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface ditextdialog,int arg1) {

						final String editcontent = editTextdialog
								.getMessage();
						if (!editcontent.trim().isEmpty()) {
							// The save runs on a new thread so the database write stays off the UI
							// thread; the dialog closes without waiting for it to finish.
							new Thread(new Runnable() {
								public void run() {
									LocalMynote model = new LocalMynote();
									model.setContent(editcontent);
									model.setTopic_id(topic);
									localMynoteDb.Save(context, model);
								}
							}).start();
							ditextdialog.dismiss();

						} else {
							new CustomToast(context).showToast("您总要写点东西才叫笔记啦");
						}
					}
				});
				// create must come before setMessage, which prefills the editor with the decoded
				// question text.
				editTextdialog = editTextbuilder.create();
				editTextdialog.setMessage(MyStrDecode.getDecodedString(pagerItems.getT_content()).trim());
				editTextdialog.show();
			}
		});

		// Deletes the row's stored error record and removes the row from the list.
		widgets.btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				LocalZhentipagerError errormodel = datas.get(position);
				int zhentiPagerItemId = errormodel.getZhentipageritem_id();
				// The local record id is looked up by question item id; if it is 0 or less,
				// nothing is deleted or removed.
				int localzhentipagerErrorId = localZhentipagerErrorDb.getID(context, zhentiPagerItemId);
				LocalZhentipagerError localZhentipagerError = new LocalZhentipagerError();
				if (localzhentipagerErrorId > 0) {
					localZhentipagerError.setId(localzhentipagerErrorId);
					localZhentipagerErrorDb.Delete(v.getContext(),localZhentipagerError);
					// Removing from datas shifts every later row down by one while the maps are
					// still keyed by the old positions. So the removed position's keys go first,
					// then all three maps are replaced by the results of the Common helpers before
					// redrawing.
					datas.remove(position);
					cmap.remove(position);
					cmap_check_info.remove(position);
					cmap_jiexi_info.remove(position);

					cmap = Common.HashMapRemoveNullOfArrayList(cmap);
					cmap_check_info = Common.HashMapRemoveNullOfString(cmap_check_info);
					cmap_jiexi_info = Common.HashMapRemoveNullOfString(cmap_jiexi_info);

					// Redraws with the shortened list.
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Maps a radio id back to its 1-based option number; any other id gives -1.
	 */
	private int getRadioNum(int id){
		if (R.id.radio1==id) {
			return 1;
		} else if (R.id.radio2==id) {
			return 2;
		} else if (R.id.radio3==id) {
			return 3;
		} else if (R.id.radio4==id) {
			return 4;
		} else if (R.id.radio5==id) {
			return 5;
		} else if (R.id.radio6==id) {
			return 6;
		} else if (R.id.radio7==id) {
			return 7;
		} else if (R.id.radio8==id) {
			return 8;
		} else if (R.id.radio9==id) {
			return 9;
		} else if (R.id.radio10==id) {
			return 10;
		} else if (R.id.radio11==id) {
			return 11;
		} else if (R.id.radio12==id) {
			return 12;
		} else if (R.id.radio13==id) {
			return 13;
		} else if (R.id.radio14==id) {
			return 14;
		} else if (R.id.radio15==id) {
			return 15;
		} else {
			return -1;
		}
	}
	
	/**
	 * Inverse of getRadioNum: options 1–15 map to their radio ids and anything else to 0.
	 */
	private int toRadioID(int n) {
		if (1 == n) {
			return R.id.radio1;
		} else if (2 == n) {
			return R.id.radio2;
		} else if (3 == n) {
			return R.id.radio3;
		} else if (4 == n) {
			return R.id.radio4;
		} else if (5 == n) {
			return R.id.radio5;
		} else if (6 == n) {
			return R.id.radio6;
		} else if (7 == n) {
			return R.id.radio7;
		} else if (8 == n) {
			return R.id.radio8;
		} else if (9 == n) {
			return R.id.radio9;
		} else if (10 == n) {
			return R.id.radio10;
		} else if (11 == n) {
			return R.id.radio11;
		} else if (12 == n) {
			return R.id.radio12;
		} else if (13 == n) {
			return R.id.radio13;
		} else if (14 == n) {
			return R.id.radio14;
		} else if (15 == n) {
			return R.id.radio15;
		} else {
			return 0;
		}
	}

}
