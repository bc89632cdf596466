/*
 * Backs a list of quiz questions in which each row shows a question stem, up to fifteen options
 * (radio buttons for single-answer questions, check boxes for multiple-answer ones) and buttons
 * for the explanation, a note, a tag and copying. The constructor may shorten the list when the
 * app is not registered, and it seeds per-position selection maps from saved bank state. getView
 * reuses a row holder and hands off to setData, which restores the row from those maps and rebinds
 * every listener. When the user picks an option, a listener updates the selection map and grades
 * the choice against the standard answer. It then stores a verdict and explanation for that
 * position and calls notifyDataSetChanged, so the next getView shows them and answers survive row
 * recycling.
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
import com.belrivel.jianyan2c.utils.TextViewImgString;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog;
import com.belrivel.jianyan2c.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are keyed by list position everywhere: dataList, the three per-position maps and the
 * captured positions in every listener must agree, so any reordering of dataList would also need
 * the maps rebuilt.
 */
public class TikuDisplayActivityListViewAdapter extends BaseAdapter {
	/**
	 * Questions actually shown; when the app is unregistered this may be a subList view over the
	 * caller's list rather than the list itself.
	 */
	List<Tiku> dataList = null;
	/**
	 * Count passed by the caller, replaced by AppApplication.UnRegCount when the unregistered
	 * limit applies; getCount does not read it.
	 */
	int dataFactory_size = 0;

	LayoutInflater layoutInflater = null;
	private final TikuDb tikuDb = new TikuDb();
	/**
	 * Database helpers created with the adapter; the note and tag helpers are used from the button
	 * handlers set up in bindButtons.
	 */
	private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
	private final LocalTikuTagDb localTikuTagDb = new LocalTikuTagDb();

	/**
	 * Explanation dialog most recently opened from any row; each btn_jiexi click replaces it.
	 */
	private CustomDialog dialog;

	// 器件
	Widgets widgets = null;

	/**
	 * Used for inflating rows, resources, dialogs, toasts and the database calls.
	 */
	Context context = null;

	/**
	 * Public alias of cmap, assigned at the end of every setData call, so it stays null until the
	 * first row is bound and afterwards exposes the live selections, not a copy.
	 */
	public HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap;
	/**
	 * Selected option numbers per list position, 1-based (option 1 is radio1 or check1).
	 * Single-answer rows hold at most one number; multi-answer rows hold one number per checked
	 * box in the order they were checked, e.g. checking 2 then 4 gives [2, 4].
	 */
	private final HashMap<Integer, ArrayList<Integer>> cmap;
	/**
	 * Grading message per position, empty until the user answers that question; saveStatus writes
	 * it into text_check_info.
	 */
	private final HashMap<Integer, String> cmap_check_info;
	/**
	 * Explanation per position exactly as stored on the question, still encoded; it is decoded
	 * only when displayed, and it is filled only once the question has been answered.
	 */
	private final HashMap<Integer, String> cmap_jiexi_info;
	/**
	 * Number of option widgets per row; the display helpers loop up to this bound, so it must
	 * match the fifteen radio buttons and fifteen check boxes in Widgets.
	 */
	private final int xuanxiang_max = 15;
	/**
	 * Tag value marking a multiple-answer question; setData compares each question's tixing_tag
	 * with it to choose check boxes over radio buttons.
	 */
	private final String duoxuan_tag = AppConfig.DuoXuangTag;
	private final String pagerFrom = AppConfig.TikuTag;

	/**
	 * Toast helper, recreated each time a new row is inflated and then used by the copy and tag
	 * buttons of every row.
	 */
	private CustomToast customToast;

