/*
 * Shows a list of recorded answer attempts. For each LocalUserTest it loads the matching Tiku by
 * t_id and shows the decoded question, radio buttons or check boxes for the options, and right and
 * wrong counts. getView reuses row views through a Widgets holder kept in the shared widgets
 * field, then setData calls saveStatus, bindButtons and setTikuError, which all read that field.
 * The user's choices, verdict text and explanation are kept in maps keyed by position. Click
 * handlers update those maps and call notifyDataSetChanged so the rows redraw from them.
 */
package com.belrivel.jianyan2c.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.belrivel.jianyan2c.db.LocalUserTestDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.entities.LocalUserTest;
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
 * Row state is kept here, not in the views, because row views are recycled between positions.
 * Every map is keyed by list position, so map keys must stay aligned with indices in datas.
 */
public class TikuErrorListViewAdapter  extends BaseAdapter  {
    /**
     * The caller's list itself is stored, so btn_del removing an entry also shrinks the caller's
     * list.
     */
    private final List<LocalUserTest> datas;
    private final LayoutInflater layoutInflater;
    private final Context context;

    private final String t_from = AppConfig.TikuTag;
    /**
     * Database helpers are created once per adapter and reused by every bind and every click
     * handler.
     */
    private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();

    private final LocalUserTestDb localUserTestDb = new LocalUserTestDb();
    /**
     * Replaced with a new instance whenever getView inflates a row, and used by the copy buttons.
     * It is null until the first inflate.
     */
    private CustomToast customToast;
    /**
     * Equals the number of radio buttons and check boxes in Widgets. displayRadioButton and
     * displayCheckBox hide every index from n up to this bound.
     */
    private final int xuanxiang_max = 15;
    /**
     * Holds the explanation dialog most recently opened by btn_jiexi. Each click replaces it.
     */
    private CustomDialog dialog;

    private final String duoxuan_tag = AppConfig.DuoXuangTag; //多选标识

    /**
     * Holder for the row being bound right now. getView sets it before setData, and every helper
     * that touches widgets reads this one field, so those helpers work only during that call.
     * Listeners that fire later rely on their captured position and the maps instead.
     */
    Widgets widgets=null;

    /**
     * Maps position to chosen option numbers from 1 to 15. Check boxes keep them in click order,
     * and radio buttons keep a single number. The constructor seeds an empty list for every
     * position.
     */
    private HashMap<Integer, ArrayList<Integer>> cmap;
    /**
     * Maps position to the verdict text built by checkboxClickShow or radiogroupClickShow. It
     * stays "" until that row is answered.
     */
    private HashMap<Integer, String> cmap_check_info;
    /**
     * Maps position to the explanation in its stored, still encoded form. saveStatus decodes it
     * only when it is shown.
     */
    private HashMap<Integer, String> cmap_jiexi_info;

    /**
     * Public view of the selections, set to cmap at the end of each setData. btn_del replaces cmap
     * with a new map, so this field reaches the new map only after the next row is bound.
     */
    public HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap;


    private final TikuDb tikuDb = new TikuDb();


    /**
     * View holder stored in each row view's tag, so findViewById runs only when a row is first
     * inflated. The radio and check widgets are numbered 1 to 15, matching the option numbers
     * stored in cmap.
     */
    public class Widgets {
        public TextView textview_pos;
        public TextView textview_timu;
        public TextView textview_myerror;

        public LinearLayout layout_radio;
        public LinearLayout layout_info;
        public LinearLayout layout_check;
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

        public TextView text_check_info;
        public TextView text_jiexi_info;

        public Button btn_jiexi;
        public Button btn_del;
        public Button btn_mynote;
        public Button btn_copy;
        public Button btn_copy_a;
    }
    /**
     * Shows the first n_xuanxian check boxes and sets the rest to GONE so they take no space.
     * check1..check15 sit at list indices 0..14, so n must be between 0 and 15, and a larger n
     * makes get throw IndexOutOfBoundsException. Example: n = 4 shows check1 to check4 and hides
     * check5 to check15.
     */
    private void displayCheckBox(int n_xuanxian){
        ArrayList<CheckBox> arr_checks = new ArrayList<CheckBox>();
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

        for(int i = 0;i<n_xuanxian;i++){
            CheckBox tmp = arr_checks.get(i);
            tmp.setVisibility(View.VISIBLE);
        }
        // The remaining boxes must be hidden explicitly, because a recycled row may still show
        // more options from the previous question.
        for(int i = n_xuanxian;i<xuanxiang_max;i++){
            CheckBox tmp = arr_checks.get(i);
            tmp.setVisibility(View.GONE);
        }

    }

