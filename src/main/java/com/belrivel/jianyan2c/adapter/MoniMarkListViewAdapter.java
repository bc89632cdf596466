/*
 * Shows a list of marked mock-test questions. Each row loads its question record by id, shows the
 * decoded stem, and offers radio buttons or checkboxes depending on the question type. getView
 * inflates or reuses a row, then setData sizes the text, picks the option layout, and calls
 * saveStatus (restore and rewire the answer widgets) and bindButtons (show the right number of
 * options and wire the copy, explanation, note and delete buttons). Answers live in cmap, keyed by
 * list position, with verdict and explanation text in two parallel maps. Every answer change
 * rewrites those maps and calls notifyDataSetChanged so rows redraw from them, and a delete
 * renumbers all three maps so keys keep matching positions.
 */
package com.belrivel.jianyan2c.adapter;

import android.annotation.SuppressLint;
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
import com.belrivel.jianyan2c.db.LocalMonipagerTagDb;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.LocalZhentipagerTagDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.entities.LocalMonipagerTag;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.MoniPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoniMarkListViewAdapter extends BaseAdapter {

	// 标识题目来自自模拟测试
	private final String t_from = AppConfig.MoniTag;
	/**
	 * Number of option widgets each row has. The display methods index a 15-element list, so a
	 * question's option count must not exceed this.
	 */
	private final int xuanxiang_max = 15;
	/**
	 * Kept as the list object passed in and shrunk in place when a row is deleted, so the caller's
	 * list changes too.
	 */
	private List<LocalMonipagerTag> datas;
	/**
	 * Public view of the answer map, re-pointed at cmap on every setData. After a delete replaces
	 * cmap, it still refers to the previous map until the next row is bound.
	 */
	public HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap;
	/**
	 * Position to the 1-based option numbers chosen in that row. Single-choice rows always hold
	 * exactly one number once answered.
	 */
	private HashMap<Integer, ArrayList<Integer>> cmap;
	/**
	 * Position to the verdict sentence built when an option is chosen; empty until then.
	 */
	private HashMap<Integer, String> cmap_check_info;
	/**
	 * Position to the question's explanation as stored, still encoded; it is decoded only when
	 * displayed.
	 */
	private HashMap<Integer, String> cmap_jiexi_info;
	private final Context context;
	private final LayoutInflater layoutInflater;
	private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
	private final LocalMonipagerTagDb localMonipagerTagDb = new LocalMonipagerTagDb();
	private final LocalZhentipagerTagDb localZhentipagerTagDb = new LocalZhentipagerTagDb();
	private final MoniPagerItemsDb moniPagerItemsDb = new MoniPagerItemsDb();
	/**
	 * Holder of the row currently being bound. It is overwritten on every getView, so saveStatus,
	 * bindButtons and the display methods always act on that row's widgets.
	 */
	Widgets widgets = null;

	/**
	 * Last explanation dialog opened from any row.
	 */
	private CustomDialog dialog;
	/**
	 * Created whenever a new row is inflated; the copy buttons show their copied text through it.
	 */
	private CustomToast customToast;

	/**
	 * Seeds every position with an empty answer list and empty strings so later lookups by
	 * position find an entry. A null list leaves all maps empty.
	 */
	public MoniMarkListViewAdapter(List<LocalMonipagerTag> datas, Context context) {
		this.datas = datas;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		cmap = new HashMap<Integer, ArrayList<Integer>>();
		cmap_check_info = new HashMap<Integer, String>();
		cmap_jiexi_info = new HashMap<Integer, String>();
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				cmap.put(i, new ArrayList<Integer>());
				cmap_check_info.put(i, "");
				cmap_jiexi_info.put(i, "");
			}
		}
	}

	/**
	 * 动态显示选项框
	 * 
	 * @param n
	 *            选项数量
	 */
	private void displayCheckBox(int n) {
		// Orders the 15 checkboxes so list index i is option i+1; for n = 4, check1 to check4
		// become visible and check5 to check15 become GONE.
		ArrayList<CheckBox> arrchk = new ArrayList<CheckBox>();
		arrchk.add(widgets.check1);
		arrchk.add(widgets.check2);
		arrchk.add(widgets.check3);
		arrchk.add(widgets.check4);
		arrchk.add(widgets.check5);
		arrchk.add(widgets.check6);
		arrchk.add(widgets.check7);
		arrchk.add(widgets.check8);
		arrchk.add(widgets.check9);
		arrchk.add(widgets.check10);
		arrchk.add(widgets.check11);
		arrchk.add(widgets.check12);
		arrchk.add(widgets.check13);
		arrchk.add(widgets.check14);
		arrchk.add(widgets.check15);
		for (int i = 0; i < n; i++) {
			arrchk.get(i).setVisibility(View.VISIBLE);
		}
		// Hiding the rest is needed because a recycled row may still show the options of a longer
		// question it displayed earlier.
		for (int i = n; i < xuanxiang_max; i++) {
			arrchk.get(i).setVisibility(View.GONE);
		}
	}

	/**
	 * 动态显示选项框
	 * 
	 * @param n
	 *            选项数量
	 */
	private void displayRadioButton(int n) {
		// Same scheme as displayCheckBox for the radio buttons: index i is option i+1, the first n
		// are shown and the rest are GONE.
		ArrayList<RadioButton> arrchk = new ArrayList<RadioButton>();
		arrchk.add(widgets.radio1);
		arrchk.add(widgets.radio2);
		arrchk.add(widgets.radio3);
		arrchk.add(widgets.radio4);
		arrchk.add(widgets.radio5);
		arrchk.add(widgets.radio6);
		arrchk.add(widgets.radio7);
		arrchk.add(widgets.radio8);
		arrchk.add(widgets.radio9);
		arrchk.add(widgets.radio10);
		arrchk.add(widgets.radio11);
		arrchk.add(widgets.radio12);
		arrchk.add(widgets.radio13);
		arrchk.add(widgets.radio14);
		arrchk.add(widgets.radio15);
		for (int i = 0; i < n; i++) {
			arrchk.get(i).setVisibility(View.VISIBLE);
		}
		for (int i = n; i < xuanxiang_max; i++) {
			arrchk.get(i).setVisibility(View.GONE);
		}
	}

	/**
	 * Row count follows datas, which shrinks when a row is deleted.
	 */
	public int getCount() {
		return datas.size();
	}

	public Object getItem(int i) {
		return datas.get(i);
	}

	/**
	 * The row id is simply its position; positions shift after a delete.
	 */
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Inflates with a null parent; the annotation silences the lint warning about that.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row looks up all its child views once and stores the holder as the view's tag, so
		// a recycled row skips every findViewById.
		if (convertView == null) {
			widgets = new Widgets();
			convertView = layoutInflater.inflate(R.layout.pager_mark_listview_item, null);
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
			widgets.btn_tag_del = (Button) convertView.findViewById(R.id.btn_tag_del);
			widgets.btn_mynote = (Button) convertView.findViewById(R.id.btn_mynote);
			widgets.btn_copy = (Button) convertView.findViewById(R.id.btn_copy);
			widgets.btn_copy_a = (Button) convertView.findViewById(R.id.btn_copy_a);
			customToast = new CustomToast(context);
			convertView.setTag(widgets);
		} else {
			// A recycled row reuses its cached holder. Its widgets still carry the listeners and
			// state of the row they showed last, which setData replaces.
			widgets = (Widgets) convertView.getTag();
		}
		// Binding happens for both new and recycled rows, so all per-row state must be reset
		// inside setData.
		setData(position, convertView);
		return convertView;
	}

	/**
	 * Loads the question for this row with a database read on every bind. It then fills the text,
	 * chooses the layout and delegates answer state and buttons.
	 */
	private void setData(final int position, View parentView) {
		// 由数据库的信息来显示
		LocalMonipagerTag localMonipagerTag = datas.get(position);
		int monipageritem_id = localMonipagerTag.getMonipageritem_id();
		MoniPagerItems pagerItems = moniPagerItemsDb.getModel(context, monipageritem_id);
		// 单选、多选
		String tixing_tag = pagerItems.getTixing_tag();

		// 随字体的大小而变化
		widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		// Font size is reapplied on each bind, so a changed AppConfig.Font_SIZE shows on the next
		// redraw.
		widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
		widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);

		/* 题目序号 */
		widgets.textview_pos.setText(String.valueOf(position + 1) + "、");
		/* 题目内容 */
		String t_content = pagerItems.getT_content();
		// The stem is stored encoded; it is decoded and trimmed before display.
		widgets.textview_timu.setText(MyStrDecode.getDecodedString(t_content).trim());

		// Only the multi-choice tag gets checkboxes; any other type value falls through to the
		// radio layout.
		if (tixing_tag.equals(AppConfig.DuoXuangTag)) {
			/* 选项布局 */
			widgets.layout_radio.setVisibility(View.GONE);
			widgets.layout_check.setVisibility(View.VISIBLE);
		} else { /* 选项布局 */
			widgets.layout_radio.setVisibility(View.VISIBLE);
			widgets.layout_check.setVisibility(View.GONE);
		}

		// 保存状态
		saveStatus(position);
		// Also sets how many options are visible, so both option layouts have the right count
		// whichever one is shown.
		bindButtons(position);

		/* 选择每道题后的结果 */
		XuanXiangHashMap = cmap;
	}

	/*
	 * --------------------------------------------------------> 保存多选方法 保存多选状态
	 */
	private void saveStatus(final int position) {
		// Listeners are cleared before setChecked restores state. Otherwise a recycled row's old
		// listeners, bound to another position's list, would fire, write into cmap and trigger a
		// redraw.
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

		// A missing entry gets a fresh list, which is only stored in cmap once a checkbox changes.
		ArrayList<Integer> xuanxiang_Arr = cmap.get(position);
		if (xuanxiang_Arr == null) {
			xuanxiang_Arr = new ArrayList<Integer>();
		}

		// Checkbox k is ticked when Common.isIn reports option k in this row's list; every box is
		// set explicitly so a recycled row keeps no stale ticks.
		if (Common.isIn(xuanxiang_Arr, 1)) {
			widgets.check1.setChecked(true);
		} else {
			widgets.check1.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 2)) {
			widgets.check2.setChecked(true);
		} else {
			widgets.check2.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 3)) {
			widgets.check3.setChecked(true);
		} else {
			widgets.check3.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 4)) {
			widgets.check4.setChecked(true);
		} else {
			widgets.check4.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 5)) {
			widgets.check5.setChecked(true);
		} else {
			widgets.check5.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 6)) {
			widgets.check6.setChecked(true);
		} else {
			widgets.check6.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 7)) {
			widgets.check7.setChecked(true);
		} else {
			widgets.check7.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 8)) {
			widgets.check8.setChecked(true);
		} else {
			widgets.check8.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 9)) {
			widgets.check9.setChecked(true);
		} else {
			widgets.check9.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 10)) {
			widgets.check10.setChecked(true);
		} else {
			widgets.check10.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 11)) {
			widgets.check11.setChecked(true);
		} else {
			widgets.check11.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 12)) {
			widgets.check12.setChecked(true);
		} else {
			widgets.check12.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 13)) {
			widgets.check13.setChecked(true);
		} else {
			widgets.check13.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 14)) {
			widgets.check14.setChecked(true);
		} else {
			widgets.check14.setChecked(false);
		}
		if (Common.isIn(xuanxiang_Arr, 15)) {
			widgets.check15.setChecked(true);
		} else {
			widgets.check15.setChecked(false);
		}

		// The listeners mutate this same list object in place, and the put afterwards also stores
		// it when it was freshly created. For example, ticking check2 with [1] stored gives [1,2].
		// Numbers are appended in click order, so [3,1] is possible.
		final ArrayList<Integer> xx = xuanxiang_Arr;
		widgets.check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(1);
					cmap.put(position, xx);
				} else {
					// The Object cast removes the value 1, not the element at index 1.
					xx.remove((Object) 1);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(2);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 2);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(3);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 3);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(4);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 4);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(5);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 5);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(6);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 6);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(7);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 7);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(8);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 8);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(9);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 9);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(10);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 10);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(11);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 11);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(12);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 12);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(13);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 13);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(14);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 14);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});
		widgets.check15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					xx.add(15);
					cmap.put(position, xx);
				} else {
					xx.remove((Object) 15);
					cmap.put(position, xx);
				}
				checkboxClickShow(position, xx);
			}
		});

		/* 单选 */
		widgets.radioGroup1.setOnCheckedChangeListener(null);
		/* 初始化单选 */
		if (xuanxiang_Arr.size() > 0) {
			// Restores the saved single choice from the first stored number; toRadioID turns 3
			// into R.id.radio3.
			widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0))); // 设置默认选中项
		} else {
			widgets.radioGroup1.check(0); // 设置默认选中项
		}
		// Runs only after the restore above, so restoring a choice never counts as a new answer.
		widgets.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			/** 根据按下的项id，直接将选项保存到cmap中 */
			int pos = position;

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Fresh one-element lists replace the row's entry on each selection, so a
				// single-choice answer never accumulates. Choosing radio3 stores [3].
				ArrayList<Integer> aList = new ArrayList<Integer>();
				aList.add(1);
				ArrayList<Integer> aList2 = new ArrayList<Integer>();
				aList2.add(2);
				ArrayList<Integer> aList3 = new ArrayList<Integer>();
				aList3.add(3);
				ArrayList<Integer> aList4 = new ArrayList<Integer>();
				aList4.add(4);
				ArrayList<Integer> aList5 = new ArrayList<Integer>();
				aList5.add(5);
				ArrayList<Integer> aList6 = new ArrayList<Integer>();
				aList6.add(6);
				ArrayList<Integer> aList7 = new ArrayList<Integer>();
				aList7.add(7);
				ArrayList<Integer> aList8 = new ArrayList<Integer>();
				aList8.add(8);
				ArrayList<Integer> aList9 = new ArrayList<Integer>();
				aList9.add(9);
				ArrayList<Integer> aList10 = new ArrayList<Integer>();
				aList10.add(10);
				ArrayList<Integer> aList11 = new ArrayList<Integer>();
				aList11.add(11);
				ArrayList<Integer> aList12 = new ArrayList<Integer>();
				aList12.add(12);
				ArrayList<Integer> aList13 = new ArrayList<Integer>();
				aList13.add(13);
				ArrayList<Integer> aList14 = new ArrayList<Integer>();
				aList14.add(14);
				ArrayList<Integer> aList15 = new ArrayList<Integer>();
				aList15.add(15);
				switch (checkedId) {
				case R.id.radio1:
					cmap.put(pos, aList);
					break;
				case R.id.radio2:
					cmap.put(pos, aList2);
					break;
				case R.id.radio3:
					cmap.put(pos, aList3);
					break;
				case R.id.radio4:
					cmap.put(pos, aList4);
					break;
				case R.id.radio5:
					cmap.put(pos, aList5);
					break;
				case R.id.radio6:
					cmap.put(pos, aList6);
					break;
				case R.id.radio7:
					cmap.put(pos, aList7);
					break;
				case R.id.radio8:
					cmap.put(pos, aList8);
					break;
				case R.id.radio9:
					cmap.put(pos, aList9);
					break;
				case R.id.radio10:
					cmap.put(pos, aList10);
					break;
				case R.id.radio11:
					cmap.put(pos, aList11);
					break;
				case R.id.radio12:
					cmap.put(pos, aList12);
					break;
				case R.id.radio13:
					cmap.put(pos, aList13);
					break;
				case R.id.radio14:
					cmap.put(pos, aList14);
					break;
				case R.id.radio15:
					cmap.put(pos, aList15);
					break;
				// An id outside radio1 to radio15 leaves cmap unchanged, but radiogroupClickShow
				// still runs with it.
				default:
					break;
				}
				radiogroupClickShow(position, checkedId);
			}
		});

		/* 答题结果提示信息 */
		ArrayList<Integer> alist = cmap.get(position);
		if (cmap_check_info.get(position) != null) {
			if (alist.size() > 0) {
				widgets.text_check_info.setText(cmap_check_info.get(position));
			} else {
				widgets.text_check_info.setText("");
			}
		}
		/* 解析信息 */
		if (cmap_jiexi_info.get(position) != null) {
			if (alist.size() > 0) {
				// Decoding happens here because the map holds the explanation exactly as stored.
				widgets.text_jiexi_info.setText(MyStrDecode.getDecodedString(cmap_jiexi_info.get(position)));
			} else {
				widgets.text_jiexi_info.setText("");
			}
		}
	}

	/**
	 * Re-reads the question, turns the chosen numbers into a string with Common.toString, and
	 * judges it against the standard answer with Common.isRight. It stores the verdict (with
	 * letters from Common.getABCDE) and the explanation, then redraws so saveStatus shows them.
	 */
	private void checkboxClickShow(final int position, ArrayList<Integer> list) {
		LocalMonipagerTag localMonipagerTag = datas.get(position);
		MoniPagerItems pagerItems = moniPagerItemsDb.getModel(context, localMonipagerTag.getMonipageritem_id());
		String biaozhunxuanxiang = pagerItems.getBiaozhunxuanxiang();
		String xuanxiangStr = Common.toString(list);
		String str = Common.getABCDE(xuanxiangStr);
		// The message reads as a correct-answer line ending in √ or a wrong-answer line ending in
		// ×, followed by the chosen letters.
		String cmap_check_info_str = Common.isRight(biaozhunxuanxiang, xuanxiangStr) ? "您选择了正确的答案：" + str + "√" : "您选择了错误的答案：" + str + "×";
		cmap_check_info.put(position, cmap_check_info_str);
		cmap_jiexi_info.put(position, pagerItems.getT_jiexi());
		// Rebinds all visible rows, repeating their database reads and restoring their widgets
		// from the maps.
		notifyDataSetChanged();
	}

	/**
	 * Judges a single choice by number. The standard answer must be a plain integer after
	 * trimming, or parseInt throws.
	 */
	private void radiogroupClickShow(final int position, int checkedId) {
		LocalMonipagerTag localMonipagerTag = datas.get(position);
		MoniPagerItems pagerItems = moniPagerItemsDb.getModel(context, localMonipagerTag.getMonipageritem_id());
		int biaozhunxuanxiang = Integer.parseInt(pagerItems.getBiaozhunxuanxiang().trim());
		// For example, standard answer "3" with radio3 checked gives 3 == 3, so the correct-answer
		// message is stored.
		int jilu = getRadioNum(checkedId);
		String cmap_check_info_str = (biaozhunxuanxiang == jilu) ? "您选择了正确的答案：" + Common.getABCDE(jilu) + "√" : "您选择了错误的答案：" + Common.getABCDE(jilu) + "×";
		cmap_check_info.put(position, cmap_check_info_str);
		cmap_jiexi_info.put(position, pagerItems.getT_jiexi());
		notifyDataSetChanged();
	}

	/** 功能按钮（复制、笔记、删除、解析） */
	private void bindButtons(final int position) {
		LocalMonipagerTag localMonipagerTag = datas.get(position);
		final int monipageritem_id = localMonipagerTag.getMonipageritem_id();
		// 题目信息
		final MoniPagerItems pagerItems = moniPagerItemsDb.getModel(context, monipageritem_id);
		/* 获取题目要显示多少个选项 */
		int n = pagerItems.getN_xuanxiang();
		// Both widget sets are sized even though only one layout is visible, so switching types on
		// a recycled row needs no extra step.
		displayRadioButton(n);
		displayCheckBox(n);

		/* 复制按钮 */
		widgets.btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The copied text is the app name, the moni_zhenti string and the decoded stem,
				// each followed by "\n\r".
				String moni_zhenti = context.getResources().getString(R.string.moni_zhenti);
				String str = v.getResources().getString(R.string.app_name) + "\n\r";
				str += moni_zhenti + "\n\r";
				str += MyStrDecode.getDecodedString(pagerItems.getT_content()) + "\n\r";
				Utils.copy(v.getContext(), str);
				customToast.showToast(str);
			}
		});

		/* 复制答案按钮 */
		widgets.btn_copy_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the standard answer as letters, a colon and the decoded explanation, then
				// shows the same text in a toast.
				String string = Common.getABCDE(pagerItems.getBiaozhunxuanxiang()) + ":" + MyStrDecode.getDecodedString(pagerItems.getT_jiexi()) + "\n\r";
				Utils.copy(v.getContext(), string);
				customToast.showToast(string);
			}
		});

		// 解析
		widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String t_jiexi = MyStrDecode.getDecodedString(pagerItems.getT_jiexi());
				String abcde = Common.getABCDE(pagerItems.getBiaozhunxuanxiang());
				CustomDialog.Builder bulBuilder = new CustomDialog.Builder(context);
				// Both buttons only dismiss; the dialog just shows the answer letters and the
				// explanation.
				bulBuilder.setTitle("题目解析").setMessage(abcde + ":" + t_jiexi).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog = bulBuilder.create();
				dialog.show();
			}
		});

		// 做笔记
		widgets.btn_mynote.setOnClickListener(new View.OnClickListener() {
			// Listener fields persist between clicks. topic starts at -1 and is changed only by
			// onSwichTopic, so a note saved without choosing a topic gets -1.
			EditTextTopicDialog editTextdialog = null;
			CustomDialog customDialog = null;
			int topic = -1;

			@Override
			public void onClick(View v) {
				EditTextTopicDialog.Builder builder = new EditTextTopicDialog.Builder(context, new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {
					@Override
					public void onSwichTopic(String fileName, int topicid) {
						topic = topicid;
					}
				});
				builder.setTitle("写个笔记是个好习惯!");
				builder.setMessage("").setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// editTextdialog is read here but assigned further down; this works
						// because the button can only be pressed after create and show have run.
						final String editcontent = editTextdialog.getMessage();
						// 笔记内容为空时，进行提示
						if (editcontent.trim().isEmpty()) {
							new CustomToast(context).showToast("您总要写点东西才叫笔记啦");
							return;
						}

						// The note is saved on a background thread, and the dialog closes without
						// waiting for the save or reporting its result.
						new Thread(new Runnable() {
							@Override
							public void run() {
								LocalMynote localMynote = new LocalMynote();
								localMynote.setContent(editcontent);
								localMynote.setTopic_id(topic);
								localMynoteDb.Save(context, localMynote);
							}
						}).start();
						dialog.dismiss();
					}
				});

				editTextdialog = builder.create();
				// The editor is prefilled with the decoded, trimmed question stem.
				editTextdialog.setMessage(MyStrDecode.getDecodedString(pagerItems.getT_content()).trim());
				editTextdialog.show();
			}
		});

		// 删除
		widgets.btn_tag_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finds the tag's database id from the question id and deletes only when it is
				// positive; otherwise nothing changes.
				LocalMonipagerTag aLocalMonipagerTag = datas.get(position);
				int monipageritem_id = aLocalMonipagerTag.getMonipageritem_id();
				int tag_id = localMonipagerTagDb.getID(context, monipageritem_id);
				LocalMonipagerTag localMonipagerTag = new LocalMonipagerTag();
				if (tag_id > 0) {
					localMonipagerTag.setId(tag_id);
					localMonipagerTagDb.Delete(v.getContext(), localMonipagerTag);
					// Removal from datas and the maps must happen together. For example, deleting
					// position 1 of three leaves keys 0 and 2, which the reload calls renumber to
					// 0 and 1 to match datas.
					datas.remove(position);
					cmap.remove(position);
					cmap_check_info.remove(position);
					cmap_jiexi_info.remove(position);
					cmap = reload2(cmap);
					cmap_check_info = reload(cmap_check_info);
					cmap_jiexi_info = reload(cmap_jiexi_info);
					// The position captured here stays valid because this redraw rebinds every row
					// with its new position.
					notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Compacts integer keys into 0, 1, 2... in ascending order. The loop runs to size inclusive
	 * because, after one removal, the highest surviving key equals the new size: keys {0,2} have
	 * size 2, and i = 0..2 reaches key 2.
	 */
	private HashMap<Integer, String> reload(HashMap<Integer, String> a_HashMap) {
		HashMap<Integer, String> c_cmap = new HashMap<Integer, String>();
		int count = 0;
		for (int i = 0; i <= a_HashMap.size(); i++) {
			if (a_HashMap.get(i) != null) {
				c_cmap.put(count, a_HashMap.get(i));
				count++;
			}
		}
		return c_cmap;
	}

	// hashMap 条目删掉后更新hashmap的Key
	private HashMap<Integer, ArrayList<Integer>> reload2(HashMap<Integer, ArrayList<Integer>> a_HashMap) {
		HashMap<Integer, ArrayList<Integer>> c_cmap = new HashMap<Integer, ArrayList<Integer>>();
		int count = 0;
		for (int i = 0; i <= a_HashMap.size(); i++) {
			if (a_HashMap.get(i) != null) {
				c_cmap.put(count, a_HashMap.get(i));
				count++;
			}
		}
		return c_cmap;
	}

	/**
	 * Maps radio1 to radio15 to option numbers 1 to 15; any other id gives -1.
	 */
	private int getRadioNum(int radioID) {
		if (radioID == R.id.radio1) {
			return 1;
		}
		if (radioID == R.id.radio2) {
			return 2;
		}
		if (radioID == R.id.radio3) {
			return 3;
		}
		if (radioID == R.id.radio4) {
			return 4;
		}
		if (radioID == R.id.radio5) {
			return 5;
		}
		if (radioID == R.id.radio6) {
			return 6;
		}
		if (radioID == R.id.radio7) {
			return 7;
		}
		if (radioID == R.id.radio8) {
			return 8;
		}
		if (radioID == R.id.radio9) {
			return 9;
		}
		if (radioID == R.id.radio10) {
			return 10;
		}
		if (radioID == R.id.radio11) {
			return 11;
		}
		if (radioID == R.id.radio12) {
			return 12;
		}
		if (radioID == R.id.radio13) {
			return 13;
		}
		if (radioID == R.id.radio14) {
			return 14;
		}
		if (radioID == R.id.radio15) {
			return 15;
		}
		return -1;
	}

	/**
	 * Inverse of getRadioNum: 1 to 15 give radio1 to radio15, and anything else gives 0.
	 */
	private int toRadioID(int num) {
		if (num == 1) {
			return R.id.radio1;
		}
		if (num == 2) {
			return R.id.radio2;
		}
		if (num == 3) {
			return R.id.radio3;
		}
		if (num == 4) {
			return R.id.radio4;
		}
		if (num == 5) {
			return R.id.radio5;
		}
		if (num == 6) {
			return R.id.radio6;
		}
		if (num == 7) {
			return R.id.radio7;
		}
		if (num == 8) {
			return R.id.radio8;
		}
		if (num == 9) {
			return R.id.radio9;
		}
		if (num == 10) {
			return R.id.radio10;
		}
		if (num == 11) {
			return R.id.radio11;
		}
		if (num == 12) {
			return R.id.radio12;
		}
		if (num == 13) {
			return R.id.radio13;
		}
		if (num == 14) {
			return R.id.radio14;
		}
		if (num == 15) {
			return R.id.radio15;
		}
		return 0;
	}

	/**
	 * Row view holder, filled once at inflation and kept as the row view's tag; fields numbered k
	 * correspond to option k.
	 */
	public class Widgets {
		public Button btn_jiexi;
		public Button btn_tag_del;
		public Button btn_mynote;
		public Button btn_copy;
		public Button btn_copy_a;

		public TextView textview_pos;
		public TextView textview_timu;

		public TextView text_check_info;
		public TextView text_jiexi_info;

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
	}
}
