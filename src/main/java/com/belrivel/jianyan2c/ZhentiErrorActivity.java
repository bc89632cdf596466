/*
 * Lists the rows that getListJustError returns from the error table, lets the user answer each
 * question again, and grades the answers on submit. The list adapter keeps the picks in a map
 * keyed by row index, and the same index selects the matching error row; both the scoring loops
 * and saveZhentierror rely on that pairing. On every scroll the first visible row is written to
 * shared preferences, and readHis loads it back into the static HIS at startup, so the list
 * reopens where it was left. Submitting shows a score and a per-question report; confirming copies
 * the picks and updates each question's right or wrong count on a background thread.
 */
package com.belrivel.jianyan2c;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.jianyan2c.adapter.ZhentiErrorListViewAdapter;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalZhentipagerErrorDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalZhentipagerError;
import com.belrivel.jianyan2c.entities.ZhentiPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhentiErrorActivity extends Base2Activity {
    private HeadView headView;
	private TextView text_position;
	private Button btn_next,btn_pre,btn_go,btn_submit;
    private ImageView image_last,image_btn_down,image_btn_top;
	private ListView listView;
	private int his_index;
    /**
     * Loaded from preferences in readHis and used as the first selection and as the target of
     * image_last. Scrolling writes to preferences but never changes this value. Being static, it
     * is shared by every instance in the process.
     */
    private static int HIS=0;
    private final String tagString=AppConfig.ZhentiErrorTag;
    private HisSharedPre hisSharedPre;
    private final LocalZhentipagerErrorDb localZhentipagerErrorDb=new LocalZhentipagerErrorDb();
    private final ZhentiPagerItemsDb zhentiPagerItemsDb=new ZhentiPagerItemsDb();

    /**
     * Must run before initListView: it creates hisSharedPre, which the scroll listener writes
     * through, and loads HIS, which the list selects on start.
     */
    private void readHis(){
        hisSharedPre=new HisSharedPre(this);
        HIS=hisSharedPre.ShowIndex(AppConfig.pre + AppConfig.ZhentiErrorTag,AppConfig.ZhentiErrorTag);
    }

    /**
     * For each answered row, looks up the question by the row's item id and grades the picks
     * against its standard answer. It then raises the matching counter in the error table,
     * updating the stored row or saving a new one. It runs off the UI thread from the submit
     * dialog. Example: a stored row with right 2 and error 3 that is answered wrongly is updated
     * in place to right 2, error 4.
     */
    private void saveZhentierror(List<LocalZhentipagerError> localZhentipagerErrorArrayList, HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap){
        if(localZhentipagerErrorArrayList==null) return;
        if(localZhentipagerErrorArrayList.size()<=0) return;
        for (int i=0;i<localZhentipagerErrorArrayList.size();i++){
            // Rows the user left unanswered keep their counts unchanged.
            if(XuanXiangHashMap.get(i).size()<=0) continue;
            int pageritem_id=localZhentipagerErrorArrayList.get(i).getZhentipageritem_id();
            ZhentiPagerItems zhentiPagerItems=zhentiPagerItemsDb.getModel(this,pageritem_id);
            // The error row is keyed by the question's own id, so the next grading finds and
            // updates the same row.
            int local_id=zhentiPagerItems.getId();
            LocalZhentipagerError localZhentipagerError=localZhentipagerErrorDb.getModel(this,local_id);
            if(Common.isRight(zhentiPagerItems.getBiaozhunxuanxiang(), Common.toString2(XuanXiangHashMap.get(i)))){
                LocalZhentipagerError localZhentipagerError1=new LocalZhentipagerError();
                localZhentipagerError1.setZhentipageritem_id(local_id);
                if(localZhentipagerError!=null) {
                    // Reusing the stored id makes Update overwrite that row instead of adding a
                    // second one.
                    localZhentipagerError1.setId(localZhentipagerError.getId());
                    localZhentipagerError1.setRight_count(localZhentipagerError.getRight_count() + 1);
                    localZhentipagerError1.setError_count(localZhentipagerError.getError_count());
                    localZhentipagerErrorDb.Update(this, localZhentipagerError1);
                }else{
                    // First result for this question, and it is right: the new row starts at one
                    // right and zero wrong.
                    localZhentipagerError1.setError_count(0);
                    localZhentipagerError1.setRight_count(1);
                    localZhentipagerErrorDb.Save(this, localZhentipagerError1);
                }

            }else{
                LocalZhentipagerError localZhentipagerError1=new LocalZhentipagerError();
                localZhentipagerError1.setZhentipageritem_id(local_id);
                if(localZhentipagerError!=null) {
                    localZhentipagerError1.setId(localZhentipagerError.getId());
                    localZhentipagerError1.setRight_count(localZhentipagerError.getRight_count());
                    localZhentipagerError1.setError_count(localZhentipagerError.getError_count()+1);
                    localZhentipagerErrorDb.Update(this, localZhentipagerError1);
                }else{
                    // First result for this question, and it is wrong: the new row starts at one
                    // wrong and zero right.
                    localZhentipagerError1.setError_count(1);
                    localZhentipagerError1.setRight_count(0);
                    localZhentipagerErrorDb.Save(this, localZhentipagerError1);
                }
            }
        }

    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first: initTitleBar needs headView, and initListView needs the list,
		// position box, buttons and hisSharedPre that initView sets up.
		setContentView(R.layout.activity_zhentierror);
		initView();
        initTitleBar();
		initListView();
	}

    private void initView(){
        readHis();
        headView=(HeadView)findViewById(R.id.titlebar);
        text_position=(TextView)findViewById(R.id.text_position);
        btn_next=(Button)findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // text_position holds the 1-based number of the first visible row, so that number
                // used as a 0-based index is the next row. Showing 5 means index 4 is on top, and
                // setSelection(5) moves one row down. Non-numeric text leaves the list where it
                // is.
                int pos;
                try {
                    pos=Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                listView.setSelection(pos);
            }
        });
        btn_pre=(Button)findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos;
                try {
                    // Subtracting 2 from the 1-based number goes one row back: showing 5 (index 4)
                    // selects index 3.
                    pos=Integer.parseInt(text_position.getText().toString().trim()) - 2;
                } catch (NumberFormatException e) {
                    return;
                }
                listView.setSelection(pos);
            }
        });
        btn_go=(Button)findViewById(R.id.btn_go);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        image_last=(ImageView)findViewById(R.id.image_last);
        image_btn_down=(ImageView)findViewById(R.id.image_btn_down);
        image_btn_top=(ImageView)findViewById(R.id.image_btn_top);
        listView=(ListView)findViewById(R.id.listView);
        // Starts at 1 to match the first row before any scroll callback updates it.
        text_position.setText(String.valueOf(1));
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    int pos=Integer.parseInt(text_position.getText().toString());
                    // The typed number is 1-based, so 7 selects index 6. Any parse error is
                    // swallowed and the list does not move.
                    listView.setSelection(pos - 1);
                }catch (Exception e){

                }
            }
        });
    }

    private void initTitleBar(){
        String str= getString(R.string.app_name)+".";
        str+=getString(R.string.zhenti_error);
        headView.setTitle(str);
    }
	private void initListView(){
        final List<LocalZhentipagerError> localZhentipagerErrorArrayList=localZhentipagerErrorDb.getListJustError(this);
        // With no list, no adapter is set and none of the submit, down, top or last listeners
        // below are attached.
        if(localZhentipagerErrorArrayList==null) return;
        final ZhentiErrorListViewAdapter zhentiErrorListViewAdapter1=new ZhentiErrorListViewAdapter(localZhentipagerErrorArrayList,this);
        listView.setAdapter(zhentiErrorListViewAdapter1);
        listView.setSelection(HIS);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the first visible row as a 1-based number and saves its 0-based index on
                // every scroll callback. readHis restores that saved index.
                text_position.setText(String.valueOf(firstVisibleItem + 1));
                hisSharedPre.Write(AppConfig.pre + AppConfig.ZhentiErrorTag,
                        AppConfig.ZhentiErrorTag, firstVisibleItem);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int right = 0,error = 0;
                int length = localZhentipagerErrorArrayList.size();
                HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap=zhentiErrorListViewAdapter1.XuanXiangHashMap;
                String str="";

                // Scoring pass only. The map size bounds the loop, so keys are treated as row
                // indices 0 to size-1 in list order. Rows whose picks turn into an empty string
                // are skipped and do not count toward the score.
                for (int i=0;i<XuanXiangHashMap.size();i++){
                    if(Common.toString(XuanXiangHashMap.get(i)).equals("")) continue;
                    String selectStr=Common.toString(XuanXiangHashMap.get(i));
                    int pageritem_id=localZhentipagerErrorArrayList.get(i).getZhentipageritem_id();
                    ZhentiPagerItems zhentiPagerItems=zhentiPagerItemsDb.getModel(view.getContext(),pageritem_id);
                    String bs=zhentiPagerItems.getBiaozhunxuanxiang();
                    // A standard answer with no comma gets a trailing comma appended before it is
                    // compared with the picks.
                    if(bs.indexOf(",")==-1) bs+=",";
                    if(Common.isRight(bs,selectStr))
                        right++;
                    else
                        error++;
                }
                int total=error + right;
                if(total!=0){
                    // Integer percentage of the answered rows, rounded down: 2 right out of 3
                    // gives 200 / 3 = 66. When nothing is answered, no score line is added and the
                    // division is never reached.
                    int score=right * 100 / total;
                    str+="你本次得分为："+String.valueOf(score)+" 分(100分制)\r\n";
                }


                // Second pass builds the per-question report. Questions are numbered by 1-based
                // row position, and the picks and standard answer are shown through getABCDE.
                for (int i=0;i<localZhentipagerErrorArrayList.size();i++){
                    if(Common.toString(XuanXiangHashMap.get(i)).equals("")) continue;
                    int pageritem_id=localZhentipagerErrorArrayList.get(i).getZhentipageritem_id();
                    ZhentiPagerItems zhentiPagerItems=zhentiPagerItemsDb.getModel(view.getContext(),pageritem_id);
                    String bs=zhentiPagerItems.getBiaozhunxuanxiang();
                    if(bs.indexOf(",")==-1) bs+=",";

                    str+="题号："+String.valueOf(i+1)+" ";
                    str+="您的选择:"+Common.getABCDE(XuanXiangHashMap.get(i))+" ";

                    str+=" 标准答案:"+Common.getABCDE(bs);
                    if(Common.isRight(bs,Common.toString(XuanXiangHashMap.get(i)))){
                        str+="=>对√\r\n";
                    }else{
                        str+="=>错×\r\n";
                    }
                    str+="\n\r";
                }

                CustomScrollDialog.Builder builder = new CustomScrollDialog.Builder(view.getContext());
                builder.setMessage(str);
                // The positive button starts the save into the error table; the negative one only
                // closes the dialog.
                builder.setPositiveButton("生成错题", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The save reads a copy of the answers taken here on the UI thread,
                        // so later picks do not reach it.
                        final HashMap<Integer, ArrayList<Integer>> chosen = Common.copyXuanxiang(XuanXiangHashMap);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveZhentierror(localZhentipagerErrorArrayList,chosen);
                            }
                        }).start();
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        image_btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the row count, one past the last index, moves to the end of the list.
                listView.setSelection(zhentiErrorListViewAdapter1.getCount());
            }
        });

        image_btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.setSelection(0);
            }
        });
        image_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the position read at startup, not the latest scrolled one.
                listView.setSelection(HIS);
            }
        });
    }
}
