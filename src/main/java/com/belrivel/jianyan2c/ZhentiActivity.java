/*
 * Lists ZhentiPager records from ZhentiPagerDb page by page, reading the database on background
 * threads and applying the results on the main thread through MyHandler messages. A footer row
 * under the list shows a "load more" text, a progress row or an end marker, depending on the last
 * message handled. Each scroll saves the first visible index to HisSharedPre, and the list returns
 * to that index once the first page arrives. Buttons jump relative to the 1-based number in
 * text_position, and unregistered installs get a notice dialog and no "load more" option.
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

import com.belrivel.jianyan2c.adapter.ZhentiActivityListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.ZhentiPagerDb;
import com.belrivel.jianyan2c.entities.ZhentiPager;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ZhentiActivity extends Base2Activity {
	private CustomDialog customDialog;
	private HeadView headView;
	private Button btn_go;
	private Button btn_next;
	private Button btn_pre;
	private ImageView image_btn_top;
	private ImageView image_btn_down;
	private EditText text_position;
	private ListView listview1;
	private LinearLayout line_up_down;
	/**
	 * Backing list of the adapter: the loader thread replaces it with the first page, and
	 * afterwards MyHandler only appends to it on the main thread.
	 */
	private List<ZhentiPager> dataList=null;
	private View view_load=null;
	private LinearLayout  loadingProgressbar=null;
	private TextView textview_loadmore=null;
	private TextView textview_loaddown=null;
	private WaitDialog waitDialog = null;
	/**
	 * Row count reported by the database; it is compared with the loaded rows to decide whether
	 * more pages remain, and it is the down button's jump target.
	 */
	private int total_size=0;
	private ZhentiActivityListViewAdapter adapter =null;
	/**
	 * A long press clears this flag so the next scroll callback keeps the up/down bar hidden; each
	 * scroll callback then sets it back to true.
	 */
	private Boolean line_up_down_can_show=true;
	private final ZhentiPagerDb zhentiPagerDb = new ZhentiPagerDb();
	/**
	 * Values of msg.what sent from the loader threads to MyHandler.
	 */
	public static final int WHAT_LOADING = 0x122;
	public static final int WHAT_LOAD_OK = 0x123;
	public static final int WHAT_LOAD_DOWN = 0x124;
	public static final int WHAT_GET_OK = 0x125;
	public static final int WHAT_LOAD_FIRST_DOWN = 0x126;
	public static final int WHAT_ADD_OK = 0x127;
	
	private MyHandler handler;
	
	private HisSharedPre hisSharedPre;
	/**
	 * Saved first-visible index read by readHis, which MyHandler selects after setting the
	 * adapter; being static, it is readable from the static MyHandler.
	 */
	private static int HIS=0;
	private void readHis() {
		hisSharedPre= new HisSharedPre(this);
		HIS=this.hisSharedPre.ShowIndex(AppConfig.pre+AppConfig.ZhentiPagerTag, AppConfig.ZhentiPagerTag);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhenti);
		// readHis runs first because it creates hisSharedPre, which the scroll listener writes to;
		// initView must precede initTitleBar and initListView, which use the views it looks up.
		this.readHis();
		initView(this);
		initTitleBar();
		initListView(this);
		bind_listview1_setOnScrollListener();
		// Assigned after the first-page thread has started; that thread sleeps 1500 ms before it
		// first uses handler.
		handler = new MyHandler(this);
		//是否注册判定
		if (!Common.AppIsReged(this)) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("软件未注册提示！");
			// Both buttons only dismiss the dialog; nothing else changes.
			builder.setMessage("未注册版本，最多显示真题："+AppApplication.UnRegZhentiCount+"套\n\r更多试题请您购买注册码!");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("关闭",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			customDialog=builder.create();
			customDialog.show();
		}
	}
	
	private void initView(Context context) {
		line_up_down=(LinearLayout) findViewById(R.id.line_up_down);
		headView=(HeadView) findViewById(R.id.titlebar);	
		listview1=(ListView) findViewById(R.id.listview1);	
		text_position=(EditText) findViewById(R.id.text_position);
		btn_go=(Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position;
				try {
					// text_position holds a 1-based item number (onScroll writes
					// firstVisibleItem+1), so n-1 puts item n at the top; text that is not an
					// integer is ignored.
					position=Integer.parseInt(text_position.getText().toString().trim());
				} catch (NumberFormatException e) {
					return;
				}
				listview1.setSelection(position-1);
				
			}
		});
		btn_next=(Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position;
				try {
					position=Integer.parseInt(text_position.getText().toString().trim());
				} catch (NumberFormatException e) {
					return;
				}
				// With 5 in the field, index 5 (the sixth item) is selected, one past the current
				// top.
				listview1.setSelection(position);
				
			}
		});
		btn_pre=(Button) findViewById(R.id.btn_pre);
		btn_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position;
				try {
					position=Integer.parseInt(text_position.getText().toString().trim());
				} catch (NumberFormatException e) {
					return;
				}
				// With 5 in the field, index 3 (the fourth item) is selected, one before the
				// current top.
				listview1.setSelection(position-2);
				
			}
		});
		image_btn_top=(ImageView) findViewById(R.id.image_btn_top);
		image_btn_down=(ImageView) findViewById(R.id.image_btn_down);
		image_btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once all rows are loaded, total_size equals the footer's index, so the list
				// scrolls to its end.
				listview1.setSelection(total_size);
			}
		});
		image_btn_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listview1.setSelection(0);
			}
		});
		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adp, View view,
					int pos, long id) {
				LinearLayout line_btns= (LinearLayout) view.findViewById(R.id.line_btns);
				// Reveals the pressed row's own line_btns; returning false leaves the long press
				// unconsumed.
				line_btns.setVisibility(View.VISIBLE);
				line_up_down.setVisibility(View.INVISIBLE);
				line_up_down_can_show=false;
				
				return false;
			}
		});
		
	}

	/**
	 * 滚动监听......
	 */
	private void bind_listview1_setOnScrollListener() {
		
		listview1.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Saves the index on each scroll callback, including those caused by setSelection,
				// so the stored history follows the list top.
				hisSharedPre.Write(AppConfig.pre+AppConfig.ZhentiPagerTag, AppConfig.ZhentiPagerTag, firstVisibleItem);
				text_position.setText(String.valueOf(firstVisibleItem+1));
				// The up/down bar shows only when the list has more rows than fit on screen, and
				// not on the first callback after a long press.
				if (totalItemCount > visibleItemCount) {
					if (line_up_down_can_show) {
						line_up_down.setVisibility(View.VISIBLE);
					} else {
						line_up_down.setVisibility(View.INVISIBLE);
					}
				} else {
					line_up_down.setVisibility(View.INVISIBLE);
				}
				line_up_down_can_show=true;
			}
		});
	}
	
	private void initTitleBar() {
		String appname= getString(R.string.app_name)+".";
		String strTitle = appname+ getString(R.string.wangnian_zhenti);
		this.headView.setTitle(strTitle);
		
	}

	private void initListView(final Context context) {
		dataList=new ArrayList<ZhentiPager>();
		// 获取布局
        view_load = LayoutInflater.from(context)
                .inflate(R.layout.activity_zhenti_listview_loadmore, null);
        textview_loadmore=(TextView)view_load.findViewById(R.id.textview_loadmore);
        textview_loadmore.setVisibility(View.VISIBLE);
        loadingProgressbar=(LinearLayout)view_load.findViewById(R.id.layout_loading);
        textview_loaddown=(TextView)view_load.findViewById(R.id.textview_loaddown);
        //--显示Loading
        waitDialog = Common.getWaitCustomDialog(context);
        //init data
        new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500); // 加载等待...
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				//init total_size
				total_size=zhentiPagerDb.getSize(context);
				dataList =zhentiPagerDb.getPageList(context, AppApplication.PAGESIZE, 0);
				adapter = new ZhentiActivityListViewAdapter(context, dataList,total_size);
				
				// If the first page already holds every row (say 15 rows in all and a page size
				// above 15), "load more" is never offered.
				if(dataList.size()==total_size)
					handler.sendEmptyMessage(WHAT_LOAD_FIRST_DOWN);
				else
					handler.sendEmptyMessage(WHAT_GET_OK);
			}
		}).start();
		// Attaches the footer before MyHandler calls setAdapter; older Android versions accept
		// addFooterView only before setAdapter.
		addLoadItem(this);
	}

	private void addLoadItem(final ZhentiActivity activity) {
		listview1.addFooterView(view_load);
		// 加载更多事件
		textview_loadmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 立即隐藏加载更多，避免连点时两个线程从同一位置加载
				textview_loadmore.setVisibility(View.GONE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(WHAT_LOADING);
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// The next page starts at the number of rows already loaded: with 40 of 50
						// loaded, a fetch returning 10 makes loadedCount 50, equal to total_size,
						// so WHAT_LOAD_DOWN is sent.
						int loadedCount = dataList.size();
						List<ZhentiPager> listtmp = zhentiPagerDb.getPageList(activity,
								AppApplication.PAGESIZE, loadedCount);
						// A null result leaves the count unchanged, so WHAT_LOAD_OK goes out with
						// null and the handler just shows "load more" again.
						if (listtmp != null) {
							loadedCount += listtmp.size();
						}
						// 新加载的数据交给handler，在主线程中加入dataList
						if (loadedCount == total_size)
							handler.obtainMessage(WHAT_LOAD_DOWN, listtmp).sendToTarget();
						else
							handler.obtainMessage(WHAT_LOAD_OK, listtmp).sendToTarget();
					}
				}).start();
			}
		});
	}

	private static class MyHandler  extends Handler {
		/**
		 * Weak reference so queued messages do not hold on to the activity; messages that arrive
		 * after it is collected are ignored.
		 */
		private final WeakReference<ZhentiActivity> mOuter;
	    public MyHandler(ZhentiActivity activity) { 
	    	mOuter = new WeakReference<ZhentiActivity>(activity);
	    }
	    @Override
	    public void handleMessage(Message msg) {
	    	ZhentiActivity outer = mOuter.get();
	    	if (outer != null) {
			    // Each message first hides all three footer parts, and the case below turns on at
			    // most one of them.
			    outer.loadingProgressbar.setVisibility(View.GONE);
				outer.textview_loadmore.setVisibility(View.GONE);
				outer.textview_loaddown.setVisibility(View.GONE);
				switch (msg.what) {
				case WHAT_GET_OK:
					// First page arrived: attach the adapter, then jump to the saved index. Only
					// registered installs get "load more"; others see the end marker and stay on
					// the first page.
					outer.listview1.setAdapter(outer.adapter);
					outer.listview1.setSelection(HIS);
					if(Common.AppIsReged(outer))outer.textview_loadmore.setVisibility(View.VISIBLE);
					else
						outer.textview_loaddown.setVisibility(View.VISIBLE);
					outer.waitDialog.dismiss();
					break;
				case WHAT_LOAD_OK:
					// dataList changes on the main thread right before notifyDataSetChanged, which
					// keeps the list and its adapter in step.
					if(msg.obj!=null) outer.dataList.addAll((List<ZhentiPager>) msg.obj);
					outer.adapter.notifyDataSetChanged();
					outer.textview_loadmore.setVisibility(View.VISIBLE);
					break;
				case WHAT_LOAD_DOWN:
					if(msg.obj!=null) outer.dataList.addAll((List<ZhentiPager>) msg.obj);
					outer.adapter.notifyDataSetChanged();
					outer.textview_loaddown.setVisibility(View.VISIBLE);
					break;
				case WHAT_LOAD_FIRST_DOWN:
					// Everything fit in the first page, so the end marker replaces "load more"
					// from the start.
					outer.listview1.setAdapter(outer.adapter);
					outer.textview_loaddown.setVisibility(View.VISIBLE);
					outer.listview1.setSelection(HIS);
					outer.waitDialog.dismiss();
					break;
				case WHAT_ADD_OK:
					outer.adapter.notifyDataSetChanged();
					outer.textview_loadmore.setVisibility(View.VISIBLE);
					break;
				case WHAT_LOADING:
					// Sent by the load-more thread before its wait, so the progress row takes the
					// place of the hidden load-more text.
					outer.loadingProgressbar.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
	    	}
	    }
	}

}