    /**
     * Applies the same visibility rule as displayCheckBox to radio1..radio15. bindButtons calls
     * both methods for every row, and setData chooses which container is visible.
     */
    private void displayRadioButton(int n_xuanxian){
        ArrayList<RadioButton> arr_radios = new ArrayList<RadioButton>();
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

        for(int i = 0;i<n_xuanxian;i++){
            RadioButton tmp = arr_radios.get(i);
            tmp.setVisibility(View.VISIBLE);
        }
        for(int i = n_xuanxian;i<xuanxiang_max;i++){
            RadioButton tmp = arr_radios.get(i);
            tmp.setVisibility(View.GONE);
        }

    }


    /**
     * Seeds one empty selection list and two empty strings per position, so the lookups in
     * saveStatus find an entry for every row. If datas is null, the maps stay empty.
     */
    public TikuErrorListViewAdapter(final List<LocalUserTest> datas,final  Context context){
        this.datas = datas;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        cmap  = new HashMap<Integer, ArrayList<Integer>>();
        cmap_check_info  = new HashMap<Integer, String>();
        cmap_jiexi_info  = new HashMap<Integer, String>();
        if (datas != null) {
            for(int i=0;i<datas.size();i++){
                ArrayList<Integer> arr = new ArrayList<Integer>();
                cmap.put(i,arr);
                cmap_check_info.put(i,"");
                cmap_jiexi_info.put(i,"");
            }
        }
    }

    @Override
    public int getCount() {
        // Returns the live size of datas, which drops by one after each deletion through btn_del.
        return datas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return datas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the item id, so ids shift when a row is deleted.
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A null view means inflating a new row and wiring a new holder. Otherwise the holder is
        // read back from the view's tag. Either way, widgets points at this row's holder before
        // setData runs.
        if (view == null) {
            widgets = new Widgets();
            // Inflated without a parent, so the list attaches the row itself.
            view = layoutInflater.inflate(R.layout.pager_error_listview_item, null);
            widgets.textview_pos = (TextView) view.findViewById(R.id.textview_pos);
            widgets.textview_timu = (TextView) view.findViewById(R.id.textview_timu);
            widgets.text_check_info = (TextView) view.findViewById(R.id.text_check_info);
            widgets.text_jiexi_info = (TextView) view.findViewById(R.id.text_jiexi_info);

            widgets.layout_radio = (LinearLayout) view.findViewById(R.id.layout_radio);
            widgets.layout_check = (LinearLayout) view.findViewById(R.id.layout_check);
            widgets.layout_info = (LinearLayout) view.findViewById(R.id.layout_info);

            widgets.radioGroup1 = (RadioGroup) view.findViewById(R.id.radioGroup1);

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

            widgets.check1= (CheckBox) view.findViewById(R.id.check1);
            widgets.check2= (CheckBox) view.findViewById(R.id.check2);
            widgets.check3= (CheckBox) view.findViewById(R.id.check3);
            widgets.check4= (CheckBox) view.findViewById(R.id.check4);
            widgets.check5= (CheckBox) view.findViewById(R.id.check5);
            widgets.check6= (CheckBox) view.findViewById(R.id.check6);
            widgets.check7= (CheckBox) view.findViewById(R.id.check7);
            widgets.check8= (CheckBox) view.findViewById(R.id.check8);
            widgets.check9= (CheckBox) view.findViewById(R.id.check9);
            widgets.check10= (CheckBox) view.findViewById(R.id.check10);
            widgets.check11= (CheckBox) view.findViewById(R.id.check11);
            widgets.check12= (CheckBox) view.findViewById(R.id.check12);
            widgets.check13= (CheckBox) view.findViewById(R.id.check13);
            widgets.check14= (CheckBox) view.findViewById(R.id.check14);
            widgets.check15= (CheckBox) view.findViewById(R.id.check15);

            widgets.btn_jiexi = (Button) view.findViewById(R.id.btn_jiexi);
            widgets.btn_del = (Button) view.findViewById(R.id.btn_del);
            widgets.btn_mynote = (Button) view.findViewById(R.id.btn_mynote);
            widgets.btn_copy = (Button) view.findViewById(R.id.btn_copy);
            widgets.btn_copy_a = (Button) view.findViewById(R.id.btn_copy_a);

            customToast = new CustomToast(context);


            widgets.textview_myerror = (TextView) view.findViewById(R.id.textview_myerror);

            // Stores the holder so the else branch can fetch it when this view comes back for
            // reuse.
            view.setTag(widgets);

        } else {
            widgets = (Widgets)view.getTag();

        }
        // setData rewrites every widget on each call, because a recycled view still shows the
        // previous row's content.
        setData(position,view);
        return view;
    }



