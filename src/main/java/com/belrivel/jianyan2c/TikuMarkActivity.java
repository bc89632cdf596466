/*
 * Shows the user's marked questions, taken from the local tag table, as a scrollable answer list.
 * It grades the picks against each question's standard answer and can add the outcome to the
 * per-question right/error counts in the user-test table. onCreate calls initView, initTitleBar
 * and initListView in that order: the saved scroll index and the bound views must exist before the
 * list handlers use them. The adapter keeps the picks keyed by row index. Submit turns them into a
 * score text, and the dialog's confirm button passes a copy of them to saveTikuerror on a new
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

import com.belrivel.jianyan2c.adapter.TikuMarkListViewAdapter;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalTikuTagDb;
import com.belrivel.jianyan2c.db.LocalUserTestDb;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.entities.LocalTikuTag;
import com.belrivel.jianyan2c.entities.LocalUserTest;
import com.belrivel.jianyan2c.entities.Tiku;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  class TikuMarkActivity  extends Base2Activity {
	  private final String tagString=AppConfig.TikuMarkTag;
public TikuMarkActivity() {

	}
private HisSharedPre hisSharedPre;
/**
 * Static, so all instances of this activity share it; only readHis assigns it, so later scrolling
 * does not move it.
 */
private static int HIS;
/**
 * Must run before initListView selects HIS. The name and key come from TikuMarkTag, so this
 * screen's position is stored apart from the error screen's.
 */
private void readHis() {
	this.hisSharedPre = new HisSharedPre(TikuMarkActivity.this);
	HIS = hisSharedPre.ShowIndex( AppConfig.pre+AppConfig.TikuMarkTag, AppConfig.TikuMarkTag);
}	
private final LocalTikuTagDb localTikuTagDb=new LocalTikuTagDb();
private final  LocalUserTestDb localUserTestDb=new LocalUserTestDb();
private final TikuDb tikuDb=new TikuDb();
/**
 * Although the list holds tag entries, the results go to the user-test table, keyed by the
 * question id each entry's t_id resolves to. Entry i of the map pairs with row i, so every row
 * index needs an entry. Rows with picks either update the existing record, keeping its id and
 * raising one counter, or create a record at 1/0 or 0/1.
 */