	/**
	 * Chooses which questions to show, then prepares per-position state. When Common.AppIsReged is
	 * false and AppApplication.UnRegCount is below dataFactory_size, the list is cut to its first
	 * UnRegCount items: with UnRegCount 20, dataFactory_size 100 and a 50-item list, dataList
	 * becomes items 0 to 19 and dataFactory_size becomes 20; with a 10-item list all ten are kept
	 * but dataFactory_size is still 20.
	 */
	public TikuDisplayActivityListViewAdapter(Context context,
			List<Tiku> dataFactory, int dataFactory_size, int ViewPagerIndex) {
		this.context = context;
		if (Common.AppIsReged(context)) {
			this.dataList = dataFactory;
			this.dataFactory_size = dataFactory_size;
		} else {
			if (AppApplication.UnRegCount < dataFactory_size) {
				if (AppApplication.UnRegCount < dataFactory.size())
					this.dataList = dataFactory.subList(0,
							AppApplication.UnRegCount);
				else
					this.dataList = dataFactory;
				this.dataFactory_size = AppApplication.UnRegCount;
			} else {
				this.dataList = dataFactory;
				this.dataFactory_size = dataFactory_size;
			}
		}

		layoutInflater = LayoutInflater.from(context);
		cmap = new HashMap<Integer, ArrayList<Integer>>();
		cmap_check_info = new HashMap<Integer, String>();
		cmap_jiexi_info = new HashMap<Integer, String>();
		// Saved selections in the question-bank store, looked up by ViewPagerIndex (the topic id).
		HashMap<Integer, ArrayList<Integer>> arrayMap = AppApplication.TikuXuanxiangArr
				.get(ViewPagerIndex);

		// A page with no saved entry is treated like an empty one, so the fresh-start branch below
		// runs.
		if (arrayMap == null) {
			arrayMap = new HashMap<Integer, ArrayList<Integer>>();
		}
		// Both loops run over dataFactory.size(), not dataList.size(), so positions beyond an
		// unregistered cut also get entries. Restored lists are the same objects held in the saved
		// map, so in-place edits by the check box handlers also change the saved state.
		if (arrayMap.size() > 0) {
			for (int i = 0; i < dataFactory.size(); i++) {
				cmap.put(i, arrayMap.get(i));
				cmap_check_info.put(i, "");
				cmap_jiexi_info.put(i, "");
				// 每一个题目都注册
			}
		} else {
			// Without saved state every position starts with an empty selection list, meaning
			// unanswered.
			for (int i = 0; i < dataFactory.size(); i++) {
				cmap.put(i, new ArrayList<Integer>());
				cmap_check_info.put(i, "");
				cmap_jiexi_info.put(i, "");
				// 每一个题目都注册
			}
		}
	}

	/**
	 * Row holder for the views of one inflated row, attached to the row as its tag so recycled
	 * rows skip the findViewById lookups. The option count is fixed at fifteen radio buttons and
	 * fifteen check boxes.
	 */
	public class Widgets {
		public TextView textview_pos;
		public TextView textview_timu;
		public TextView text_check_info;
		public TextView text_jiexi_info;
		public LinearLayout layout_radio;
		public LinearLayout layout_check;
		public LinearLayout layout_info;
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
		public Button btn_tag;
		public Button btn_mynote;
		public Button btn_copy;
		public Button btn_copy_a;

	}

	/**
	 * Shows the first n_leng check boxes of the holder in the widgets field and hides the rest.
	 * n_leng must be between 0 and 15: a larger value makes the first loop index past the fifteen
	 * entries, and a negative one makes the second loop start below zero. Example: n_leng 4 leaves
	 * check1 to check4 visible and check5 to check15 gone.
	 */
	private void displayCheckBox(int n_leng) {
		ArrayList<CheckBox> cArr = new ArrayList<CheckBox>();
		cArr.add(widgets.check1);
		cArr.add(widgets.check2);
		cArr.add(widgets.check3);
		cArr.add(widgets.check4);
		cArr.add(widgets.check5);
		cArr.add(widgets.check6);
		cArr.add(widgets.check7);
		cArr.add(widgets.check8);
		cArr.add(widgets.check9);
		cArr.add(widgets.check10);
		cArr.add(widgets.check11);
		cArr.add(widgets.check12);
		cArr.add(widgets.check13);
		cArr.add(widgets.check14);
		cArr.add(widgets.check15);
		for (int i = 0; i < n_leng; i++)
			cArr.get(i).setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE, so a recycled row that showed more options collapses the
		// unused ones instead of leaving blank space.
		for (int i = n_leng; i < xuanxiang_max; i++)
			cArr.get(i).setVisibility(View.GONE);
	}

