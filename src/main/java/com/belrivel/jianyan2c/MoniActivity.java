/*
 * Lists mock papers (MoniPager) from MoniPagerDb a page at a time, with a footer for loading more,
 * and remembers the scroll position through HisSharedPre. Background threads sleep, query the
 * database, and post results to MyHandler, which runs on the main thread. There it sets the
 * adapter, appends rows to dataList and switches the footer between load-more, spinner and
 * all-loaded. readHis must run before the scroll listener is bound, since onScroll writes through
 * hisSharedPre. The first loader thread sleeps 1500 ms before it posts to handler, which onCreate
 * assigns after initListView returns. Unregistered users first see a notice dialog, and only the
 * first page offers no load-more.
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

import com.belrivel.jianyan2c.adapter.MoniActivityListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.MoniPagerDb;
import com.belrivel.jianyan2c.entities.MoniPager;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 模拟练习
 *
 *
 *
 */
public class MoniActivity extends Base2Activity {

    private HisSharedPre hisSharedPre;
    /**
     * The restored list index. It is static so the static MyHandler can read it directly when it
     * calls setSelection.
     */
    private static int HIS;

    /**
     * The loader thread replaces this with the first page; after that, MyHandler appends to it on
     * the main thread. Its size is the offset for the next page query.
     */
    private List<MoniPager> dataList = null;

    private HeadView headView;
    private LinearLayout line_up_down;
    private Button btn_go;
    private EditText text_position;
    private ImageView image_btn_top;
    private ImageView image_btn_down;

    private Button btn_next;
    private Button btn_pre;

    private ListView listview1;

    private View view_load = null;
    /**
     * 小的等待按钮
     */
    private LinearLayout loadingProgressbar = null;

    private TextView textview_loadmore = null;
    private TextView textview_loaddown = null;
    private WaitDialog waitDialog = null;
    // 数据总数量
    private int total_size = 0;
    // 适配器
    private MoniActivityListViewAdapter adapter = null;
    private CustomDialog customDialog = null;

    // 控制是否应该显示 line_up_down

    private Boolean line_up_down_can_show = true;
    // 处理线程中传过来的消息并显示到 listview 上
    private MyHandler handler;
    /**
     * Message codes for MyHandler. Only their distinctness matters, since each one picks a case in
     * handleMessage.
     */
    public static final int WHAT_LOADING = 290;
    public static final int WHAT_LOAD_OK = 291;
    public static final int WHAT_LOAD_DOWN = 292;
    public static final int WHAT_GET_OK = 293;
    public static final int WHAT_LOAD_FIRST_DOWN = 294;
    public static final int WHAT_ADD_OK = 295;
    private MoniPagerDb moniPagerDb = new MoniPagerDb();

    private void readHis() {
        // 读取上次浏览到的位置
        hisSharedPre = new HisSharedPre(this);
        // This preference name and key pair is the same one onScroll writes, so HIS is the first
        // row that was visible when the list was last scrolled.
        HIS = hisSharedPre.ShowIndex(AppConfig.pre + AppConfig.MoniPagerTag,
                AppConfig.MoniPagerTag);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moni);
        readHis();
        initView(this);
        initTitleBar();
        initListView(this);
        bind_listview1_setOnScrollListener();
        // MyHandler is created on the main thread with the default Handler constructor, so its
        // messages are handled on the main looper.
        handler = new MyHandler(this);

