/*
 * Binds a list of questions from three sources to ListView rows so the user can answer each one
 * with radio buttons or checkboxes and then see a right/wrong message and an explanation. The
 * constructor looks up each question's standard answer by its source tag and fills three maps
 * keyed by list position: selections, feedback text and explanation text. When AppApplication
 * holds a saved selection map, the selections are restored from it. getView reuses rows through
 * the Widgets holder, setData fills the question text and sizes the options, and saveStatus
 * restores the row's selections with listeners detached before it attaches new ones. The listener
 * callbacks update the selection map and call checkboxClickShow or radiogroupClickShow, which
 * grade the answer, store the messages and call notifyDataSetChanged so the redraw shows them.
 */
package com.belrivel.jianyan2c.adapter;

import android.content.Context;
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
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.MoniPagerItems;
import com.belrivel.jianyan2c.entities.RandomPagerItem;
import com.belrivel.jianyan2c.entities.RandomPagerTimu;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.entities.ZhentiPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.belrivel.jianyan2c.app.AppConfig.DuoXuangTag;
import static com.belrivel.jianyan2c.app.AppConfig.Font_SIZE;
import static com.belrivel.jianyan2c.app.AppConfig.MoniTag;
import static com.belrivel.jianyan2c.app.AppConfig.TikuTag;
import static com.belrivel.jianyan2c.app.AppConfig.ZhentiTag;

/**
 * Every map and list here is indexed by the same list position, and the maps are filled once in
 * the constructor for datas.size() positions, so datas must keep its size and order while this
 * adapter is in use.
 */
@SuppressWarnings("unchecked")
public class RandomPagerActivityListViewAdapter extends BaseAdapter {

    /**
     * Built from the constructor's context and used only in getView to inflate new rows.
     */
    private final LayoutInflater layoutInflater;

    private final Context context;

    @SuppressWarnings("unused")
    private CustomDialog dialog;

    /**
     * Question references, one per row, each carrying an id and a source tag. The position in this
     * list is the key for cmap, cmap_check_info, cmap_jiexi_info and randomPagerItems.
     */
    private final List<RandomPagerTimu> datas;
    /**
     * Number of option widgets in each row (check1..check15 and radio1..radio15). displayCheckBox
     * and displayRadioButton loop up to this bound, and toRadioID and getRadioNum map only the
     * numbers 1..15.
     */
    private final int xuanxiang_max = 15;
    /**
     * One lookup helper per source; each question picks its helper by comparing its t_from with
     * ZhentiTag, MoniTag or TikuTag.
     */
    private final ZhentiPagerItemsDb zhentiPagerItemsDb = new ZhentiPagerItemsDb();
    private final MoniPagerItemsDb moniPagerItemsDb = new MoniPagerItemsDb();
    private final TikuDb tikuDb = new TikuDb();
    // 记录每道题目选择的情况
    private final HashMap<Integer, ArrayList<Integer>> cmap;

    /**
     * Feedback line shown under each question. It holds an empty string until the user picks an
     * answer, and checkboxClickShow or radiogroupClickShow then replace it.
     */
    private final HashMap<Integer, String> cmap_check_info;

    /**
     * Explanation text per position, stored as read from the database. It is passed through
     * MyStrDecode.getDecodedString only when saveStatus displays it.
     */
    private final HashMap<Integer, String> cmap_jiexi_info;

    /**
     * One entry per position holding the question id, source tag and standard-answer string. It is
     * filled once in the constructor and handed to AppApplication.RandomPagerItems on each
     * getView.
     */
    private final ArrayList<RandomPagerItem> randomPagerItems = new ArrayList<RandomPagerItem>();


    private CustomToast customToast;

