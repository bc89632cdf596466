/*
 * Shows one topic's questions page by page, lets the user pick answers, scores them, and on
 * request records per-question right and wrong counts. onCreate reads the saved scroll index and
 * builds the views. It then starts a loader thread that fetches the row count and first page,
 * builds the adapter and posts to MyHandler, which attaches the adapter on the main thread and
 * restores the position. The load-more footer fetches further pages the same way; each page is
 * appended to the shared dataList only inside the handler. The submit button grades the picks held
 * in the adapter's XuanXiangHashMap, and saveTikuerror writes results on another thread.
 */
package com.belrivel.jianyan2c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.jianyan2c.adapter.TikuDisplayActivityListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.LocalUserTestDb;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.db.TopicDb;
import com.belrivel.jianyan2c.entities.LocalUserTest;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TikuDisplayActivity extends Base2Activity {

    private HeadView headView;
    private ListView listview1;
    /**
     * Starts null, becomes an empty list in initListView, and is then replaced by the loader
     * thread with the first page. Later pages are appended to it in the handler.
     */
    private List<Tiku> dataList = null;
    private View view_load = null;
    private LinearLayout loadingProgressbar = null;
    private TextView textview_loadmore = null;
    private TextView textview_loaddown = null;
    private WaitDialog waitDialog = null;
    /**
     * Row count for the topic from tikuDb.getSize. Loaded counts are compared with it to decide
     * whether more pages remain, and it is the target of the jump-to-bottom button.
     */
    private int total_size = 0;
    /**
     * Built on the loader thread; its XuanXiangHashMap holds the user's picks keyed by list
     * position and is read by the submit button.
     */
    private TikuDisplayActivityListViewAdapter adapter = null;
    private ImageView image_btn_top;
    private ImageView image_btn_down;
    private Button btn_submit;

    //region 消息类型
    public static final int WHAT_LOADING = 290;
    /**
     * Values for Message.what, each handled by one case in MyHandler.
     */
    public static final int WHAT_LOAD_OK = 291;
    public static final int WHAT_LOAD_DOWN = 292;
    public static final int WHAT_GET_OK = 293;
    public static final int WHAT_LOAD_FIRST_DOWN = 294;
    public static final int WHAT_ADD_OK = 295;
    //endregion

    private MyHandler handler;
    private LinearLayout line_up_down;
    /**
     * A long press sets this false so the next onScroll keeps the up/down bar hidden; onScroll
     * sets it back to true at the end of every call, so the suppression lasts one callback.
     */
    private Boolean line_up_down_can_show = true;
    private HisSharedPre hisSharedPre;
    private EditText text_position;
    private Button btn_go;
    private Button btn_next;
    private Button btn_pre;
    private final TikuDb tikuDb = new TikuDb();
    private final TopicDb topicDb = new TopicDb();
    private int topic_id = 0;
    private CustomDialog customDialog;
    private final LocalUserTestDb localUserTestDb = new LocalUserTestDb();


    /**
     * 读取历史记录
     */
    private static int HIS = 0;

    /**
     * Stores in HIS the first-visible index saved for this topic, under the same key onScroll
     * writes, so reopening a topic returns to where the user left off. It also creates
     * hisSharedPre, which onScroll needs. HIS is static, so its value is shared by every instance
     * of this activity.
     */
    private void readHis(int topic_id) {
        hisSharedPre = new HisSharedPre(this);
        HIS = hisSharedPre.ShowIndex(AppConfig.pre + AppConfig.TikuTag + String.valueOf(topic_id), AppConfig.TikuTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tikudisplay);

        // Everything below keys on this id: the history key, the title text and every database
        // query.
        topic_id = getIntent().getExtras().getInt("topic_id");

        readHis(topic_id);

        initView(this);
        initTitleBar(this);

        initListView(this);
        bind_listview1_setOnScrollListener();

        handler = new MyHandler(this);

        // When Common.AppIsReged returns false, a notice showing AppApplication.UnRegCount
        // appears, and both buttons only dismiss it. The same check later decides whether the
        // load-more link is offered.
        if (!Common.AppIsReged(this)) {

            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(MyString.getStr1());
            builder.setMessage(MyString.getStr2() + AppApplication.UnRegCount + MyString.getStr3());

            builder.setPositiveButton(MyString.getStrQueDing(), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // 设置取消按钮
            builder.setNegativeButton(MyString.getStrGuanBi(), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            customDialog = builder.create();
            customDialog.show();
        }
    }

    /**
     * Walks positions 0 to dataList.size()-1 and, for each answered question, compares the stored
     * standard answer with Common.toString2 of the picks, then adds one to the right or error
     * count in that question's LocalUserTest row. For example, a row holding right 2 and error 1
     * becomes right 2 and error 2 after a wrong answer. It runs on a background thread started
     * from the result dialog.
     */
    private void saveTikuerror(Context context, List<Tiku> dataList, HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap) {

        // A null or empty list returns before any database access.
        if (dataList == null) {
            return; // 数据有误
        }

        if (dataList.size() <= 0) {
            return;
        }

        for (int i = 0; i < dataList.size(); i++) {

            // Positions with no picks are skipped, so untouched questions gain no count.
            if (XuanXiangHashMap.get(i).size() > 0) {

                //  从用户作答选择里取出来
                Tiku tiku = dataList.get(i);

                // 从数据库里取出来
                LocalUserTest localUserTest = localUserTestDb.getModel(context, tiku.getId());

                boolean right = Common.isRight(tiku.getBiaozhunxuanxiang(),
                        Common.toString2(XuanXiangHashMap.get(i)));

                if (right) {

                    LocalUserTest newUserTest = new LocalUserTest();
                    newUserTest.setT_id(tiku.getId());

                    if (localUserTest != null) { // update
                        // Reusing the stored row id makes Update overwrite that row rather than
                        // add one.
                        newUserTest.setId(localUserTest.getId());
                        newUserTest.setRight_count(localUserTest.getRight_count() + 1);
                        newUserTest.setError_count(localUserTest.getError_count());
                        localUserTestDb.Update(this, newUserTest);
                    } else {
                        // save
                        newUserTest.setError_count(0);
                        newUserTest.setRight_count(1);
                        localUserTestDb.Save(this, newUserTest);
                    }
                } else {

                    LocalUserTest newUserTest = new LocalUserTest();
                    newUserTest.setT_id(tiku.getId());

                    if (localUserTest != null) { // update
                        newUserTest.setId(localUserTest.getId());
                        newUserTest.setRight_count(localUserTest.getRight_count());
                        newUserTest.setError_count(localUserTest.getError_count() + 1);
                        localUserTestDb.Update(this, newUserTest);
                    } else {
                        // save
                        newUserTest.setError_count(1);
                        newUserTest.setRight_count(0);
                        localUserTestDb.Save(this, newUserTest);
                    }
                }
            }
        }

    }

    /*
  初始化控件们
   */
    private void initView(Context context) {
        line_up_down = (LinearLayout) findViewById(R.id.line_up_down);

        headView = (HeadView) findViewById(R.id.titlebar);

        listview1 = (ListView) findViewById(R.id.listview1);

        text_position = (EditText) findViewById(R.id.text_position);

        btn_go = (Button) findViewById(R.id.btn_go);
        // The box shows 1-based numbers (onScroll writes firstVisibleItem + 1), so subtracting 1
        // gives the 0-based row; typing 5 selects row 4, the fifth question.
        btn_go.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty or non-numeric text in the box is ignored by these buttons.
                int position;
                try {
                    position = Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                listview1.setSelection(position -1 );
            }
        });

        btn_next = (Button) findViewById(R.id.btn_next);
        // When the box shows n, row n-1 is at the top, so selecting row n moves one question down;
        // a box showing 5 selects row 5, the sixth question.
        btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position;
                try {
                    position = Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                listview1.setSelection(position  );
            }
        });

        btn_pre = (Button) findViewById(R.id.btn_pre);
        // Subtracting 2 from the 1-based box value moves one question up; a box showing 5 selects
        // row 3, the fourth question.
        btn_pre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position;
                try {
                    position = Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                listview1.setSelection(position-2 );
            }
        });

        image_btn_top = (ImageView) findViewById(R.id.image_btn_top);

        image_btn_down = (ImageView) findViewById(R.id.image_btn_down);

        image_btn_down.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                listview1.setSelection(total_size); // 跳转到底部



            }
        });

        image_btn_top.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                listview1.setSelection(0); // 跳转到顶部

            }
        });


        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Grades the current picks, builds a text report and shows it in a scrolling dialog whose
        // positive button saves the results.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int count_right = 0;
                int count_wrong = 0;

                String result = "";

                int dataListSize = dataList.size();

                final HashMap<Integer, ArrayList<Integer>> XuanXiangHashMap = adapter.XuanXiangHashMap;

                int XuanXiangHashMapSize = XuanXiangHashMap.size();

                // Counts right and wrong answers over positions 0 up to the map's size minus one,
                // ignoring positions whose picks convert to an empty string.
                for (int position = 0; position < XuanXiangHashMapSize; position++) {

                    ArrayList<Integer> arrs = XuanXiangHashMap.get(position);

                    if (!Common.toString(arrs).equals("")) { // 不能=="";
                        // arrs 里是用户点选的内容
                        String xuanxiang = Common.toString(arrs);

                        // 从列表里取出来
                        Tiku t = dataList.get(position);

                        int id = t.getId();

                        String biaozhun = t.getBiaozhunxuanxiang();

                        // 如果做选题，标准答案结尾必须有逗号
                        if (!biaozhun.contains(","))
                            biaozhun += ",";

                        // Common.isRight compares the comma-terminated key with the picks as
                        // converted by Common.toString; the same check is repeated in the report
                        // loop below.
                        boolean dui = Common.isRight(biaozhun, xuanxiang);

                        if (dui)
                            count_right++;
                        else
                            count_wrong++;
                    }

                }

                // Only answered questions count. The score is an integer percent truncated by
                // division: 2 right of 3 answered gives 200 / 3 = 66. With nothing answered, the
                // score line is left out, which also avoids dividing by zero.
                int count_all_details = count_right + count_wrong;

                if (count_all_details != 0)
                    result += "你本次得分为：" + String.valueOf(count_right * 100 / count_all_details) + " 分(100分制)\r\n";

                // Adds one report entry per answered question: its 1-based number, the picks and
                // the key as letters from Common.getABCDE, and a right or wrong mark.
                for (int i = 0; i < dataList.size(); i++) {

                    if (!Common.toString(XuanXiangHashMap.get(i)).equals("")) { // 不能=="";

                        Tiku tiku = dataList.get(i);
                        int id = tiku.getId();

                        String biaozhun = tiku.getBiaozhunxuanxiang();

                        // 如果做选题，标准答案结尾必须有逗号
                        if (!biaozhun.contains(","))
                            biaozhun += ",";

                        result += "题号：" + String.valueOf(i + 1) + " ";

                        result += "您的选择:" + Common.getABCDE(XuanXiangHashMap.get(i)) + " ";

                        result += " 标准答案:" + Common.getABCDE(biaozhun);


                        // Uses the same comma-normalised key as the scoring loop, so the marks
                        // agree with the score.
                        boolean dui = Common.isRight(biaozhun, Common.toString(XuanXiangHashMap.get(i)));
                        if (dui)
                            result += "=>对√\r\n";
                        else
                            result += "=>错×\r\n";

                        result += "\n\r"; // 换行
                    }
                }

                // 自定义dialog;
                CustomScrollDialog.Builder builer = new CustomScrollDialog.Builder(v.getContext());

                builer.setMessage(result);

                // Choosing this button dismisses the dialog and hands the answers to
                // saveTikuerror. The report is not saved automatically.
                builer.setPositiveButton("生成错题", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog2, int which) {

                        dialog2.dismiss();
                        // The save reads a copy of the answers taken here on the UI thread,
                        // so later picks do not reach it.
                        final HashMap<Integer, ArrayList<Integer>> chosen = Common.copyXuanxiang(XuanXiangHashMap);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs on a plain thread, so each answered question is
                                // written to the database off the UI thread. It reads the same
                                // dataList the dialog was built from, and the copy of its answers.
                                saveTikuerror(v.getContext(), dataList, chosen);
                            }
                        }).start();
                    }
                });

                builer.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builer.create().show();

            }
        });


        // Long press reveals that row's own line_btns and hides the up/down bar. The flag keeps
        // the bar hidden through the next scroll callback. Returning false reports the event as
        // not consumed.
        listview1.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LinearLayout line_btns = (LinearLayout) view.findViewById(R.id.line_btns);
                line_btns.setVisibility(View.VISIBLE);

                line_up_down.setVisibility(View.INVISIBLE);
                line_up_down_can_show = false;

                return false;
            }
        });

    }

    /*
    捆绑事件
     */
    private void bind_listview1_setOnScrollListener() {
        // Each scroll callback saves the first visible row as history for this topic, updates the
        // position box, and decides whether the up/down bar shows.
        listview1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { // 滚动的时候会调用这个

                // 记录历史
                hisSharedPre.Write(AppConfig.pre + AppConfig.TikuTag + String.valueOf(topic_id), AppConfig.TikuTag, firstVisibleItem);

                text_position.setText(String.valueOf(firstVisibleItem + 1));

                // The bar appears only when the list holds more rows than fit on screen and no
                // long press has just suppressed it.
                if (totalItemCount > visibleItemCount) { // 是数据填充满屏幕了

                    if (line_up_down_can_show) {
                        line_up_down.setVisibility(View.VISIBLE);
                    } else {
                        line_up_down.setVisibility(View.INVISIBLE);
                    }
                } else { // 数据数量不超过可见数
                    line_up_down.setVisibility(View.INVISIBLE);
                }

                // Reset after every callback, so a long press hides the bar for only one scroll
                // event.
                line_up_down_can_show = true;
            }
        });
    }

    /*
     初始化titlebar
      */
    private void initTitleBar(Context context) {

        // The title joins the app name, the tiku label and the topic's name, separated by dots.
        String s = getString(R.string.app_name) + ".";
        s += getString(R.string.tiku);
        s += ".";
        s += topicDb.getTopicName(topic_id, context);

        headView.setTitle(s);
    }


    /*
  初始化ListView
   */
    private void initListView(final Context context) {
        // Gives the list an empty placeholder until the loader thread replaces it with the first
        // page.
        dataList = new ArrayList<Tiku>();

        // The footer holds three views, a load-more link, a progress layout and an all-loaded
        // text. MyHandler hides all three on every message and then shows the one that fits.
        view_load = LayoutInflater.from(context).inflate(R.layout.activity_tikudisplay_listview_loadmore, null);
        textview_loadmore = (TextView) view_load.findViewById(R.id.textview_loadmore);
        textview_loadmore.setVisibility(View.VISIBLE);

        loadingProgressbar = (LinearLayout) view_load.findViewById(R.id.layout_loading);

        textview_loaddown = (TextView) view_load.findViewById(R.id.textview_loaddown);
        // The handler dismisses this once the first page is attached, in WHAT_GET_OK or
        // WHAT_LOAD_FIRST_DOWN.
        waitDialog = Common.getWaitCustomDialog(context); // 查询等待，弹出等待进度条
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 1.5 seconds before querying. The handler this thread posts to is
                    // created in onCreate after initListView returns.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The count and the first page (offset 0, up to AppApplication.PAGESIZE rows) are
                // read here, and the adapter receives both plus the topic id.
                total_size = tikuDb.getSize(context, topic_id);
                dataList = tikuDb.getListByPage(context, topic_id, AppApplication.PAGESIZE, 0);

                adapter = new TikuDisplayActivityListViewAdapter(context, dataList, total_size, topic_id);

                // If the first page already holds every row, the footer goes straight to its
                // all-loaded state. For example, total_size 8 with 8 rows returned posts
                // WHAT_LOAD_FIRST_DOWN; 8 of 30 posts WHAT_GET_OK.
                if (dataList.size() == total_size)
                    handler.sendEmptyMessage(WHAT_LOAD_FIRST_DOWN);
                else
                    handler.sendEmptyMessage(WHAT_GET_OK);

            }
        }).start();

        // The footer is added here, before the handler later calls setAdapter.
        addLoadItem(this);
    }

    /*
    添加加载更多
     */
    private void addLoadItem(final TikuDisplayActivity activity) {

        // The same footer view serves for the whole life of the list. Its text and progress views
        // are switched by MyHandler.
        listview1.addFooterView(view_load);

        textview_loadmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The link hides at once, so a second tap cannot start a second fetch from the
                // same offset.
                textview_loadmore.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Shows the progress layout while the page is fetched.
                        handler.sendEmptyMessage(WHAT_LOADING);

                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The next page is requested from the current list length, so the offset
                        // stays in step with what is already shown.
                        int skip = dataList.size();
                        // Example: with total_size 45 and 40 rows shown, a fetch returning 5 rows
                        // makes skip 45, so WHAT_LOAD_DOWN is sent; 20 shown plus 10 fetched gives
                        // 30 and WHAT_LOAD_OK.
                        List<Tiku> tempList = tikuDb.getListByPage(activity, topic_id, AppApplication.PAGESIZE, skip);

                        if (tempList != null) {
                            skip += tempList.size();
                        }
                        // skip starts as the size before the fetch and grows by the fetched count,
                        // so reaching total_size means no more pages. When tempList is null, skip
                        // stays put and the footer stays in load-more mode. The handler adds
                        // tempList to dataList on the main thread.
                        if (skip == total_size) {
                            handler.obtainMessage(WHAT_LOAD_DOWN, tempList).sendToTarget();
                        } else {
                            handler.obtainMessage(WHAT_LOAD_OK, tempList).sendToTarget();
                        }
                    }
                }).start();
            }
        });
    }

    // handler
    private static class MyHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep the activity alive; once it is collected,
         * messages are dropped without touching views.
         */
        private final WeakReference<TikuDisplayActivity> mOuter;

        public MyHandler(TikuDisplayActivity activity) {
            mOuter = new WeakReference<TikuDisplayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TikuDisplayActivity outer = mOuter.get();
            if (outer != null) {
                // Every message first hides all three footer views, so each case shows only the
                // one it needs.
                outer.loadingProgressbar.setVisibility(View.GONE);
                outer.textview_loadmore.setVisibility(View.GONE);
                outer.textview_loaddown.setVisibility(View.GONE);

                switch (msg.what) {
                    case WHAT_LOADING:

                        outer.loadingProgressbar.setVisibility(View.VISIBLE);
                        break;

                    // Appends the fetched page, refreshes the list and offers the load-more link
                    // again for the next page.
                    case WHAT_LOAD_OK:

                        if (msg.obj != null)
                            outer.dataList.addAll((List<Tiku>) msg.obj);
                        outer.adapter.notifyDataSetChanged();
                        outer.textview_loadmore.setVisibility(View.VISIBLE);
                        break;

                    // Appends the final page and replaces the link with the all-loaded text, so no
                    // further fetch can start.
                    case WHAT_LOAD_DOWN:
                        if (msg.obj != null)
                            outer.dataList.addAll((List<Tiku>) msg.obj);
                        outer.adapter.notifyDataSetChanged();
                        outer.textview_loaddown.setVisibility(View.VISIBLE);
                        break;

                    // Attaches the adapter built on the loader thread and jumps to the saved row.
                    // Registered apps get the load-more link; otherwise the all-loaded text shows,
                    // so only the first page is reachable.
                    case WHAT_GET_OK:

                        outer.listview1.setAdapter(outer.adapter);
                        outer.listview1.setSelection(HIS);

                        if (Common.AppIsReged(outer))
                            outer.textview_loadmore.setVisibility(View.VISIBLE);
                        else
                            outer.textview_loaddown.setVisibility(View.VISIBLE);

                        outer.waitDialog.dismiss();

                        break;

                    // Every row arrived in the first page, so the list attaches with the
                    // all-loaded text and no load-more link.
                    case WHAT_LOAD_FIRST_DOWN:
                        outer.listview1.setAdapter(outer.adapter);
                        outer.textview_loaddown.setVisibility(View.VISIBLE);
                        outer.listview1.setSelection(HIS);

                        outer.waitDialog.dismiss();
                        break;

                    // Refreshes the list and shows the load-more link again.
                    case WHAT_ADD_OK:
                        outer.adapter.notifyDataSetChanged();
                        outer.textview_loadmore.setVisibility(View.VISIBLE);
                        break;

                }
                super.handleMessage(msg);
            }
        }
    }

}
