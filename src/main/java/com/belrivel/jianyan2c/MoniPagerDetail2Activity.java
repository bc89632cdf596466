/*
 * Shows one mock exam paper as a scrolling list of questions, lets the user jump between
 * questions, and grades the answers on submit. onCreate reads the paper id from the launching
 * intent, restores the last scroll position from shared preferences, binds the views, sets up the
 * title bar and the optional paper image, then loads the questions from the local database into
 * PagerListViewAdapter. Scrolling writes the first visible row back to preferences and shows it,
 * one-based, in the position box that the go, next and previous buttons read. Answers come from
 * the application-wide AppApplication.PagerXuangxiangArr map, read by zero-based question index,
 * and submitting shows a score dialog that can save per-question right and wrong counts on a
 * background thread.
 */
package com.belrivel.jianyan2c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.jianyan2c.adapter.PagerListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalMonipagerErrorDb;
import com.belrivel.jianyan2c.db.MoniPagerDb;
import com.belrivel.jianyan2c.db.MoniPagerImgDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalMonipagerError;
import com.belrivel.jianyan2c.entities.MoniPager;
import com.belrivel.jianyan2c.entities.MoniPagerImg;
import com.belrivel.jianyan2c.entities.MoniPagerItems;
import com.belrivel.jianyan2c.entities.PagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.utils.TextViewImgString;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoniPagerDetail2Activity extends Base2Activity {
    private HisSharedPre hisSharedPre;
    /**
     * Zero-based row to restore on open. It is static, so every instance shares it, and readHis
     * must set it before initListView passes it to setSelection.
     */
    private static int HIS;
    private HeadView headView;
    private TextView textView_pos;
    private TextView textView_title;
    private TextView textview_pager_img;
    private Button btn_pager_img;
    private ListView listView;
    PagerListViewAdapter adapter;
    private Button btn_go;
    private Button btn_submit;
    private Button btn_next;
    private Button btn_pre;
    private EditText text_position;
    /**
     * Source tag handed to PagerListViewAdapter; this screen always passes the mock-exam tag.
     */
    private static String pagerFrom = AppConfig.MoniTag;


    private final MoniPagerDb moniPagerDb = new MoniPagerDb();
    private final MoniPagerItemsDb moniPagerItemsDb = new MoniPagerItemsDb();
    private final MoniPagerImgDb moniPagerImgDb = new MoniPagerImgDb();
    private final LocalMonipagerErrorDb localMonipagerErrorDb = new LocalMonipagerErrorDb();
    /**
     * Paper id from the intent, kept in a field so the scroll listener can build the same
     * preference key that readHis reads.
     */
    private int Pager_ID = 0;
    /**
     * Reads the saved first visible row for this paper. The file and key are both built from the
     * tag plus the id, matching the pair that onScroll writes, so the two calls must be changed
     * together.
     */
    private void  readHis(int id){
        hisSharedPre=new HisSharedPre(this);
        HIS= hisSharedPre.ShowIndex(AppConfig.pre+AppConfig.MoniPagerTag+String.valueOf(id),AppConfig.MoniPagerTag+String.valueOf(id));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_detail2);
        final Bundle bundle = getIntent().getExtras();
        Pager_ID = bundle.getInt("pager_id");
        // Order matters here: readHis fills HIS before initListView selects it, and initView finds
        // headView, the image text view and its button before initTitleBar and initPagerImg use
        // them.
        readHis(Pager_ID);
        initView();
        initTitleBar(this);
        initPagerImg();
        initListView();
        test();


    }

    /**
     * Updates the stored right and wrong tallies for each answered question. A null or empty map
     * saves nothing. Entry i is matched to the item looked up with i+1 for this paper, and that
     * item's row is either updated or created.
     */
    private void saveMonierror(HashMap<Integer, ArrayList<Integer>> pagerXuangxiangArr){
        if(pagerXuangxiangArr==null){
            return;
        }
        if(pagerXuangxiangArr.size()<=0){
            return;
        }

        Bundle bundle = getIntent().getExtras();
        int pager_id = bundle.getInt("pager_id");
        bundle.getInt("pos");
        for(int i=0;i<pagerXuangxiangArr.size();i++){
            // Questions with no picked option are skipped, so leaving a question blank never
            // changes its counts.
            if( pagerXuangxiangArr.get(i).size()>0){
                MoniPagerItems moniPagerItems= moniPagerItemsDb.getModel(this,pager_id,i+1);
                int monipagerItemId = moniPagerItems.getId();
                LocalMonipagerError localErr = localMonipagerErrorDb.getModel(this,monipagerItemId);
             // A correct answer adds one to the right count, a wrong one adds one to the error
             // count, and the other count is copied. For example, a record with right 2 and error
             // 1 plus a wrong answer becomes right 2 and error 2. With no record, a new one starts
             // at 1 and 0, or at 0 and 1.
             if(Common.isRight(moniPagerItems.getBiaozhunxuanxiang(),Common.toString2(pagerXuangxiangArr.get(i)))) {
                 LocalMonipagerError lerr = new LocalMonipagerError();
                 lerr.setMonipageritem_id(monipagerItemId);
                 if (localErr != null) {
                     lerr.setId(localErr.getId());
                     lerr.setRight_count(localErr.getRight_count()+1);
                     lerr.setError_count(localErr.getError_count());
                     localMonipagerErrorDb.Update(this,lerr);
                 }
                 else {
                     lerr.setError_count(0);
                     lerr.setRight_count(1);
                     localMonipagerErrorDb.Save(this,lerr);
                 }
             }
                else
                {
                    LocalMonipagerError lerr = new LocalMonipagerError();
                    lerr.setMonipageritem_id(monipagerItemId);
                    if (localErr != null) {
                        lerr.setId(localErr.getId());
                        lerr.setRight_count(localErr.getRight_count());
                        lerr.setError_count(localErr.getError_count()+1);
                        localMonipagerErrorDb.Update(this,lerr);
                    }
                    else {
                        lerr.setError_count(1);
                        lerr.setRight_count(0);
                        localMonipagerErrorDb.Save(this,lerr);
                    }
                }
            }
        }
    }
    /**
     * Shows the question number passed as pos and the paper title from the local paper record, and
     * wires the image button.
     */
    private void initView()
    {
        Bundle bundle = this.getIntent().getExtras();
        int pager_id = bundle.getInt("pager_id");
        int pos =bundle.getInt("pos");
        MoniPager moniModel = moniPagerDb.getMoniPager(this,pager_id);
        textView_pos = (TextView)findViewById(R.id.textview_pos);
        textView_pos.setText(String.valueOf(pos));
        textView_title = (TextView)findViewById(R.id.textview_title);
        textview_pager_img = (TextView)findViewById(R.id.textview_pager_img) ;
        btn_pager_img=(Button)findViewById(R.id.btn_pager_img) ;
        btn_pager_img.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Each press flips the paper image text between shown and gone.
                if (textview_pager_img.getVisibility() == View.VISIBLE)
                    textview_pager_img.setVisibility(View.GONE);
                else textview_pager_img.setVisibility(View.VISIBLE);
            }
        });

        textView_title.setText(moniModel.getTitle());
         headView=(HeadView)findViewById(R.id.titlebar);
    }
    private void initTitleBar(final Context context)
    {
        headView.setGobackVisible();
        headView.setGoback2InVisible();
        final Bundle bundle = getIntent().getExtras();
        final int pager_id = bundle.getInt("pager_id");
        final int pos =bundle.getInt("pos");
        String title = this.getString(R.string.app_name)+".";
        title= title+ this.getString(R.string.moni_zhenti);
        headView.setTitle(title);
        headView.setRightResource();
        headView.setRightText("到答题卡");

        // The right-hand button shows a wait dialog, then closes this screen on a new thread and
        // dismisses the dialog.
        headView.setRightListener(new View.OnClickListener() {
            public void onClick(View v) {
                final WaitDialog waitDialog=Common.getWaitCustomDialog(context);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("pager_id", pager_id);
                        bundle.putInt("pos", pos + 1);

                        MoniPagerDetail2Activity.this.finish();
                        waitDialog.dismiss();
                    }
                }).start();



            }
        });

    }

    /**
     * When the paper has an image, it is rendered into the text view but starts hidden until the
     * toggle button is pressed. With no image, both the view and its button are hidden.
     */
    private void initPagerImg(){
        Bundle bundle = getIntent().getExtras();
        int pager_id = bundle.getInt("pager_id");
        MoniPagerImg moniPagerImg = moniPagerImgDb.getModel(this,pager_id);
        if(moniPagerImg!=null) {

            String pager_img = moniPagerImg.getPager_img();
            TextViewImgString.displayPagerImg(MoniPagerDetail2Activity.this, textview_pager_img, pager_img);
            textview_pager_img.setVisibility(View.GONE);
        }
        else
        {
            textview_pager_img.setVisibility(View.GONE);
            btn_pager_img.setVisibility(View.GONE);
        }
    }

    private void initListView(){
        listView = (ListView)findViewById(R.id.listview_pager_items);
        btn_go=(Button)findViewById(R.id.btn_go);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        btn_next = (Button)findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The box holds the current one-based number, so using it unchanged as a
                // zero-based position moves one row forward. A non-numeric value is ignored.
                int pos;
                try {
                    pos = Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                listView.setSelection(pos);
            }
        });
        btn_pre=(Button)findViewById(R.id.btn_pre);
        // The box holds a one-based number, so subtracting two gives the zero-based row before it.
        // For example, a box showing 5 selects row 3, which is question 4. A non-numeric value is
        // ignored.
        btn_pre.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                int pos;
                try {
                    pos = Integer.parseInt(text_position.getText().toString().trim())-2;
                } catch (NumberFormatException e) {
                    return;
                }
                listView.setSelection(pos);
            }
        });
        text_position=(EditText)findViewById(R.id.text_position);
        text_position.setOnClickListener(new EditText.OnClickListener() {
            public void onClick(View v) {

            }
        });

        // Converts the typed one-based number to a zero-based row. Any parse failure leaves the
        // list where it is.
        btn_go.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                try
                {
                    int selectedItem = Integer.parseInt(text_position.getText().toString());
                    listView.setSelection(selectedItem-1);
                }catch (Exception e){}
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Fires on every scroll. It saves the zero-based first visible row for the next visit
            // and puts its one-based number in the box, so the next, previous and go buttons
            // always work from the question at the top.
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                 hisSharedPre.Write(AppConfig.pre+AppConfig.MoniPagerTag+String.valueOf(Pager_ID),AppConfig.MoniPagerTag+String.valueOf(Pager_ID),firstVisibleItem);
                text_position.setText(String.valueOf(firstVisibleItem+1));
            }
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
        //获取试题详情
        Bundle bundle = getIntent().getExtras();
        int pager_id = bundle.getInt("pager_id");
        List<MoniPagerItems> mlist = moniPagerItemsDb.getList(this,pager_id);
        final List<PagerItems> list = new ArrayList<PagerItems>();
        for(MoniPagerItems el : mlist){
            PagerItems item = new PagerItems();
            //赋值
            item.setId(el.getId());
            item.setBiaozhunxuanxiang(el.getBiaozhunxuanxiang());
            item.setPager_id(el.getPager_id());
            item.setT_num(el.getT_num());
            item.setTixing_tag(el.getTixing_tag());
            item.setEncoded(el.getEncoded());
            item.setT_content(el.getT_content());
            item.setT_jiexi(el.getT_jiexi());
            item.setIs_html(el.getIs_html());
            item.setN_xuanxiang(el.getN_xuanxiang());
            item.setTopic_id(el.getTopic_id());
            list.add(item);
        }
        // Publishes the converted list on the application-wide field. The cast holds because list
        // is always an ArrayList.
        AppApplication.AllPagerItems = (ArrayList<PagerItems>)list;
        // listview数据显示
        adapter = new PagerListViewAdapter( list,pagerFrom,pager_id,this);
        listView.setAdapter(adapter);
        // Returns to the row saved by the last scroll, or to row HIS as read by readHis when
        // nothing was saved.
        listView.setSelection(HIS);
        //提交按钮
        btn_submit.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Every question counts toward the total, but only map entries are checked, so a
                // question with no entry scores as wrong.
                final int allCount = list.size();
                String msg="";
                //正确项
                int rightCount = 0;
                HashMap<Integer,ArrayList<Integer>> pagerXuangxiangArr = AppApplication.PagerXuangxiangArr;
                for(int i=0;i<pagerXuangxiangArr.size();i++)
                {
                    String userXx = Common.toString(pagerXuangxiangArr.get(i));
                    String rightStr = list.get(i).getBiaozhunxuanxiang();
                    // A key with no comma gets one appended, so every key passed to Common.isRight
                    // contains a comma. The report loop below does the same.
                    if(!rightStr.contains(","))
                    {
                        rightStr=rightStr+",";
                    }
                    if(Common.isRight(rightStr,userXx))
                    {
                        rightCount++;
                    }
                }
                // Multiplying before the integer division keeps the precision. For example, 7
                // right out of 9 gives 700/9 = 77.
                int  score = rightCount*100/allCount;
                msg="你本次得分为："+String.valueOf(score)+" 分(100分制)"+"\r\n";
                for (int i=0;i<list.size();i++)
                {
                    String rightXuanxing = list.get(i).getBiaozhunxuanxiang();
                    if(!rightXuanxing.contains(","))
                    {
                        rightXuanxing=rightXuanxing+",";
                    }
                    msg=msg+"题号："+String.valueOf(i+1)+" ";
                    // Each report line shows the question number, the user's letters, the key's
                    // letters and a right or wrong mark.
                    msg=msg+"您的选择:"+Common.getABCDE(pagerXuangxiangArr.get(i))+" ";
                    msg=msg+" 标准答案:"+Common.getABCDE(rightXuanxing) ;
                    if(Common.isRight(rightXuanxing,Common.toString(pagerXuangxiangArr.get(i)))){
                        msg=msg+"=>对√"+"\r\n";
                    }
                    else{
                        msg=msg+"=>错×"+"\r\n";
                    }
                    msg=msg+"\n"+"\r";
                }
                CustomScrollDialog.Builder builder = new CustomScrollDialog.Builder(v.getContext());
                builder.setMessage(msg);

                // This button closes the dialog and saves right and wrong counts for the answered
                // questions off the UI thread. The other button only closes the dialog.
                builder.setPositiveButton("生成错题", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The save reads a copy of the answers taken here on the UI thread,
                        // so later picks do not reach it.
                        final HashMap<Integer, ArrayList<Integer>> chosen = Common.copyXuanxiang(pagerXuangxiangArr);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                              saveMonierror(chosen);
                            }
                        }).start();
                    }
                });

                builder.setNegativeButton("关闭",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }
        });

    }
    private void test(){
    }

}