        // 在非注册的情况下，提示一下
        // 判断应用是否注册
        if (!Common.AppIsReged(this)) {
            // The notice embeds AppApplication.UnRegMoniCount between two strings. Both buttons
            // only dismiss the dialog.
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(MyString.getStr1());
            builder.setMessage(MyString.getStr2()
                    + AppApplication.UnRegMoniCount + MyString.getStr3());

            builder.setPositiveButton(MyString.getStrQueDing(),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton(MyString.getStrGuanBi(),
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            customDialog = builder.create();
            customDialog.show();
        }

    }

    /**
     * 初始化textview
     */
    private void initView(final Context context) {
        line_up_down = (LinearLayout) findViewById(R.id.line_up_down);
        headView = (HeadView) findViewById(R.id.titlebar);
        listview1 = (ListView) findViewById(R.id.listview1);
        text_position = (EditText) findViewById(R.id.text_position);
        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取输入的编号
                String strTiHao = text_position.getText().toString().trim();
                // 跳转到该条位置
                int position;
                try {
                    position = Integer.parseInt(strTiHao);
                } catch (NumberFormatException e) {
                    return;
                }
                // The box holds a 1-based number, while setSelection takes a 0-based index. For
                // example, "5" selects index 4. A box without an integer is ignored.
                listview1.setSelection(position - 1);

            }
        });
        // 下一页
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取输入的编号
                String strTiHao = text_position.getText().toString().trim();
                // 跳转到下一条位置
                int position;
                try {
                    position = Integer.parseInt(strTiHao);
                } catch (NumberFormatException e) {
                    return;
                }
                // The box shows the first visible row as 1-based, so passing that number unchanged
                // as the 0-based index moves one row down. For example, "5" selects index 5, the
                // sixth row.
                listview1.setSelection(position);

            }
        });
        // 上一页
        btn_pre = (Button) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取输入的编号
                String strTiHao = text_position.getText().toString().trim();
                // 跳转到上一条位置
                int position;
                try {
                    position = Integer.parseInt(strTiHao);
                } catch (NumberFormatException e) {
                    return;
                }
                // Subtracting 2 moves one row up from the 1-based number in the box. For example,
                // "5" (index 4 visible) selects index 3.
                listview1.setSelection(position - 2);

            }
        });

        image_btn_top = (ImageView) findViewById(R.id.image_btn_top);
        image_btn_down = (ImageView) findViewById(R.id.image_btn_down);
        // 置底
        image_btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With all rows loaded, index total_size is the footer view, one past the last
                // data row.
                listview1.setSelection(total_size);
            }
        });
        // 置顶
        image_btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview1.setSelection(0);
            }
        });

        // listview1 item 长按事件
        listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The item layout must contain R.id.line_btns. Its buttons are shown and the jump
                // bar is hidden. Returning false reports the long click as not consumed.
                LinearLayout line_btns = (LinearLayout) view
                        .findViewById(R.id.line_btns);
                line_btns.setVisibility(View.VISIBLE);

                // 隐藏 line_up_down
                line_up_down.setVisibility(View.INVISIBLE);
                // 如果有长按事件，则不能让 line_up_down 显示
                line_up_down_can_show = false;
                return false;
            }
        });

    }

    /**
     * listview1 滚动监听，记录浏览位置
     */
    private void bind_listview1_setOnScrollListener() {
        listview1.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 直接写入要的第一条记录
                hisSharedPre.Write(AppConfig.pre + AppConfig.MoniPagerTag, AppConfig.MoniPagerTag,
                        firstVisibleItem);
                // 把第一条记录显示到它下面
                text_position.setText(String.valueOf(firstVisibleItem + 1));
                // 根据条目来判断是否显示
                if (totalItemCount > visibleItemCount) {
                    if (line_up_down_can_show) {
                        line_up_down.setVisibility(View.VISIBLE);
                    } else {
                        line_up_down.setVisibility(View.INVISIBLE);
                    }
                } else {
                    line_up_down.setVisibility(View.INVISIBLE);
                }
                line_up_down_can_show = true;
            }
        });
    }

    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        String app_name = getString(R.string.app_name) + ".";
        String sub_title = getString(R.string.moni_zhenti);

        String title = app_name + sub_title;

        headView.setTitle(title);

    }


    private void initListView(final Context context) {
        dataList = new ArrayList<MoniPager>();
        // The footer is inflated with no parent and attached to the list later by addLoadItem.
        view_load = LayoutInflater.from(context).inflate(
                R.layout.activity_moni_listview_loadmore, null);
        textview_loadmore = (TextView) view_load
                .findViewById(R.id.textview_loadmore);
        // 放在界面的最下面，以激发加载第二页面;
        textview_loadmore.setVisibility(View.VISIBLE);

        // 加载圆圈动画
        loadingProgressbar = (LinearLayout) view_load
                .findViewById(R.id.layout_loading);
        // 加载完成
        textview_loaddown = (TextView) view_load
                .findViewById(R.id.textview_loaddown);
        // 启动等待框框
        waitDialog = Common.getWaitCustomDialog(context);
        // 在子线程中查询，避免页面等待
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 查询界面总数
                total_size = moniPagerDb.getSize(context);
                // 查询出来的记录数
                dataList = moniPagerDb.getPageList(context, AppApplication.PAGESIZE, 0);
                // The adapter holds the same list object that MyHandler later appends to, so
                // notifyDataSetChanged shows the new rows.
                adapter = new MoniActivityListViewAdapter(context, dataList, total_size);
                // 此处用于通知，第一加载时：1、显示完成 2、显示按钮
                if (dataList.size() == total_size)
                    handler.sendEmptyMessage(WHAT_LOAD_FIRST_DOWN);
                else
                    handler.sendEmptyMessage(WHAT_GET_OK);
            }
        }).start();

        // The footer is added now, before MyHandler calls setAdapter on the list.
        addLoadItem(this);
    }


    /**
     * 加载更多
     *
     * @param activity 用于查询数据库的上下文
     */
    private void addLoadItem(final MoniActivity activity) {
        // Adds the footer to the list and sets the load-more click handler. Each click starts a
        // thread that fetches the next page from offset dataList.size() and posts it to MyHandler.
        listview1.addFooterView(view_load);
        // 增加点击事件
        textview_loadmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 立即隐藏加载更多，连点不会再启动一个从同一位置加载的线程
                textview_loadmore.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 提示加载中界面
                        handler.sendEmptyMessage(WHAT_LOADING);
                        // 加载更多
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 取出已经有多少页面数
                        int pagestart = dataList.size();
                        // 去数据库去找记录

                        moniPagerDb = new MoniPagerDb();
                        List<MoniPager> tempList = moniPagerDb.getPageList(activity,
                                AppApplication.PAGESIZE, pagestart);
                        // 空的集合算出来的大小为0
                        if (tempList != null) {
                            // tempList goes to the handler, which adds it to dataList on the main
                            // thread and notifies the adapter.
                            // 取出已经有多少页面数
                            pagestart = pagestart + tempList.size();
                        }
                        // 说明已经加载完成
                        if (pagestart == total_size) {
                            handler.obtainMessage(WHAT_LOAD_DOWN, tempList).sendToTarget();
                        } else {
                            // 通知加载完成
                            handler.obtainMessage(WHAT_LOAD_OK, tempList).sendToTarget();
                        }

                    }
                }).start();

            }
        });
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it alive.
     * Messages that arrive after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        // 对 activity的弱引用
        private final WeakReference<MoniActivity> mOuter;

        public MyHandler(MoniActivity activity) {
            mOuter = new WeakReference<MoniActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MoniActivity outer = mOuter.get();
            if (outer != null) {
                // 设置所有窗口是不可见的
                outer.loadingProgressbar.setVisibility(View.GONE);
                outer.textview_loadmore.setVisibility(View.GONE);
                outer.textview_loaddown.setVisibility(View.GONE);

                switch (msg.what) {
                    case WHAT_LOADING:
                        outer.loadingProgressbar.setVisibility(View.VISIBLE);
                        break;
                    case WHAT_LOAD_OK:
                        // A null page appends nothing, but the adapter is still notified and
                        // load-more is shown again.
                        if (msg.obj != null)
                            outer.dataList.addAll((List<MoniPager>) msg.obj);
                        outer.adapter.notifyDataSetChanged();
                        // 并把加载更多的添加按钮显示了
                        outer.textview_loadmore.setVisibility(View.VISIBLE);
                        break;
                    case WHAT_LOAD_DOWN:
                        if (msg.obj != null)
                            outer.dataList.addAll((List<MoniPager>) msg.obj);
                        outer.adapter.notifyDataSetChanged();
                        // 已经加载完毕
                        outer.textview_loaddown.setVisibility(View.VISIBLE);
                        break;
                    case WHAT_GET_OK:
                        // Attaches the adapter and restores the saved position. Registered users
                        // get load-more; unregistered users get all-loaded, so they see only the
                        // first page.
                        outer.listview1.setAdapter(outer.adapter);
                        outer.listview1.setSelection(HIS);
                        // 放在界面的最下面，以激发加载第二页面
                        // 已注册显示加载更多，否则显示已加载全部
                        if (Common.AppIsReged(outer))
                            outer.textview_loadmore.setVisibility(View.VISIBLE);
                        else
                            outer.textview_loaddown.setVisibility(View.VISIBLE);
                        // 关闭等待框
                        outer.waitDialog.dismiss();
                        break;

                    case WHAT_LOAD_FIRST_DOWN:
                        // Same as WHAT_GET_OK, except that load-more is never offered because the
                        // first page held every row.
                        outer.listview1.setAdapter(outer.adapter);
                        // 已全部加载，显示加载完成
                        outer.textview_loaddown.setVisibility(View.VISIBLE);
                        outer.listview1.setSelection(HIS);
                        // 关闭等待框
                        outer.waitDialog.dismiss();
                        break;

                    case WHAT_ADD_OK:
                        // Refreshes the list without appending anything, then shows load-more
                        // again.
                        outer.adapter.notifyDataSetChanged();
                        // 并把加载更多的添加按钮显示了
                        outer.textview_loadmore.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }

        }
    }

}
