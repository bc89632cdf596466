/*
 * Searches the local question tables for the key passed in the launching intent, then lets the
 * user page through and answer the results. onCreate first counts this search against a stored
 * limit for unregistered installs. It then starts a worker thread that runs Search over the
 * ZhentiPagerItems, MoniPagerItems and Tiku tables, and searches each word of the split key when
 * the whole key finds nothing. The thread posts Msg_Search_OK to MyHandler, which attaches the
 * adapter and closes the wait dialog on the main thread. The submit button scores the answers held
 * in AppApplication.SearchXuangxiangArr against each result's stored standard answer.
 */
package com.belrivel.jianyan2c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.jianyan2c.adapter.SearchListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalRegInfoDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalRegInfo;
import com.belrivel.jianyan2c.entities.MoniPagerItems;
import com.belrivel.jianyan2c.entities.SearchItem;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.entities.ZhentiPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.MD5;
import com.belrivel.jianyan2c.utils.SplitWords;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchResultActivity extends Base2Activity {

    /**
     * Results shown in listview_fenlei, assigned on the search thread by setFenleiAdapter; when
     * scoring, index i here is paired with key i of AppApplication.SearchXuangxiangArr.
     */
    private List<SearchItem> datas;
    private SearchListViewAdapter adapter;

    private EditText edit_key;
    private Button btn_go;
    private TextView text_position;
    private TextView textview_key;
    private Button btn_next;
    private Button btn_pre;
    private ListView listview_fenlei;
    private ListView listview_moni;
    private ListView listview_zhenti;

    /**
     * The only message code MyHandler acts on; setFenleiAdapter sends it once at the end of each
     * search.
     */
    private static final int Msg_Search_OK = 0x121;
    private Button btn_submit;
    private static String str_txt_key;
    private final String str_souti="搜题";
    private HeadView headView;
    private final MoniPagerItemsDb moniPagerItemsDb=new MoniPagerItemsDb();
    private final ZhentiPagerItemsDb zhentiPagerItemsDb=new ZhentiPagerItemsDb();
    //等待对话框
    private WaitDialog waitCustomDialog=null;
    private ImageView image_search;
    private final LocalRegInfoDb localRegInfoDb=new LocalRegInfoDb();
    /**
     * Starts true and is cleared only by check_unregLimit once the stored count has reached
     * AppConfig.MaxSearchN; onCreate sets it back to true for registered installs.
     */
    private Boolean to_be_continue_search=true;
    private final TikuDb tikuDb=new TikuDb();
    /**
     * Stays empty unless the direct search found nothing; a non-empty value makes the handler show
     * it in textview_key.
     */
    private String fenci_tip="";
    private MyHandler handler;

    /**
     * Created on the main thread in onCreate, so its messages are handled there, where views may
     * be changed; the weak reference lets a closed screen be collected, and a message arriving
     * after that is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SearchResultActivity> mOuter;
        public MyHandler(SearchResultActivity context) {
            mOuter = new WeakReference<SearchResultActivity>(context);
        }
        @Override
        public void handleMessage(Message msg) {
            SearchResultActivity outer = mOuter.get();
            if (outer != null) {
                switch (msg.what) {
                    case Msg_Search_OK: {
                        if(!outer.fenci_tip.equals("")){
                            outer.textview_key.setVisibility(View.VISIBLE);
                            outer.textview_key.setText(outer.fenci_tip);
                        }
                        // The worker thread only builds the adapter; attaching it to the list
                        // happens here on the main thread.
                        outer.listview_fenlei.setAdapter(outer.adapter);
                        outer.waitCustomDialog.dismiss();
                    }
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Keeps a search counter in one LocalRegInfo row whose text is the MD5 of
     * AppConfig.pre_search_limit_n followed by the count in decimal. The first call creates the
     * row with count 0 and lets the search run. Later calls strip the hash, parse the rest and
     * increment it while below AppConfig.MaxSearchN. Example with a limit of 5: stored 4 becomes 5
     * and the search runs; at 5 the row is left as it is and to_be_continue_search is cleared.
     */
    private void check_unregLimit(Context context) {
        String md5SearchP= MD5.getMD5Code2(AppConfig.pre_search_limit_n);
        LocalRegInfo userModel= localRegInfoDb.selectModel(context, md5SearchP);
        if(userModel==null){
            LocalRegInfo localRegInfo=new LocalRegInfo();
            localRegInfo.setEncode_string_info(md5SearchP+"0");
            localRegInfoDb.Add(context, localRegInfo);
        }
        else{
            String strEncTmp=userModel.getEncode_string_info().trim();
            // Removing the hash leaves only the digits written by earlier calls; a non-numeric
            // remainder would throw NumberFormatException.
            int intSearch=Integer.parseInt(strEncTmp.replace(md5SearchP,""));
            if(intSearch<AppConfig.MaxSearchN){
                intSearch++;
                LocalRegInfo localRegInfo=new LocalRegInfo();
                localRegInfo.setEncode_string_info(md5SearchP+String.valueOf(intSearch));
                // Reusing the id of the row that was read points Update at that same row.
                localRegInfo.setId(userModel.getId());
                localRegInfoDb.Update(context, localRegInfo);
            }
            else{
                to_be_continue_search=false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        headView=findViewById(R.id.titlebar);
        listview_fenlei=findViewById(R.id.listview_fenlei);
        listview_moni=findViewById(R.id.listview_moni);
        listview_zhenti=findViewById(R.id.listview_zhenti);

        text_position=findViewById(R.id.text_position);
        textview_key=findViewById(R.id.textview_key);
        textview_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textview_key.setVisibility(View.GONE);
            }
        });
        Bundle bundle=new Bundle();
        bundle=  getIntent().getExtras();
        // The launching intent must carry a "txtkey" string; if it is absent, getString returns
        // null and trim throws.
        String txt_key=bundle.getString("txtkey").trim();
        // Static, so the value is shared by every instance of this screen and holds the key most
        // recently opened.
        str_txt_key=txt_key;
        setTitleBar(txt_key);

        //check limit
        check_unregLimit(SearchResultActivity.this);
        // The counter has already been advanced at this point, so searches are counted for
        // registered installs as well; this line only overrides the outcome.
        if(Common.AppIsReged(SearchResultActivity.this)) to_be_continue_search=true;//注册了不限制


        // Returning here runs no search thread and leaves the list empty and the paging and submit
        // buttons without listeners.
        if(!to_be_continue_search){
            Toast.makeText(SearchResultActivity.this,"未注册用户搜索功能受限，注册版本无功能限制",Toast.LENGTH_LONG).show();
            return;
        }
        // Created before the thread starts because MyHandler dismisses it when the search
        // completes.
        waitCustomDialog= Common.getWaitCustomDialog(this);
        // handler is set before the thread starts, so setFenleiAdapter always finds it. Each
        // screen has its own, so a search reports only to the screen that started it.
        handler=new MyHandler(this);
        // The answers scored on submit are this screen's only: an earlier search's stay behind.
        AppApplication.SearchXuangxiangArr=new HashMap<Integer, ArrayList<Integer>>();
        MyRunnable runnable=new MyRunnable(this,txt_key);
        new Thread(runnable).start();
        // text_position holds a 1-based item number; the scroll listener keeps it equal to the
        // first visible index plus one.
        text_position.setText(String.valueOf(1));
        btn_next=findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n_position;
                try {
                    n_position=Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // The shown number is 1-based, so using it as a 0-based index selects the next
                // item: with 3 shown (index 2), setSelection(3) moves to the fourth.
                listview_fenlei.setSelection(n_position);
            }
        });
        btn_pre=findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n_position;
                try {
                    // Subtracting 2 turns the 1-based number into the index of the previous item:
                    // with 3 shown, index 1, the second item.
                    n_position=Integer.parseInt(text_position.getText().toString().trim())-2;
                } catch (NumberFormatException e) {
                    return;
                }
                listview_fenlei.setSelection(n_position);
            }
        });
        listview_fenlei.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                text_position.setText(String.valueOf(firstVisibleItem+1));
            }
        });
        btn_go=findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Selects index n-1, the item whose 1-based number is shown; a non-numeric
                    // value is ignored by the empty catch.
                    int n= Integer.parseInt(text_position.getText().toString());
                    listview_fenlei.setSelection(n-1);
                }catch (Exception e){

                }

            }
        });
        btn_submit=findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalCount=datas.size();
                HashMap map_Xuanxiang= AppApplication.SearchXuangxiangArr;
                int n_right=0;
                int n_null=0;
                // Walks the answer map by integer keys 0 to size-1 and treats each key as a
                // position in datas.
                for(int i=0;i<map_Xuanxiang.size();i++){
                    //防止用户没有完成所有题目
                    String str_xuanxiang=Common.toString((ArrayList<Integer>)map_Xuanxiang.get(i));
                    // An empty choice string marks an unanswered item; it lowers the divisor of
                    // the score, not the count of right answers.
                    if(str_xuanxiang.isEmpty()) n_null+=1;
                    String str_biaozhun=datas.get(i).getBiaozhun_xuanxiang_str();
                    // A key without a comma gets one appended, since multi-option keys already
                    // contain commas, before Common.isRight compares it with the user's choice
                    // string.
                    if(!str_biaozhun.contains(",")){
                        str_biaozhun+=",";
                    }
                    if(Common.isRight(str_biaozhun,str_xuanxiang)) n_right+=1;
                }
                int n_answered=totalCount-n_null;
                // Integer percentage of right answers among answered items: 3 right of 4 answered
                // gives 75, and 2 of 3 gives 66 after truncation; with nothing answered the score
                // is 0 rather than a division by zero.
                int n_score=n_answered>0?n_right*100/n_answered:0;
                String str_result="你本次得分为："+String.valueOf(n_score)+" 分(100分制)\r\n";
                // Lists only items with a non-empty choice, numbered from 1, each with the chosen
                // letters, the standard letters and a right or wrong mark.
                for(int i=0;i<datas.size();i++){
                    if(Common.toString((ArrayList<Integer>)map_Xuanxiang.get(i)).isEmpty()){

                    }
                    else{
                        String str_biaozhun=datas.get(i).getBiaozhun_xuanxiang_str();
                        if(!str_biaozhun.contains(",")){
                            str_biaozhun+=",";
                        }
                        int n=i+1;
                        str_result+="题号："+String.valueOf(n)+" ";
                        str_result+="您的选择:"+Common.getABCDE((ArrayList<Integer>)map_Xuanxiang.get(i))+" ";
                        str_result+=" 标准答案:"+Common.getABCDE(str_biaozhun);
                        if(Common.isRight(str_biaozhun,Common.toString((ArrayList<Integer>)map_Xuanxiang.get(i)))) str_result+="=>对√\r\n";
                        else str_result+="=>错×\r\n";
                        str_result+="\n\r";
                    }
                }
                // Both buttons only dismiss the dialog; nothing from the scoring is stored.
                CustomScrollDialog.Builder builder=new CustomScrollDialog.Builder(v.getContext());
                builder.setMessage(str_result);
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }

    private void setTitleBar(String txt_key) {
        // Joins the app name, the fixed label and the search key with dots.
        String title=getString(R.string.app_name)+"."+str_souti+"."+txt_key;
        headView.setTitle(title);
    }

    /**
     * Runs on the worker thread. A Search for the whole key is tried first. Only when it returns
     * nothing is the key split by SplitWords and each word searched, with the results merged and
     * de-duplicated in word order. Either way it ends by posting Msg_Search_OK so the handler can
     * attach the adapter on the main thread.
     */
    private void setFenleiAdapter(String txt_key, Context context) {
        datas=Search(txt_key,context);
        if(datas.size()>0){
            adapter=new SearchListViewAdapter(datas,context);

        }
        else{
            //尝试分词
            List<String> splitStrings= SplitWords.parseStr(txt_key);
            String str_cipin="";
            for(String str_c:splitStrings){
                str_cipin+=str_c+"  ";
            }
            // Lists the words used, each followed by two spaces, for the handler to show above the
            // list.
            fenci_tip = "提醒下您，没有直接的搜索结果，系统自动帮您分词搜索："+str_cipin;
            List<SearchItem> all_items=new ArrayList<SearchItem>();
            for(String str:splitStrings){
                List<SearchItem> word_items= Search(str,context);
                if(word_items!=null) all_items.addAll(word_items);
                // removeDuplicate rewrites all_items in place and returns it, so datas and
                // all_items are the same list and each later word appends to the already
                // de-duplicated results.
                datas=removeDuplicate(all_items);
                if(datas.size()>0){
                    // Rebuilt after each word that leaves the merged list non-empty, so the last
                    // one covers the results of all words so far.
                    adapter=new SearchListViewAdapter(datas,context);
                }
            }
        }
        handler.sendEmptyMessage(Msg_Search_OK);
    }

    /**
     * Keeps the first occurrence of each element in its original order, using a HashSet, so
     * SearchItem's equals and hashCode decide what counts as a duplicate. The given list is
     * cleared and refilled, and that same list is returned.
     */
    public static List<SearchItem> removeDuplicate(List<SearchItem> list) {
        Set<SearchItem> set = new HashSet<SearchItem>();
        List<SearchItem> newList = new ArrayList<SearchItem>();
        for (Iterator<SearchItem> iter = list.iterator(); iter.hasNext();) {
            SearchItem element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
        return list;
    }

    /**
     * Carries the key and context to the worker thread; as an inner class it calls this activity's
     * setFenleiAdapter, so the database queries run off the main thread.
     */
    class MyRunnable implements Runnable{
        Context context;
        String txt_key;
        public MyRunnable(Context context,String txt_key){
            this.context=context;
            this.txt_key=txt_key;
        }
        @Override
        public void run() {
            setFenleiAdapter(txt_key,context);
        }
    }
    /**
     * Queries ZhentiPagerItemsDb, MoniPagerItemsDb and TikuDb for the key in that order and maps
     * each row to a SearchItem, so results come out grouped by source in that order. Each item
     * records its source label and tag, its row id, the standard answer as a string, and an
     * explanation prefixed with the letters from Common.getABCDE and "、". Null or empty results
     * from a source are skipped, so the returned list is never null but may be empty.
     */
    private List<SearchItem> Search(String txt_key,Context context) {
        List<SearchItem> items=new ArrayList<>();
        List<ZhentiPagerItems> list_zhenti= zhentiPagerItemsDb.getList(context,txt_key);
        if(list_zhenti!=null&&list_zhenti.size()>0){
            for (ZhentiPagerItems u : list_zhenti){
                SearchItem item=new SearchItem();
                item.setTimu(replace_n(u.getT_content().trim()));
                item.setTixing_tag(u.getTixing_tag());
                item.setBiaozhun_xuanxiang_str(String.valueOf(u.getBiaozhunxuanxiang()));
                item.setJiexi(Common.getABCDE(u.getBiaozhunxuanxiang())+"、"+u.getT_jiexi());
                item.setN_xuanxiang(u.getN_xuanxiang());
                item.setT_from("往年真题");
                item.setT_from_tag(AppConfig.ZhentiTag);
                item.setT_id(u.getId());
                items.add(item);
            }
        }

        List<MoniPagerItems> list_moni= moniPagerItemsDb.getList(context,txt_key);
        if(list_moni!=null&&list_moni.size()>0){
            for (MoniPagerItems u : list_moni){
                SearchItem item=new SearchItem();
                item.setTimu(replace_n(u.getT_content().trim()));
                item.setTixing_tag(u.getTixing_tag());
                item.setBiaozhun_xuanxiang_str(String.valueOf(u.getBiaozhunxuanxiang()));
                item.setJiexi(Common.getABCDE(u.getBiaozhunxuanxiang())+"、"+u.getT_jiexi());
                item.setN_xuanxiang(u.getN_xuanxiang());
                item.setT_from("模拟真题");
                item.setT_from_tag(AppConfig.MoniTag);
                item.setT_id(u.getId());
                items.add(item);
            }
        }

        List<Tiku> list_tiku= tikuDb.getList(context,txt_key);
        if(list_tiku!=null&&list_tiku.size()>0){
            for (Tiku u : list_tiku){
                SearchItem item=new SearchItem();
                item.setTimu(replace_n(u.getTimu()));
                item.setTixing_tag(u.getTixing_tag());
                item.setBiaozhun_xuanxiang_str(String.valueOf(u.getBiaozhunxuanxiang()));
                item.setJiexi(Common.getABCDE(u.getBiaozhunxuanxiang())+"、"+u.getJiexi());
                item.setN_xuanxiang(u.getN_xuanxiang());
                item.setT_from("分类章节题库");
                item.setT_from_tag(AppConfig.TikuTag);
                item.setT_id(u.getId());
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Turns every newline into a <br/> tag, so question text carries its line breaks as markup; a
     * null str would throw.
     */
    private String replace_n(String str){
        return str.replace("\n","<br/>");
    }



}
