/*
 * Lists the questions of one category, passed in as cate_id, and lets the user answer, navigate,
 * score and record results. onCreate restores the saved scroll index into HIS, wires the views,
 * and starts a loader thread. That thread sets total_size, dataList and adapter, then posts
 * WHAT_LOAD_FIRST_DOWN or WHAT_GET_OK. On the UI thread, MyHandler attaches the adapter, jumps to
 * HIS and shows the matching footer text. The load-more footer fetches the next page from offset
 * dataList.size() on a worker thread, and the handler appends it on the UI thread. Submit scores
 * the answered questions and can save per-question right and error counts on a background thread.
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

import com.belrivel.jianyan2c.adapter.TreeTikuDetailActivityListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.CategoryDb;
import com.belrivel.jianyan2c.db.LocalUserTestDb;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.db.TopicDb;
import com.belrivel.jianyan2c.db.TreetikuDb;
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

public class TreeTikuDetailActivity extends  Base2Activity {
    /**
     * Message codes shared by the worker threads and MyHandler; each case in handleMessage handles
     * one of them.
     */
    public static final int WHAT_LOADING=290;
	 public static final int WHAT_LOAD_OK=291;
	 public static final int WHAT_LOAD_DOWN=292;
	 public static final int WHAT_GET_OK=293;
	 public static final int WHAT_LOAD_FIRST_DOWN=294;//首次就全部下载完
    public static final int WHAT_ADD_OK=295;
 	 
   private HeadView headView = null;
 	private List<Tiku> dataList = null;
 	private View view_load=null;
 	private LinearLayout loadingProgressbar=null;
 	private TextView textview_loadmore=null;
 	private TextView textview_loaddown=null;
 	private WaitDialog waitDialog = null;
 	private CustomDialog customDialog;
 	/**
 	 * The question count from treetikuDb.getSize, compared with the rows loaded so far to decide
 	 * whether more pages remain.
 	 */
 	private int  total_size=0;
    private TreeTikuDetailActivityListViewAdapter adapter=null;
    
    /**
     * Cleared by a long press to keep the up/down bar hidden. onScroll sets it back to true at the
     * end of every callback, so the hiding lasts for one scroll callback.
     */
    private Boolean line_up_down_can_show=true;
    private final TikuDb tikuDb=new TikuDb();
    private final TopicDb topicDb=new TopicDb();
    private int cate_id=0;
    private final LocalUserTestDb localUserTestDb=new LocalUserTestDb();
    private final CategoryDb categoryDb = new CategoryDb();
    private  String cate_name="";
    private final TreetikuDb treetikuDb=new TreetikuDb();
    //历史记录
     private  HisSharedPre hisSharedPre;
     /**
      * The saved first-visible index, read in readHis and used by the handler's setSelection after
      * the adapter is attached.
      */
     private static int HIS= 0;
     /**
      * The key is AppConfig.pre, the tag and cate_id, which is the same key onScroll writes, so
      * each category keeps its own position.
      */
     private void readHis(int cate_id)
		{

			hisSharedPre = new HisSharedPre(this);
			HIS = hisSharedPre.ShowIndex(AppConfig.pre + AppConfig.HisTreetikuDetailTag
					+ String.valueOf(cate_id), AppConfig.HisTreetikuDetailTag);
		}
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
     super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treetiku_detail);
        Bundle bundle = this.getIntent().getExtras(); 
	 	    // The two extras come from the leaf click in TreeTikuActivity.
	 	    cate_id=bundle.getInt("cate_id");
	 	    cate_name=bundle.getString("cate_name");
	 	   readHis(cate_id);
	 	   initView(this);
	 	  //初始化标题栏
	      initTitleBar(this);
	     
	      initListView(this);
	 	  bind_listview1_setOnScrollListener();
	 	 
	 	// Assigned after initListView has started the loader thread; that thread touches handler
	 	// only after its 1500 ms sleep and two database reads.
	 	handler = new MyHandler(this);
	 	 boolean is_reged=Common.AppIsReged(this);
	 	 
	 	 
    }
    
    /**
     * Returns at once when there are no rows, so an empty or null list writes nothing.
     */
    private void saveTikuerror(Context context,List<Tiku> dataList,HashMap<Integer, ArrayList<Integer>> tikuXuangxiangArr){
    	if(dataList==null) return;
    	if(dataList.size() <=0 ) return;
    	 // Answers are keyed by row index, so index i of the map belongs to dataList.get(i). Only
    	 // rows with at least one picked option are recorded.
    	 for(int i=0;i<dataList.size();i++){
        	//有选过的选项 ，说明做过本题的，记录错题
        	if(tikuXuangxiangArr.get(i).size()>0){
        		//判断正误
        		Tiku tiku = dataList.get(i);
        		//本题在本人做题错误记录中有没有保存过，没有就添加
        		//不论对与错，都需要添加到自已的做题记录中来
        		LocalUserTest old=localUserTestDb.getModel(context, tiku.getId());
        		// A right answer adds one to right_count and keeps error_count. The wrong branch
        		// does the reverse. For example, an old record of 2 right and 1 error answered
        		// wrongly becomes 2 right and 2 errors.
        		if(Common.isRight(tiku.getBiaozhunxuanxiang(),Common.toString2(tikuXuangxiangArr.get(i)))){
        			//对
        			LocalUserTest localUserTest=new LocalUserTest();
        			localUserTest.setT_id(tiku.getId());
        			// An existing record is updated under its own id; otherwise a new record
        			// starts at 1 right and 0 errors.
        			if(old!=null){
        				localUserTest.setId(old.getId());
        				localUserTest.setRight_count(old.getRight_count()+1);
        				localUserTest.setError_count(old.getError_count());
        				localUserTestDb.Update(this,localUserTest);
        			}else{
        				localUserTest.setError_count(0);
        				localUserTest.setRight_count(1);
                		localUserTestDb.Save(this, localUserTest);
        			}     		
        		}else{
        			//错
        			LocalUserTest localUserTest=new LocalUserTest();
        			localUserTest.setT_id(tiku.getId());
        			// An existing record gets one more error; a first wrong answer saves a new
        			// record with 1 error and 0 right.
        			if(old!=null){
        				localUserTest.setId(old.getId());
        				localUserTest.setRight_count(old.getRight_count());
        				localUserTest.setError_count(old.getError_count()+1);
        				localUserTestDb.Update(this,localUserTest);
        			}else{
        				localUserTest.setError_count(1);
        				localUserTest.setRight_count(0);
                		localUserTestDb.Save(this, localUserTest);
        			}     	
        		}
        	}
        }
    }
    
    private void initView(final Context context){
    	line_up_down = (LinearLayout) findViewById(R.id.line_up_down);
    	headView = (HeadView) findViewById(R.id.titlebar);
    	listview1 = (ListView) findViewById(R.id.listview1);
    	
    	// Shows the 1-based number of the first visible row, kept current by onScroll, and the go,
    	// next and previous buttons read it back.
    	text_position =(EditText)  findViewById(R.id.text_position);
    	btn_go = (Button) findViewById(R.id.btn_go);
    	btn_go.setOnClickListener(new View.OnClickListener() {  
	  	  public void onClick(View v) {  
	  		  // Position field is 1-based; setSelection takes a 0-based index, so "5" selects
	  		  // index 4. Non-numeric text is ignored.
	  		  int iposition;
	  		  try {
	  			  iposition=Integer.parseInt(text_position.getText().toString().trim());
	  		  } catch (NumberFormatException e) {
	  			  return;
	  		  }
	  		  listview1.setSelection(iposition-1);
	  		
	  		
	  	  }  
        });
    	btn_next= (Button) findViewById(R.id.btn_next);  
    	btn_next.setOnClickListener(new View.OnClickListener() {  
	  	  public void onClick(View v) {  
	  		  int iposition;
	  		  try {
	  			  iposition=Integer.parseInt(text_position.getText().toString().trim());
	  		  } catch (NumberFormatException e) {
	  			  return;
	  		  }
	  		  // The field holds the current 1-based number, so passing it unchanged as a 0-based
	  		  // index selects the next row. For example, "5" selects index 5, which is row 6.
	  		  listview1.setSelection(iposition);
	  		
	  		
	  	  }  
        });
    	btn_pre = (Button) findViewById(R.id.btn_pre);
    	btn_pre.setOnClickListener(new View.OnClickListener() {  
	  	  public void onClick(View v) {  
	  		  int iposition;
	  		  try {
	  			  iposition=Integer.parseInt( text_position.getText().toString().trim());
	  		  } catch (NumberFormatException e) {
	  			  return;
	  		  }
	  		  // Subtracting 2 turns the 1-based current number into the 0-based index of the
	  		  // previous row. For example, "5" selects index 3, which is row 4.
	  		  listview1.setSelection(iposition-2);
	  		
	  		
	  	  }  
        });
    	image_btn_top =(ImageView) findViewById(R.id.image_btn_top);
    	image_btn_down = (ImageView) findViewById(R.id.image_btn_down);
    	image_btn_down.setOnClickListener(new View.OnClickListener() {  
	  	  public void onClick(View v) {  
	  		// Passes the total question count as the index, which points past the last question
	  		// row.
	  		listview1.setSelection(total_size);
	  		   	  
	  	  }  
        });
    	image_btn_top.setOnClickListener(new View.OnClickListener() {  
	  	  public void onClick(View v) {  
	  		  listview1.setSelection(0);
	  		
	  		
	  	  }  
        });
    	 btn_submit= (Button) findViewById(R.id.btn_submit);
    	 btn_submit.setOnClickListener(new View.OnClickListener() {  
    	     public void onClick(final View v) {  
    	     	String str="";
    	     	int tiku_count=dataList.size();
    	        int right_count=0;
    	      	int error_count=0;
    	     	// The adapter's live map of picked options per row index; the save path below
    	     	// works on a copy of it.
    	     	final HashMap<Integer, ArrayList<Integer>> tikuXuangxiangArr =adapter.XuanXiangHashMap;
    	     	// First pass counts right and wrong over every answered row; rows whose joined
    	     	// choices are empty are skipped.
    	     	for(int i=0;i<tikuXuangxiangArr.size();i++){
    	     		//某题有选过的选项
    	     		if(Common.toString(tikuXuangxiangArr.get(i)).equals("") ) continue;
    	     		String user_select=Common.toString(tikuXuangxiangArr.get(i));
    	     		Tiku tiku=dataList.get(i);
    	     		int t_id=tiku.getId();
    	     		String  right_select=tiku.getBiaozhunxuanxiang();
    	     		// A key without a comma gets one appended before comparison, so "2" becomes
    	     		// "2,"; keys that already contain a comma are left as they are.
    	     		if(!right_select.contains(",")) {
    	     			right_select=right_select+",";
    	     		}
    	     		
    	     		if(Common.isRight(right_select,user_select)){
    	     			right_count++;
    	     		}else{
    	     			error_count++;
    	     			
    	     		}
    	     	}
    	     	// Only answered rows count. With 3 right and 1 wrong, the score is 3*100/4 = 75.
    	     	// Integer division truncates, so 2 of 3 gives 66. With no answers, no score line
    	     	// is added.
    	     	int hui_count= right_count+error_count;
    	     	if(hui_count!=0)
    	     	str="你本次得分为："+Integer.toString(right_count*100/hui_count)+" 分(100分制)"+"\r\n";	
    	     	// Second pass builds one report line per answered row, using the 1-based number,
    	     	// both answers as letters from getABCDE, and a right or wrong mark.
    	     	for(int i=0;i<dataList.size();i++){
    	     		//某题有选过的选项
    	     		if(Common.toString(tikuXuangxiangArr.get(i)).equals("") ) continue;
    	     		Tiku tiku=dataList.get(i);
    	     		int t_id=tiku.getId();
    	     		String  right_select=tiku.getBiaozhunxuanxiang();
    	     		if(!right_select.contains(",")) {
    	     			right_select=right_select+",";
    	     		}
    	            
    	     		str+="题号："+Integer.toString(i+1)+" ";
    	     		str+="您的选择:"+Common.getABCDE(tikuXuangxiangArr.get(i))+" ";
    	     		str+=" 标准答案:"+Common.getABCDE(right_select);
    	     		if(Common.isRight(right_select,Common.toString(tikuXuangxiangArr.get(i)))){
    	     			
    	     			str+="=>对√";
    	     		}else{
    	     			str+="=>错×";}
    	     		str+="\r\n";
    	     		str+="\n\r";
    	     		
    	     		
    	     	}
	    	 
	    	  CustomScrollDialog.Builder builder = new CustomScrollDialog.Builder(v.getContext());
	    	  builder.setMessage(str);
	    	  builder.setPositiveButton("生成错题", new DialogInterface.OnClickListener() { 
	          public void onClick(DialogInterface dialog, int which) { 
	          dialog.dismiss(); 
	          // The save reads a copy of the answers taken here on the UI thread, so later picks
	          // do not reach it.
	          final HashMap<Integer, ArrayList<Integer>> chosen = Common.copyXuanxiang(tikuXuangxiangArr);
	      		Thread thread=new Thread( new  Runnable() { 
	    		  public  void  run() 
	    		  { 
	    			  saveTikuerror(v.getContext(),dataList,chosen);
	    		 
	    		   
	    		  } 
	    	});
	            thread.start(); 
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
    	 // A long press shows the row's own button bar and hides the up/down bar.
    	 listview1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {  
             public boolean onItemLongClick(AdapterView<?> parent, View v,  int position, long id) {  
            	 LinearLayout line=(LinearLayout) v.findViewById(R.id.line_btns);
            	 line.setVisibility(View.VISIBLE);
            	 line_up_down.setVisibility(View.INVISIBLE);
            	 line_up_down_can_show=false;
            	     	 
                 // Returning false leaves the long press unconsumed.
                 return  false;  
             }  
             
    	 });
    	
    }
    
    private void bind_listview1_setOnScrollListener(){
  	  listview1.setOnScrollListener(new AbsListView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(AbsListView view, int scrollState) {
         
          }

          @Override
          public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount,int totalItemCount) {
          	//历史记录
     		 hisSharedPre.Write(AppConfig.pre+AppConfig.HisTreetikuDetailTag+String.valueOf(cate_id),
     		 AppConfig.HisTreetikuDetailTag,firstVisibleItem);
     		
     	     // Shown 1-based, so index 0 displays "1"; the navigation buttons convert it back.
     	     text_position.setText(String.valueOf(firstVisibleItem+1));
     		
             // The up/down bar appears only when the list has more items than fit on screen and no
             // long press has just cleared the flag.
             if (totalItemCount > visibleItemCount) {
         		if(line_up_down_can_show)
          		line_up_down.setVisibility(View.VISIBLE);
          	    else
          	    line_up_down.setVisibility(View.INVISIBLE);	
          	}else{
          		line_up_down.setVisibility(View.INVISIBLE);	
          	    
          	}
             line_up_down_can_show=true;
          }
        });  
    }
 
    private void initTitleBar(Context context)
 	{
    	String title=getString(R.string.app_name)+"."+getString(R.string.treetiku)+"."+cate_name;
    	headView.setTitle(title);
 	}
    private void initListView(final Context context){
    	// An empty list so the field is non-null before the loader thread replaces it.
    	dataList= new ArrayList<Tiku>();
 		// Footer holding the load-more text, the loading spinner and the all-loaded text; the
 		// handler switches which one is visible.
 		view_load=LayoutInflater.from(context).inflate(R.layout.activity_treetikudetail_listview_loadmore, null);	
 		textview_loadmore = (TextView) view_load.findViewById(R.id.textview_loadmore);
 		textview_loadmore.setVisibility(View.VISIBLE);
 		loadingProgressbar=(LinearLayout) view_load.findViewById( R.id.layout_loading);
       

 		textview_loaddown = (TextView) view_load.findViewById(R.id.textview_loaddown);
        waitDialog=Common.getWaitCustomDialog(context);
       
        Thread thread=new Thread( new  Runnable() { 
  	      @Override
  		  public  void  run() 
  		  { 
         	  //模拟下在加载第一页
         	  try {
 				Thread.sleep(1500);
 			} catch (InterruptedException e) {
 				e.printStackTrace();
 			}
  	    	 
  	    	 // The count and first batch are read together, and the adapter is built here but
  	    	 // attached only by the handler on the UI thread.
  	    	 total_size=treetikuDb.getSize(context,cate_id);
            dataList=treetikuDb.getTreetikuItem(context, cate_id);
            adapter = new TreeTikuDetailActivityListViewAdapter(context,dataList,total_size,cate_id);
            // When the first batch already holds every question, the footer goes straight to the
            // all-loaded state and no load-more is offered.
            if(dataList.size()==total_size){
       		   handler.sendEmptyMessage(WHAT_LOAD_FIRST_DOWN);
       	    }else{
       		   handler.sendEmptyMessage(WHAT_GET_OK);
       	    }  
  		  } 
  		  });
         thread.start();  
 		// The footer is added while the worker is still loading, before the handler sets the
 		// adapter.
 		addLoadItem(this);
    }
   
    
    private void addLoadItem(final TreeTikuDetailActivity activity){
    	listview1.addFooterView(view_load);// addFooterView  ListView结尾添加视图，即显示的加载更多视图
    	textview_loadmore.setOnClickListener(new View.OnClickListener() {  
 		  public void onClick(View v) {  
 			  // 立即隐藏加载更多，避免连点时两个线程从同一位置加载
 			  textview_loadmore.setVisibility(View.GONE);
 			  Thread thread=new Thread( new  Runnable() { 
 		    		  public  void  run() 
 		    		  { 
 		        
 		    	          	// Posted first so the spinner shows while the worker sleeps and
 		    	          	// queries.
 		    	          	Message msg=handler.obtainMessage(WHAT_LOADING);
 		                 
 		                  handler.sendMessage(msg);
 		    	        	
 		    	    	  try {
 		    				Thread.sleep(1500);
 		    			} catch (InterruptedException e) {
 		    				e.printStackTrace();
 		    			}
 		    	    	  // The offset is the number of rows already held, so each page continues
 		    	    	  // where the last one ended.
 		    	    	  int first_position=dataList.size();
 		   		                
 		                List<Tiku> listModels=tikuDb.getListByPage(activity, cate_id,AppApplication.PAGESIZE, first_position);
 		              
 		                if(listModels!=null) {//not end ,continue
 		                    // listModels goes to the handler, which adds it to dataList on the UI
 		                    // thread and notifies the adapter.
 		                    first_position=first_position+listModels.size();
 		                }
 		                // A null page leaves the offset unchanged. For example, with total_size
 		                // 45, 40 rows held and a page of 5, 40+5 = 45 posts WHAT_LOAD_DOWN, and
 		                // any smaller sum posts WHAT_LOAD_OK.
 		                if(first_position==total_size){//已全部加载
 		                	Message msg1=handler.obtainMessage(WHAT_LOAD_DOWN, listModels);
 		    	            handler.sendMessage(msg1);
 		    	         }else{//可继续加载
 		    	        	Message msg2=handler.obtainMessage(WHAT_LOAD_OK, listModels);
 		                    handler.sendMessage(msg2);
 		                   
 		    	        
 		    	         }
 		    		  } 
 		    		});
 		    		  thread.start(); 
 			     
 		    	  } 
    		  });
 		
    }
    
    private static class MyHandler extends Handler {
		private final WeakReference<TreeTikuDetailActivity> mOuter;

		public MyHandler(TreeTikuDetailActivity activity) {
			mOuter = new WeakReference<TreeTikuDetailActivity>(activity);
		}
	 
		
		@Override
		public void handleMessage(Message msg) {
			final TreeTikuDetailActivity outer = mOuter.get();
			if (outer != null){
				// Every message first hides all three footer parts, so each case shows only the
				// one it needs.
				outer.loadingProgressbar.setVisibility(View.GONE);
				outer.textview_loadmore.setVisibility(View.GONE);
				outer.textview_loaddown.setVisibility(View.GONE);
				switch (msg.what) {
					
					// More pages remain. Registered installs get the load-more text; others see
					// the all-loaded text instead, so they cannot fetch further pages.
					case WHAT_GET_OK:
						outer.listview1.setAdapter(outer.adapter);
						outer.listview1.setSelection(outer.HIS);
						boolean is_reged=Common.AppIsReged(outer);
						if(is_reged){
							outer.textview_loadmore.setVisibility(View.VISIBLE);
						}else{
							outer.textview_loaddown.setVisibility(View.VISIBLE);
							
						}
						
					    
						outer.waitDialog.dismiss();
		           		break;
		           	// Same as the case above, but the footer always ends in the all-loaded state.
		           	case WHAT_LOAD_FIRST_DOWN://首次就全部下完了
		           		outer.listview1.setAdapter(outer.adapter);
		           		 outer.textview_loaddown.setVisibility(View.VISIBLE);
		           		 outer.listview1.setSelection(outer.HIS);
		           		outer.waitDialog.dismiss();
		            	break;
					case WHAT_LOAD_OK:
						// Pages are appended here on the UI thread before notifying, so the
						// adapter's list only changes on this thread.
						if(msg.obj!=null) outer.dataList.addAll((List<Tiku>) msg.obj);
						outer.adapter.notifyDataSetChanged();
						outer.textview_loadmore.setVisibility(View.VISIBLE);
						break;
					case WHAT_LOAD_DOWN:
						if(msg.obj!=null) outer.dataList.addAll((List<Tiku>) msg.obj);
						outer.adapter.notifyDataSetChanged();
						outer.textview_loaddown.setVisibility(View.VISIBLE);
						break;
					// Shows the spinner while the worker fetches; the next message hides it again.
					case WHAT_LOADING:
						outer.loadingProgressbar.setVisibility(View.VISIBLE);
						break;
					// Refreshes the list and offers load-more again without appending rows.
					case WHAT_ADD_OK:
						outer.adapter.notifyDataSetChanged();
						outer.textview_loadmore.setVisibility(View.VISIBLE);
						break;
				}

				super.handleMessage(msg);
			}
		}
 
	}
	/**
	 * One per activity instance, so a worker of an earlier instance still posts to that instance.
	 */
	private MyHandler handler;
  
  	private Button btn_go;
  	private EditText text_position; 
  	private ImageView image_btn_top;
  	private ImageView image_btn_down;
  	private Button btn_next;
  	private Button btn_pre;
  	private Button btn_submit;
  	private ListView listview1;
  	private LinearLayout line_up_down;

}
