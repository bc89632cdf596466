/*
 * Binds a list of search-result questions to reusable row views, so the user can answer each one
 * with radio buttons or checkboxes and see whether the answer matches the item's standard answer.
 * getView inflates or reuses a row, keeps its child views in a Widgets holder, and then runs
 * setData, saveStatus and bindButtons in that order against the shared widgets field. Per-position
 * state lives in three maps keyed by list position: the chosen option numbers, the result message
 * and the getJiexi text. Answer handlers update these maps and call notifyDataSetChanged, so the
 * row is rebound from them. The row buttons copy text to the clipboard, open dialogs, save notes
 * on a background thread and store tags through the local db classes.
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
import com.belrivel.jianyan2c.entities.SearchItem;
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

/* 搜索试题 */
public class SearchListViewAdapter extends BaseAdapter {
    /**
     * Upper bound on option widgets per row. Both display loops hide every slot from the item's
     * option count up to this value, so it must equal the fifteen numbered radio and checkbox
     * fields in Widgets.
     */
    private final int xuanxiang_max = 15;
    /**
     * Note store used by both note dialogs in bindButtons. Its Save is called from a newly started
     * thread, not the UI thread.
     */
    private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
    /**
     * Backing list. Its indexes are the keys of all three state maps, and those maps are filled
     * only in the constructor for indexes 0..size-1, so an item added to the list later has no map
     * entry.
     */
    private final List<SearchItem> datas;
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Values are option numbers 1..15. Checkbox listeners edit the stored list in place, while the
     * radio listener replaces it with a new one-element list.
     */
    private final HashMap<Integer, ArrayList<Integer>> cmap;// 位置 -> 已选的选项
    /**
     * Result message for each position, shown in text_check_info. It starts as "" and is
     * overwritten by checkboxClickShow or radiogroupClickShow after every answer change.
     */
    private final HashMap<Integer, String> cmap_check_info;
    /**
     * getJiexi text for each position, stored undecoded. saveStatus passes it through MyStrDecode
     * when showing it, so the view stays blank until the first answer at that position.
     */
    private final HashMap<Integer, String> cmap_jiexi_info;
    /**
     * Moni and zhenti tag stores. The btn_tag handler looks up an existing tag by t_id in the
     * matching store before saving a new one.
     */
    private final LocalMonipagerTagDb localMonipagerTagDb = new LocalMonipagerTagDb();
    private final LocalZhentipagerTagDb localZhentipagerTagDb = new LocalZhentipagerTagDb();
    /**
     * Holder of the row currently being bound. getView assigns it before any helper runs, and
     * displayCheckBox, displayRadioButton, saveStatus, setData and bindButtons all read this field
     * instead of taking a holder parameter, so they only work when called from getView after that
     * assignment.
     */
    Widgets widgets = null;
    /**
     * Most recent btn_jiexi dialog. Each press of that button replaces it with a newly built one.
     */
    private CustomDialog dialog;
    /**
     * Toast helper used by the two copy buttons. It is rebuilt whenever a new row view is inflated
     * and shared by every row afterwards.
     */
    private CustomToast customToast;

    public SearchListViewAdapter(List<SearchItem> searchItems,
                                 Context context) {
        // The list is kept by reference, not copied, so getCount and getItem always reflect its
        // current contents while the state maps keep their constructor-time size.
        this.datas = searchItems;
        this.context = context;
        // The inflater comes from the given context; getView uses it to create row views.
        layoutInflater = LayoutInflater.from(context);
        // The three maps must exist before the loops below put one entry per item into each of
        // them.
        cmap = new HashMap<Integer, ArrayList<Integer>>();
        cmap_check_info = new HashMap<Integer, String>();
        cmap_jiexi_info = new HashMap<Integer, String>();
        // 如果有数据，初始化数据
        HashMap<Integer, ArrayList<Integer>> tmap = new HashMap<Integer, ArrayList<Integer>>();
        if (tmap.size() > 0) {
            for (int i = 0; i < searchItems.size(); i++) {

                cmap.put(i, tmap.get(i));
                cmap_check_info.put(i, "");
                cmap_jiexi_info.put(i, "");

            }
        } else {
            // Every position gets a fresh empty list and two empty strings. For three items cmap
            // becomes {0:[],1:[],2:[]} and both message maps become {0:"",1:"",2:""}, so
            // saveStatus never meets a missing entry for these positions.
            for (int i = 0; i < searchItems.size(); i++) {
                cmap.put(i, new ArrayList<Integer>());
                cmap_check_info.put(i, "");
                cmap_jiexi_info.put(i, "");
            }
        }
    }