	/**
	 * Same rule as displayCheckBox, applied to radio1 to radio15; setData calls both with the same
	 * count because only one of the two layouts is visible afterwards.
	 */
	private void displayRadioButton(int n_leng) {
		ArrayList<RadioButton> cArr = new ArrayList<RadioButton>();
		cArr.add(widgets.radio1);
		cArr.add(widgets.radio2);
		cArr.add(widgets.radio3);
		cArr.add(widgets.radio4);
		cArr.add(widgets.radio5);
		cArr.add(widgets.radio6);
		cArr.add(widgets.radio7);
		cArr.add(widgets.radio8);
		cArr.add(widgets.radio9);
		cArr.add(widgets.radio10);
		cArr.add(widgets.radio11);
		cArr.add(widgets.radio12);
		cArr.add(widgets.radio13);
		cArr.add(widgets.radio14);
		cArr.add(widgets.radio15);
		for (int i = 0; i < n_leng; i++)
			cArr.get(i).setVisibility(View.VISIBLE);
		for (int i = n_leng; i < xuanxiang_max; i++)
			cArr.get(i).setVisibility(View.GONE);
	}

	/**
	 * Counts dataList, so for an unregistered app only the first UnRegCount questions are listed.
	 */
	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	/**
	 * The position doubles as the id, matching the key used by the per-position maps.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a row on first use and caches its views in a new Widgets, or recovers the holder
	 * stored as the tag of a recycled row. Either way the widgets field is set before setData
	 * runs, because setData, saveStatus and bindButtons all work on that field rather than taking
	 * the holder as a parameter.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			widgets = new Widgets();
			convertView = layoutInflater.inflate(
					R.layout.activity_tikudisplay_listview_item, null);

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
			widgets.radioGroup1 = (FlowRadioGroup) convertView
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

			widgets.btn_jiexi = (Button) convertView.findViewById(R.id.btn_jiexi);
			widgets.btn_tag = (Button) convertView.findViewById(R.id.btn_tag);
			widgets.btn_mynote = (Button) convertView.findViewById(R.id.btn_mynote);
			widgets.btn_copy = (Button) convertView.findViewById(R.id.btn_copy);
			widgets.btn_copy_a = (Button) convertView.findViewById(R.id.btn_copy_a);

			// Created only on this path, so a new toast helper replaces the shared field whenever
			// a fresh row is inflated.
			customToast = new CustomToast(this.context);

			// Stored so the else branch can recover this same holder when the row is recycled.
			convertView.setTag(widgets);

		} else {
			widgets = (Widgets) convertView.getTag();
		}

		setData(position, convertView, parent);
		return convertView;

	}

	/**
	 * Fills the current holder for the question at position. Order matters: option counts first,
	 * then the stem and the radio or check layout, then saveStatus restores selections and grading
	 * text, then bindButtons attaches handlers that capture this position. The public map alias is
	 * refreshed last.
	 */
	private void setData(final int position, View convertView,
			ViewGroup viewgroup) {
		Tiku ti = this.dataList.get(position);
		// Both option sets are sized even though only one is shown, so a recycled row that
		// switches question type never keeps stale options visible.
		displayRadioButton(ti.getN_xuanxiang());
		displayCheckBox(ti.getN_xuanxiang());
		String tixing_tag = ti.getTixing_tag();
		widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);
		widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);
		widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);
		widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				AppConfig.Font_SIZE);

		// Numbering is 1-based: position 0 is shown as 1 followed by the list separator.
		widgets.textview_pos.setText((position + 1) + "、");
		// 文本显示处理
		if (ti.getIs_html() == 1) {
			// For questions with is_html equal to 1 the decoded, trimmed stem goes through
			// TextViewImgString so it can be shown with its images; if that throws, the stem falls
			// back to plain decoded text and a long toast reports the missing image.
			try {
				TextViewImgString.displayTikuImg(this.context,
						widgets.textview_timu, MyStrDecode.getDecodedString(
								ti.getTimu()).trim());
			} catch (Exception exp) {
				widgets.textview_timu.setText(MyStrDecode.getDecodedString(
						ti.getTimu()).trim());
				Toast.makeText(this.context, "图片丢失啦！", Toast.LENGTH_LONG).show();
			}
		} else
			widgets.textview_timu.setText(MyStrDecode.getDecodedString(
					ti.getTimu()).trim());

		// Multiple-answer questions show the check box layout and every other type the radio
		// layout; tixing_tag must not be null here because equals is called on it.
		if (tixing_tag.equals(this.duoxuan_tag)) {
			widgets.layout_radio.setVisibility(View.GONE);
			widgets.layout_check.setVisibility(View.VISIBLE);
		} else {
			widgets.layout_radio.setVisibility(View.VISIBLE);
			widgets.layout_check.setVisibility(View.GONE);
		}

		// Selections are restored before the buttons are bound; both steps rely on the widgets
		// field still pointing at this row's holder.
		saveStatus(position);
		bindButtons(position);

		this.XuanXiangHashMap = cmap;
	}

	// 状态保存
	private void saveStatus(final int position) {
		// 去掉事件
		widgets.check1.setOnCheckedChangeListener(null);
		// Handlers from the row's previous binding are cleared before the boxes are set from cmap;
		// otherwise setChecked would fire the old handler, changing the selection of whatever
		// position it captured and grading it again with notifyDataSetChanged.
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

		// The list object held in cmap, shared by all fifteen check box handlers below, which
		// change it in place; an empty list means no answer yet.
		final ArrayList<Integer> xuanxiang_Arr = cmap.get(position);

		// A box is checked exactly when its 1-based option number is in the list, e.g. [2, 4]
		// checks check2 and check4 and clears the other thirteen.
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

		// 重新加事件
		widgets.check1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Adds or removes this box's number in the shared list, then grades the
						// whole selection. The list is changed in place, so the put only stores
						// the same reference back.
						if (isChecked) {
							xuanxiang_Arr.add(1);
							cmap.put(position, xuanxiang_Arr);
						} else {
							// new Integer(1) selects remove(Object), deleting the value 1; a plain
							// int would call remove(int) and delete whatever sits at index 1. The
							// same holds in the handlers below.
							xuanxiang_Arr.remove(new Integer(1));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		// Check boxes 2 to 15 repeat the check1 handler, each with its own option number.
		widgets.check2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(2);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(2));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check3
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(3);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(3));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check4
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(4);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(4));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check5
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(5);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(5));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check6
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(6);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(6));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check7
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(7);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(7));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check8
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(8);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(8));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check9
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(9);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(9));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check10
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(10);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(10));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check11
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(11);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(11));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check12
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(12);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(12));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check13
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(13);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(13));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check14
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(14);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(14));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});
		widgets.check15
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							xuanxiang_Arr.add(15);
							cmap.put(position, xuanxiang_Arr);
						} else {
							xuanxiang_Arr.remove(new Integer(15));
							cmap.put(position, xuanxiang_Arr);
						}
						checkboxClickShow(position, xuanxiang_Arr);

					}
				});

		// Cleared for the same reason as the check box handlers: the check() call below must not
		// record or grade an answer for a previously bound position.
		widgets.radioGroup1.setOnCheckedChangeListener(null);

		// Only the first stored number selects a radio button, e.g. [3] checks radio3. With no
		// stored choice 0 is passed, the same value toRadioID returns for numbers outside 1 to 15.
		if (xuanxiang_Arr.size() > 0) {
			widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));
		} else {
			widgets.radioGroup1.check(0);
		}

		widgets.radioGroup1
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// Copy of the bound position; the switch writes cmap under it, while the
					// grading call uses position, which holds the same value.
					int pos = position;

					@Override
					public void onCheckedChanged(RadioGroup group, int checkID) {
						// checkID 是选中的 RadioButton 的资源ID
						ArrayList<Integer> xuanxiang_Arr1 = new ArrayList<Integer>();
						// A fresh one-element list is built for every option on each change, and
						// the one matching checkID replaces the cmap entry, so a single-answer row
						// always stores exactly one number. The replaced entry is no longer the
						// list captured by this binding's check box handlers.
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

						// An id outside radio1 to radio15 matches no case and leaves cmap
						// unchanged, but grading below still runs.
						switch (checkID) {
							case R.id.radio1:
								cmap.put(pos, xuanxiang_Arr1);
								break;
							case R.id.radio2:
								cmap.put(pos, xuanxiang_Arr2);
								break;
							case R.id.radio3:
								cmap.put(pos, xuanxiang_Arr3);
								break;
							case R.id.radio4:
								cmap.put(pos, xuanxiang_Arr4);
								break;
							case R.id.radio5:
								cmap.put(pos, xuanxiang_Arr5);
								break;
							case R.id.radio6:
								cmap.put(pos, xuanxiang_Arr6);
								break;
							case R.id.radio7:
								cmap.put(pos, xuanxiang_Arr7);
								break;
							case R.id.radio8:
								cmap.put(pos, xuanxiang_Arr8);
								break;
							case R.id.radio9:
								cmap.put(pos, xuanxiang_Arr9);
								break;
							case R.id.radio10:
								cmap.put(pos, xuanxiang_Arr10);
								break;
							case R.id.radio11:
								cmap.put(pos, xuanxiang_Arr11);
								break;
							case R.id.radio12:
								cmap.put(pos, xuanxiang_Arr12);
								break;
							case R.id.radio13:
								cmap.put(pos, xuanxiang_Arr13);
								break;
							case R.id.radio14:
								cmap.put(pos, xuanxiang_Arr14);
								break;
							case R.id.radio15:
								cmap.put(pos, xuanxiang_Arr15);
								break;
						}
						// Grades the choice and triggers a redraw, which rebinds this row and
						// shows the new message.
						radiogroupClickShow(position, checkID);

					}
				});

		// Both texts come from the per-position maps, so an answered question keeps its verdict
		// and explanation after the row scrolls away and back.
		widgets.text_check_info.setText(cmap_check_info.get(position));
		widgets.text_jiexi_info.setText(MyStrDecode
				.getDecodedString(cmap_jiexi_info.get(position)));



	}

	/**
	 * Grades a multiple-answer selection: Common.toString turns the selected numbers into a
	 * string, Common.isRight compares it with the standard answer, and Common.getABCDE renders it
	 * as letters for the message. The verdict and the still-encoded explanation are stored for the
	 * position, then notifyDataSetChanged makes the list call getView again so saveStatus displays
	 * them.
	 */
	private void checkboxClickShow(final int position,
								   final ArrayList<Integer> xuanxiang_Arr) {
		String BiaoZhun = dataList.get(position).getBiaozhunxuanxiang();
		String XuanZe = Common.toString(xuanxiang_Arr);
		String XuanZeABCDE = Common.getABCDE(XuanZe);
		String str_check_info;
		if (Common.isRight(BiaoZhun, XuanZe)) {
			str_check_info = "您选择了正确的答案：" + XuanZeABCDE + "√";
		} else {
			str_check_info = "您选择了错误的答案：" + XuanZeABCDE + "×";
		}

		cmap_check_info.put(position, str_check_info);
		cmap_jiexi_info.put(position, dataList.get(position).getJiexi());

		// Without this redraw the message would appear only when the row happened to be rebound
		// for some other reason.
		super.notifyDataSetChanged();

	}

	// 单选题:比较标准答案与所选项
	private void radiogroupClickShow(final int position, final int checkID) {
		// For a single-answer question the standard answer must be one integer after trimming,
		// such as "3"; choosing radio3 gives getRadioNum 3, the two match and the correct-answer
		// message is built. A non-numeric answer makes parseInt throw out of the radio listener.
		int BiaoZhun = Integer.parseInt(dataList.get(position)
				.getBiaozhunxuanxiang().trim());
		// Gives -1 when checkID is not one of the fifteen radio ids.
		int XuanZe = getRadioNum(checkID);
		String str_check_info;
		if (BiaoZhun == XuanZe) {
			str_check_info = "您选择了正确的答案："
					+ Common.getABCDE(XuanZe)
					+ "√";
		} else {
			str_check_info = "您选择了错误的答案："
					+ Common.getABCDE(XuanZe)
					+ "×";

		}
		// Stored the same way as in the check box case; the explanation is decoded only when
		// saveStatus shows it.
		cmap_check_info.put(position, str_check_info);
		cmap_jiexi_info.put(position, dataList.get(position).getJiexi());

		super.notifyDataSetChanged();
	}

	/**
	 * Attaches click handlers to the current holder's five buttons. Each handler captures position
	 * and reads dataList when clicked, and every bind replaces them, so a recycled row acts on the
	 * question it currently shows.
	 */
	private void bindButtons(final int position) {
		final Tiku ti = dataList.get(position);

		widgets.btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The copied text is the app_name string, then the tiku string, then the decoded
				// stem, each followed by "\n\r"; it goes to the clipboard through Utils.copy and
				// is also shown in a toast.
				String strFrom = context.getResources().getString(R.string.tiku);
				String s = v.getResources().getString(R.string.app_name) + "\n\r";
				s += strFrom + "\n\r";
				s += MyStrDecode.getDecodedString(dataList.get(position).getTimu()) + "\n\r";

				Utils.copy(v.getContext(), s);
				customToast.showToast(s);   //显示给用户看
			}
		});
		widgets.btn_copy_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the standard answer rendered as letters, a colon, then the decoded
				// explanation and "\n\r", and shows the same text in a toast.
				String s = Common.getABCDE(dataList.get(position).getBiaozhunxuanxiang()) + ":" + MyStrDecode.getDecodedString(dataList.get(position).getJiexi()) + "\n\r";
				Utils.copy(v.getContext(), s);
				customToast.showToast(s);   //显示给用户看
			}
		});

		widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the same answer-and-explanation text as the copy button, without the line
				// break; both dialog buttons only dismiss it.
				String jiexi = MyStrDecode.getDecodedString(dataList.get(position).getJiexi());
				String xuanxiang = Common.getABCDE(dataList.get(position).getBiaozhunxuanxiang());
				CustomDialog.Builder builder = new CustomDialog.Builder(
						context);
				builder.setTitle("题目解析")
						.setMessage(xuanxiang + ":" + jiexi)
						.setNegativeButton("关闭",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
									}
								});
				// Kept in the adapter's dialog field, overwriting any dialog opened earlier.
				dialog = builder.create();
				dialog.show();
			}
		});

		widgets.btn_mynote.setOnClickListener(new View.OnClickListener() {
			// State of this row's note handler: the dialog created on the latest click, which the
			// confirm handler reads, and the topic picked in that dialog. topic starts at -1 and
			// keeps the last picked id across clicks until bindButtons replaces the handler.
			EditTextTopicDialog editTextdialog = null;
			CustomDialog customDialog = null;
			int topic = -1;
			@Override
			public void onClick(View v) {
				EditTextTopicDialog.Builder builder = new EditTextTopicDialog.Builder(
						context,
						new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {

							@Override
							public void onSwichTopic(String topic_name,
													 int topic_id) {
								// Records the topic picked in the dialog; the saved note uses
								// whatever value is current when the confirm button is pressed.
								topic = topic_id;
							}
						});
				builder.setTitle("写个笔记是个好习惯!");
				builder.setMessage("")
						.setNegativeButton("关闭",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										// editTextdialog is assigned right after builder.create()
										// and before show, so it is set by the time this button
										// can be pressed.
										final String editcontent = editTextdialog
												.getMessage();
										// Whitespace-only text is refused with a toast and the
										// dialog stays open; otherwise the note is saved on a new
										// thread and the dialog closes at once, without waiting
										// for the save to finish.
										if (editcontent.trim().isEmpty() == false) {
											new Thread(new Runnable() {
												@Override
												public void run() {
													LocalMynote note = new LocalMynote();
													note.setContent(editcontent);
													note.setTopic_id(topic);
													localMynoteDb.Save(context,note);
												}
											}).start();

											dialog.dismiss();
										} else {
											CustomToast customToast = new CustomToast(
													context);
											customToast.showToast("您总要写点东西才叫笔记啦");
										}
									}
								});

				editTextdialog = builder.create();
				// The editor opens prefilled with the decoded, trimmed stem, so the note starts
				// from the question text.
				editTextdialog.setMessage(MyStrDecode.getDecodedString(dataList.get(position).getTimu())
						.trim());
				editTextdialog.show();
			}
		});

		widgets.btn_tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tags by the question's database id, not its list position. A getID result above
				// 0 counts as an existing tag and only shows a message; otherwise a new
				// LocalTikuTag is saved. Both database calls run on the UI thread.
				int t_id = dataList.get(position).getId();
				if (localTikuTagDb.getID(context, t_id) > 0) {
					customToast.makeText(context, "已经做过标记了！您到分类标记中找找！",
							Toast.LENGTH_LONG).show();
				} else {
					LocalTikuTag T = new LocalTikuTag();
					T.setT_id(t_id);
					localTikuTagDb.Save(context,T);
					customToast.makeText(context, "做个标记好！笨神也喜欢做标记",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Maps a 1-based option number to its radio button id, e.g. 3 to R.id.radio3; any other
	 * number, including 0 and values above 15, gives 0. saveStatus uses it to restore a stored
	 * single answer.
	 */
	private int toRadioID(int RadioNum) {
		if (RadioNum == 1)
			return R.id.radio1;
		else if (RadioNum == 2)
			return R.id.radio2;
		else if (RadioNum == 3)
			return R.id.radio3;
		else if (RadioNum == 4)
			return R.id.radio4;
		else if (RadioNum == 5)
			return R.id.radio5;
		else if (RadioNum == 6)
			return R.id.radio6;
		else if (RadioNum == 7)
			return R.id.radio7;
		else if (RadioNum == 8)
			return R.id.radio8;
		else if (RadioNum == 9)
			return R.id.radio9;
		else if (RadioNum == 10)
			return R.id.radio10;
		else if (RadioNum == 11)
			return R.id.radio11;
		else if (RadioNum == 12)
			return R.id.radio12;
		else if (RadioNum == 13)
			return R.id.radio13;
		else if (RadioNum == 14)
			return R.id.radio14;
		else if (RadioNum == 15)
			return R.id.radio15;
		else
			return 0;

	}

	/**
	 * Inverse of toRadioID: turns a radio button id into its 1-based option number, or -1 for any
	 * id that belongs to none of the fifteen options.
	 */
	private int getRadioNum(int RadioID) {
		if (RadioID == R.id.radio1) {
			return 1;
		} else if (RadioID == R.id.radio2) {
			return 2;
		} else if (RadioID == R.id.radio3) {
			return 3;
		} else if (RadioID == R.id.radio4) {
			return 4;
		} else if (RadioID == R.id.radio5) {
			return 5;
		} else if (RadioID == R.id.radio6) {
			return 6;
		} else if (RadioID == R.id.radio7) {
			return 7;
		} else if (RadioID == R.id.radio8) {
			return 8;
		} else if (RadioID == R.id.radio9) {
			return 9;
		} else if (RadioID == R.id.radio10) {
			return 10;
		} else if (RadioID == R.id.radio11) {
			return 11;
		} else if (RadioID == R.id.radio12) {
			return 12;
		} else if (RadioID == R.id.radio13) {
			return 13;
		} else if (RadioID == R.id.radio14) {
			return 14;
		} else if (RadioID == R.id.radio15) {
			return 15;
		} else
			return -1;
	}

}
