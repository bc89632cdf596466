/*
 * Shows the locally stored notes in a paged list: a background thread counts the notes and reads
 * the first page, then posts a message that the static MyHandler turns into view changes on the
 * main thread. Loading the next page from the footer and saving a new note from a dialog follow
 * the same route, doing the database work off the main thread and passing the result to the
 * handler as a message. The shared count total_size, compared with dataList.size(), decides
 * whether the footer offers "load more" or says everything is loaded. A scroll listener keeps a
 * 1-based position box and a top/bottom cursor panel in step with the list, and tapping the box
 * detaches that listener until Go is pressed.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrivel.jianyan2c.adapter.MynoteActivityListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyNoteActivity extends Base2Activity {

    /**
     * Built by the first-load thread around the list it read; set on the ListView only by the
     * handler, and refreshed with notifyDataSetChanged after dataList changes.
     */
    private MynoteActivityListViewAdapter adapter = null;

	private HeadView headView;

	private ListView listview1;
    private Button btn_add_note;

	/**
	 * Notes loaded so far; the list the first-load thread reads is the one handed to the adapter,
	 * so the handler's inserts into it show up after notifyDataSetChanged.
	 */
	private List<LocalMynote> dataList = null;

	/**
	 * Footer row under the list holding the load-more text, the progress bar and the all-loaded
	 * text; the handler shows at most one of them at a time.
	 */
	private View view_load = null;
	private LinearLayout loadingProgressbar = null;
	private TextView textview_loadmore = null;
	private TextView textview_loaddown = null;

	private WaitDialog waitDialog = null;

	/**
	 * Number of stored notes, read by the first load and raised by one for each saved note; once
	 * dataList.size() equals it, no more pages are offered.
	 */
	private int total_size = 0;
	
    // Whether the last time the scroll bar below has changed longitudinal moving cursor
    // if it changed to be false, so that we do not display the scrolling cursor in the end
    // if it does change the display function normally
    private Boolean  line_up_down_can_show  = true;



	private ImageView image_btn_top;
	private ImageView image_btn_down;
	private Button    btn_go;
	private EditText  text_position;

    private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();

    // the data source to be loaded
	private static final String[] nums_arr = new String[] {"100", "1000", "10000"   };
	private Spinner spinner;
	private ArrayAdapter<String> spinneradapter;




	private LinearLayout line_up_down;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynote);


		initView(this);
		initTitleBar();
		initListView(this);
		// Bound once here; tapping the position box unbinds it and the Go button binds a fresh
		// one.
		bind_listview1_setOnScrollListener();

		// Static, so a new activity instance replaces it; it holds the activity only weakly, and
		// messages arriving after the activity is collected are dropped.
		handler = new MyHandler(this);
	}



	private void initView(Context context) {

        line_up_down = (LinearLayout) findViewById(R.id.line_up_down);

        headView = (HeadView) findViewById(R.id.titlebar);
		this.listview1 = (ListView) findViewById(R.id.listview1);

		this.image_btn_top = (ImageView) findViewById(R.id.image_btn_top);
		this.image_btn_down = (ImageView) findViewById(R.id.image_btn_down);
		this.btn_go = (Button) findViewById(R.id.btn_go);
		this.btn_go = (Button) findViewById(R.id.btn_go);
		this.btn_add_note = (Button) findViewById(R.id.btn_add_note);

		this.text_position = (EditText) findViewById(R.id.text_position);

		this.image_btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the stored count rather than the loaded row count as the target row.
				listview1.setSelection(total_size);
			}
		});

		this.image_btn_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listview1.setSelection(0);
			}
		});



		this.btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// The box shows 1-based positions, so typing 1 selects row 0; text that is not
					// a number, such as an empty box, throws NumberFormatException and lands in
					// the catch.
					int position=Integer.parseInt(text_position.getText().toString());
					listview1.setSelection(position-1);

                    // Reattaches the scroll listener that tapping the box removed, so the box
                    // follows the list again.
                    bind_listview1_setOnScrollListener();
				}catch(Exception e){
					// the box keeps following the scroll even when its text is ignored
					bind_listview1_setOnScrollListener();
				}
			}
		});
		this.text_position.setOnClickListener(new View.OnClickListener()
        {
                 @Override
                 public void onClick(View v) {
                    // Stops onScroll from overwriting the box while the user types a position; Go
                    // puts the listener back.
                    listview1.setOnScrollListener(null);
                 }
          });

       /**
        *  add a new note
        * */
       this.btn_add_note.setOnClickListener(new View.OnClickListener() {

           // One instance of this listener serves every tap; each tap starts topic at -1, which
           // stays unless a topic is picked.
           EditTextTopicDialog editTextdialog = null;
           CustomDialog customDialog = null;

           //topic id for the note
           int topic = -1;


           @Override
            public void onClick(View v) {

               topic = -1;
               EditTextTopicDialog.Builder builder = new EditTextTopicDialog.Builder(context,new EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener() {
	                @Override
	                public void onSwichTopic(String topic_str, int topi_id) {
                        // Remembers the topic picked in the dialog; the positive button reads it
                        // when saving.
                        topic = topi_id;
                    }
	            });
	            builder.setTitle("写个笔记是个好习惯!");
	            builder.setMessage("")

                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
		                    dialog.dismiss();
	                }
	            });
	            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) {

                            // editTextdialog is assigned by builder.create() below, before the
                            // dialog is shown, so it is set by the time this button can be
                            // pressed.
                            final String editcontent = editTextdialog.getMessage();

                            // Text made only of spaces counts as empty and is refused with a
                            // toast, leaving the dialog open.
                            if( editcontent.trim().isEmpty()  == false  ) {

                                // Saving runs off the main thread; the new note reaches the list
                                // only through the handler.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        LocalMynote mynote = new LocalMynote();
                                        mynote.setContent(editcontent);
                                        mynote.setTopic_id(topic);

                                        localMynoteDb.Save(context, mynote);

                                        // The handler puts the note into the shown list on the main
                                        // thread, newest at the top, matching the order of the first
                                        // page.
                                        // Loaded count and total grow together, so a list that was
                                        // fully loaded stays fully loaded and only then shows the
                                        // "all loaded" footer.
                                        total_size++;
                                        // Example: 20 notes stored and all 20 loaded; after
                                        // saving, total_size is 21 and 20 + 1 == 21, so the
                                        // all-loaded path is taken. With 30 stored and 20 loaded,
                                        // 21 differs from 31 and the load-more footer stays.
                                        if(dataList.size() + 1 == total_size) {

                                            // This reuses the first-load message, which inserts
                                            // the note at the top, sets the adapter again and
                                            // dismisses the wait dialog.
                                            handler.obtainMessage(WHAT_LOAD_FIRST_DOWN, mynote).sendToTarget();

                                        } else {

                                            handler.obtainMessage(WHAT_ADD_OK, mynote).sendToTarget();
                                        }
                                    }
                                }).start();

                                dialog.dismiss();
                            }else{

                                new CustomToast(context).showToast("您总要写点东西才叫笔记啦");
                            }
		                }
	            });
				
	            editTextdialog = builder.create();
				editTextdialog.show();
			}  
		});

		listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                LinearLayout line_up_btn = (LinearLayout)view.findViewById(R.id.line_btns);

                // show the item's buttons and hide the scroll cursor
                line_up_btn.setVisibility(View.VISIBLE);

                line_up_down.setVisibility(View.INVISIBLE);
                // Clearing the flag makes the next onScroll keep the cursor panel hidden.
                line_up_down_can_show  = false;
                // Returning false leaves the long press unconsumed by this listener.
                return false;
			}
		});
	}


    /**
     * 设置监听滚动
     * */
    private void bind_listview1_setOnScrollListener(){

        listview1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is 0-based, so the box shows row numbers from 1, the same base
                // the Go button expects.
                text_position.setText(String.valueOf(firstVisibleItem + 1));

                // The panel is shown only when the rows, footer included, do not all fit on
                // screen.
                if ( totalItemCount > visibleItemCount) {

                    if (line_up_down_can_show == true) {
                        line_up_down.setVisibility(View.VISIBLE);

                    }else{
                        line_up_down.setVisibility(View.INVISIBLE);
                    }

                } else {

                    line_up_down.setVisibility(View.INVISIBLE);
                }
                // Resetting here limits a long-click's suppression to this one onScroll call, so
                // the panel returns on the scroll after.
                line_up_down_can_show = true;
            }
        });

    }



	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {

		// The title is the app name and the note label joined by a dot.
		String title = getString(R.string.app_name) + ".";
		title = title + getString(R.string.note);
		headView.setTitle(title);
	}

	/**
	 * 初始化listview
	 */
	private void initListView(Context context) {

		// Starts empty so the list can be read before the first load finishes; the thread replaces
		// it with the page it reads.
		dataList = new ArrayList<LocalMynote>();

		// 加载更多
		this.view_load = LayoutInflater.from(context).inflate(
				R.layout.activity_mynote_listview_loadmore, null);
		textview_loadmore = (TextView) view_load
				.findViewById(R.id.textview_loadmore);
		textview_loadmore.setVisibility(View.VISIBLE);

		loadingProgressbar = (LinearLayout) view_load
				.findViewById(R.id.layout_loading);
		textview_loaddown = (TextView) view_load
				.findViewById(R.id.textview_loaddown);

		// Dismissed by the handler once the first page is on screen.
		waitDialog = Common.getWaitCustomDialog(context);

		// 加载数据
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// The thread waits 1.5 seconds before touching the database.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

                LocalMynoteDb db = new LocalMynoteDb();
                // Counted before the page is read; the count decides below whether the first page
                // is also the last.
                total_size = db.getSize(context);

				dataList = db.getPageList(context,AppApplication.PAGESIZE,0);
				// A null page is treated as no notes, so the adapter always gets a list.
				if (dataList == null) {
					dataList = new ArrayList<LocalMynote>();
				}

				adapter = new MynoteActivityListViewAdapter(context, dataList, total_size);
				// Example: 0 stored notes give an empty page and 0 == 0, so the all-loaded text
				// shows at once; if the count exceeds what the page returned, the load-more text
				// shows instead.
				if (dataList.size() == total_size) {
					// Sent with no object, so the handler's first-down case inserts nothing.
					handler.sendEmptyMessage(WHAT_LOAD_FIRST_DOWN);
				} else {
					handler.sendEmptyMessage(WHAT_GET_OK);
				}

			}
		}).start();

		// 添加加载更多布局
		addLoadItem(this);

	}

	/**
	 * 添加加载更多布局
	 */
	private void addLoadItem(final MyNoteActivity activity) {
		// The footer goes on before any adapter is set, which older Android releases require for
		// addFooterView.
		listview1.addFooterView(view_load);
		// 加载下一页
		textview_loadmore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// hidden at once, so a second tap cannot load the same page again
				textview_loadmore.setVisibility(View.GONE);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
				
						// 显示进度条
						handler.sendEmptyMessage(WHAT_LOADING);
						
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
													
						// The loaded count is the offset of the next page; adding the page length
						// makes it the new loaded count. Example: 20 loaded, a page of 5 and a
						// total of 25 give 25 == 25 and the all-loaded footer.
						int index = dataList.size();																						
						// 加载下一页数据; the handler adds it to the shown list on the main thread
						List<LocalMynote> tempList = new LocalMynoteDb().getPageList(activity, AppApplication.PAGESIZE, index);
						// With a null page the offset stays put; unless it already equals the
						// total, the load-more text comes back and the handler adds nothing.
						if (tempList != null) {
							index = index + tempList.size();
						}
											
						if ( index == total_size) {
							handler.obtainMessage(WHAT_LOAD_DOWN, tempList).sendToTarget();
						} else {
							handler.obtainMessage(WHAT_LOAD_OK, tempList).sendToTarget();
						}		
						
					}
				}).start();

			}
		});

	}
	
	// =====================handler_START==========================
	public static final int WHAT_LOAD_OK = 0x123;
	/**
	 * Message codes the handler switches on; WHAT_NULL has no case and falls to default, which
	 * leaves all three footer views hidden.
	 */
	public static final int WHAT_LOADING = 0x122;
	// 已下载完成
	public static final int WHAT_LOAD_DOWN = 0x124;
	public static final int WHAT_GET_OK = 0x125;
	public static final int WHAT_ADD_OK = 0x127;
	public static final int WHAT_LOAD_FIRST_DOWN = 0x126;
	public static final int WHAT_NULL = 0x128;
	private static MyHandler handler;

	/**
	 * Created in onCreate, so it runs on the main thread and every view change requested by the
	 * worker threads happens there.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<MyNoteActivity> mOuter;

		public MyHandler(MyNoteActivity activity) {
			mOuter = new WeakReference<MyNoteActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
				
			MyNoteActivity outer = mOuter.get();
			if (outer != null) {
				
				// Every message first hides all three footer views; each case then shows the one
				// that fits, so they never show together.
				outer.loadingProgressbar.setVisibility(View.GONE);
				outer.textview_loadmore.setVisibility(View.GONE);
				outer.textview_loaddown.setVisibility(View.GONE);

				switch (msg.what) {
				case WHAT_LOAD_OK:
					// The page object is null when the database returned nothing, and then no rows
					// are added.
					if (msg.obj != null) outer.dataList.addAll((List<LocalMynote>) msg.obj);
					outer.adapter.notifyDataSetChanged();// 更新列表数据
					outer.textview_loadmore.setVisibility(View.VISIBLE);
					break;
				case WHAT_LOAD_DOWN:
					if (msg.obj != null) outer.dataList.addAll((List<LocalMynote>) msg.obj);
					outer.adapter.notifyDataSetChanged();// 更新列表数据
					outer.textview_loaddown.setVisibility(View.VISIBLE);
					break;
				case WHAT_LOADING:
					outer.loadingProgressbar.setVisibility(View.VISIBLE);
					break;
                case WHAT_ADD_OK:
                    // A new note goes to index 0 so it appears at the top.
                    outer.dataList.add(0, (LocalMynote) msg.obj);
                    outer.adapter.notifyDataSetChanged();// 更新列表数据
                    outer.textview_loadmore.setVisibility(View.VISIBLE);
                    break;
				case WHAT_GET_OK:
					// The adapter is attached only now, on the main thread, after the first page
					// is read.
					outer.listview1.setAdapter(outer.adapter);
					outer.textview_loadmore.setVisibility(View.VISIBLE);
					outer.waitDialog.dismiss();
					break;
				case WHAT_LOAD_FIRST_DOWN:
					// a note just added (none on the first load) goes to the top
					if (msg.obj != null) outer.dataList.add(0, (LocalMynote) msg.obj);
					// Reached both by a first load that got every note and by a save that keeps
					// the list complete; both set the adapter and dismiss the wait dialog.
					outer.listview1.setAdapter(outer.adapter);
					outer.textview_loaddown.setVisibility(View.VISIBLE);
					outer.waitDialog.dismiss();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		}

	}

	//===================handler_END===========================

}
