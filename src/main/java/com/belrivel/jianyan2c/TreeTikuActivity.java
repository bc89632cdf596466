/*
 * Shows the question categories as a tree and opens the question list for a chosen leaf. onCreate
 * starts a worker thread that reads every category into mDatas as flat FileBeans, each carrying
 * its id and parent id. When the worker finishes, it sends WHAT_LOAD_OK to MyHandler. On the UI
 * thread, the handler builds the tree adapter from mDatas, attaches it, and installs the node
 * click listener. A leaf click either shows a registration notice or starts TreeTikuDetailActivity
 * with the category id and name.
 */
package com.belrivel.jianyan2c;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.CategoryDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.TreetikuDb;
import com.belrivel.jianyan2c.entities.Category;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.treelistview.adapter.SimpleTreeListViewAdapter;
import com.belrivel.jianyan2c.utils.treelistview.bean.FileBean;
import com.belrivel.jianyan2c.utils.treelistview.utils.Node;
import com.belrivel.jianyan2c.utils.treelistview.utils.adapter.TreeListViewAdapter;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TreeTikuActivity extends Base2Activity{
	private final CategoryDb categoryDb = new CategoryDb();
	private final TreetikuDb treetikuDb=new TreetikuDb();
     private SimpleTreeListViewAdapter<FileBean> mAdapter;
     private HeadView headView = null;
     private WaitDialog waitDialog;
 	 private MyHandler handler = null;
     public static final int  WHAT_LOAD_OK=0x00000123;
     /**
      * Filled by initDatas on the worker thread. The handler reads it only after WHAT_LOAD_OK,
      * which the worker sends after the list is complete.
      */
     List<FileBean> mDatas ;
     private ListView mTree;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treetiku);
        // Created before the worker thread starts, so the worker's sendEmptyMessage always finds
        // it set.
        handler = new MyHandler(this);
        mTree = (ListView) findViewById(R.id.listView1);
        headView = (HeadView) findViewById(R.id.titlebar);
       initTitleBar();
       waitDialog = Common.getWaitCustomDialog(this);
        final Context context1=this;
       // The database reads run off the UI thread, and the message moves adapter setup back onto
       // the handler's thread.
       Thread thread=new Thread( new  Runnable() { 
  		  public  void  run() 
  		  { 
  		      	initDatas(context1);
  		        handler.sendEmptyMessage(WHAT_LOAD_OK);
  		  } 
  		  });
         thread.start(); 

    }
    private void initTitleBar()
 	{
    	String title=getString(R.string.app_name)+"."+getString(R.string.treetiku);
    	headView.setTitle(title);
 	}
    
    private static class MyHandler extends Handler {
		/**
		 * The weak reference lets the activity be collected while a message is still queued; such
		 * a message is then ignored.
		 */
		private final WeakReference<TreeTikuActivity> mOuter;

		public MyHandler(TreeTikuActivity activity) {
			mOuter = new WeakReference<TreeTikuActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final TreeTikuActivity outer = mOuter.get();
			if (outer != null) {
				switch (msg.what) {
				case TreeTikuActivity.WHAT_LOAD_OK:
					try {
						// Built only here, after the worker has finished filling mDatas.
						outer.mAdapter = new SimpleTreeListViewAdapter<FileBean>(outer.mTree, outer,
								outer.mDatas, 0);
						outer.mTree.setAdapter(outer.mAdapter);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					outer.mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
						@Override
						public void onClick(Node node, int position) {
							// Only leaves open a question list; a click on an inner node does
							// nothing in this listener.
							if (node.isLeaf()) {
								// An unregistered install gets a notice whose two buttons both
								// just close it.
								boolean is_reged=Common.AppIsReged(outer);
								if(!is_reged){
									CustomDialog.Builder builder = new CustomDialog.Builder(outer);
									builder.setTitle(MyString.getStr1());
									builder.setMessage(MyString.getStr4());
									builder.setPositiveButton(MyString.getStrQueDing(),new DialogInterface.OnClickListener() { 
							        public void onClick(DialogInterface dialog, int which) { 
							        dialog.dismiss(); 
										}  
									});
									builder.setNegativeButton(MyString.getStrGuanBi(), new DialogInterface.OnClickListener() {  
							        public void onClick(DialogInterface dialog, int which) { 
							        dialog.dismiss();  
										}  
									});  
									builder.create().show(); 
								}else{
									outer.waitDialog=Common.getWaitCustomDialog(outer);
									Thread thread=new Thread( new  Runnable() { 
							    		  public  void  run() 
							    		  { 
							    			  
							    			    Intent intent=new Intent();
							    		        // The node id is the category id that initDatas gave
							    		        // the FileBean, and the detail screen reads both
							    		        // extras in its onCreate.
							    		        intent.putExtra("cate_id",node.getId());
							    		        intent.putExtra("cate_name",node.getName());
							    			    intent.setClass(outer,TreeTikuDetailActivity.class);
							    			    outer.startActivity(intent);
							    			    outer.waitDialog.dismiss();
							    		  } 
							    	});
							            thread.start(); 
								}
								




							}
						}
					});
					// Closes the wait dialog obtained in onCreate once the tree is attached.
					outer.waitDialog.dismiss();
					break;
				}

				super.handleMessage(msg);
			}
		}
	}
    private void initDatas(Context context)
    {
        mDatas = new ArrayList<FileBean>();
		
		// Each category becomes one FileBean with its own id and parent id, and these id/pid pairs
		// are what the tree adapter receives.
		List<Category> categoryModels=categoryDb.getCategoryList(context);
		for(Category  categoryModel:categoryModels ){
			int child_size=treetikuDb.getSizeAllSubAndSelf(context, categoryModel.getId());
			// The label is the sort number, a dot, the decoded title, and the count from
			// getSizeAllSubAndSelf in brackets. For example, sort 3, title Basics and count 12
			// give "3.Basics (12)".
			String str=Integer.toString(categoryModel.getSort())+"."+MyStrDecode.getDecodedString(categoryModel.getTitle())+" ("+Integer.toString(child_size)+")";
			FileBean fileBean1 = new FileBean(categoryModel.getId(), categoryModel.getPid(), str);
			mDatas.add(fileBean1);
		 
		}
	
      
    }
  
}
