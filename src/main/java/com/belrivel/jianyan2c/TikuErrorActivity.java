/*
 * Shows the questions recorded in the local user-test table as a scrollable answer list, grades
 * the user's picks against each question's standard answer, and can add the result to the stored
 * right/error counts. onCreate runs initView, initTitleBar and initListView in that order;
 * initView reads the saved scroll index and binds the views that initListView's listeners use. The
 * adapter owns the map of picks keyed by row index. The submit handler reads that map to build the
 * score text, and the dialog's confirm button passes a copy of it to saveTikuerror on a new
 * thread.
 */
package com.belrivel.jianyan2c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.jianyan2c.adapter.TikuErrorListViewAdapter;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalUserTestDb;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.entities.LocalUserTest;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  class TikuErrorActivity  extends Base2Activity {
	  private final String tagString=AppConfig.TikuErrorTag;
public TikuErrorActivity() {

	}
private HisSharedPre hisSharedPre;
/**
 * Static, so every instance of this activity shares it; only readHis sets it, so scrolling updates
 * the stored preference but not this value.
 */
private static int HIS;
/**
 * Must run before initListView, which selects HIS and whose scroll listener writes through
 * hisSharedPre; both use the same name and key built from TikuErrorTag, so this reads what
 * onScroll wrote.
 */
private void readHis() {
	this.hisSharedPre = new HisSharedPre(TikuErrorActivity.this);
	HIS = hisSharedPre.ShowIndex( AppConfig.pre+AppConfig.TikuErrorTag, AppConfig.TikuErrorTag);
}	
private final LocalUserTestDb localUserTestDb=new LocalUserTestDb();
private final TikuDb tikuDb=new TikuDb();
/**
 * Adds one right or one error to the stored counts of each answered question. Row i of list pairs
 * with map entry i, so the map needs an entry for every row index. For each row with a pick it
 * loads the Tiku by t_id and looks up its LocalUserTest by that question's id. It then either
 * updates that row, keeping its id and raising one counter, or saves a new row starting at 1/0 or
 * 0/1. It runs on the worker thread started from the result dialog.
 */
private void saveTikuerror(Context context, List<LocalUserTest> list,
			HashMap<Integer, ArrayList<Integer>> pagerXuangxiangArr) {
		if(list==null)return;
		if (list.size()<=0)return;

				for (int i = 0; i < list.size(); i++) {
					// Rows with no pick are skipped, and their counts stay as they were.
					if(pagerXuangxiangArr.get(i).size()>0)
					{
						int t_id=list.get(i).getT_id();
						Tiku tiku=tikuDb.getTiku(context, t_id);
						LocalUserTest localUserTest=localUserTestDb.getModel(context, tiku.getId());
						// Compares the raw standard answer with Common.toString2 of the picks,
						// unlike the submit handler, which appends a comma to the standard answer
						// and uses Common.toString.
						if(Common.isRight(tiku.getBiaozhunxuanxiang(), Common.toString2(pagerXuangxiangArr.get(i)))==true)//正确
						{
							LocalUserTest localUserTest2=new LocalUserTest();
							localUserTest2.setT_id(tiku.getId());
							if(localUserTest!=null)
							{				
								// Keeping the existing id lets Update overwrite that row; stored
								// right 2, error 1 becomes right 3, error 1.
								localUserTest2.setId( localUserTest.getId());
								localUserTest2.setRight_count(localUserTest.getRight_count()+1);
								localUserTest2.setError_count(localUserTest.getError_count());
								localUserTestDb.Update(this, localUserTest2);
							}
							else{
								
								// First grading of this question: a new row with right 1, error 0.
								localUserTest2.setError_count(0);
								localUserTest2.setRight_count(1);
								localUserTestDb.Save(this, localUserTest2);
								
							}
						}else{//错误
							LocalUserTest localUserTest2=new LocalUserTest();
							localUserTest2.setT_id(tiku.getId());
							if(localUserTest!=null)
							{
					
								// Stored right 2, error 1 becomes right 2, error 2.
								localUserTest2.setId( localUserTest.getId());
								localUserTest2.setRight_count(localUserTest.getRight_count());
								localUserTest2.setError_count(localUserTest.getError_count()+1);
								localUserTestDb.Update(this, localUserTest2);
							}
							else{
								
									localUserTest2.setError_count(1);
									localUserTest2.setRight_count(0);
									localUserTestDb.Save(this, localUserTest2);
									
							}
							
						}
					}
			
				}

	}
   private HeadView headView;
   private TextView text_position;
	private Button btn_next;
	private Button btn_pre;

	private ListView listView;
	private Button btn_submit;
	private Button btn_go;
    private ImageView image_last,image_btn_down,image_btn_top;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tikuerror);
		initView();
		initTitleBar();
		initListView();		
	}

	private void initView() {
		readHis();
		headView = (HeadView) findViewById(R.id.titlebar);	
		text_position = (TextView) findViewById(R.id.text_position);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos;
				try {
					// text_position holds the 1-based number of the first visible row, which
					// equals the 0-based index of the next row: showing 3 selects index 3, the
					// fourth row. Non-numeric text leaves the list where it is.
					pos= Integer.parseInt(  text_position.getText().toString().trim());
				} catch (NumberFormatException e) {
					return;
				}
				listView.setSelection(pos);
						}
		});
		btn_pre = (Button) findViewById(R.id.btn_pre);
		btn_pre.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos;
				try {
					// Showing 3 means index 2 is at the top, so subtracting 2 selects index 1, the
					// row before it.
					pos= Integer.parseInt(  text_position.getText().toString().trim()) -2;
				} catch (NumberFormatException e) {
					return;
				}
				listView.setSelection(pos);
			
			}
		});
		btn_go = (Button) findViewById(R.id.btn_go);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		image_last = (ImageView) findViewById(R.id.image_last);
		image_btn_down = (ImageView) findViewById(R.id.image_btn_down);
		image_btn_top = (ImageView) findViewById(R.id.image_btn_top);
		listView = (ListView) findViewById(R.id.listView);	
		// Shows 1 until the first scroll callback replaces it with the live position.
		text_position.setText(String.valueOf(1));
		
		btn_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				try {

					 // Typed numbers are 1-based, hence value-1; unlike next and previous, the
					 // text is not trimmed, and any parse failure is swallowed without moving the
					 // list.
					 int value=Integer.parseInt( text_position.getText().toString() );
					
 listView.setSelection(value-1);
				
				} catch (Exception e) {
				}
			}
		});
	}

	private void initTitleBar() {
		String title = getString(R.string.app_name);
		title += "." ;
		title += getString(R.string.error_tiku);
  		headView.setTitle(title);
 
	}
  
	private void initListView() {
		// A null list returns here, so the adapter and the scroll, submit, down, top and last
		// handlers are never set up.
		final List<LocalUserTest>  list = localUserTestDb.getList(this);
		if (list == null) {
			return;
		}
		final TikuErrorListViewAdapter adapter = new TikuErrorListViewAdapter(list, this);
		listView.setAdapter(adapter);
		listView.setSelection(HIS);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {				
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Every scroll callback stores the first visible row, so reopening the screen
				// restores it through HIS.
				text_position.setText(String.valueOf(firstVisibleItem+1));		
				hisSharedPre.Write(AppConfig.pre+AppConfig.TikuErrorTag, AppConfig.TikuErrorTag, firstVisibleItem);
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				int right_count = 0;
				int error_count = 0;
				String str = "";
				int size = list.size();
				// The adapter's own map of picks, keyed by row index.
				HashMap<Integer, ArrayList<Integer>> pagerXuangxiangArr = adapter.XuanXiangHashMap;
				// Counts only rows that have a pick. It reads keys 0 to size-1, so it relies on
				// the map holding consecutive keys starting at 0.
				for (int i = 0; i < pagerXuangxiangArr.size(); i++) {
					if (!( Common.toString(pagerXuangxiangArr.get(i))).equals(""))// 如果已经选择了选项了
					{
						String selectStr=Common.toString(pagerXuangxiangArr.get(i));
						int t_id=list.get(i).getT_id();
						String biaozhunxuanxiang=tikuDb.getTiku(v.getContext(), t_id).getBiaozhunxuanxiang();
						
						// A standard answer with no comma gets one appended before Common.isRight
						// compares it with the picks string.
						if (biaozhunxuanxiang.contains(",") == false) {
							biaozhunxuanxiang=biaozhunxuanxiang+ ",";
						}
						boolean right_anwser=Common.isRight(biaozhunxuanxiang,selectStr);
						if (right_anwser==true) {
							right_count++;
						} else {
							error_count++;
						}
					}

				}
				if (right_count + error_count != 0) {
					str += "你本次得分为：";

					// Truncated integer percentage of graded rows that are right: 2 right and 1
					// wrong give 200/3 = 66. The guard keeps the divisor from being zero when
					// nothing was picked.
					int res = 100 * right_count / (right_count + error_count);
					str += String.valueOf(res);
					str += " 分(100分制)\r\n";
				}

				// Second pass, over every row of list: writes one line per answered row with its
				// 1-based number, the picks and standard answer as letters from Common.getABCDE,
				// and a right or wrong mark.
				for (int i = 0; i < list.size(); i++) {
					if (!Common.toString(pagerXuangxiangArr.get(i)).equals(""))// 如果已经选择了选项了
					{
						int t_id=list.get(i).getT_id();
						String biaozhunxuanxiang=tikuDb.getTiku(v.getContext(), t_id).getBiaozhunxuanxiang();
						

						if (biaozhunxuanxiang.contains(",") == false) {
							biaozhunxuanxiang=biaozhunxuanxiang+ ",";
						}
						str += "题号：";
						str += String.valueOf(i + 1);
						str += " ";
						str += "您的选择:";
						str += Common.getABCDE(pagerXuangxiangArr.get(i));
						str += " ";
						str += " 标准答案:" + Common.getABCDE(biaozhunxuanxiang);
						boolean right_anwser=Common.isRight(biaozhunxuanxiang,Common.toString(pagerXuangxiangArr.get(i)));
						if (right_anwser==true) {
							str += "=>对√";
						} else {
							str += "=>错×";
						}
						str += "\r\n";
						str += "\n\r";
					}

				}

				// compose it into scrollDialog.
				CustomScrollDialog.Builder builder = new CustomScrollDialog.Builder(v.getContext());
				
				builder.setMessage(str);
				// Only this button stores results; closing the dialog leaves the counts untouched.
				builder.setPositiveButton("生成错题", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The save reads a copy of the answers taken here on the UI thread,
						// so later picks do not reach it.
						final HashMap<Integer, ArrayList<Integer>> chosen = Common.copyXuanxiang(pagerXuangxiangArr);
						Runnable writeUser = new Runnable() {

							public void run() {
								// The dialog's "生成错题" button persists right/error counts off the
								// UI thread, from the copy of the answers.
								saveTikuerror(v.getContext(), list, chosen);
								
							}
						};
						// The UI thread does not wait for this thread, and nothing is shown when
						// it ends.
						Thread thread = new Thread(writeUser);
						thread.start();
					}
				});
				builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		
		image_btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Selects the position just past the last row in order to reach the end of the
				// list.
				listView.setSelection(adapter.getCount());
			}
		});

		image_btn_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				listView.setSelection(0);
			}
		});
		image_last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Returns to the row saved before this screen opened, since scrolling does not
				// change HIS.
				listView.setSelection(HIS);
			}
		});
		
		
	}
 
}
