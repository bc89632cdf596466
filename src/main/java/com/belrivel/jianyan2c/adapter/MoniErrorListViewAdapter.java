/*
 * Shows a list of stored mock-exam error records, one row per record, and lets the user re-answer
 * each question in place. For each row, the question is loaded from MoniPagerItemsDb by its item
 * id. The type tag picks single-choice radio buttons or multi-choice checkboxes, and the row also
 * shows the record's right and error counts. The chosen options, the verdict text and the
 * explanation are kept in three maps keyed by list position. Any change to a choice grades it at
 * once and calls notifyDataSetChanged, which re-binds the rows from those maps. Row buttons copy
 * text, show the explanation, save a note on a background thread, or delete the record from the
 * database and from the list.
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
import com.belrivel.jianyan2c.db.LocalMonipagerErrorDb;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.TopicDb;
import com.belrivel.jianyan2c.entities.LocalMonipagerError;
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

/**
 * Row binding goes getView, then setData, then saveStatus, bindButtons and setTextMoniError; every
 * step after getView reads the shared widgets field that getView assigns.
 */
public class MoniErrorListViewAdapter extends BaseAdapter {

	/**
	 * Shared with the caller and changed in place by the delete button, so the caller's list
	 * shrinks too.
	 */
	private final List<LocalMonipagerError> datas;
	private final Context context;
	private final LayoutInflater layoutInflater;
	/**
	 * Holds the row that is being bound right now, not state for any one row; getView sets it
	 * before setData runs, and listeners created later reach their own row only through values
	 * they captured.
	 */
	Widgets widgets = null;
	// 记录每道题已选的选项
	public HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap;
	/**
	 * Maps a list position to the selected option numbers, counted from 1. Checkboxes add and
	 * remove numbers in the same list instance, while a radio pick replaces it with a new
	 * one-element list.
	 */
	private HashMap<Integer, ArrayList<Integer>> cmap;
	/**
	 * Verdict text per position, written after grading and shown only while that position has at
	 * least one selection.
	 */
	private HashMap<Integer, String> cmap_check_info;
	/**
	 * Explanation per position as stored in the item, still encoded; it is decoded only when
	 * shown.
	 */
	private HashMap<Integer, String> cmap_jiexi_info;

	private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
	private final LocalMonipagerErrorDb localMonipagerErrorDb = new LocalMonipagerErrorDb();
	private final MoniPagerItemsDb moniPagerItemsDb = new MoniPagerItemsDb();
	private final TopicDb topicDb = new TopicDb();

	/**
	 * Seeds each position from 0 to size-1 with an empty selection list and empty texts, so
	 * saveStatus and the display checks find an entry; for example, three records give keys 0, 1
	 * and 2.
	 */
	public MoniErrorListViewAdapter(List<LocalMonipagerError> datas,
			Context context) {
		this.datas = datas;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		cmap = new HashMap<Integer, ArrayList<Integer>>();
		cmap_check_info = new HashMap<Integer, String>();
		cmap_jiexi_info = new HashMap<Integer, String>();

		// With a null list the three maps stay empty.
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

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift down after a delete.
		return position;
	}