    /**
     * Shows the first N of the 15 checkboxes and sets the rest to GONE so they take no space. For
     * example, N = 4 leaves check1..check4 visible and makes check5..check15 gone. N = 0 hides
     * them all. An N above 15 makes the first loop call get(15) on the 15-element list, which
     * throws IndexOutOfBoundsException.
     */
    @SuppressWarnings("rawtypes")
    private void displayCheckBox(int N) {
        // The list is rebuilt from the widgets field on every call, so it always refers to the row
        // that the surrounding getView is binding.
        List<CheckBox> checkboxItems = new ArrayList<CheckBox>();
        checkboxItems.add(widgets.check1);
        checkboxItems.add(widgets.check2);
        checkboxItems.add(widgets.check3);
        checkboxItems.add(widgets.check4);
        checkboxItems.add(widgets.check5);
        checkboxItems.add(widgets.check6);
        checkboxItems.add(widgets.check7);
        checkboxItems.add(widgets.check8);
        checkboxItems.add(widgets.check9);
        checkboxItems.add(widgets.check10);
        checkboxItems.add(widgets.check11);
        checkboxItems.add(widgets.check12);
        checkboxItems.add(widgets.check13);
        checkboxItems.add(widgets.check14);
        checkboxItems.add(widgets.check15);
        for (int i = 0; i < N; i++) {
            checkboxItems.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = N; i < xuanxiang_max; i++) {
            checkboxItems.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as displayCheckBox, applied to the radio buttons. setData calls both
     * methods with the same count, and whichever of layout_radio or layout_check is hidden decides
     * which set the user actually sees.
     */
    @SuppressWarnings("rawtypes")
    private void displayRadioButton(int N) {
        List<RadioButton> radioItems = new ArrayList<RadioButton>();
        radioItems.add(widgets.radio1);
        radioItems.add(widgets.radio2);
        radioItems.add(widgets.radio3);
        radioItems.add(widgets.radio4);
        radioItems.add(widgets.radio5);
        radioItems.add(widgets.radio6);
        radioItems.add(widgets.radio7);
        radioItems.add(widgets.radio8);
        radioItems.add(widgets.radio9);
        radioItems.add(widgets.radio10);
        radioItems.add(widgets.radio11);
        radioItems.add(widgets.radio12);
        radioItems.add(widgets.radio13);
        radioItems.add(widgets.radio14);
        radioItems.add(widgets.radio15);
        for (int i = 0; i < N; i++) {
            radioItems.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = N; i < xuanxiang_max; i++) {
            radioItems.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Runs one database lookup per question up front to record its standard answer. It then fills
     * the three maps for every position 0..datas.size()-1 so that later get(position) calls find
     * an entry. A t_from that matches none of the three tags leaves that item's standard answer
     * unset. A null t_from throws NullPointerException at the first equals call.
     */
    public RandomPagerActivityListViewAdapter(List<RandomPagerTimu> datas,
                                              Context context) {
        super();
        this.datas = datas;
        this.context = context;
        // The inflater comes from the same context that the database helpers are later given.
        this.layoutInflater = LayoutInflater.from(context);
        cmap = new HashMap<Integer, ArrayList<Integer>>();
        cmap_check_info = new HashMap<Integer, String>();
        cmap_jiexi_info = new HashMap<Integer, String>();
        // 保存题目信息
        for (int i = 0; i < datas.size(); i++) {
            ArrayList<Integer> xuanxiang = new ArrayList<Integer>();
            cmap.put(i, xuanxiang);
            RandomPagerItem item = new RandomPagerItem();
            // The id and source tag are copied onto the item, alongside the standard answer
            // fetched below.
            int t_id = datas.get(i).getT_id();
            item.setT_id(t_id);
            String t_from = datas.get(i).getT_from();
            item.setT_from(t_from);
            // tiku
            if (t_from.equals(TikuTag)) {
                // The three ifs are independent checks. A question is matched by whichever tag
                // equals its t_from, and only that source's record is read.
                String biaozhunxuanxiang = tikuDb.getTiku(context, t_id)
                        .getBiaozhunxuanxiang();
                item.setBiaozhunxuanxiang_str(biaozhunxuanxiang);
            }
            if (t_from.equals(MoniTag)) {
                String biaozhunxuanxiang = moniPagerItemsDb
                        .getModel(context, t_id).getBiaozhunxuanxiang();
                item.setBiaozhunxuanxiang_str(biaozhunxuanxiang);
            }
            if (t_from.equals(ZhentiTag)) {
                String biaozhunxuanxiang = zhentiPagerItemsDb
                        .getModel(context, t_id).getBiaozhunxuanxiang();
                item.setBiaozhunxuanxiang_str(biaozhunxuanxiang);
            }
            // Items are added in datas order, so randomPagerItems.get(i) describes datas.get(i).
            randomPagerItems.add(item);
        }
        // Each position's selections, feedback and explanation are set up once per paper.
        HashMap<Integer, ArrayList<Integer>> saved = AppApplication.RandomPagerXuangxiangArr;
        // AppApplication.RandomPagerXuangxiangArr is a static field. When it is null, nothing has
        // been saved yet, and that case is treated the same as an empty saved map.
        if (saved == null) {
            saved = new HashMap<Integer, ArrayList<Integer>>();
        }
        // A non-empty saved map restores each position's selections from it. saved.get(i) returns
        // null for any position missing from the saved map, and saveStatus would then fail on
        // that null list.
        if (saved.size() > 0) {
            // The saved lists go into cmap as the same objects, so later edits through cmap also
            // change the lists the saved map holds. Feedback and explanation start empty again:
            // only the selections come back, and a message reappears once the user changes that
            // answer.
            for (int i = 0; i < datas.size(); i++) {
                // 从中断后恢复
                cmap.put(i, saved.get(i));
                // 复位
                cmap_check_info.put(i, "");
                cmap_jiexi_info.put(i, "");
            }
        } else {
            // Fresh start: every position gets its own empty, mutable list. The checkbox listeners
            // add to and remove from this exact list object.
            for (int i = 0; i < datas.size(); i++) {
                ArrayList<Integer> xuanxiang = new ArrayList<Integer>();
                cmap.put(i, xuanxiang);
                cmap_check_info.put(i, "");
                cmap_jiexi_info.put(i, "");
            }
        }
    }

    @Override
    public int getCount() {
        // One row per question in datas, which also matches the number of entries each map was
        // filled with.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the RandomPagerTimu at that position, not the RandomPagerItem built from it.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    /**
     * View holder of the row currently being bound. It is a shared field, not a local: getView
     * assigns it, and setData, saveStatus, displayCheckBox and displayRadioButton all read it.
     * Their results are therefore only meaningful inside the same getView call.
     */
    Widgets widgets = null;

    /**
     * A null convertView means a new row: the layout is inflated, every child is looked up once,
     * and the holder is attached as the view's tag. A recycled row gets its holder back from the
     * tag. In both cases the row is then rebound for the new position, which is why saveStatus
     * resets every checked state and listener.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            widgets = new Widgets();
            // Inflated with a null parent, so the ListView does not generate layout parameters for
            // the row's root from the XML.
            view = layoutInflater.inflate(
                    R.layout.activity_randompager_listview_item, null);
            // Each child is found once here. The holder's fields stay valid for as long as this
            // row view is recycled.
            widgets.textview_pos = (TextView) view
                    .findViewById(R.id.textview_pos);
            widgets.textview_timu = (TextView) view
                    .findViewById(R.id.textview_timu);

            widgets.text_check_info = (TextView) view
                    .findViewById(R.id.text_check_info);
            widgets.text_jiexi_info = (TextView) view
                    .findViewById(R.id.text_jiexi_info);

            widgets.layout_radio = (LinearLayout) view
                    .findViewById(R.id.layout_radio);
            widgets.layout_check = (LinearLayout) view
                    .findViewById(R.id.layout_check);
            widgets.layout_info = (LinearLayout) view
                    .findViewById(R.id.layout_info);
            widgets.radioGroup1 = (FlowRadioGroup) view
                    .findViewById(R.id.radioGroup1);
            widgets.radio1 = (RadioButton) view.findViewById(R.id.radio1);
            widgets.radio2 = (RadioButton) view.findViewById(R.id.radio2);
            widgets.radio3 = (RadioButton) view.findViewById(R.id.radio3);
            widgets.radio4 = (RadioButton) view.findViewById(R.id.radio4);
            widgets.radio5 = (RadioButton) view.findViewById(R.id.radio5);
            widgets.radio6 = (RadioButton) view.findViewById(R.id.radio6);
            widgets.radio7 = (RadioButton) view.findViewById(R.id.radio7);
            widgets.radio8 = (RadioButton) view.findViewById(R.id.radio8);
            widgets.radio9 = (RadioButton) view.findViewById(R.id.radio9);
            widgets.radio10 = (RadioButton) view.findViewById(R.id.radio10);
            widgets.radio11 = (RadioButton) view.findViewById(R.id.radio11);
            widgets.radio12 = (RadioButton) view.findViewById(R.id.radio12);
            widgets.radio13 = (RadioButton) view.findViewById(R.id.radio13);
            widgets.radio14 = (RadioButton) view.findViewById(R.id.radio14);
            widgets.radio15 = (RadioButton) view.findViewById(R.id.radio15);
            widgets.check1 = (CheckBox) view.findViewById(R.id.check1);
            widgets.check2 = (CheckBox) view.findViewById(R.id.check2);
            widgets.check3 = (CheckBox) view.findViewById(R.id.check3);
            widgets.check4 = (CheckBox) view.findViewById(R.id.check4);
            widgets.check5 = (CheckBox) view.findViewById(R.id.check5);
            widgets.check6 = (CheckBox) view.findViewById(R.id.check6);
            widgets.check7 = (CheckBox) view.findViewById(R.id.check7);
            widgets.check8 = (CheckBox) view.findViewById(R.id.check8);
            widgets.check9 = (CheckBox) view.findViewById(R.id.check9);
            widgets.check10 = (CheckBox) view.findViewById(R.id.check10);
            widgets.check11 = (CheckBox) view.findViewById(R.id.check11);
            widgets.check12 = (CheckBox) view.findViewById(R.id.check12);
            widgets.check13 = (CheckBox) view.findViewById(R.id.check13);
            widgets.check14 = (CheckBox) view.findViewById(R.id.check14);
            widgets.check15 = (CheckBox) view.findViewById(R.id.check15);
            widgets.btn_jiexi = (Button) view.findViewById(R.id.btn_jiexi);
            widgets.btn_tag = (Button) view.findViewById(R.id.btn_tag);
            widgets.btn_mynote = (Button) view.findViewById(R.id.btn_mynote);
            widgets.btn_copy = (Button) view.findViewById(R.id.btn_copy);
            widgets.btn_copy_a = (Button) view.findViewById(R.id.btn_copy_a);
            customToast = new CustomToast(context);
            // Storing the holder on the view lets later calls that pass this convertView skip the
            // findViewById lookups.
            view.setTag(widgets);
        } else {
            // The cast relies on every inflated row having received a Widgets tag in the branch
            // above.
            widgets = (Widgets) view.getTag();
        }
        // setData reads the widgets field that was just assigned, so it must run after the holder
        // is set.
        setData(position, view);
        // Republished on every row bind. The static fields then refer to this adapter's own list
        // and map objects, so later selection changes show through them without another
        // assignment.
        AppApplication.RandomPagerItems = randomPagerItems;
        AppApplication.RandomPagerXuangxiangArr = cmap;
        return view;
    }

    /**
     * Looks up the question record by source tag and sets the font sizes, numbering, question text
     * and option count. It chooses the radio or checkbox layout by question type, then hands over
     * to saveStatus for selection state and listeners.
     */
    private void setData(final int position, View view) {
        RandomPagerTimu timu = datas.get(position);
        int t_id = timu.getT_id();
        final String t_from = timu.getT_from();
        // Font size is applied on every bind, not only on inflation, so recycled rows follow the
        // current Font_SIZE value.
        widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP, Font_SIZE);
        widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                Font_SIZE);
        widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                Font_SIZE);
        widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                Font_SIZE);

        // Numbering is 1-based: position 0 shows "1、 ".
        widgets.textview_pos.setText((position + 1) + "、 ");
        String tixing_tag = "";
        String timu_info = "";
        // These defaults remain when t_from matches no tag: zero options hides every option
        // widget, and timu_info stays empty.
        int n_xuanxiang = 0;
        // tiku
        if (t_from.equals(TikuTag)) {
            // The question bank keeps its question text under getTimu, while the other two sources
            // use getT_content. All three supply a type tag and an option count.
            Tiku tiku = tikuDb.getTiku(context, t_id);
            tixing_tag = tiku.getTixing_tag();
            timu_info = tiku.getTimu();
            n_xuanxiang = tiku.getN_xuanxiang();
        }
        if (t_from.equals(MoniTag)) {
            MoniPagerItems tiku = moniPagerItemsDb
                    .getModel(context, t_id);
            tixing_tag = tiku.getTixing_tag();
            timu_info = tiku.getT_content();
            n_xuanxiang = tiku.getN_xuanxiang();
        }
        if (t_from.equals(ZhentiTag)) {
            ZhentiPagerItems tiku = zhentiPagerItemsDb
                    .getModel(context, t_id);
            tixing_tag = tiku.getTixing_tag();
            timu_info = tiku.getT_content();
            n_xuanxiang = tiku.getN_xuanxiang();
        }
        // Both option sets are resized on every bind. Whichever layout is made visible below
        // therefore shows exactly n_xuanxiang options, whatever question the recycled row showed
        // before.
        displayRadioButton(n_xuanxiang);
        displayCheckBox(n_xuanxiang);
        // The stored question text goes through MyStrDecode.getDecodedString and has leading and
        // trailing whitespace trimmed before display.
        widgets.textview_timu.setText(MyStrDecode.getDecodedString(
                timu_info).trim());
        // Only the multi-choice tag gets checkboxes. Every other question type is answered with
        // the single-selection radio group.
        if (tixing_tag.equals(DuoXuangTag)) {
            widgets.layout_radio.setVisibility(View.GONE);
            widgets.layout_check.setVisibility(View.VISIBLE);
        } else {
            widgets.layout_radio.setVisibility(View.VISIBLE);
            widgets.layout_check.setVisibility(View.GONE);
        }

        // Runs after the option widgets are sized and restores this position's selections and
        // messages into the same holder.
        saveStatus(position);
    }

    /**
     * Rebinds a row's answer widgets to one position in four steps: detach the listeners, set
     * checked state from cmap, attach new listeners that capture this position and its list, then
     * show the stored messages. Detaching comes first because, on a recycled row, setChecked would
     * otherwise fire the previous position's listener and write the change into another question's
     * list.
     */
    @SuppressWarnings({"rawtypes", "deprecation"})
    private void saveStatus(final int position) {
        /* 初始化状态 */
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

        /* 获取该题目的选择状态 */
        // 获取某道题的选择项
        final ArrayList<Integer> xuanxiang_Arr = cmap.get(position);
        // 多选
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

        /* 绑定事件 */
        widgets.check1
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    // Attached after the restore above, so restoring checked state does not run
                    // it. Checking adds option 1 to the position's list, unchecking removes it,
                    // and each cmap.put stores the object that is already there. The (Integer)
                    // cast selects remove(Object) over remove(int index): for a list [2, 5],
                    // removing 5 by index would throw IndexOutOfBoundsException instead of
                    // removing the value. checkboxClickShow then grades the updated selection.
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            xuanxiang_Arr.add(1);
                            cmap.put(position, xuanxiang_Arr);
                        } else {
                            xuanxiang_Arr.remove((Integer) 1);
                            cmap.put(position, xuanxiang_Arr);
                        }
                        checkboxClickShow(position, xuanxiang_Arr);
                    }
                });

        widgets.check2
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    // Same add/remove pattern for option 2; the fifteen checkbox listeners differ
                    // only in the option number they add or remove.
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
                        checkboxClickShow(position, xuanxiang_Arr);

                    }
                });

        // Option 15 is the highest number handled, matching xuanxiang_max and the last widget
        // pair.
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
                        checkboxClickShow(position, xuanxiang_Arr);

                    }
                });

        // Detached before check() for the same reason as the checkboxes: restoring the group's
        // selection must not run the previous position's listener.
        widgets.radioGroup1.setOnCheckedChangeListener(null);
        // 将xuanxiang的第一个值写入到radiogroup中
        if (xuanxiang_Arr.size() > 0) {
            // A radio question stores a single option, so only the first list element is used. For
            // a list [3], toRadioID(3) gives R.id.radio3 and that button becomes checked. With an
            // empty list the call passes 0, the same value toRadioID returns for a number outside
            // 1..15.
            widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));
        } else {
            widgets.radioGroup1.check(0);
        }
        widgets.radioGroup1
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    // Selecting a radio replaces the position's entry in cmap with a new
                    // one-element list holding the option number; for example, radio4 stores [4].
                    // The checkbox listeners attached above keep the list object they captured
                    // until the row is bound again. An id that no case matches leaves cmap
                    // unchanged but is still graded, with getRadioNum turning it into -1.
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // All fifteen candidate lists are built on each change; the switch keeps
                        // at most one of them.
                        final ArrayList<Integer> xuanxiang_1 = new ArrayList<Integer>();
                        xuanxiang_1.add(1);
                        final ArrayList<Integer> xuanxiang_2 = new ArrayList<Integer>();
                        xuanxiang_2.add(2);
                        final ArrayList<Integer> xuanxiang_3 = new ArrayList<Integer>();
                        xuanxiang_3.add(3);
                        final ArrayList<Integer> xuanxiang_4 = new ArrayList<Integer>();
                        xuanxiang_4.add(4);
                        final ArrayList<Integer> xuanxiang_5 = new ArrayList<Integer>();
                        xuanxiang_5.add(5);
                        final ArrayList<Integer> xuanxiang_6 = new ArrayList<Integer>();
                        xuanxiang_6.add(6);
                        final ArrayList<Integer> xuanxiang_7 = new ArrayList<Integer>();
                        xuanxiang_7.add(7);
                        final ArrayList<Integer> xuanxiang_8 = new ArrayList<Integer>();
                        xuanxiang_8.add(8);
                        final ArrayList<Integer> xuanxiang_9 = new ArrayList<Integer>();
                        xuanxiang_9.add(9);
                        final ArrayList<Integer> xuanxiang_10 = new ArrayList<Integer>();
                        xuanxiang_10.add(10);
                        final ArrayList<Integer> xuanxiang_11 = new ArrayList<Integer>();
                        xuanxiang_11.add(11);
                        final ArrayList<Integer> xuanxiang_12 = new ArrayList<Integer>();
                        xuanxiang_12.add(12);
                        final ArrayList<Integer> xuanxiang_13 = new ArrayList<Integer>();
                        xuanxiang_13.add(13);
                        final ArrayList<Integer> xuanxiang_14 = new ArrayList<Integer>();
                        xuanxiang_14.add(14);
                        final ArrayList<Integer> xuanxiang_15 = new ArrayList<Integer>();
                        xuanxiang_15.add(15);
                        switch (checkedId) {
                            // Each case maps a radio id to the same option number that getRadioNum
                            // returns for that id.
                            case R.id.radio1:
                                // 保存xuanxiang到cmap
                                cmap.put(position, xuanxiang_1);
                                break;
                            case R.id.radio2:
                                cmap.put(position, xuanxiang_2);
                                break;
                            case R.id.radio3:
                                cmap.put(position, xuanxiang_3);
                                break;
                            case R.id.radio4:
                                cmap.put(position, xuanxiang_4);
                                break;
                            case R.id.radio5:
                                cmap.put(position, xuanxiang_5);
                                break;
                            case R.id.radio6:
                                cmap.put(position, xuanxiang_6);
                                break;
                            case R.id.radio7:
                                cmap.put(position, xuanxiang_7);
                                break;
                            case R.id.radio8:
                                cmap.put(position, xuanxiang_8);
                                break;
                            case R.id.radio9:
                                cmap.put(position, xuanxiang_9);
                                break;
                            case R.id.radio10:
                                cmap.put(position, xuanxiang_10);
                                break;
                            case R.id.radio11:
                                cmap.put(position, xuanxiang_11);
                                break;
                            case R.id.radio12:
                                cmap.put(position, xuanxiang_12);
                                break;
                            case R.id.radio13:
                                cmap.put(position, xuanxiang_13);
                                break;
                            case R.id.radio14:
                                cmap.put(position, xuanxiang_14);
                                break;
                            case R.id.radio15:
                                cmap.put(position, xuanxiang_15);
                                break;
                        }
                        // Grading and the list refresh happen after cmap is updated, so the redraw
                        // sees the new selection.
                        radiogroupClickShow(position, checkedId);
                    }
                });

        // Both messages come from the maps, so a row that is scrolled away and back, or redrawn by
        // notifyDataSetChanged, shows what the last answer produced. The explanation is decoded
        // here rather than when it is stored.
        widgets.text_check_info.setText(cmap_check_info.get(position));
        widgets.text_jiexi_info.setText(MyStrDecode
                .getDecodedString(cmap_jiexi_info.get(position)));

    }

    /**
     * Grades a multi-choice selection after every toggle. It fetches the standard answer and
     * explanation for the question's source and turns the selection list into a string with
     * Common.toString. Common.getABCDE turns that string into letters, and Common.isRight decides
     * whether the answer is correct. The message and the raw explanation go into the per-position
     * maps, then notifyDataSetChanged makes the ListView rebind its visible rows so saveStatus
     * displays them. The record is looked up twice per source, once for each field.
     */
    private void checkboxClickShow(int position, ArrayList<Integer> xuanxiang) {
        String t_from = datas.get(position).getT_from();
        int t_id = datas.get(position).getT_id();
        String beizhunxuanxiang = "";
        String t_jiexi = "";

        if (t_from.equals(TikuTag)) {
            beizhunxuanxiang = tikuDb.getTiku(context, t_id)
                    .getBiaozhunxuanxiang();
            t_jiexi = tikuDb.getTiku(context, t_id).getJiexi();
        }
        if (t_from.equals(MoniTag)) {
            beizhunxuanxiang = moniPagerItemsDb.getModel(context, t_id)
                    .getBiaozhunxuanxiang();
            t_jiexi = moniPagerItemsDb.getModel(context, t_id).getT_jiexi();
        }
        if (t_from.equals(ZhentiTag)) {
            beizhunxuanxiang = zhentiPagerItemsDb.getModel(context, t_id)
                    .getBiaozhunxuanxiang();
            t_jiexi = zhentiPagerItemsDb.getModel(context, t_id).getT_jiexi();
        }
        // The list holds options in the order they were checked, because add appends, and it
        // reaches Common.toString in that order.
        String xuanxiang_str = Common.toString(xuanxiang);
        String abcde = Common.getABCDE(xuanxiang_str);
        String check_info = "";
        boolean isRight = Common.isRight(beizhunxuanxiang, xuanxiang_str);
        // Both the correct and the wrong message include the letters for every chosen option,
        // followed by a tick or a cross.
        if (isRight) {
            check_info = "您选择了正确的答案：" + abcde + "√";
        } else {
            check_info = "您选择了错误的答案：" + abcde + "×";
        }
        cmap_check_info.put(position, check_info);
        cmap_jiexi_info.put(position, t_jiexi);
        // The rebind triggered here runs saveStatus again, which detaches and reattaches the
        // listeners on the same row.
        notifyDataSetChanged();
    }

    /**
     * Grades a single-choice answer by comparing numbers rather than strings. The standard answer
     * is parsed as an int and compared with the option number of the checked radio. Example:
     * standard answer "3" and checkId R.id.radio3 give ok = 3 and choose = 3, so the
     * correct-answer message is stored with the letter for 3. A standard answer that is not a
     * plain integer string makes Integer.parseInt throw NumberFormatException; a t_from that
     * matches no tag leaves the answer empty, which throws the same way.
     */
    private void radiogroupClickShow(int position, int checkId) {
        String zhengquedaan = "";
        String t_jiexi = "";
        String t_from = datas.get(position).getT_from();
        int t_id = datas.get(position).getT_id();

        if (t_from.equals(TikuTag)) {
            // 正确答案
            zhengquedaan = tikuDb.getTiku(context, t_id)
                    .getBiaozhunxuanxiang();
            t_jiexi = tikuDb.getTiku(context, t_id).getJiexi();
        }

        if (t_from.equals(MoniTag)) {
            // 正确答案
            zhengquedaan = moniPagerItemsDb.getModel(context, t_id)
                    .getBiaozhunxuanxiang();
            t_jiexi = moniPagerItemsDb.getModel(context, t_id).getT_jiexi();
        }
        if (t_from.equals(ZhentiTag)) {
            zhengquedaan = zhentiPagerItemsDb.getModel(context, t_id)
                    .getBiaozhunxuanxiang();
            t_jiexi = zhentiPagerItemsDb.getModel(context, t_id).getT_jiexi();
        }

        int ok = Integer.parseInt(zhengquedaan);
        // 用户选择的答案
        int choose = getRadioNum(checkId);
        String check_info = "";
        // choose is -1 for an unknown id, so it only matches a parsed answer that is also -1.
        if (ok == choose) {
            check_info = "您选择了正确的答案：" + Common.getABCDE(choose) + "√";
        } else {
            check_info = "您选择了错误的答案：" + Common.getABCDE(choose) + "×";
        }
        cmap_check_info.put(position, check_info);
        cmap_jiexi_info.put(position, t_jiexi);
        // Same refresh path as checkboxClickShow: the stored message and explanation appear after
        // the rebind.
        notifyDataSetChanged();
    }

    /**
     * Maps a radio button id back to its 1-based option number, the inverse of toRadioID. Any id
     * other than radio1..radio15 yields -1.
     */
    private int getRadioNum(int radioid) {
        int num = -1;
        if (radioid == R.id.radio1) {
            num = 1;
        } else if (radioid == R.id.radio2) {
            num = 2;
        } else if (radioid == R.id.radio3) {
            num = 3;
        } else if (radioid == R.id.radio4) {
            num = 4;
        } else if (radioid == R.id.radio5) {
            num = 5;
        } else if (radioid == R.id.radio6) {
            num = 6;
        } else if (radioid == R.id.radio7) {
            num = 7;
        } else if (radioid == R.id.radio8) {
            num = 8;
        } else if (radioid == R.id.radio9) {
            num = 9;
        } else if (radioid == R.id.radio10) {
            num = 10;
        } else if (radioid == R.id.radio11) {
            num = 11;
        } else if (radioid == R.id.radio12) {
            num = 12;
        } else if (radioid == R.id.radio13) {
            num = 13;
        } else if (radioid == R.id.radio14) {
            num = 14;
        } else if (radioid == R.id.radio15) {
            num = 15;
        }
        return num;
    }

    /**
     * Turns a 1-based option number into the matching radio id; for example, 1 gives R.id.radio1
     * and 15 gives R.id.radio15. Any other number, including 0 or 16, returns 0.
     */
    private int toRadioID(int n) {
        int i = 0;
        if (n == 1) {
            i = R.id.radio1;
        } else if (n == 2) {
            i = R.id.radio2;
        } else if (n == 3) {
            i = R.id.radio3;
        } else if (n == 4) {
            i = R.id.radio4;
        } else if (n == 5) {
            i = R.id.radio5;
        } else if (n == 6) {
            i = R.id.radio6;
        } else if (n == 7) {
            i = R.id.radio7;
        } else if (n == 8) {
            i = R.id.radio8;
        } else if (n == 9) {
            i = R.id.radio9;
        } else if (n == 10) {
            i = R.id.radio10;
        } else if (n == 11) {
            i = R.id.radio11;
        } else if (n == 12) {
            i = R.id.radio12;
        } else if (n == 13) {
            i = R.id.radio13;
        } else if (n == 14) {
            i = R.id.radio14;
        } else if (n == 15) {
            i = R.id.radio15;
        }
        return i;
    }

    /**
     * Per-row view holder kept in the row view's tag. There is one instance per inflated row,
     * reused whenever that row is recycled. The option fields come as fifteen checkboxes and
     * fifteen radio buttons, numbered like the 1-based option values stored in cmap.
     */
    public class Widgets {
        public TextView textview_pos;
        public TextView textview_timu;
        public TextView text_check_info;
        public TextView text_jiexi_info;
        public LinearLayout layout_check;
        public LinearLayout layout_info;
        public LinearLayout layout_radio;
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
        public Button btn_jiexi;
        public Button btn_tag;
        public Button btn_mynote;
        public Button btn_copy;
        public Button btn_copy_a;

    }

}