    /**
     * Shows the first xuanxiang_num checkboxes and hides the rest. For example, 4 leaves
     * check1..check4 VISIBLE and sets check5..check15 to GONE. A count above 15 or below 0 makes
     * get throw IndexOutOfBoundsException.
     */
    private void displayCheckBox(int xuanxiang_num) {
        ArrayList<CheckBox> check_arr = new ArrayList<CheckBox>();
        check_arr.add(widgets.check1);
        check_arr.add(widgets.check2);
        check_arr.add(widgets.check3);
        check_arr.add(widgets.check4);
        check_arr.add(widgets.check5);
        check_arr.add(widgets.check6);
        check_arr.add(widgets.check7);
        check_arr.add(widgets.check8);
        check_arr.add(widgets.check9);
        check_arr.add(widgets.check10);
        check_arr.add(widgets.check11);
        check_arr.add(widgets.check12);
        check_arr.add(widgets.check13);
        check_arr.add(widgets.check14);
        check_arr.add(widgets.check15);
        // Both loops are needed because a recycled row can still show the visibility left by an
        // earlier item with a different option count. GONE, unlike INVISIBLE, frees the space of
        // hidden options.
        for (int i = 0; i < xuanxiang_num; i++) {
            check_arr.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = xuanxiang_num; i < xuanxiang_max; i++) {
            check_arr.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same visibility rule as displayCheckBox to radio1..radio15. setData calls both
     * methods, so whichever answer layout is shown already has the right number of options.
     */
    private void displayRadioButton(int xuanxiang_num) {
        ArrayList<RadioButton> radio_arr = new ArrayList<RadioButton>();
        radio_arr.add(widgets.radio1);
        radio_arr.add(widgets.radio2);
        radio_arr.add(widgets.radio3);
        radio_arr.add(widgets.radio4);
        radio_arr.add(widgets.radio5);
        radio_arr.add(widgets.radio6);
        radio_arr.add(widgets.radio7);
        radio_arr.add(widgets.radio8);
        radio_arr.add(widgets.radio9);
        radio_arr.add(widgets.radio10);
        radio_arr.add(widgets.radio11);
        radio_arr.add(widgets.radio12);
        radio_arr.add(widgets.radio13);
        radio_arr.add(widgets.radio14);
        radio_arr.add(widgets.radio15);
        for (int i = 0; i < xuanxiang_num; i++) {
            radio_arr.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = xuanxiang_num; i < xuanxiang_max; i++) {
            radio_arr.get(i).setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // The count follows the live list size, while the state maps keep the size the list had at
        // construction.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the SearchItem at that index; the view code reads datas directly rather than
        // going through this method.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, matching the position keys used by the state maps.
        return position;
    }

    // 布局绑定
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available. In that case the code inflates a
        // new row, looks up every child once and stores the holder with setTag. Otherwise it takes
        // the holder from the tag, so findViewById runs only once per inflated row.
        if (null == convertView) {
            widgets = new Widgets();
            convertView = layoutInflater.inflate(
                    R.layout.search_items_listview_item, null);
            widgets.textview_t_from = (TextView) convertView
                    .findViewById(R.id.textview_t_from);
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
            // radio
            widgets.radioGroup1 = (FlowRadioGroup) convertView
                    .findViewById(R.id.radioGroup1);
            // radioN is tied to option number N through getRadioNum and toRadioID, so these ids
            // must stay in the same order as the switch in saveStatus.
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
            // checkbox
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
            // All five buttons get their listeners in bindButtons on every bind, not here, because
            // a reused row must act on its new item.
            widgets.btn_jiexi = (Button) convertView.findViewById(R.id.btn_jiexi);
            widgets.btn_tag = (Button) convertView.findViewById(R.id.btn_tag);
            widgets.btn_mynote = (Button) convertView
                    .findViewById(R.id.btn_mynote);
            widgets.btn_copy = (Button) convertView.findViewById(R.id.btn_copy);
            widgets.btn_copy_a = (Button) convertView
                    .findViewById(R.id.btn_copy_a);
            // Rebuilt for each inflated row but kept in one adapter field, so the most recently
            // created helper serves all copy buttons.
            customToast = new CustomToast(context);
            // The tag lets the else branch recover this same holder when the view is recycled for
            // another position.
            convertView.setTag(widgets);
        } else {
            widgets = (Widgets) convertView.getTag();
        }
        // The order matters. setData sets visibility and text, saveStatus restores the selection
        // while listeners are detached and then reattaches listeners for this position, and
        // bindButtons replaces the button listeners captured for the previous position.
        setData(position);
        // Stores the same map object in the static field on every bind, so later edits made by
        // listeners are visible through that field without being assigned again.
        AppApplication.SearchXuangxiangArr = cmap;
        // This must run after setData, which has already chosen the radio or checkbox layout for
        // the item.
        saveStatus(position);
        bindButtons(position);
        return convertView;
    }

    // 保存单选或多选的状态
    private void saveStatus(final int position) {
        // 对于check
        widgets.check1.setOnCheckedChangeListener(null);
        // These removals, started with check1 on the line above, ensure that the setChecked calls
        // below, which restore a recycled row, cannot fire listeners captured for an earlier
        // position. Without them those listeners would write into the wrong map entry and show a
        // result for an unanswered question.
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
        // This is the map's own list, not a copy, so the checkbox listeners below change the
        // stored selection directly. cmap.get returns null for a position the constructor did not
        // fill.
        final ArrayList<Integer> xuanxiang_Arr = cmap.get(position);
        // Each box is checked exactly when its number is in the stored list. For example, [2,4]
        // checks check2 and check4 and clears the other thirteen, which also wipes any checks left
        // on a recycled view.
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
        // Listeners are reattached only after the state is restored. Checking a box adds its
        // option number, unchecking removes it, and then checkboxClickShow rebuilds the message
        // and triggers a rebind.
        widgets.check1
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            // Adds at the end, so the list keeps click order; clicking 3 and then
                            // 1 gives [3,1]. A box fires only on a real state change, so one box
                            // does not add its number twice in a row.
                            xuanxiang_Arr.add(1);
                            // The put stores the same list object that is already in the map, so
                            // the entry keeps pointing at this list.
                            cmap.put(position, xuanxiang_Arr);
                        } else {
                            // The cast to Integer selects remove(Object), which deletes the value
                            // 1. remove(int) would instead delete whatever element is at index 1.
                            xuanxiang_Arr.remove((Integer) 1);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
                        checkboxClickShow(position, xuanxiang_Arr);
                    }
                });