	/**
	 * Uses the view-holder pattern: inflate and look up the children once, then reuse them through
	 * the view tag.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and looks up children only when the list has no recycled view to offer.
		if (convertView == null) {
			widgets = new Widgets();
			convertView = layoutInflater
					.inflate(R.layout.pager_error_listview_item, null);
			widgets.textview_pos = (TextView) convertView
					.findViewById(R.id.textview_pos);
			widgets.textview_timu = (TextView) convertView
					.findViewById(R.id.textview_timu);
			widgets.text_check_info = (TextView) convertView
					.findViewById(R.id.text_check_info);
			widgets.text_jiexi_info = (TextView) convertView
					.findViewById(R.id.text_jiexi_info);
			widgets.layout_radio = (LinearLayout) convertView
					.findViewById(R.id.layout_radio);
			widgets.layout_check = (LinearLayout) convertView
					.findViewById(R.id.layout_check);
			widgets.layout_info = (LinearLayout) convertView
					.findViewById(R.id.layout_info);
			widgets.radioGroup1 = (RadioGroup) convertView
					.findViewById(R.id.radioGroup1);

			widgets.radio1 = (RadioButton) convertView
					.findViewById(R.id.radio1);
			widgets.radio2 = (RadioButton) convertView
					.findViewById(R.id.radio2);
			widgets.radio3 = (RadioButton) convertView
					.findViewById(R.id.radio3);
			widgets.radio4 = (RadioButton) convertView
					.findViewById(R.id.radio4);
			widgets.radio5 = (RadioButton) convertView
					.findViewById(R.id.radio5);

			widgets.radio6 = (RadioButton) convertView
					.findViewById(R.id.radio6);
			widgets.radio7 = (RadioButton) convertView
					.findViewById(R.id.radio7);
			widgets.radio8 = (RadioButton) convertView
					.findViewById(R.id.radio8);
			widgets.radio9 = (RadioButton) convertView
					.findViewById(R.id.radio9);
			widgets.radio10 = (RadioButton) convertView
					.findViewById(R.id.radio10);

			widgets.radio11 = (RadioButton) convertView
					.findViewById(R.id.radio11);
			widgets.radio12 = (RadioButton) convertView
					.findViewById(R.id.radio12);
			widgets.radio13 = (RadioButton) convertView
					.findViewById(R.id.radio13);
			widgets.radio14 = (RadioButton) convertView
					.findViewById(R.id.radio14);
			widgets.radio15 = (RadioButton) convertView
					.findViewById(R.id.radio15);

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

			widgets.btn_jiexi = (Button) convertView
					.findViewById(R.id.btn_jiexi);
			widgets.btn_del = (Button) convertView.findViewById(R.id.btn_del);
			widgets.btn_mynote = (Button) convertView
					.findViewById(R.id.btn_mynote);
			widgets.btn_copy = (Button) convertView.findViewById(R.id.btn_copy);
			widgets.btn_copy_a = (Button) convertView.findViewById(R.id.btn_copy_a);
			// One toast per inflated row, kept in a single field, so the copy buttons show the
			// toast from the last row that was inflated.
			customToast = new CustomToast(context);
			widgets.textview_myerror = (TextView) convertView
					.findViewById(R.id.textview_myerror);

			convertView.setTag(widgets);
		} else {
			// A recycled row brings back its holder, and binding below overwrites all its contents
			// and listeners.
			widgets = (Widgets) convertView.getTag();
		}

		// Must come after widgets is assigned on both branches, because setData and its helpers
		// read that field.
		setData(position, convertView);
		return convertView;
	}

	// 赋值
	private void setData(int position, View v) {

		int monipageritem_id = datas.get(position).getMonipageritem_id();

		// Loads the question for the record; setData, bindButtons and each grading call run their
		// own lookup by the same id.
		MoniPagerItems pagerItems = moniPagerItemsDb.getModel(context,
				monipageritem_id);
		// The tag has to be non-null because equals is called on it; the multi-choice tag shows
		// the checkbox layout, and any other value shows the radio layout.
		String t_tag = pagerItems.getTixing_tag();

		// 设置字号
		widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);
		widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);
		widgets.textview_myerror.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);

		widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);
		widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);

		// Shows the position counted from 1, so index 0 displays as "1、".
		widgets.textview_pos.setText(String.valueOf(position + 1) + "、");
		widgets.textview_timu.setText(MyStrDecode.getDecodedString(
				pagerItems.getT_content()).trim());

		if (t_tag.equals(AppConfig.DuoXuangTag)) {
			widgets.layout_radio.setVisibility(View.GONE);
			widgets.layout_check.setVisibility(View.VISIBLE);
		} else {
			widgets.layout_radio.setVisibility(View.VISIBLE);
			widgets.layout_check.setVisibility(View.GONE);
		}

		// 设置默认值
		saveStatus(position);

		// 绑定按钮事件
		bindButtons(position);

		// 显示我的错题情况
		setTextMoniError(position);

		// Points the public field at the current map on every bind; the delete button swaps cmap
		// for a new object, and the alias catches up on the next bind.
		XuanXiangHashMap = cmap;
	}

	/**
	 * Builds the stats line from the record's counts; the rate uses integer division and is 0 when
	 * there are no attempts. Example: 3 right and 1 error give 300 / 4 = 75%, and 1 right and 2
	 * errors give 100 / 3 = 33%.
	 */
	private void setTextMoniError(int position) {
		LocalMonipagerError moniPagerError = datas.get(position);
		String str_myerror = "正确次数："
				+ moniPagerError.getRight_count();
		str_myerror += "  错误次数："
				+ moniPagerError.getError_count();
		int all_count = moniPagerError.getError_count()
				+ moniPagerError.getRight_count();
		str_myerror += "  正确率："
				+ (all_count == 0 ? 0 : (moniPagerError.getRight_count() * 100 / all_count))
				+ "%";
		widgets.textview_myerror.setText(str_myerror);
	}