    /**
     * Fills one row in this order: numbering, stem, choice of container, saveStatus (restores the
     * selection and feedback), bindButtons (option count and button listeners), setTikuError
     * (counts), and finally the public selection alias. bindButtons and the grading handlers each
     * reload the same Tiku from TikuDb by t_id.
     */
    private void setData(final int position,View view){
        int t_id = datas.get(position).getT_id();
        // The result is used with no null check, so TikuDb must return a question for every listed
        // t_id.
        Tiku tiku = tikuDb.getTiku(context, t_id);

        String tixing_tag = tiku.getTixing_tag();
        // Font size is set again on every bind, so a changed AppConfig.Font_SIZE also reaches
        // recycled rows.
        widgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
        widgets.textview_timu.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
        widgets.text_check_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);
        widgets.text_jiexi_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.Font_SIZE);

        widgets.textview_pos.setText(String.valueOf(position+1)+'\u3001');
        // Questions flagged with is_html go through TextViewImgString so embedded images render.
        // If that throws, the catch shows the plain decoded stem and a long toast.
        if(tiku.getIs_html() == 1){
            try {
                TextViewImgString.displayTikuImg(
                        context,
                        widgets.textview_timu,
                        MyStrDecode.getDecodedString(tiku.getTimu()).trim()
                );

            } catch (Exception e) {
                widgets.textview_timu.setText(MyStrDecode.getDecodedString(tiku.getTimu()).trim());
                Toast.makeText(context, "图片丢失啦！", Toast.LENGTH_LONG).show();
            }
        } else {
            widgets.textview_timu.setText(MyStrDecode.getDecodedString(tiku.getTimu()).trim());
        }
        // The question type picks the container: a tag equal to AppConfig.DuoXuangTag gets check
        // boxes, and any other tag gets radio buttons. tixing_tag must not be null here.
        if(tixing_tag.equals(AppConfig.DuoXuangTag)){
            widgets.layout_radio.setVisibility(View.GONE);
            widgets.layout_check.setVisibility(View.VISIBLE);
        } else {
            widgets.layout_radio.setVisibility(View.VISIBLE);
            widgets.layout_check.setVisibility(View.GONE);
        }


        saveStatus(position);
        //btn all
        bindButtons(position);
        setTikuError(position);

        //xuanxiang
        XuanXiangHashMap = cmap;
    }

    /**
     * Builds the stats line with right count, error count and rate. The rate uses integer division
     * and truncates, so 2 right and 1 error gives 200 / 3 = 66%. With no attempts t_count is 0,
     * and the guard leaves the rate at 0 instead of dividing by zero.
     */
    private void setTikuError(int position){
        LocalUserTest onetest = datas.get(position);
        String test_info = "正确次数："+onetest.getRight_count();
        test_info +="  错误次数："+onetest.getError_count();
        int t_count = onetest.getError_count()+onetest.getRight_count();
        int t_rate = 0;
        if(t_count != 0){
            t_rate = onetest.getRight_count()*100/t_count;
        }
        test_info +="  正确率："+t_rate+"%";
        widgets.textview_myerror.setText(test_info);
    }


    /**
     * Restores this row's saved selection into the recycled widgets, then attaches listeners for
     * this position. Listeners are removed first because setChecked and check fire whatever
     * listener is attached. A listener left over from another position would otherwise change that
     * position's list and call notifyDataSetChanged during binding.
     */
    private void saveStatus(final int position) {
        //clear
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


        // Uses a new empty list if the position has no entry. The listeners below then store it in
        // cmap on the first change.
        ArrayList<Integer> xuanxiang_Arr = (cmap.get(position) != null ?
                cmap.get(position) : new ArrayList<Integer>());

        //display check
        if (Common.isIn(xuanxiang_Arr, 1)) {
            // Both branches are needed, because a recycled box may still be checked from a
            // different row.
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

        // All fifteen check box listeners share this one list, so toggles build up in it. cmap.put
        // keeps that list stored under this position.
        final ArrayList<Integer> finalXuanxiang_Arr = xuanxiang_Arr;
        widgets.check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Checking a box appends its number at the end, so the list keeps click order.
                    finalXuanxiang_Arr.add(1);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    // The Integer cast makes remove match the value; without it, remove(int) would
                    // delete whatever element sits at that index.
                    finalXuanxiang_Arr.remove((Integer) 1);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                // Grades the whole current selection after every toggle, so the verdict reflects
                // the full set and not just this one box.
                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(2);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 2);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(3);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 3);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(4);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 4);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(5);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 5);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(6);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 6);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(7);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 7);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(8);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 8);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(9);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 9);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(10);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 10);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(11);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 11);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(12);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 12);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(13);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 13);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(14);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 14);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });
        widgets.check15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    finalXuanxiang_Arr.add(15);
                    cmap.put(position, finalXuanxiang_Arr);
                } else {
                    finalXuanxiang_Arr.remove((Integer) 15);
                    cmap.put(position, finalXuanxiang_Arr);
                }

                checkboxClickShow(position, finalXuanxiang_Arr);
            }
        });


        //display radio
        widgets.radioGroup1.setOnCheckedChangeListener(null);
        // A radio row restores the first stored number, and toRadioID maps 1..15 to
        // radio1..radio15.
        if (xuanxiang_Arr.size() > 0) {
            widgets.radioGroup1.check(toRadioID(xuanxiang_Arr.get(0)));
        } else {

            // With no selection the group is given 0, which is also what toRadioID returns for
            // numbers outside 1..15.
            widgets.radioGroup1.check(0);
        }

        // Attached only after check() so that restoring the saved choice does not grade it again.
        widgets.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Copy of the captured position. The cmap writes below use pos and the grading call
            // uses position, and both hold the same value.
            int pos = position;
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each pick replaces the position's list with a new one-element list, so a radio
                // answer always holds exactly one number. Only the list matching the switch case
                // is kept.
                ArrayList<Integer> arr_ok1 = new ArrayList<Integer>();
                arr_ok1.add(1);
                ArrayList<Integer> arr_ok2 = new ArrayList<Integer>();
                arr_ok2.add(2);
                ArrayList<Integer> arr_ok3 = new ArrayList<Integer>();
                arr_ok3.add(3);
                ArrayList<Integer> arr_ok4 = new ArrayList<Integer>();
                arr_ok4.add(4);
                ArrayList<Integer> arr_ok5 = new ArrayList<Integer>();
                arr_ok5.add(5);
                ArrayList<Integer> arr_ok6 = new ArrayList<Integer>();
                arr_ok6.add(6);
                ArrayList<Integer> arr_ok7 = new ArrayList<Integer>();
                arr_ok7.add(7);
                ArrayList<Integer> arr_ok8 = new ArrayList<Integer>();
                arr_ok8.add(8);
                ArrayList<Integer> arr_ok9 = new ArrayList<Integer>();
                arr_ok9.add(9);
                ArrayList<Integer> arr_ok10 = new ArrayList<Integer>();
                arr_ok10.add(10);
                ArrayList<Integer> arr_ok11 = new ArrayList<Integer>();
                arr_ok11.add(11);
                ArrayList<Integer> arr_ok12 = new ArrayList<Integer>();
                arr_ok12.add(12);
                ArrayList<Integer> arr_ok13 = new ArrayList<Integer>();
                arr_ok13.add(13);
                ArrayList<Integer> arr_ok14 = new ArrayList<Integer>();
                arr_ok14.add(14);
                ArrayList<Integer> arr_ok15 = new ArrayList<Integer>();
                arr_ok15.add(15);

                // An id other than radio1..radio15 leaves cmap unchanged, but grading still runs,
                // and getRadioNum then returns -1.
                switch (checkedId) {
                    case R.id.radio1:
                        cmap.put(pos, arr_ok1);
                        break;
                    case R.id.radio2:
                        cmap.put(pos, arr_ok2);
                        break;
                    case R.id.radio3:
                        cmap.put(pos, arr_ok3);
                        break;
                    case R.id.radio4:
                        cmap.put(pos, arr_ok4);
                        break;
                    case R.id.radio5:
                        cmap.put(pos, arr_ok5);
                        break;
                    case R.id.radio6:
                        cmap.put(pos, arr_ok6);
                        break;
                    case R.id.radio7:
                        cmap.put(pos, arr_ok7);
                        break;
                    case R.id.radio8:
                        cmap.put(pos, arr_ok8);
                        break;
                    case R.id.radio9:
                        cmap.put(pos, arr_ok9);
                        break;
                    case R.id.radio10:
                        cmap.put(pos, arr_ok10);
                        break;
                    case R.id.radio11:
                        cmap.put(pos, arr_ok11);
                        break;
                    case R.id.radio12:
                        cmap.put(pos, arr_ok12);
                        break;
                    case R.id.radio13:
                        cmap.put(pos, arr_ok13);
                        break;
                    case R.id.radio14:
                        cmap.put(pos, arr_ok14);
                        break;
                    case R.id.radio15:
                        cmap.put(pos, arr_ok15);
                        break;

                }
                // Grading stores the verdict in the maps and calls notifyDataSetChanged, which
                // rebinds this row.
                radiogroupClickShow(position, checkedId);

            }
        });


        // Verdict and explanation are shown only when the position has a selection. Unchecking
        // every box hides them, even though cmap_check_info still holds the last verdict.
        ArrayList<Integer> tmp = cmap.get(position);
        if (cmap_check_info.get(position) != null) {
            if (tmp.size() > 0)
                widgets.text_check_info.setText(cmap_check_info.get(position));
            else
                widgets.text_check_info.setText("");

        }
        // The explanation is stored encoded and decoded here, at display time.
        if (cmap_jiexi_info.get(position) != null) {
            if (tmp.size() > 0)
                widgets.text_jiexi_info.setText(MyStrDecode.getDecodedString(cmap_jiexi_info.get(position)));
            else
                widgets.text_jiexi_info.setText("");

        }

    }

    //多选点击checkbox正确与错误标识
    private void checkboxClickShow(int position,ArrayList<Integer> arr){
        LocalUserTest localusertest = datas.get(position);
        int t_id =localusertest.getT_id();
        Tiku tiku = tikuDb.getTiku(context, t_id);
        String biaozhunxuanxiang = tiku.getBiaozhunxuanxiang();
        String arrayStr = Common.toString(arr);
        String xuanxiangStr = Common.getABCDE(arrayStr);
        String tip = "";

        Boolean result = Common.isRight(biaozhunxuanxiang, arrayStr);
        if (result) {
            tip = "您选择了正确的答案：";
            tip += xuanxiangStr+"\u221A";
        } else {
            tip = "您选择了错误的答案：";
            tip += xuanxiangStr+"\u00D7";
        }

        // Results go into the maps rather than the widgets, because by the time a listener fires,
        // widgets may point at a different row.
        cmap_check_info.put(position, tip);
        cmap_jiexi_info.put(position, tiku.getJiexi());


        // Redraws the visible rows. The end of saveStatus then copies the new verdict and
        // explanation into this row.
        notifyDataSetChanged();
    }

    //radiogroup click
    private void radiogroupClickShow(int position,int r_id){
        // Grades a single-choice answer by comparing numbers. biaozhunxuanxiang is trimmed and
        // parsed with Integer.parseInt, so it must hold one integer, or a NumberFormatException is
        // thrown.
        int t_id =datas.get(position).getT_id();
        Tiku tiku = tikuDb.getTiku(context, t_id);
        int s_ind =Integer.parseInt(tiku.getBiaozhunxuanxiang().trim());
        String tip = "";
        // Example: answer "3" with radio3 tapped gives s_ind 3 and selected_ind 3, so the tip
        // reports a correct choice, and getABCDE(3) supplies the shown letter.
        int selected_ind = getRadioNum(r_id);

        if (s_ind == selected_ind) {
            tip = "您选择了正确的答案：";
            tip += Common.getABCDE(selected_ind)+"\u221A";
        } else {
            tip = "您选择了错误的答案：";
            tip += Common.getABCDE(selected_ind)+"\u00D7";
        }
        // Stores the verdict and explanation and redraws, the same way checkboxClickShow does.
        cmap_check_info.put(position, tip);
        cmap_jiexi_info.put(position, tiku.getJiexi());
        notifyDataSetChanged();
    }

    /**
     * Sets the visible option count for both containers from n_xuanxiang and replaces every
     * button's click listener. The listeners capture tiku_one and position from this bind, so
     * rebinding a recycled row points them at the new question.
     */
    private void bindButtons(final int position) {
        int t_id =datas.get(position).getT_id();
        final Tiku tiku_one = tikuDb.getTiku(context, t_id);

        //选项赋值
        displayRadioButton(tiku_one.getN_xuanxiang());
        displayCheckBox(tiku_one.getN_xuanxiang());

        // Copies the app name, the tiku label and the decoded stem to the clipboard through
        // Utils.copy, each followed by "\n\r", and repeats the same text in a toast.
        widgets.btn_copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String strFrom = context.getResources().getString(R.string.tiku);
                String str = arg0.getResources().getString(R.string.app_name) + "\n\r";
                str += strFrom + "\n\r";
                str += MyStrDecode.getDecodedString(tiku_one.getTimu()) + "\n\r";
                Utils.copy(arg0.getContext(), str);
                customToast.showToast(str);
            }
        });
        widgets.btn_copy_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Copies the answer letters from Common.getABCDE, a colon, and the decoded
                // explanation.
                String str = Common.getABCDE(tiku_one.getBiaozhunxuanxiang()) + ":" + MyStrDecode.getDecodedString(tiku_one.getJiexi())+ "\n\r";
                Utils.copy(arg0.getContext(), str);
                customToast.showToast(str);
            }
        });
        widgets.btn_jiexi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens a dialog showing the answer letters and the decoded explanation. Both of
                // its buttons only dismiss it.
                String explain = MyStrDecode.getDecodedString(tiku_one.getJiexi());
                String right_a = Common.getABCDE(tiku_one.getBiaozhunxuanxiang());
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("题目解析")
                        .setMessage(right_a+":"+explain)
                        .setNegativeButton("关闭",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                dialog = builder.create();
                dialog.show();
            }

        });

        // Opens a note editor filled with the question stem and saves non-blank text as a
        // LocalMynote.
        widgets.btn_mynote.setOnClickListener(new OnClickListener(){
            EditTextTopicDialog editTextdialog = null;
            CustomDialog customDialog = null;
            // These fields belong to the listener object, so they persist across clicks of this
            // button until the row is bound again. topic stays -1 unless the editor reports a
            // topic switch.
            int topic = -1;
            @Override
            public void onClick(View arg0) {
                // The callback records the topic picked in the editor, and that topic is saved
                // with the note.
                EditTextTopicDialog.Builder builder = new EditTextTopicDialog.Builder(context, new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {
                    @Override
                    public void onSwichTopic(String topicName, int newTopic) {
                        topic = newTopic;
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
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // editTextdialog is assigned from builder.create() below, before show(),
                        // so it is set by the time this button can be pressed.
                        final String editcontent = editTextdialog.getMessage();
                        if (!editcontent.trim().isEmpty()) {
                            // The save runs on a new thread so the database write stays off the UI
                            // thread. The dialog closes at once without waiting for the write.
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
                        } else {
                            // Blank or whitespace-only text keeps the dialog open and shows a hint
                            // instead.
                            new CustomToast(context).showToast("您总要写点东西才叫笔记啦");
                        }
                    }
                });
                editTextdialog = builder.create();
                // The stem is trimmed after decoding, matching the row text.
                editTextdialog.setMessage(MyStrDecode.getDecodedString(tiku_one.getTimu()).trim());
                editTextdialog.show();
            }
        });

        widgets.btn_del.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View arg0) {

                // Deletes only when LocalUserTestDb returns a record id above 0 for this t_id.
                // Otherwise nothing changes.
                int tid = datas.get(position).getT_id();
                int localUserTestId = localUserTestDb.getLocalUserTestId(context,tid);
                if (localUserTestId > 0) {
                    localUserTestDb.deleteData(context, localUserTestId);
                    // datas.remove(int) removes by index, so every later item moves down one
                    // position. The maps drop the same key and are then re-keyed to match.
                    datas.remove(position);
                    cmap.remove(position);
                    cmap_check_info.remove(position);
                    cmap_jiexi_info.remove(position);
                    // Example: keys 0, 1, 2 with position 1 deleted leaves keys 0 and 2. Re-keying
                    // gives 0 and 1, with the old entry for 2 now at 1, matching datas.
                    cmap = reload2(cmap);
                    cmap_check_info = reload(cmap_check_info);
                    cmap_jiexi_info = reload(cmap_jiexi_info);
                    notifyDataSetChanged();
                }
            }
        });

    }
    /**
     * Packs values into consecutive keys from 0, in ascending key order. The loop runs up to size
     * inclusive because after one removal the largest key equals the new size; with keys {0, 2},
     * size is 2 and i reaches 2. Keys above size are never visited.
     */
    private HashMap<Integer,String> reload(HashMap<Integer,String> tmp){
        HashMap<Integer,String> result = new HashMap<Integer,String>();
        int k = 0;
        for(int i=0;i<=tmp.size();i++){
            if(tmp.get(i)!=null){
                result.put(k,tmp.get(i));
                k = k + 1;
            }
        }
        return result;
    }
    private HashMap<Integer,ArrayList<Integer>> reload2(HashMap<Integer,ArrayList<Integer>> tmp){
        HashMap<Integer,ArrayList<Integer>> result = new HashMap<Integer,ArrayList<Integer>>();
        int k = 0;
        // Same re-keying as reload, applied to the selection lists.
        for(int i=0;i<=tmp.size();i++){
            if(tmp.get(i)!=null){
                result.put(k,tmp.get(i));
                k = k + 1;
            }
        }
        return result;
    }
    /**
     * Inverse of toRadioID: radio1..radio15 give 1..15, and any other id gives -1.
     */
    private int getRadioNum(int rid){
        if(rid == R.id.radio1){
            return 1;
        }else if(rid == R.id.radio2){
            return 2;
        }else if(rid == R.id.radio3){
            return 3;
        }else if(rid == R.id.radio4){
            return 4;
        }else if(rid == R.id.radio5){
            return 5;
        }else if(rid == R.id.radio6){
            return 6;
        }else if(rid == R.id.radio7){
            return 7;
        }else if(rid == R.id.radio8){
            return 8;
        }else if(rid == R.id.radio9){
            return 9;
        }else if(rid == R.id.radio10){
            return 10;
        }else if(rid == R.id.radio11){
            return 11;
        }else if(rid == R.id.radio12){
            return 12;
        }else if(rid == R.id.radio13){
            return 13;
        }else if(rid == R.id.radio14){
            return 14;
        }else if(rid == R.id.radio15){
            return 15;
        }
        return -1;
    }
    /**
     * Maps option numbers 1..15 to their radio ids, and any other number to 0.
     */
    private int toRadioID(int choose_id){
        int radioid = 0;
        if (choose_id == 1) {
            radioid = R.id.radio1;
        } else if (choose_id == 2) {
            radioid = R.id.radio2;
        } else if (choose_id == 3) {
            radioid = R.id.radio3;
        } else if (choose_id == 4) {
            radioid = R.id.radio4;
        } else if (choose_id == 5) {
            radioid = R.id.radio5;
        } else if (choose_id == 6) {
            radioid = R.id.radio6;
        } else if (choose_id == 7) {
            radioid = R.id.radio7;
        } else if (choose_id == 8) {
            radioid = R.id.radio8;
        } else if (choose_id == 9) {
            radioid = R.id.radio9;
        } else if (choose_id == 10) {
            radioid = R.id.radio10;
        } else if (choose_id == 11) {
            radioid = R.id.radio11;
        } else if (choose_id == 12) {
            radioid = R.id.radio12;
        } else if (choose_id == 13) {
            radioid = R.id.radio13;
        } else if (choose_id == 14) {
            radioid = R.id.radio14;
        } else if (choose_id == 15) {
            radioid = R.id.radio15;
        }
        return radioid;
    }
}