        widgets.check2
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            xuanxiang_Arr.add(2);
                            cmap.put(position, xuanxiang_Arr);
                        } else {
                            xuanxiang_Arr.remove((Integer) 2);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 3);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 4);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 5);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 6);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 7);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 8);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 9);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 10);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 11);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 12);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 13);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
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
                            xuanxiang_Arr.remove((Integer) 14);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
                        checkboxClickShow(position, xuanxiang_Arr);
                    }
                });

        // Same pattern as check1, for option number 15, the last slot that xuanxiang_max allows.
        widgets.check15
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            xuanxiang_Arr.add(15);
                            cmap.put(position, xuanxiang_Arr);
                        } else {
                            xuanxiang_Arr.remove((Integer) 15);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        // 显示信息
                        checkboxClickShow(position, xuanxiang_Arr);
                    }
                });

        // 对于radio
        widgets.radioGroup1.setOnCheckedChangeListener(null);
        // Only the first stored number selects a radio; [3] checks radio3. An empty list passes 0,
        // which is also what toRadioID returns for numbers outside 1..15. The group listener was
        // removed just before, so this restore does not save anything or build a message.
        if (xuanxiang_Arr.size() > 0) {
            widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));
        } else {
            widgets.radioGroup1.check(0);
        }
        widgets.radioGroup1
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    // Keeps the position this row is bound to now. Every later bind installs a new
                    // listener, so pos always matches the item on screen.
                    int pos = position;

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // All fifteen one-element lists are built on each callback, though only
                        // one is stored. Storing a fresh list means the old list, still held by
                        // this row's checkbox listeners, is left unchanged.
                        final ArrayList<Integer> _xuanxiang_Arr_1 = new ArrayList<Integer>();
                        _xuanxiang_Arr_1.add(1);
                        final ArrayList<Integer> _xuanxiang_Arr_2 = new ArrayList<Integer>();
                        _xuanxiang_Arr_2.add(2);
                        final ArrayList<Integer> _xuanxiang_Arr_3 = new ArrayList<Integer>();
                        _xuanxiang_Arr_3.add(3);
                        final ArrayList<Integer> _xuanxiang_Arr_4 = new ArrayList<Integer>();
                        _xuanxiang_Arr_4.add(4);
                        final ArrayList<Integer> _xuanxiang_Arr_5 = new ArrayList<Integer>();
                        _xuanxiang_Arr_5.add(5);
                        final ArrayList<Integer> _xuanxiang_Arr_6 = new ArrayList<Integer>();
                        _xuanxiang_Arr_6.add(6);
                        final ArrayList<Integer> _xuanxiang_Arr_7 = new ArrayList<Integer>();
                        _xuanxiang_Arr_7.add(7);
                        final ArrayList<Integer> _xuanxiang_Arr_8 = new ArrayList<Integer>();
                        _xuanxiang_Arr_8.add(8);
                        final ArrayList<Integer> _xuanxiang_Arr_9 = new ArrayList<Integer>();
                        _xuanxiang_Arr_9.add(9);
                        final ArrayList<Integer> _xuanxiang_Arr_10 = new ArrayList<Integer>();
                        _xuanxiang_Arr_10.add(10);
                        final ArrayList<Integer> _xuanxiang_Arr_11 = new ArrayList<Integer>();
                        _xuanxiang_Arr_11.add(11);
                        final ArrayList<Integer> _xuanxiang_Arr_12 = new ArrayList<Integer>();
                        _xuanxiang_Arr_12.add(12);
                        final ArrayList<Integer> _xuanxiang_Arr_13 = new ArrayList<Integer>();
                        _xuanxiang_Arr_13.add(13);
                        final ArrayList<Integer> _xuanxiang_Arr_14 = new ArrayList<Integer>();
                        _xuanxiang_Arr_14.add(14);
                        final ArrayList<Integer> _xuanxiang_Arr_15 = new ArrayList<Integer>();
                        _xuanxiang_Arr_15.add(15);
                        // Maps the checked id to its option number; radio4 stores [4] at pos. An
                        // id that matches no case leaves cmap unchanged, but radiogroupClickShow
                        // still runs with that id.
                        switch (checkedId) {
                            case R.id.radio1:
                                cmap.put(pos, _xuanxiang_Arr_1);
                                break;
                            case R.id.radio2:
                                cmap.put(pos, _xuanxiang_Arr_2);
                                break;
                            case R.id.radio3:
                                cmap.put(pos, _xuanxiang_Arr_3);
                                break;
                            case R.id.radio4:
                                cmap.put(pos, _xuanxiang_Arr_4);
                                break;
                            case R.id.radio5:
                                cmap.put(pos, _xuanxiang_Arr_5);
                                break;
                            case R.id.radio6:
                                cmap.put(pos, _xuanxiang_Arr_6);
                                break;
                            case R.id.radio7:
                                cmap.put(pos, _xuanxiang_Arr_7);
                                break;
                            case R.id.radio8:
                                cmap.put(pos, _xuanxiang_Arr_8);
                                break;
                            case R.id.radio9:
                                cmap.put(pos, _xuanxiang_Arr_9);
                                break;
                            case R.id.radio10:
                                cmap.put(pos, _xuanxiang_Arr_10);
                                break;
                            case R.id.radio11:
                                cmap.put(pos, _xuanxiang_Arr_11);
                                break;
                            case R.id.radio12:
                                cmap.put(pos, _xuanxiang_Arr_12);
                                break;
                            case R.id.radio13:
                                cmap.put(pos, _xuanxiang_Arr_13);
                                break;
                            case R.id.radio14:
                                cmap.put(pos, _xuanxiang_Arr_14);
                                break;
                            case R.id.radio15:
                                cmap.put(pos, _xuanxiang_Arr_15);
                                break;

                            default:
                                break;
                        }
                        // 显示信息
                        radiogroupClickShow(position, checkedId);
                    }
                });
        // 显示check信息
        widgets.text_check_info
                .setText(cmap_check_info.get(position));
        // 显示解析信息
        widgets.text_jiexi_info.setText(MyStrDecode.getDecodedString(cmap_jiexi_info
                .get(position)));
    }

    // 点击checkbox时要显示什么
    private void checkboxClickShow(int position, ArrayList<Integer> xuanxiang_arr) {

        // Multiple-choice result: the standard answer string is trimmed, Common.toString turns the
        // selection list into a string, Common.isRight compares the two, and Common.getABCDE
        // formats the selection for the message.
        SearchItem searchItem = datas.get(position);
        String biaozhun_daan = searchItem.getBiaozhun_xuanxiang_str();
        biaozhun_daan = biaozhun_daan.trim();
        String user_daan = Common.toString(xuanxiang_arr);
        String user_daan_abcde = Common.getABCDE(user_daan);
        String info;
        // Either branch stores a message ending in a tick or a cross. The getJiexi text is stored
        // next to it, so it appears once any answer has been given.
        if (Common.isRight(biaozhun_daan, user_daan)) {
            info = "您选择了正确的答案：" + user_daan_abcde + "√";
        } else {
            info = "您选择了错误的答案：" + user_daan_abcde + "×";
        }
        cmap_check_info.put(position, info);
        cmap_jiexi_info.put(position, searchItem.getJiexi());
        // notifyDataSetChanged makes the list rebind visible rows, and getView then shows the new
        // message through saveStatus. Listeners are detached during that restore, so the rebind
        // does not call back into this method.
        notifyDataSetChanged();
    }

    // 点击单选时要显示什么
    private void radiogroupClickShow(int position, int radio_id) {
        // Single-choice result: this path compares numbers rather than strings.
        SearchItem searchItem = datas.get(position);
        String biaozhun_daan_str = searchItem.getBiaozhun_xuanxiang_str();
        // Integer.parseInt throws NumberFormatException when the trimmed standard answer is not a
        // plain integer, so this path relies on the item holding a single number there.
        int biaozhun_daan = Integer.parseInt(biaozhun_daan_str.trim());
        // getRadioNum turns the checked id back into 1..15, or -1 for an id that is not one of the
        // fifteen radios.
        int user_daan = getRadioNum(radio_id);
        String user_daan_abcde = Common.getABCDE(user_daan);
        String info;
        // Example: a stored " 2 " trims to 2. Tapping radio2 yields 2 and builds the
        // correct-answer message; tapping radio5 yields 5 and builds the wrong-answer message.
        if (biaozhun_daan == user_daan) {
            info = "您选择了正确的答案：" + user_daan_abcde + "√";
        } else {
            info = "您选择了错误的答案：" + user_daan_abcde + "×";
        }
        cmap_check_info.put(position, info);
        cmap_jiexi_info.put(position, searchItem.getJiexi());
        // The same rebind as the checkbox path, so text_check_info and text_jiexi_info update on
        // screen.
        notifyDataSetChanged();
    }

    /**
     * Fills the fixed parts of a row: option visibility from getN_xuanxiang, font sizes, source,
     * number and question text, and which of the two answer layouts is shown.
     */
    private void setData(final int pos) {
        SearchItem item = datas.get(pos);
        displayRadioButton(item.getN_xuanxiang());
        displayCheckBox(item.getN_xuanxiang());
        String tixin_tag = item.getTixing_tag();
        // Sizes are set on every bind and read from AppConfig.Font_SIZE at that moment, so a
        // changed value appears on rows as they are rebound.
        widgets.textview_t_from.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                AppConfig.Font_SIZE);
        widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                AppConfig.Font_SIZE);
        widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                AppConfig.Font_SIZE);
        widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                AppConfig.Font_SIZE);
        widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                AppConfig.Font_SIZE);
        // A recycled row always has its text replaced here, so no text from an earlier item
        // remains.
        widgets.textview_t_from.setText(item.getT_from());
        // Positions are zero-based, so position 0 is labelled "1、" and position 9 is labelled
        // "10、".
        widgets.textview_pos.setText(String.valueOf(pos + 1) + "、");
        // The question is decoded with MyStrDecode first and then handed to
        // TextViewImgString.display, which places it in textview_timu.
        TextViewImgString.display(context, widgets.textview_timu,
                MyStrDecode.getDecodedString(item.getTimu()));
        // Only the "A4" tag gets checkboxes; every other tag, including an unexpected one, gets
        // radio buttons. A null tag makes equals throw NullPointerException.
        if (tixin_tag.equals(AppConfig.DuoXuangTag)) {
            widgets.layout_radio.setVisibility(View.GONE);
            widgets.layout_check.setVisibility(View.VISIBLE);
        } else {
            widgets.layout_radio.setVisibility(View.VISIBLE);
            widgets.layout_check.setVisibility(View.GONE);
        }
    }

    // 绑定按钮
    private void bindButtons(final int pos) {
        // The item and t_from are final so the listeners below can capture them. The copy, jiexi
        // and note listeners are replaced on each bind, so they act on the item now shown.
        final SearchItem item = datas.get(pos);
        final String t_from = item.getT_from();
        widgets.btn_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The copied text is the app name, t_from and the question, each followed by
                // "\n\r". replaceBR turns "<br/>" into newlines in the raw string before decoding,
                // and the same text is shown in a toast.
                String copyStr = t_from;
                copyStr = v.getResources().getString(R.string.app_name)
                        + "\n\r" + copyStr + "\n\r";
                copyStr = copyStr
                        + MyStrDecode.getDecodedString(replaceBR(item.getTimu()))
                        + "\n\r";
                Utils.copy(v.getContext(), copyStr);
                customToast.showToast(copyStr);
            }
        });
        widgets.btn_copy_a
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Copies the standard answer formatted by Common.getABCDE, then a colon,
                        // then the decoded getJiexi text, and echoes it in a toast.
                        String abcde = Common.getABCDE(item
                                .getBiaozhun_xuanxiang_str());
                        String copyStr_jiexi = abcde
                                + ":"
                                + MyStrDecode.getDecodedString(item.getJiexi())
                                + "\n\r";
                        Utils.copy(v.getContext(), copyStr_jiexi);
                        customToast.showToast(copyStr_jiexi);
                    }
                });
        widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog message is the formatted standard answer, a colon and the decoded
                // text. Both dialog buttons do nothing except dismiss it.
                String jiexi = MyStrDecode.getDecodedString(item.getJiexi());
                String abcde = Common.getABCDE(item
                        .getBiaozhun_xuanxiang_str());

                CustomDialog.Builder builder = new CustomDialog.Builder(
                        context);
                builder.setTitle("题目解析")
                        .setMessage(abcde + ":" + jiexi)
                        .setNegativeButton("关闭",
                                new DialogInterface.OnClickListener() {

                                    @Override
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
                                        dialog.dismiss();
                                    }
                                });
                // Kept in the field, replacing any dialog from an earlier press.
                dialog = builder.create();
                dialog.show();
            }
        });
        // 题库试题只绑定做笔记
        if (item.getT_from_tag().equals(AppConfig.TikuTag)) {
            // Items tagged "tiku" get only the note button; btn_tag loses the listener a reused
            // row may still hold for a mock or real-paper item.
            widgets.btn_tag.setOnClickListener(null);
            widgets.btn_mynote
                    .setOnClickListener(new View.OnClickListener() {
                        // Filled in after builder.create below. The positive listener reads it
                        // only when the button is pressed, and by then it is set.
                        EditTextTopicDialog editTextdialog = null;
                        CustomDialog customDialog = null;
                        // Stays -1 unless onSwichTopic reports a choice, so a note saved without
                        // choosing a topic gets topic id -1.
                        int topic = -1;// 当前选中的笔记分类

                        @Override
                        public void onClick(View v) {
                            EditTextTopicDialog.Builder builder = new EditTextTopicDialog.Builder(
                                    context,
                                    new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {

                                        @Override
                                        public void onSwichTopic(String topic_name,
                                                                 int topicid) {
                                            topic = topicid;
                                        }
                                    });
                            builder.setTitle("写个笔记是个好习惯!");
                            builder.setMessage("").setNegativeButton("关闭",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            // The text is read from the dialog when 确定 is pressed.
                                            // If it is empty or only whitespace, a toast is shown
                                            // and dismiss is not called, so the user can keep
                                            // typing.
                                            final String editcontent = editTextdialog
                                                    .getMessage();
                                            // 检测是否有值
                                            if (!editcontent.trim().isEmpty()) {
                                                // 如果有值
                                                new Thread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // The save runs on a new thread so the UI thread
                                                        // does not wait for the db write. The dialog is
                                                        // dismissed right after the thread starts, and
                                                        // nothing reports whether the save succeeded.
                                                        LocalMynote t = new LocalMynote();
                                                        t.setContent(editcontent);
                                                        t.setTopic_id(topic);
                                                        localMynoteDb
                                                                .Save(context, t);
                                                    }
                                                }).start();
                                                dialog.dismiss();
                                            } else {
                                                new CustomToast(context)
                                                        .showToast("您总要写点东西才叫笔记啦");
                                            }
                                        }
                                    });
                            editTextdialog = builder.create();
                            // Pre-fills the editor with the decoded, trimmed question text, which
                            // the user edits into the note.
                            editTextdialog.setMessage(MyStrDecode.getDecodedString(item
                                    .getTimu().trim()));
                            editTextdialog.show();
                        }
                    });
        }
        // 如果是模拟或者真题要绑定标记和做笔记
        if (item.getT_from_tag().equals(AppConfig.MoniTag)
                || item.getT_from_tag().equals(AppConfig.ZhentiTag)) {
            // Items tagged "moni" or "zhenti" get the same note dialog as "tiku" items, plus the
            // tag button below.
            widgets.btn_mynote
                    .setOnClickListener(new View.OnClickListener() {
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
                                                                 int topicid) {
                                            topic = topicid;
                                        }
                                    });
                            builder.setTitle("写个笔记是个好习惯!");
                            builder.setMessage("").setNegativeButton("关闭",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            final String editcontent = editTextdialog
                                                    .getMessage();
                                            // 检测是否有值
                                            if (!editcontent.trim().isEmpty()) {
                                                // 如果有值
                                                new Thread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        LocalMynote t = new LocalMynote();
                                                        t.setContent(editcontent);
                                                        t.setTopic_id(topic);
                                                        localMynoteDb
                                                                .Save(context, t);
                                                    }
                                                }).start();
                                                dialog.dismiss();
                                            } else {
                                                new CustomToast(context)
                                                        .showToast("您总要写点东西才叫笔记啦");
                                            }
                                        }
                                    });
                            editTextdialog = builder.create();
                            // Here the pre-filled text is the question with "<br/>" replaced by
                            // newlines and trimmed, without MyStrDecode.
                            editTextdialog.setMessage(replaceBR(item.getTimu()).trim());
                            editTextdialog.show();
                        }
                    });
            // 做标记
            widgets.btn_tag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This repeats the outer tag condition at click time. The item is final, so
                    // the result is the same as at bind time.
                    if (item.getT_from_tag().equals(AppConfig.MoniTag)
                            || item.getT_from_tag().equals(AppConfig.ZhentiTag)) {
                        // The item's t_id is the key for both tag stores.
                        int t_id = item.getT_id();
                        if (item.getT_from_tag().equals(AppConfig.MoniTag)) {// 当做模拟标记
                            // A getID result above 0 means a tag for this t_id already exists, so
                            // a second press shows a toast instead of saving a duplicate.
                            if (localMonipagerTagDb.getID(context, t_id) > 0) {
                                CustomToast
                                        .makeText(context,
                                                "已经做过标记了！您到模拟标记中找找！",
                                                Toast.LENGTH_LONG).show();
                            } else {
                                LocalMonipagerTag tag = new LocalMonipagerTag();
                                tag.setMonipageritem_id(t_id);
                                // Unlike the note save, this tag save runs on the UI thread inside
                                // the click handler.
                                localMonipagerTagDb.Save(context, tag);
                                CustomToast
                                        .makeText(context,
                                                "做个标记好！小智也喜欢做标记",
                                                Toast.LENGTH_LONG).show();
                            }
                        }
                        if (item.getT_from_tag().equals(AppConfig.ZhentiTag)) {// 当做真题标记
                            // Same lookup-then-save rule, applied to the zhenti store with the
                            // same t_id.
                            if (localZhentipagerTagDb.getID(context, t_id) > 0) {
                                CustomToast
                                        .makeText(context,
                                                "已经做过标记了！您到真题标记中找找！",
                                                Toast.LENGTH_LONG).show();
                            } else {
                                LocalZhentipagerTag tag = new LocalZhentipagerTag();
                                tag.setZhentipageritems_id(t_id);
                                localZhentipagerTagDb.Save(context, tag);
                                CustomToast
                                        .makeText(context,
                                                "做个标记好！小智也喜欢做标记",
                                                Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }
            });
        }
    }

    /** 段落换行处理 */
    private String replaceBR(String c) {
        // Replaces only the exact lowercase "<br/>": "a<br/>b" becomes "a\nb", while "<br>" or
        // "<BR/>" are left unchanged. A null argument throws NullPointerException.
        return c.replace("<br/>", "\n");
    }

    /**
     * Inverse of toRadioID for radio1..radio15; radio7 gives 7. Any other id gives -1.
     */
    private int getRadioNum(int radio_id) {
        if (radio_id == R.id.radio1) {
            return 1;
        } else if (radio_id == R.id.radio2) {
            return 2;
        } else if (radio_id == R.id.radio3) {
            return 3;
        } else if (radio_id == R.id.radio4) {
            return 4;
        } else if (radio_id == R.id.radio5) {
            return 5;
        } else if (radio_id == R.id.radio6) {
            return 6;
        } else if (radio_id == R.id.radio7) {
            return 7;
        } else if (radio_id == R.id.radio8) {
            return 8;
        } else if (radio_id == R.id.radio9) {
            return 9;
        } else if (radio_id == R.id.radio10) {
            return 10;
        } else if (radio_id == R.id.radio11) {
            return 11;
        } else if (radio_id == R.id.radio12) {
            return 12;
        } else if (radio_id == R.id.radio13) {
            return 13;
        } else if (radio_id == R.id.radio14) {
            return 14;
        } else if (radio_id == R.id.radio15) {
            return 15;
        } else {
            return -1;
        }
    }

    /**
     * Turns an option number into a radio id; 3 gives R.id.radio3. Numbers outside 1..15 give 0,
     * the same value saveStatus passes when no option is stored.
     */
    private int toRadioID(int radio_num) {
        if (radio_num == 1) {
            return R.id.radio1;
        } else if (radio_num == 2) {
            return R.id.radio2;
        } else if (radio_num == 3) {
            return R.id.radio3;
        } else if (radio_num == 4) {
            return R.id.radio4;
        } else if (radio_num == 5) {
            return R.id.radio5;
        } else if (radio_num == 6) {
            return R.id.radio6;
        } else if (radio_num == 7) {
            return R.id.radio7;
        } else if (radio_num == 8) {
            return R.id.radio8;
        } else if (radio_num == 9) {
            return R.id.radio9;
        } else if (radio_num == 10) {
            return R.id.radio10;
        } else if (radio_num == 11) {
            return R.id.radio11;
        } else if (radio_num == 12) {
            return R.id.radio12;
        } else if (radio_num == 13) {
            return R.id.radio13;
        } else if (radio_num == 14) {
            return R.id.radio14;
        } else if (radio_num == 15) {
            return R.id.radio15;
        } else {
            return 0;
        }
    }

    /**
     * Holds a row's child views, looked up once per inflation and kept as the view's tag. It is
     * inner rather than static, so each holder also keeps a reference to the adapter.
     */
    public class Widgets {
        public TextView textview_t_from;
        public TextView textview_pos;
        public TextView textview_timu;
        public TextView text_check_info;
        public TextView text_jiexi_info;
        public LinearLayout layout_radio;
        public LinearLayout layout_check;
        public LinearLayout layout_info;
        // 单选
        public FlowRadioGroup radioGroup1;
        /**
         * radio1..radio15 are listed by displayRadioButton in this order, so index i there stands
         * for option i+1.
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
        // 多选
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
        /**
         * btn_jiexi, btn_tag, btn_mynote, btn_copy and btn_copy_a get their click listeners in
         * bindButtons, depending on the item's t_from tag.
         */
        public Button btn_jiexi;
        public Button btn_tag;
        public Button btn_mynote;
        public Button btn_copy;
        public Button btn_copy_a;

    }
}