	/**
	 * Restores the stored selections for the position into the recycled widgets, then attaches
	 * listeners that write changes back into cmap.
	 */
	private void saveStatus(final int position) {
		// Detaching first is required, because setChecked below would otherwise fire the listener
		// left from the row's previous position and write into that position's selections and
		// grading.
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

		// The list object is the one stored in the map, so the listeners below change the map's
		// entry directly; the put calls in them keep it there.
		ArrayList<Integer> xuanxiang_Arr = cmap.get(position);

		// With no stored entry an empty list is used, and it enters the map only when a box is
		// changed.
		if (xuanxiang_Arr == null)
			xuanxiang_Arr = new ArrayList<Integer>();

		// Each box is checked exactly when its number is in the list; box N stands for option N.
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

		// A final alias is needed so the anonymous listeners can capture the list.
		final ArrayList<Integer> tempxuanxiang_Arr = xuanxiang_Arr;

		widgets.check1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// remove(new Integer(n)) removes by value; remove(n) with an int would
						// remove by index and drop the wrong option or throw.
						if (isChecked) {
							tempxuanxiang_Arr.add(1);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(1));
							cmap.put(position, tempxuanxiang_Arr);
						}

						// Every toggle, checking or unchecking, grades the current set again and
						// redraws the list.
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(2);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(2));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check3
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(3);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(3));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check4
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(4);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(4));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check5
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(5);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(5));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check6
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(6);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(6));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check7
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(7);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(7));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check8
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(8);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(8));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check9
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(9);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(9));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});
		widgets.check10
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(10);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(10));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check11
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(11);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(11));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check12
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(12);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(12));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check13
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(13);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(13));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check14
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(14);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(14));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		widgets.check15
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							tempxuanxiang_Arr.add(15);
							cmap.put(position, tempxuanxiang_Arr);
						} else {
							tempxuanxiang_Arr.remove(new Integer(15));
							cmap.put(position, tempxuanxiang_Arr);
						}
						checkboxClickShow(position, tempxuanxiang_Arr);
					}
				});

		// The radio listener is detached while the stored choice is restored, so the restore
		// neither grades nor writes to the map.
		widgets.radioGroup1.setOnCheckedChangeListener(null);
		// 设置默认值
		if (xuanxiang_Arr.size() > 0) {
			// Only the first stored number is used, since a radio pick always stores a one-element
			// list.
			widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));
		} else {
			// 清空
			widgets.radioGroup1.check(0);
		}
		widgets.radioGroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { // 监听

					// Copies the position into the listener; the map writes use it, and the
					// grading call uses the captured parameter, which has the same value.
					private int pos = position;

					@Override
					public void onCheckedChanged(RadioGroup arg0, int checkedId) {

						// A new single-element list is built for each option, so a radio pick
						// replaces the position's entry instead of sharing a list with the
						// checkboxes.
						ArrayList<Integer> option1 = new ArrayList<Integer>();
						option1.add(1);
						ArrayList<Integer> option2 = new ArrayList<Integer>();
						option2.add(2);

						ArrayList<Integer> option3 = new ArrayList<Integer>();
						option3.add(3);

						ArrayList<Integer> option4 = new ArrayList<Integer>();
						option4.add(4);

						ArrayList<Integer> option5 = new ArrayList<Integer>();
						option5.add(5);

						ArrayList<Integer> option6 = new ArrayList<Integer>();
						option6.add(6);

						ArrayList<Integer> option7 = new ArrayList<Integer>();
						option7.add(7);

						ArrayList<Integer> option8 = new ArrayList<Integer>();
						option8.add(8);

						ArrayList<Integer> option9 = new ArrayList<Integer>();
						option9.add(9);

						ArrayList<Integer> option10 = new ArrayList<Integer>();
						option10.add(10);

						ArrayList<Integer> option11 = new ArrayList<Integer>();
						option11.add(11);

						ArrayList<Integer> option12 = new ArrayList<Integer>();
						option12.add(12);

						ArrayList<Integer> option13 = new ArrayList<Integer>();
						option13.add(13);

						ArrayList<Integer> option14 = new ArrayList<Integer>();
						option14.add(14);

						ArrayList<Integer> option15 = new ArrayList<Integer>();
						option15.add(15);

						// An id outside radio1 to radio15 leaves the map unchanged, but grading
						// below still runs.
						switch (checkedId) {
						case R.id.radio1:
							cmap.put(pos, option1);
							break;
						case R.id.radio2:
							cmap.put(pos, option2);
							break;

						case R.id.radio3:
							cmap.put(pos, option3);
							break;

						case R.id.radio4:
							cmap.put(pos, option4);
							break;

						case R.id.radio5:
							cmap.put(pos, option5);
							break;

						case R.id.radio6:
							cmap.put(pos, option6);
							break;

						case R.id.radio7:
							cmap.put(pos, option7);
							break;

						case R.id.radio8:
							cmap.put(pos, option8);
							break;

						case R.id.radio9:
							cmap.put(pos, option9);
							break;

						case R.id.radio10:
							cmap.put(pos, option10);
							break;

						case R.id.radio11:
							cmap.put(pos, option11);
							break;

						case R.id.radio12:
							cmap.put(pos, option12);
							break;

						case R.id.radio13:
							cmap.put(pos, option13);
							break;

						case R.id.radio14:
							cmap.put(pos, option14);
							break;

						case R.id.radio15:
							cmap.put(pos, option15);
							break;

						}
						radiogroupClickShow(position, checkedId);
					}
				});

		// Read back after the listeners are attached, which leaves the map unchanged, so this is
		// the restored or newly created entry.
		ArrayList<Integer> xuanxiang_Arr2 = cmap.get(position);

		// The verdict is hidden while nothing is selected, even if an earlier verdict is still
		// stored, so unchecking every box clears the text.
		if (cmap_check_info.get(position) != null) {
			if (xuanxiang_Arr2.size() > 0) {
				widgets.text_check_info.setText(cmap_check_info.get(position));
			} else {
				widgets.text_check_info.setText("");
			}

		}

		if (cmap_jiexi_info.get(position) != null) {
			if (xuanxiang_Arr2.size() > 0) {
				// Decoded here, because the map holds the explanation in its stored form.
				widgets.text_jiexi_info.setText(MyStrDecode
						.getDecodedString(cmap_jiexi_info.get(position)));
			} else {
				widgets.text_jiexi_info.setText("");
			}

		}

	}

	/**
	 * Grades a multiple-choice selection against the standard answer, stores the verdict and
	 * explanation for this position, and redraws the list.
	 */
	private void checkboxClickShow(int position, ArrayList<Integer> xuanxiang_Arr) {
		LocalMonipagerError moniPagerError = this.datas.get(position);

		int monipageritem_id = moniPagerError.getMonipageritem_id();

		MoniPagerItems pagerItems = moniPagerItemsDb.getModel(context,
				monipageritem_id);

		String biaoZhunXuanxiang = pagerItems.getBiaozhunxuanxiang();
		// The selected numbers are turned into a string for comparison and into letters for
		// display, in the order the boxes were checked.
		String myChecks = Common.toString(xuanxiang_Arr);

		String myCheckABCDE = Common
				.getABCDE(myChecks);

		String tmpCheck = "";
		// Only a correct result from Common.isRight gives the right-answer message; the same
		// string is used for the letters above.
		boolean isright = Common.isRight(biaoZhunXuanxiang, myChecks);
		if (isright) {
			tmpCheck = "您选择了正确的答案：" + myCheckABCDE + "√";
		} else {
			tmpCheck = "您选择了错误的答案：" + myCheckABCDE + "×";
		}

		cmap_check_info.put(position, tmpCheck);
		cmap_jiexi_info.put(position, pagerItems.getT_jiexi());

		// Redraws every row; saveStatus detaches the listeners before restoring checks, so this
		// redraw does not start another round of grading.
		notifyDataSetChanged();
	}

	/**
	 * Grades a radio pick against the standard answer, stores the verdict and the raw explanation
	 * for the position, and redraws.
	 */
	private void radiogroupClickShow(int position, int checkedId) {

		int monipageritem_id = datas.get(position).getMonipageritem_id();

		MoniPagerItems pagerItems = moniPagerItemsDb.getModel(context,
				monipageritem_id);

		// The standard answer must be a single integer string; Integer.parseInt throws
		// NumberFormatException for anything else, such as a list of several options.
		int biaoZhunXuanxiang = Integer.parseInt(pagerItems
				.getBiaozhunxuanxiang().trim());
		// An unknown id gives -1, which never equals a parsed answer and so is reported as wrong.
		int myChoise = getRadioNum(checkedId);

		String tmpCheck = "";

		if (biaoZhunXuanxiang == myChoise) {
			tmpCheck = "您选择了正确的答案：" + Common.getABCDE(myChoise) + "√";
		} else {
			tmpCheck = "您选择了错误的答案：" + Common.getABCDE(myChoise) + "×";
		}
		cmap_check_info.put(position, tmpCheck);
		cmap_jiexi_info.put(position, pagerItems.getT_jiexi());

		notifyDataSetChanged();
	}

	/**
	 * Sizes the option widgets for the question, then binds the five row buttons; each listener
	 * captures this position and this item.
	 */
	private void bindButtons(final int position) {

		int monipageritem_id = datas.get(position).getMonipageritem_id();

		final MoniPagerItems pagerItems = moniPagerItemsDb.getModel(context,
				monipageritem_id);

		// 按N_xuanxiang的个数显示单选和多选选项
		displayRadioButton(pagerItems.getN_xuanxiang());
		displayCheckBox(pagerItems.getN_xuanxiang());

		// Copies the app name, a fixed label and the decoded question text to the clipboard, each
		// followed by "\n\r", then shows the same text in a toast.
		widgets.btn_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String prefix = context.getResources().getString(R.string.moni_zhenti);

				String copyString = v.getResources().getString(R.string.app_name)
						+ "\n\r";
				copyString += prefix + "\n\r";
				copyString += MyStrDecode.getDecodedString(pagerItems.getT_content()) + "\n\r";

				Utils.copy(v.getContext(), copyString);
				customToast.showToast(copyString);
			}
		});


		// Copies the answer letters and the decoded explanation as "letters:explanation".
		widgets.btn_copy_a.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String abcd = Common.getABCDE(pagerItems.getBiaozhunxuanxiang());

				String copyString = abcd+":"+MyStrDecode.getDecodedString(pagerItems.getT_jiexi())+"\n\r";

				Utils.copy(v.getContext(), copyString);
				customToast.showToast(copyString);

			}
		});

		// Opens a dialog with the answer letters and the decoded explanation; both buttons only
		// close it.
		widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String jiexi = MyStrDecode.getDecodedString(pagerItems.getT_jiexi());
				String abcd = Common.getABCDE(pagerItems.getBiaozhunxuanxiang());

				CustomDialog.Builder builder = new CustomDialog.Builder(
						context);
				builder.setTitle("题目解析")
						.setMessage(abcd+":" + jiexi)
						.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface di, int i) {
								di.dismiss();
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						di.dismiss();
					}
				});

				// Kept in a field, so the last dialog opened from any row replaces the reference.
				dialog = builder.create();
				dialog.show();
			}
		});

		// The three fields live in this listener instance, so a topic chosen during one click
		// carries over to later clicks on the same row's button until the button is bound again.
		widgets.btn_mynote.setOnClickListener(new View.OnClickListener() {
			EditTextTopicDialog editTextdialog = null;
			CustomDialog customDialog = null;
			int topic = -1;

			@Override
			public void onClick(View v) {
				EditTextTopicDialog.Builder builder_v = new EditTextTopicDialog.Builder(
						context,
						new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {

							@Override
							public void onSwichTopic(String topic_name,
													 int selectedTopic) {
								// Records the topic picked in the dialog; if none is picked, topic
								// stays -1 and is saved as -1.
								topic = selectedTopic;
							}
						});
				builder_v.setTitle("写个笔记是个好习惯!");
				builder_v
						.setMessage("")
						.setNegativeButton("关闭",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface di,
											int i) {
										di.dismiss();
									}
								});
				builder_v
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface di,
											int i) {
										// editTextdialog is read when the button is pressed; it is
										// assigned below right after create, before the dialog is
										// shown.
										final String editcontent = editTextdialog
												.getMessage();

										// Blank or whitespace-only text is refused with a toast
										// and the dialog stays open.
										if (!editcontent.trim().isEmpty()) {
											// The database write runs on a new thread, and the
											// dialog closes without waiting for it to finish.
											new Thread(
													new Runnable() { 
														@Override
														public void run() {

															LocalMynote myNote = new LocalMynote();
															myNote.setContent(editcontent);
															myNote.setTopic_id(topic);
															
															localMynoteDb.Save(
																    context,
																	myNote);
														}
													}).start();

											di.dismiss();
										} else {
											CustomToast customToast = new CustomToast(
													context);
											customToast
													.showToast("您总要写点东西才叫笔记啦");
										}
									}
								});
				// Create comes first, because setMessage on the built dialog fills in the decoded
				// question text as the starting note.
				editTextdialog = builder_v.create();
				editTextdialog.setMessage(
						MyStrDecode.getDecodedString(pagerItems.getT_content()).trim());
				editTextdialog.show();
			}

		});

		// 删除按钮事件
		widgets.btn_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The item id is read again at click time from the captured position.
				int monipageritem_id = datas
						.get(position).getMonipageritem_id();

				// Looks up the stored row id for the item; a result of 0 or below means nothing is
				// deleted and the list is left as it is.
				int id = localMonipagerErrorDb.getID(context, monipageritem_id);
				LocalMonipagerError delModel = new LocalMonipagerError();

				if (id > 0) {
					delModel.setId(id);
					localMonipagerErrorDb .Delete(v.getContext(),
							delModel);

					// Removes the record and the map entries under this position key; the maps are
					// then rebuilt by the Common helpers and assigned back to the fields.
					datas.remove(position);
					cmap.remove(position);
					cmap_check_info.remove(position);
					cmap_jiexi_info.remove(position);

					cmap = Common.HashMapRemoveNullOfArrayList(cmap);
					cmap_check_info = Common.HashMapRemoveNullOfString(cmap_check_info);
					cmap_jiexi_info = Common.HashMapRemoveNullOfString(cmap_jiexi_info);

					// Redraws, which also points XuanXiangHashMap at the new selection map on the
					// next bind.
					notifyDataSetChanged();

				}
			}
		});
	}

	// 设置多选项的个数，以达到只选择N_xuanxiang当中设置过的个数
	private void displayCheckBox(int n_xuanxiang) {
		// Shows checkboxes 1 to n_xuanxiang and hides the rest up to xuanxiang_max; the index into
		// ids is the option number minus one.
		ArrayList<CheckBox> ids = new ArrayList<CheckBox>();
		ids.add(widgets.check1);
		ids.add(widgets.check2);
		ids.add(widgets.check3);
		ids.add(widgets.check4);
		ids.add(widgets.check5);
		ids.add(widgets.check6);
		ids.add(widgets.check7);
		ids.add(widgets.check8);
		ids.add(widgets.check9);
		ids.add(widgets.check10);
		ids.add(widgets.check11);
		ids.add(widgets.check12);
		ids.add(widgets.check13);
		ids.add(widgets.check14);
		ids.add(widgets.check15);

		// Example: n_xuanxiang = 4 makes check1 to check4 visible and check5 to check15 GONE,
		// while 0 hides all fifteen.
		for (int i = 0; i < n_xuanxiang; i++) {
			ids.get(i).setVisibility(View.VISIBLE);
		}

		// Starting at n_xuanxiang and running to the fixed maximum keeps hidden any boxes left
		// visible on a recycled row.
		for (int i = n_xuanxiang; i < xuanxiang_max; i++) {
			ids.get(i).setVisibility(View.GONE);
		}

	}

	// 设置单选项的个数
	private void displayRadioButton(int n_xuanxiang) {

		ArrayList<RadioButton> ids = new ArrayList<RadioButton>();
		ids.add(widgets.radio1);
		ids.add(widgets.radio2);
		ids.add(widgets.radio3);
		ids.add(widgets.radio4);
		ids.add(widgets.radio5);
		ids.add(widgets.radio6);
		ids.add(widgets.radio7);
		ids.add(widgets.radio8);
		ids.add(widgets.radio9);
		ids.add(widgets.radio10);
		ids.add(widgets.radio11);
		ids.add(widgets.radio12);
		ids.add(widgets.radio13);
		ids.add(widgets.radio14);
		ids.add(widgets.radio15);

		// Same sizing rule as the checkboxes, for example 5 shows radio1 to radio5.
		for (int i = 0; i < n_xuanxiang; i++) {
			ids.get(i).setVisibility(View.VISIBLE);
		}

		for (int i = n_xuanxiang; i < xuanxiang_max; i++) {
			ids.get(i).setVisibility(View.GONE);
		}

	}

	/**
	 * Maps a radio view id to its option number from 1 to 15; any other id, including a cleared
	 * group, gives -1.
	 */
	private int getRadioNum(int radioID) {
		int radioID_num = -1;
		if (radioID == R.id.radio1) {
			radioID_num = 1;
		} else if (radioID == R.id.radio2) {
			radioID_num = 2;
		} else if (radioID == R.id.radio3) {
			radioID_num = 3;
		} else if (radioID == R.id.radio4) {
			radioID_num = 4;
		} else if (radioID == R.id.radio5) {
			radioID_num = 5;
		} else if (radioID == R.id.radio6) {
			radioID_num = 6;
		} else if (radioID == R.id.radio7) {
			radioID_num = 7;
		} else if (radioID == R.id.radio8) {
			radioID_num = 8;
		} else if (radioID == R.id.radio9) {
			radioID_num = 9;
		} else if (radioID == R.id.radio10) {
			radioID_num = 10;
		} else if (radioID == R.id.radio11) {
			radioID_num = 11;
		} else if (radioID == R.id.radio12) {
			radioID_num = 12;
		} else if (radioID == R.id.radio13) {
			radioID_num = 13;
		} else if (radioID == R.id.radio14) {
			radioID_num = 14;
		} else if (radioID == R.id.radio15) {
			radioID_num = 15;
		}
		return radioID_num;
	}

	/**
	 * The inverse of getRadioNum; a number outside 1 to 15 gives 0, which matches none of the
	 * radio ids.
	 */
	private int toRadioID(int num) {
		int radioID = 0;
		if (num == 1) {
			radioID = R.id.radio1;
		} else if (num == 2) {
			radioID = R.id.radio2;
		} else if (num == 3) {
			radioID = R.id.radio3;
		} else if (num == 4) {
			radioID = R.id.radio4;
		} else if (num == 5) {
			radioID = R.id.radio5;
		} else if (num == 6) {
			radioID = R.id.radio6;
		} else if (num == 7) {
			radioID = R.id.radio7;
		} else if (num == 8) {
			radioID = R.id.radio8;
		} else if (num == 9) {
			radioID = R.id.radio9;
		} else if (num == 10) {
			radioID = R.id.radio10;
		} else if (num == 11) {
			radioID = R.id.radio11;
		} else if (num == 12) {
			radioID = R.id.radio12;
		} else if (num == 13) {
			radioID = R.id.radio13;
		} else if (num == 14) {
			radioID = R.id.radio14;
		} else if (num == 15) {
			radioID = R.id.radio15;
		}
		return radioID;
	}

	/**
	 * View holder kept in each row's tag; it holds fifteen radios and fifteen checkboxes, matching
	 * xuanxiang_max.
	 */
	public class Widgets {
		public TextView textview_pos;
		public TextView textview_timu;
		public TextView text_check_info;
		public TextView text_jiexi_info;
		public TextView textview_myerror;

		public LinearLayout layout_info;
		public LinearLayout layout_radio;
		public LinearLayout layout_check;

		public RadioGroup radioGroup1;

		public Button btn_jiexi;
		public Button btn_del;
		public Button btn_mynote;
		public Button btn_copy;
		public Button btn_copy_a;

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

	private CustomDialog dialog;
	private final String t_from = AppConfig.MoniTag;
	/**
	 * Upper bound for the visibility loops, equal to the number of radio buttons and checkboxes in
	 * the holder.
	 */
	private final int xuanxiang_max = 15;
	/**
	 * Set in getView on each inflate and used by both copy buttons.
	 */
	private CustomToast customToast;

}
