/*
 * Lists the questions the user has marked, taken from the tag table, lets them be answered again,
 * and grades the picks on submit. The results go into the error table, not the tag table. The
 * adapter stores picks in a map keyed by row index, and that index also picks the marked row whose
 * question is graded. The first visible row is saved to preferences under the mark key on each
 * scroll, so this page keeps its own reading position. readHis loads that position into the static
 * HIS at startup.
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

import com.belrivel.jianyan2c.adapter.ZhentiMarkListViewAdapter;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalZhentipagerErrorDb;
import com.belrivel.jianyan2c.db.LocalZhentipagerTagDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalZhentipagerError;
import com.belrivel.jianyan2c.entities.LocalZhentipagerTag;
import com.belrivel.jianyan2c.entities.ZhentiPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhentiMarkActivity extends Base2Activity {
    private HeadView headView;
	private TextView text_position;
	private Button btn_next,btn_pre,btn_go,btn_submit;
    private ImageView image_last,image_btn_down,image_btn_top;
	private ListView listView;
    /**
     * Read once from preferences in readHis, then used as the opening selection and as the target
     * of image_last. It is static, so every instance of this activity in the process shares it.
     * Scrolling does not update it.
     */
    private static int HIS=0;
    private final String tagString=AppConfig.ZhentiMarkTag;
    private HisSharedPre hisSharedPre;
    private final LocalZhentipagerTagDb localZhentipagerTagDb=new LocalZhentipagerTagDb();
    private final ZhentiPagerItemsDb zhentiPagerItemsDb=new ZhentiPagerItemsDb();
    private final LocalZhentipagerErrorDb localZhentipagerErrorDb=new LocalZhentipagerErrorDb();

    /**
     * Has to run inside initView, before initListView, because the scroll listener writes through
     * hisSharedPre and the list opens at HIS.
     */
    private void readHis(){
        hisSharedPre=new HisSharedPre(this);
        HIS=hisSharedPre.ShowIndex(AppConfig.pre + AppConfig.ZhentiMarkTag,AppConfig.ZhentiMarkTag);
    }

    /**
     * The rows are marked-question entries; each answered one updates
     * or creates the error-table row for its question.
     */
    private void saveZhentierror(List<LocalZhentipagerTag> localZhentipagerTagList, HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap){
        // A null or empty list means there is nothing to record.
        if(localZhentipagerTagList==null) return;
        if(localZhentipagerTagList.size()<=0) return;
        for (int i=0;i<localZhentipagerTagList.size();i++){
            // Unanswered rows are skipped, so their counts in the error table stay as they were.
            if(XuanXiangHashMap.get(i).size()<=0) continue;
            // The question id comes from the marked row. The question's own id then keys the error
            // row, so marked and error pages update the same counts.
            int pageritem_id=localZhentipagerTagList.get(i).getZhentipageritems_id();
            ZhentiPagerItems zhentiPagerItems=zhentiPagerItemsDb.getModel(this,pageritem_id);
            int local_id=zhentiPagerItems.getId();
            LocalZhentipagerError localZhentipagerError=localZhentipagerErrorDb.getModel(this,local_id);
            if(Common.isRight(zhentiPagerItems.getBiaozhunxuanxiang(), Common.toString2(XuanXiangHashMap.get(i)))){
                LocalZhentipagerError localZhentipagerError1=new LocalZhentipagerError();
                localZhentipagerError1.setZhentipageritem_id(local_id);
                if(localZhentipagerError!=null) {
                    // Carrying over the stored id lets Update replace that row; the right count
                    // grows by one and the error count is copied unchanged, e.g. right 4, error 1
                    // becomes right 5, error 1.
                    localZhentipagerError1.setId(localZhentipagerError.getId());
                    localZhentipagerError1.setRight_count(localZhentipagerError.getRight_count() + 1);
                    localZhentipagerError1.setError_count(localZhentipagerError.getError_count());
                    localZhentipagerErrorDb.Update(this, localZhentipagerError1);
                }else{
                    // No error row yet for this question and the answer is right, so a new row is
                    // saved with one right and zero wrong.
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
                    // No error row yet and the answer is wrong, so the new row starts at one wrong
                    // and zero right.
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
		// initView runs first because initTitleBar needs headView and initListView needs the list,
		// position box, buttons and hisSharedPre.
		setContentView(R.layout.activity_zhentimark);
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
                int pos;
                try {
                    // The position box shows the 1-based number of the top row, which as a 0-based
                    // index is the row after it: showing 3 (index 2) selects index 3. Unparsable
                    // text returns without moving.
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
                    // The 1-based number minus 2 is the row before the top one: showing 3 (index
                    // 2) selects index 1.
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
        // Shows 1 for the first row until a scroll callback replaces it.
        text_position.setText(String.valueOf(1));
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    int pos=Integer.parseInt(text_position.getText().toString());
                    // Converts the typed 1-based number to an index, so 10 selects index 9. Any
                    // exception, including unparsable text, is ignored.
                    listView.setSelection(pos - 1);
                }catch (Exception e){

                }
            }
        });
    }

    private void initTitleBar(){
        String str= getString(R.string.app_name)+".";
        str+=getString(R.string.zhenti_tag);
        headView.setTitle(str);
    }
	private void initListView(){
        final List<LocalZhentipagerTag> localZhentipagerTagList=localZhentipagerTagDb.getList(this);
        // If the tag table gives no list, the method returns before setting an adapter or
        // attaching the remaining listeners.
        if(localZhentipagerTagList==null) return;
        final ZhentiMarkListViewAdapter zhentiMarkListViewAdapter=new ZhentiMarkListViewAdapter(localZhentipagerTagList,this);
        listView.setAdapter(zhentiMarkListViewAdapter);
        listView.setSelection(HIS);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Each scroll callback shows the top row as a 1-based number and stores its
                // 0-based index under the mark key for readHis to restore.
                text_position.setText(String.valueOf(firstVisibleItem + 1));
                hisSharedPre.Write(AppConfig.pre + AppConfig.ZhentiMarkTag,
                        AppConfig.ZhentiMarkTag, firstVisibleItem);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int right = 0,error = 0;
                int length = localZhentipagerTagList.size();
                HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap=zhentiMarkListViewAdapter.XuanXiangHashMap;
                String str="";

                // The loop is bounded by the map size, so map keys are read as row indices
                // matching the list order. Picks that convert to an empty string are skipped and
                // are neither right nor wrong.
                for (int i=0;i<XuanXiangHashMap.size();i++){
                    if(Common.toString(XuanXiangHashMap.get(i)).equals("")) continue;
                    String selectStr=Common.toString(XuanXiangHashMap.get(i));
                    int pageritem_id=localZhentipagerTagList.get(i).getZhentipageritems_id();
                    ZhentiPagerItems zhentiPagerItems=zhentiPagerItemsDb.getModel(view.getContext(),pageritem_id);
                    String bs=zhentiPagerItems.getBiaozhunxuanxiang();
                    // A standard answer without a comma has one appended before comparison, for
                    // example a single answer gets a trailing comma.
                    if(bs.indexOf(",")==-1) bs+=",";
                    if(Common.isRight(bs,selectStr))
                        right++;
                    else
                        error++;
                }
                int total=error + right;
                if(total!=0){
                    // Percentage of answered rows, truncated: 1 right of 3 gives 100 / 3 = 33. The
                    // score line is left out when no row was answered, so total is never zero
                    // here.
                    int score=right * 100 / total;
                    str+="你本次得分为："+String.valueOf(score)+" 分(100分制)\r\n";
                }


                // Builds the report line by line for answered rows only. Each line gives the
                // 1-based question number, the picks and the standard answer in getABCDE form, and
                // a right or wrong mark.
                for (int i=0;i<localZhentipagerTagList.size();i++){
                    if(Common.toString(XuanXiangHashMap.get(i)).equals("")) continue;
                    int pageritem_id=localZhentipagerTagList.get(i).getZhentipageritems_id();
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
                // The positive button saves the graded results into the error table; the negative
                // button just dismisses.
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
                                saveZhentierror(localZhentipagerTagList,chosen);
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
                // The adapter's count is one past the last index and is used to jump to the
                // bottom.
                listView.setSelection(zhentiMarkListViewAdapter.getCount());
            }
        });

        image_btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is the first row.
                listView.setSelection(0);
            }
        });
        image_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the position loaded by readHis at startup, which scrolling does not
                // change.
                listView.setSelection(HIS);
            }
        });
    }
}