private void saveTikuerror(Context context, List<LocalTikuTag> list,
			HashMap<Integer, ArrayList<Integer>> pagerXuangxiangArr) {
		if(list==null)return;
		if (list.size()<=0)return;

				for (int i = 0; i < list.size(); i++) {
					// Rows left unanswered keep their stored counts.
					if(pagerXuangxiangArr.get(i).size()>0)
					{
						int t_id=list.get(i).getT_id();
						Tiku tiku=tikuDb.getTiku(context, t_id);
						LocalUserTest localUserTest=localUserTestDb.getModel(context, tiku.getId());
						// Uses the raw standard answer and Common.toString2, not the comma-padded
						// form and Common.toString used when scoring.
						if(Common.isRight(tiku.getBiaozhunxuanxiang(), Common.toString2(pagerXuangxiangArr.get(i)))==true)//正确
						{
							LocalUserTest localUserTest2=new LocalUserTest();
							localUserTest2.setT_id(tiku.getId());
							if(localUserTest!=null)
							{				
								// With an existing record, right 4, error 0 becomes right 5, error
								// 0.
								localUserTest2.setId( localUserTest.getId());
								localUserTest2.setRight_count(localUserTest.getRight_count()+1);
								localUserTest2.setError_count(localUserTest.getError_count());
								localUserTestDb.Update(this, localUserTest2);
							}
							else{
								
								localUserTest2.setError_count(0);
								localUserTest2.setRight_count(1);
								localUserTestDb.Save(this, localUserTest2);
								
							}
						}else{//错误
							LocalUserTest localUserTest2=new LocalUserTest();
							localUserTest2.setT_id(tiku.getId());
							if(localUserTest!=null)
							{
					
								// With an existing record, right 4, error 0 becomes right 4, error
								// 1.
								localUserTest2.setId( localUserTest.getId());
								localUserTest2.setRight_count(localUserTest.getRight_count());
								localUserTest2.setError_count(localUserTest.getError_count()+1);
								localUserTestDb.Update(this, localUserTest2);
							}
							else{
								
									// No record yet: a new row starting at error 1, right 0.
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
		setContentView(R.layout.activity_tikumark);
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
					// The shown number is the 1-based first visible row, so it is already the
					// 0-based index of the next row: showing 5 selects index 5.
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
					// Showing 5 puts index 4 at the top; minus 2 selects index 3, one row back.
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
		text_position.setText(String.valueOf(1));
		
		btn_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				try {

					 // Input is 1-based, so value-1 is the index; bad input of any kind is caught
					 // and ignored.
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
		title += getString(R.string.mymark);
  		headView.setTitle(title);
 
	}
  
	private void initListView() {
		
		// The rows are the user's tagged questions; a null result leaves every list-related
		// handler unset.
		final List<LocalTikuTag>  list = localTikuTagDb.getList(this);
		
		if (list == null) {
			return;
		}
		final TikuMarkListViewAdapter adapter = new TikuMarkListViewAdapter(list, this);
		listView.setAdapter(adapter);
		// Reopens at the row stored by onScroll on an earlier visit.
		listView.setSelection(HIS);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {				
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				text_position.setText(String.valueOf(firstVisibleItem+1));		
				// Stores the first visible row on every scroll callback.
				hisSharedPre.Write(AppConfig.pre+AppConfig.TikuMarkTag, AppConfig.TikuMarkTag, firstVisibleItem);
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				int right_count = 0;
				int error_count = 0;
				String str = "";
				int size = list.size();
				// The adapter's live picks map; the dialog later copies it before saving.
				HashMap<Integer, ArrayList<Integer>> pagerXuangxiangArr = adapter.XuanXiangHashMap;
				// Relies on the map holding consecutive keys from 0, since it calls get(i) for i
				// below its size.
				for (int i = 0; i < pagerXuangxiangArr.size(); i++) {
					if (!(Common.toString(pagerXuangxiangArr.get(i))).equals(""))// 如果已经选择了选项了
					{
						String selectStr=Common.toString(pagerXuangxiangArr.get(i));
						int t_id=list.get(i).getT_id();
						String biaozhunxuanxiang=tikuDb.getTiku(v.getContext(), t_id).getBiaozhunxuanxiang();
						
						// A comma is appended to a standard answer that lacks one before it is
						// compared with the picks.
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

					// Integer division truncates: 1 right and 2 wrong give 100/3 = 33; the check
					// above avoids dividing by zero.
					int res = 100 * right_count / (right_count + error_count);
					str += String.valueOf(res);
					str += " 分(100分制)\r\n";
				}

				// Lists each answered row with its 1-based number, the picks and standard answer
				// in letters, and a right or wrong mark.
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
				// Confirm starts the save; the close button below only dismisses.
				builder.setPositiveButton("生成错题", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The save reads a copy of the answers taken here on the UI thread,
						// so later picks do not reach it.
						final HashMap<Integer, ArrayList<Integer>> chosen = Common.copyXuanxiang(pagerXuangxiangArr);
						Runnable writeUser = new Runnable() {

							public void run() {
								// The save uses the marked list and the copied picks, so changes
								// made after confirming are not included.
								saveTikuerror(v.getContext(), list, chosen);
								
							}
						};
						// Fire-and-forget thread; its result is not reported to the user.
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
				
				// Asks for the index one past the last row, in order to go to the end.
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
				
				// Jumps to the position read at startup, not the latest scroll position.
				listView.setSelection(HIS);
			}
		});
		
		
	}
 
}
