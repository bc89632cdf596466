/*
 * Binds a list of marked exam questions to list rows and lets the user answer them in place. Each
 * row looks up its question record by id, shows the decoded question text, and shows either radio
 * buttons or checkboxes depending on whether the question's type tag equals the multi-choice key.
 * Answers are kept in three maps keyed by position (chosen option numbers, result text and raw
 * explanation) rather than in the views, because getView recycles rows. Each bind restores the
 * views from these maps with their listeners detached, then attaches new listeners that write back
 * to the maps and call notifyDataSetChanged so the row is bound again. Per-row buttons copy text,
 * show the explanation, save a note on a background thread, or delete the mark, after which the
 * maps are re-keyed to match the shorter list.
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
import com.belrivel.jianyan2c.db.LocalZhentipagerTagDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.LocalZhentipagerTag;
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
 * Rows must be bound in the order getView, setData, then saveStatus and bindButtons. The helpers
 * take no holder parameter and read the shared widgets field that getView has just set.
 */
public class ZhentiMarkListViewAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is the backing list, and the delete button removes entries from it directly. Its
     * indices must therefore stay aligned with the keys of cmap, cmap_check_info and
     * cmap_jiexi_info.
     */
    private final List<LocalZhentipagerTag> datas;
    private final LayoutInflater layoutInflater;

    /**
     * These are lookup and persistence helpers. setData and bindButtons each read the question
     * record again through zhentiPagerItemsDb.getModel, and every answer change reads it once
     * more, so the record is never cached in the adapter.
     */
    private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
    private final LocalZhentipagerTagDb localZhentipagerTagDb = new LocalZhentipagerTagDb();
    private final ZhentiPagerItemsDb zhentiPagerItemsDb = new ZhentiPagerItemsDb();

    /**
     * This toast is reassigned whenever a new row view is inflated. Click handlers read the field
     * at click time, so they use the most recently created toast.
     */
    private CustomToast customToast;
    /**
     * Holds the most recent explanation dialog built by the explanation button.
     */
    private CustomDialog dialog;


    private final String t_from = AppConfig.ZhentiTag;

    /**
     * 最多几个选项
     */
    private final int xuanxiang_max = 15;

    /**
     * Maps each position to the option numbers the user picked, counted from 1. For a checkbox row
     * the list keeps click order: ticking option 3 and then option 1 gives [3, 1]. For a radio row
     * it holds one number, because the radio listener replaces the entry with a new single-element
     * list.
     */
    private HashMap<Integer, ArrayList<Integer>> cmap;    //里面是所有Key关注的内容

    /**
     * setData compares this key with the question's type tag. A match shows the checkbox block;
     * any other tag shows the radio block.
     */
    private final String duoxuan_tag = AppConfig.DuoXuangTag; //多选题判断的Key

    /**
     * Holder of the row currently being bound. It is overwritten on every getView call, so it
     * refers to the right row only during that call.
     */
    Widgets widgets = null;

    /**
     * Holds the right-or-wrong text for each position. It stays at the constructor's empty string
     * until the row is first answered.
     */
    private HashMap<Integer, String> cmap_check_info;   //保存是否正确的情况
    /**
     * Holds the explanation for each position, stored still encoded and decoded only when it is
     * put on screen.
     */
    private HashMap<Integer, String> cmap_jiexi_info;   //保存解析情况

    /**
     * setData assigns the same map object as cmap here, not a copy, so outside readers see later
     * answer changes. After a deletion cmap is replaced, and this field keeps pointing at the old
     * map until the next row is bound.
     */
    public HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap; //供外部获取所选选项

    /**
     * The constructor prefills each map with one entry per position: an empty selection list and
     * two empty strings. With null datas the maps stay empty.
     */
    public ZhentiMarkListViewAdapter(List<LocalZhentipagerTag> datas, Context context) {
        this.datas = datas;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        //--初始化数据到cmap中,不去null--
        this.cmap = new HashMap<>();
        cmap_check_info = new HashMap<>();
        cmap_jiexi_info = new HashMap<>();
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
        // Tracks the live list, so the count drops as soon as the delete button removes an entry.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so the ids of later rows shift down by one when a row is
        // deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are inflated and looked up only for a new row. A recycled view already carries its
        // holder in its tag.
        if (convertView == null) {
            widgets = new Widgets();
            convertView = layoutInflater.inflate(R.layout.pager_mark_listview_item, null);
            widgets.textview_pos = convertView.findViewById(R.id.textview_pos);
            widgets.textview_timu = convertView.findViewById(R.id.textview_timu);
            widgets.text_check_info = convertView.findViewById(R.id.text_check_info);
            widgets.text_jiexi_info = convertView.findViewById(R.id.text_jiexi_info);

            widgets.layout_radio = convertView.findViewById(R.id.layout_radio);
            widgets.layout_check = convertView.findViewById(R.id.layout_check);
            widgets.layout_info = convertView.findViewById(R.id.layout_info);

            widgets.radioGroup1 = convertView.findViewById(R.id.radioGroup1);

            widgets.radio1 = convertView.findViewById(R.id.radio1);
            widgets.radio2 = convertView.findViewById(R.id.radio2);
            widgets.radio3 = convertView.findViewById(R.id.radio3);
            widgets.radio4 = convertView.findViewById(R.id.radio4);
            widgets.radio5 = convertView.findViewById(R.id.radio5);
            widgets.radio6 = convertView.findViewById(R.id.radio6);
            widgets.radio7 = convertView.findViewById(R.id.radio7);
            widgets.radio8 = convertView.findViewById(R.id.radio8);
            widgets.radio9 = convertView.findViewById(R.id.radio9);
            widgets.radio10 = convertView.findViewById(R.id.radio10);
            widgets.radio11 = convertView.findViewById(R.id.radio11);
            widgets.radio12 = convertView.findViewById(R.id.radio12);
            widgets.radio13 = convertView.findViewById(R.id.radio13);
            widgets.radio14 = convertView.findViewById(R.id.radio14);
            widgets.radio15 = convertView.findViewById(R.id.radio15);

            widgets.check1 = convertView.findViewById(R.id.check1);
            widgets.check2 = convertView.findViewById(R.id.check2);
            widgets.check3 = convertView.findViewById(R.id.check3);
            widgets.check4 = convertView.findViewById(R.id.check4);
            widgets.check5 = convertView.findViewById(R.id.check5);
            widgets.check6 = convertView.findViewById(R.id.check6);
            widgets.check7 = convertView.findViewById(R.id.check7);
            widgets.check8 = convertView.findViewById(R.id.check8);
            widgets.check9 = convertView.findViewById(R.id.check9);
            widgets.check10 = convertView.findViewById(R.id.check10);
            widgets.check11 = convertView.findViewById(R.id.check11);
            widgets.check12 = convertView.findViewById(R.id.check12);
            widgets.check13 = convertView.findViewById(R.id.check13);
            widgets.check14 = convertView.findViewById(R.id.check14);
            widgets.check15 = convertView.findViewById(R.id.check15);

            widgets.btn_jiexi = convertView.findViewById(R.id.btn_jiexi);
            widgets.btn_tag_del = convertView.findViewById(R.id.btn_tag_del);
            widgets.btn_mynote = convertView.findViewById(R.id.btn_mynote);
            widgets.btn_copy = convertView.findViewById(R.id.btn_copy);
            widgets.btn_copy_a = convertView.findViewById(R.id.btn_copy_a);

            //--设置吐司--
            customToast = new CustomToast(context);

            convertView.setTag(widgets);
        } else {
            // A recycled row's views still show whatever question they held before, so setData
            // below must reset everything.
            widgets = (Widgets) convertView.getTag();
        }

        // The row is bound from the maps on every call, since a recycled view can still show
        // another row's state.
        setData(position, convertView);

        return convertView;
    }

    private void setData(int position, View convertView) {
        // The tag entry only carries the question id, so the full question record is fetched from
        // the database.
        LocalZhentipagerTag m = datas.get(position);
        int zhentipageritems_id = m.getZhentipageritems_id();
        final ZhentiPagerItems pagerItems = zhentiPagerItemsDb.getModel(context, zhentipageritems_id);
        String tixing_tag = pagerItems.getTixing_tag();

        // The text size comes from the app's font setting and is reapplied on each bind, so a
        // changed setting takes effect when rows are bound again.
        widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE); //位置的字体
        widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE); //提目
        widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
        widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);

        // Shows the 1-based number, so position 0 is displayed as "1、".
        widgets.textview_pos.setText(String.valueOf(position + 1) + "、");
        // The question text is stored encoded and is decoded through MyStrDecode before display.
        widgets.textview_timu.setText(MyStrDecode.getDecodedString(pagerItems.getT_content()).trim());

        //判断是多选题还是单选题
        if (tixing_tag.equals(duoxuan_tag)) {
            // Only one option block is visible at a time. The hidden block's widgets are still
            // restored and bound below.
            widgets.layout_radio.setVisibility(View.GONE);
            widgets.layout_check.setVisibility(View.VISIBLE);
        } else {
            widgets.layout_radio.setVisibility(View.VISIBLE);
            widgets.layout_check.setVisibility(View.GONE);
        }

        // Order matters here. saveStatus restores the choices and the result texts, and
        // bindButtons then sets which options are visible from the question's option count.
        saveStatus(position);

        bindButtons(position); //添加按钮事件

        //--外部以便获取其值--
        XuanXiangHashMap = cmap;
    }

    //通过HashMap记住每题的选择状态
    private void saveStatus(final int position) {
        // The listeners are detached first. Otherwise the setChecked calls below would fire the
        // previous bind's listeners, add duplicate numbers to a list, and call checkboxClickShow,
        // whose notifyDataSetChanged would start yet another bind.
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

        // If the map has no entry, a fresh list is used. It is stored in cmap only once a box is
        // ticked or unticked.
        ArrayList<Integer> list = cmap.get(position);
        if (list == null) {
            list = new ArrayList<>();
        }

        //--保存CheckBox状态--
        if (Common.isIn(list, 1))
            widgets.check1.setChecked(true);
        else
            widgets.check1.setChecked(false);
        if (Common.isIn(list, 2))
            widgets.check2.setChecked(true);
        else
            widgets.check2.setChecked(false);
        if (Common.isIn(list, 3))
            widgets.check3.setChecked(true);
        else
            widgets.check3.setChecked(false);
        if (Common.isIn(list, 4))
            widgets.check4.setChecked(true);
        else
            widgets.check4.setChecked(false);
        if (Common.isIn(list, 5))
            widgets.check5.setChecked(true);
        else
            widgets.check5.setChecked(false);
        if (Common.isIn(list, 6))
            widgets.check6.setChecked(true);
        else
            widgets.check6.setChecked(false);
        if (Common.isIn(list, 7))
            widgets.check7.setChecked(true);
        else
            widgets.check7.setChecked(false);
        if (Common.isIn(list, 8))
            widgets.check8.setChecked(true);
        else
            widgets.check8.setChecked(false);
        if (Common.isIn(list, 9))
            widgets.check9.setChecked(true);
        else
            widgets.check9.setChecked(false);
        if (Common.isIn(list, 10))
            widgets.check10.setChecked(true);
        else
            widgets.check10.setChecked(false);
        if (Common.isIn(list, 11))
            widgets.check11.setChecked(true);
        else
            widgets.check11.setChecked(false);
        if (Common.isIn(list, 12))
            widgets.check12.setChecked(true);
        else
            widgets.check12.setChecked(false);
        if (Common.isIn(list, 13))
            widgets.check13.setChecked(true);
        else
            widgets.check13.setChecked(false);
        if (Common.isIn(list, 14))
            widgets.check14.setChecked(true);
        else
            widgets.check14.setChecked(false);
        if (Common.isIn(list, 15))
            widgets.check15.setChecked(true);
        else
            widgets.check15.setChecked(false);

        // The listeners below change this same list object. When an entry already existed it is
        // also the value held in cmap, so cmap.put only adds something when a fresh list was used.
        final ArrayList xuanxiang_Arr = list;

        // Every box listener follows the same pattern with its own number: add the number on tick,
        // remove it on untick, then recompute the result text from the whole list.
        widgets.check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(1);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    // Integer.valueOf forces ArrayList.remove(Object). A plain remove(1) would
                    // remove the element at index 1, so [1, 3] would lose 3 and keep 1.
                    xuanxiang_Arr.remove(Integer.valueOf(1));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(2);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(2));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(3);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(3));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(4);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(4));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(5);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(5));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(6);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(6));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(7);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(7));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(8);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(8));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(9);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(9));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(10);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(10));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(11);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(11));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(12);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(12));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(13);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(13));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(14);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(14));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });
        widgets.check15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    xuanxiang_Arr.add(15);
                    cmap.put(position, xuanxiang_Arr);
                } else {
                    xuanxiang_Arr.remove(Integer.valueOf(15));
                    cmap.put(position, xuanxiang_Arr);
                }
                checkboxClickShow(position, xuanxiang_Arr);
            }
        });

        //单选题的样式
        widgets.radioGroup1.setOnCheckedChangeListener(null);
        // The group's listener is detached above, so restoring the checked button neither stores
        // an answer nor recomputes the result. The first stored number picks the button through
        // toRadioID.
        if (list.size() > 0) {
            widgets.radioGroup1.check(toRadioID(list.get(0)));
        } else {
            widgets.radioGroup1.check(0); //没有选择时清除单选状态
        }
        // pos is a copy of the bind-time position. Each case replaces the row's entry with a new
        // one-element list holding the chosen number, so any list that older checkbox listeners
        // hold is no longer the one in cmap.
        widgets.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            int pos = position;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        ArrayList<Integer> list = new ArrayList<>();
                        list.add(1);
                        cmap.put(pos, list);
                        break;
                    case R.id.radio2:
                        ArrayList<Integer> list2 = new ArrayList<>();
                        list2.add(2);
                        cmap.put(pos, list2);
                        break;
                    case R.id.radio3:
                        ArrayList<Integer> list3 = new ArrayList<>();
                        list3.add(3);
                        cmap.put(pos, list3);
                        break;
                    case R.id.radio4:
                        ArrayList<Integer> list4 = new ArrayList<>();
                        list4.add(4);
                        cmap.put(pos, list4);
                        break;
                    case R.id.radio5:
                        ArrayList<Integer> list5 = new ArrayList<>();
                        list5.add(5);
                        cmap.put(pos, list5);
                        break;
                    case R.id.radio6:
                        ArrayList<Integer> list6 = new ArrayList<>();
                        list6.add(6);
                        cmap.put(pos, list6);
                        break;
                    case R.id.radio7:
                        ArrayList<Integer> list7 = new ArrayList<>();
                        list7.add(7);
                        cmap.put(pos, list7);
                        break;
                    case R.id.radio8:
                        ArrayList<Integer> list8 = new ArrayList<>();
                        list8.add(8);
                        cmap.put(pos, list8);
                        break;
                    case R.id.radio9:
                        ArrayList<Integer> list9 = new ArrayList<>();
                        list9.add(9);
                        cmap.put(pos, list9);
                        break;
                    case R.id.radio10:
                        ArrayList<Integer> list10 = new ArrayList<>();
                        list10.add(10);
                        cmap.put(pos, list10);
                        break;
                    case R.id.radio11:
                        ArrayList<Integer> list11 = new ArrayList<>();
                        list11.add(11);
                        cmap.put(pos, list11);
                        break;
                    case R.id.radio12:
                        ArrayList<Integer> list12 = new ArrayList<>();
                        list12.add(12);
                        cmap.put(pos, list12);
                        break;
                    case R.id.radio13:
                        ArrayList<Integer> list13 = new ArrayList<>();
                        list13.add(13);
                        cmap.put(pos, list13);
                        break;
                    case R.id.radio14:
                        ArrayList<Integer> list14 = new ArrayList<>();
                        list14.add(14);
                        cmap.put(pos, list14);
                        break;
                    case R.id.radio15:
                        ArrayList<Integer> list15 = new ArrayList<>();
                        list15.add(15);
                        cmap.put(pos, list15);
                        break;

                }
                // This runs for every checkedId, including ids matched by no case, for which
                // getRadioNum returns -1.
                radiogroupClickShow(position, checkedId);
            }
        });


        //--根据做题信息展示是否正确的问题--
        list = cmap.get(position);
        // The result and explanation texts appear only when the row has at least one chosen
        // option. Unticking every box blanks both on the next bind, although the stored text stays
        // in the maps.
        if (cmap_check_info.get(position) != null) {
            if (list.size() > 0) {
                widgets.text_check_info.setText(cmap_check_info.get(position));
            } else {
                widgets.text_check_info.setText("");
            }
        }
        if (cmap_jiexi_info.get(position) != null) {
            if (list.size() > 0) {
                // The explanation is decoded here at display time, since the map keeps it in its
                // stored encoded form.
                widgets.text_jiexi_info.setText(MyStrDecode.getDecodedString(cmap_jiexi_info.get(position)));
            } else {
                widgets.text_jiexi_info.setText("");
            }
        }
    }

    //--展示多选题（CheckBox）的正确与否--
    private void checkboxClickShow(int position, ArrayList<Integer> xuanxiang_Arr) {
        // The question is read again so the whole current selection can be compared with the
        // stored standard answer.
        LocalZhentipagerTag m = datas.get(position);
        int zhentipageritems_id = m.getZhentipageritems_id();
        final ZhentiPagerItems pagerItems = zhentiPagerItemsDb.getModel(context, zhentipageritems_id);


        String biaozhunxuanxiang = pagerItems.getBiaozhunxuanxiang();

        // The selection list is turned into a string, and then into letters for display by
        // Common.getABCDE. The same string goes to Common.isRight, so the list's click order
        // reaches both calls.
        String select = Common.toString(xuanxiang_Arr);
        String select_str = Common.getABCDE(select);
        String check_result = Common.isRight(biaozhunxuanxiang, select).booleanValue() ? "您选择了正确的答案：" + select_str + "√" : "您选择了错误的答案：" + select_str + "×";
        // Only the text is stored here. It reaches the screen when notifyDataSetChanged rebinds
        // the row.
        cmap_check_info.put(position, check_result); //填入答案

        // The raw explanation is stored so that setData can decode and show it next to the result.
        cmap_jiexi_info.put(position, pagerItems.getT_jiexi());

        // This rebinds every visible row, which is how the new text appears. It is called from
        // inside the row's own listener, after that listener has already updated cmap.
        notifyDataSetChanged();
    }

    //--专为单选题打对号或错号--
    private void radiogroupClickShow(int position, int checkedId) {

        LocalZhentipagerTag m = datas.get(position);
        int zhentipageritems_id = m.getZhentipageritems_id();
        final ZhentiPagerItems pagerItems = zhentiPagerItemsDb.getModel(context, zhentipageritems_id);

        // For a single-choice question the standard answer is parsed as one integer after
        // trimming. Text that is not a plain number makes Integer.parseInt throw
        // NumberFormatException.
        int target = Integer.parseInt(pagerItems.getBiaozhunxuanxiang().trim());

        //--通过radioID反向获取--
        int radioNum = getRadioNum(checkedId);

        // For example, a stored answer of "2" and a tap on radio2 give target 2 and radioNum 2, so
        // the correct-answer text with a check mark is stored.
        String check_result = target == radioNum ? "您选择了正确的答案：" + Common.getABCDE(radioNum) + "√" : "您选择了错误的答案：" + Common.getABCDE(radioNum) + "×";
        cmap_check_info.put(position, check_result); //填入答案
        cmap_jiexi_info.put(position, pagerItems.getT_jiexi());
        notifyDataSetChanged();
    }

    /**
     * All click handlers capture the pagerItems read here and the bind-time position. Rows are
     * rebound after every data change, so these captured values are refreshed each time.
     */
    private void bindButtons(final int position) {
        LocalZhentipagerTag m = datas.get(position);
        int zhentipageritems_id = m.getZhentipageritems_id();
        final ZhentiPagerItems pagerItems = zhentiPagerItemsDb.getModel(context, zhentipageritems_id);

        //--根据表、RadioButton数目决定的显示与否
        displayRadioButton(pagerItems.getN_xuanxiang());
        //--根据表、CheckBox数目决定的显示与否
        displayCheckBox(pagerItems.getN_xuanxiang());

        //--复制--
        widgets.btn_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String chapter = context.getResources().getString(R.string.wangnian_zhenti);
                // The copied text is the app name, the chapter title and the decoded question,
                // each followed by a newline and a carriage return. The same text is shown in the
                // toast.
                String copy = v.getResources().getString(R.string.app_name) + "\n\r";
                copy += chapter + "\n\r";
                copy += MyStrDecode.getDecodedString(pagerItems.getT_content()) + "\n\r";
                Utils.copy(v.getContext(), copy);
                customToast.showToast(copy);
            }
        });

        //--复制答案-------
        widgets.btn_copy_a.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the standard answer converted by Common.getABCDE, then a colon, then the
                // decoded explanation.
                String copy = Common.getABCDE(pagerItems.getBiaozhunxuanxiang()) + ":" + MyStrDecode.getDecodedString(pagerItems.getT_jiexi()) + "\n\r";
                Utils.copy(v.getContext(), copy);
                customToast.showToast(copy);
            }
        });

        //--解析--
        widgets.btn_jiexi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jiexi = MyStrDecode.getDecodedString(pagerItems.getT_jiexi()); //格式化字符串
                String jiexi_b = Common.getABCDE(pagerItems.getBiaozhunxuanxiang()); //转换
                // The dialog shows the answer letters, a colon and the decoded explanation. Both
                // of its buttons only dismiss it.
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("题目解析")
                        .setMessage(jiexi_b + ":" + jiexi)
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // The built dialog is kept in the adapter's dialog field before it is shown.
                dialog = builder.create();
                dialog.show();
            }
        });

        //--笔记--
        widgets.btn_mynote.setOnClickListener(new View.OnClickListener() {

            // This is per-button state kept across clicks: the dialog built by the latest click,
            // and the topic most recently reported by that dialog. The topic starts at -1 when
            // none has been reported.
            EditTextTopicDialog editTextdialog = null;
            CustomDialog customDialog = null;
            int topic = -1;

            @Override
            public void onClick(View v) {
                // The dialog's callback records the chosen topic. The value saved with the note is
                // whatever was last reported before confirm.
                EditTextTopicDialog.Builder builder = new EditTextTopicDialog.Builder(context, new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {
                    @Override
                    public void onSwichTopic(String message, int t) {
                        topic = t;
                    }
                });

                builder.setTitle("写个笔记是个好习惯!");
                builder.setMessage(
                        "")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) { //点击关闭按钮后让对话框消失
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // editTextdialog is assigned by builder.create below, before the dialog is
                        // shown. It is therefore set by the time this button can be clicked.
                        final String editcontent = editTextdialog.getMessage();
                        // Text that is empty or only whitespace is rejected with a toast, and the
                        // dialog stays open. Otherwise the note is saved off the main thread and
                        // the dialog closes without waiting for the save.
                        if (!editcontent.trim().isEmpty()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    LocalMynote model = new LocalMynote();
                                    model.setContent(editcontent);
                                    model.setTopic_id(topic);
                                    // The note records only the typed content and the topic
                                    // number; no question id is set on the model here.
                                    localMynoteDb.Save(context, model);
                                }
                            }).start();
                            dialog.dismiss();
                        } else {
                            new CustomToast(context).showToast("您总要写点东西才叫笔记啦");
                        }
                    }
                });

                // The dialog's text is set to the decoded question after creation. The confirm
                // handler later reads whatever getMessage returns at that moment.
                editTextdialog = builder.create();
                editTextdialog.setMessage(MyStrDecode.getDecodedString(pagerItems.getT_content()).trim()); //格式化
                editTextdialog.show();
            }
        });

        // 删除标记
        widgets.btn_tag_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the entry at the bind-time position when the button is clicked. The row is
                // rebound after each change, so this position matches the current list.
                LocalZhentipagerTag m = datas.get(position);
                int zhentipageritems_id = m.getZhentipageritems_id();

                // The tag row id is looked up by question id. Only a positive id leads to
                // deletion; otherwise the click changes nothing.
                int tag_id = localZhentipagerTagDb.getID(context, zhentipageritems_id);
                LocalZhentipagerTag t = new LocalZhentipagerTag();
                if (tag_id > 0) {
                    t.setId(tag_id);

                    //--删除对象--
                    localZhentipagerTagDb.Delete(v.getContext(), t);

                    //--删除本地数据（CheckBox/RadioButton使用）-------------
                    datas.remove(position);
                    // Removing a key leaves a gap. Deleting position 1 of four rows leaves keys 0,
                    // 2 and 3, while the list now holds positions 0 to 2, so the reload calls
                    // below shift the later entries down by one.
                    cmap.remove(position);
                    cmap_check_info.remove(position);
                    cmap_jiexi_info.remove(position); //删除后解析的
                    //--整理一下key值，和列表匹配不然会有问题，这里主要就是莫名的key值被移除了--
                    cmap = reload2(cmap);
                    // reload walks the keys upward, so the remaining rows keep their order and
                    // each answer stays with its question.
                    cmap_check_info = reload(cmap_check_info);
                    cmap_jiexi_info = reload(cmap_jiexi_info); //整理下key值

                    // Rebinding also refreshes every captured position and the XuanXiangHashMap
                    // reference.
                    notifyDataSetChanged(); //删除后刷新
                }
            }
        });
    }

    //--整理出连续的key值--
    private HashMap<Integer, String> reload(HashMap<Integer, String> oldMap) {
        // Walks keys 0 to size inclusive and packs the non-null values into keys 0, 1, 2 and so
        // on, in ascending order. The inclusive bound covers exactly one gap: with keys 0, 2 and 3
        // the size is 3, so i runs from 0 to 3 and yields keys 0, 1 and 2. Empty strings are kept,
        // because only null counts as missing.
        HashMap<Integer, String> map = new HashMap<>();
        int tag = 0;
        for (int i = 0; i <= oldMap.size(); i++) {
            if (oldMap.get(i) != null) {
                map.put(tag, oldMap.get(i));
                tag++;
            }

        }
        return map;
    }

    //--给CheckBox用--
    private HashMap<Integer, ArrayList<Integer>> reload2(HashMap<Integer, ArrayList<Integer>> oldMap) {
        // Does the same packing as reload for the selection lists. An empty list is still
        // non-null, so unanswered rows keep their slot.
        HashMap<Integer, ArrayList<Integer>> map = new HashMap<>();
        int tag = 0;
        for (int i = 0; i <= oldMap.size(); i++) {
            if (oldMap.get(i) != null) {
                map.put(tag, oldMap.get(i));
                tag++;
            }

        }
        return map;
    }

    //--由R.id得到选项数字--
    private int getRadioNum(int checkedId) {
        // Inverse of toRadioID for radio1 to radio15. Any other id, including the -1 that
        // RadioGroup reports when nothing is checked, gives -1.
        int radioNum = -1;
        if (checkedId == R.id.radio1)
            radioNum = 1;
        else if (checkedId == R.id.radio2)
            radioNum = 2;
        else if (checkedId == R.id.radio3)
            radioNum = 3;
        else if (checkedId == R.id.radio4)
            radioNum = 4;
        else if (checkedId == R.id.radio5)
            radioNum = 5;
        else if (checkedId == R.id.radio6)
            radioNum = 6;
        else if (checkedId == R.id.radio7)
            radioNum = 7;
        else if (checkedId == R.id.radio8)
            radioNum = 8;
        else if (checkedId == R.id.radio9)
            radioNum = 9;
        else if (checkedId == R.id.radio10)
            radioNum = 10;
        else if (checkedId == R.id.radio11)
            radioNum = 11;
        else if (checkedId == R.id.radio12)
            radioNum = 12;
        else if (checkedId == R.id.radio13)
            radioNum = 13;
        else if (checkedId == R.id.radio14)
            radioNum = 14;
        else if (checkedId == R.id.radio15)
            radioNum = 15;
        return radioNum;
    }

    //--把数字变成对应的R.id值--
    private int toRadioID(int num) {
        // Maps option numbers 1 to 15 to their radio ids. Any other number gives 0.
        int radioNum = 0;
        if (num == 1)
            radioNum = R.id.radio1;
        else if (num == 2)
            radioNum = R.id.radio2;
        else if (num == 3)
            radioNum = R.id.radio3;
        else if (num == 4)
            radioNum = R.id.radio4;
        else if (num == 5)
            radioNum = R.id.radio5;
        else if (num == 6)
            radioNum = R.id.radio6;
        else if (num == 7)
            radioNum = R.id.radio7;
        else if (num == 8)
            radioNum = R.id.radio8;
        else if (num == 9)
            radioNum = R.id.radio9;
        else if (num == 10)
            radioNum = R.id.radio10;
        else if (num == 11)
            radioNum = R.id.radio11;
        else if (num == 12)
            radioNum = R.id.radio12;
        else if (num == 13)
            radioNum = R.id.radio13;
        else if (num == 14)
            radioNum = R.id.radio14;
        else if (num == 15)
            radioNum = R.id.radio15;
        return radioNum;
    }

    /**
     * Shows the first num buttons and hides the rest up to xuanxiang_max. num must be between 0
     * and 15: a larger value makes array.get run past the 15 entries, and a negative one starts
     * the hiding loop at a negative index. For example, num 4 shows radio1 to radio4 and hides
     * radio5 to radio15.
     */
    private void displayRadioButton(int num) {
        ArrayList<RadioButton> array = new ArrayList<>();
        array.add(widgets.radio1);
        array.add(widgets.radio2);
        array.add(widgets.radio3);
        array.add(widgets.radio4);
        array.add(widgets.radio5);
        array.add(widgets.radio6);
        array.add(widgets.radio7);
        array.add(widgets.radio8);
        array.add(widgets.radio9);
        array.add(widgets.radio10);
        array.add(widgets.radio11);
        array.add(widgets.radio12);
        array.add(widgets.radio13);
        array.add(widgets.radio14);
        array.add(widgets.radio15);

        for (int i = 0; i < num; i++) {
            array.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = num; i < xuanxiang_max; i++) {
            array.get(i).setVisibility(View.GONE);
        }

    }

    /**
     * Applies the same visibility rule and the same 0-to-15 range as displayRadioButton to the
     * checkboxes. Hiding a box neither unticks it nor removes its number from cmap.
     */
    private void displayCheckBox(int num) {
        ArrayList<CheckBox> array = new ArrayList<>();
        array.add(widgets.check1);
        array.add(widgets.check2);
        array.add(widgets.check3);
        array.add(widgets.check4);
        array.add(widgets.check5);
        array.add(widgets.check6);
        array.add(widgets.check7);
        array.add(widgets.check8);
        array.add(widgets.check9);
        array.add(widgets.check10);
        array.add(widgets.check11);
        array.add(widgets.check12);
        array.add(widgets.check13);
        array.add(widgets.check14);
        array.add(widgets.check15);

        for (int i = 0; i < num; i++) {
            array.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = num; i < xuanxiang_max; i++) {
            array.get(i).setVisibility(View.GONE);
        }

    }

    /**
     * View holder stored in each row view's tag, so recycled rows skip findViewById. The numbered
     * radios and checkboxes stand for option numbers 1 to 15 as stored in cmap.
     */
    public class Widgets {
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

        public Button btn_copy;
        public Button btn_copy_a;
        public Button btn_jiexi;
        public Button btn_mynote;
        public Button btn_tag_del;


    }
}
