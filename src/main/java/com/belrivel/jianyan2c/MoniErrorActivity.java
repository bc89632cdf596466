/*
 * Lists the locally stored error records, lets the user answer them, scores the answers and
 * records each answered item's right and wrong tallies. onCreate runs initView, which reads the
 * saved row into HIS, creates hisSharedPre and wires the navigation buttons, then initTitleBar,
 * then initListView, which depends on both. The adapter's XuanXiangHashMap, keyed by list
 * position, is the shared state: submit reads it to build a scored report, and the dialog's
 * positive button copies it and hands it to saveMonierror on a background thread. Each scroll
 * saves the first visible row for the next visit.
 */
package com.belrivel.jianyan2c;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.jianyan2c.adapter.MoniErrorListViewAdapter;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalMonipagerErrorDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalMonipagerError;
import com.belrivel.jianyan2c.entities.MoniPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoniErrorActivity extends Base2Activity {
	private final String tagString=AppConfig.MoniErrorTag;
	private HisSharedPre hisSharedPre;
	/**
	 * Static, so the row read by readHis is shared by every instance of this activity; it is the
	 * 0-based row restored at start and by image_last.
	 */
	private static int HIS;
	private HeadView headView;

	private TextView text_position;

	private ImageView image_btn_down, image_btn_top,image_last;
	private Button btn_go,btn_submit,btn_next,btn_pre;
	private ListView listView;
	/**
	 * Both helpers live as long as the activity and take a Context on each call.
	 */
	private final LocalMonipagerErrorDb localMonipagerErrorDb=new LocalMonipagerErrorDb();
	private final MoniPagerItemsDb moniPagerItemsDb=new MoniPagerItemsDb();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_monierror);
		initView();
		initTitleBar();
		initListView();
	}
	/**
	 * Uses the same key pair that onScroll writes, so it must run before initListView selects HIS;
	 * it also creates hisSharedPre, which onScroll needs.
	 */
	private void readHis() {
		hisSharedPre=new HisSharedPre(this);
		HIS=hisSharedPre.ShowIndex(AppConfig.pre+AppConfig.MoniErrorTag, AppConfig.MoniErrorTag);
	}
	/**
	 * Walks the list by index, so the map must be keyed 0 to items.size()-1 in list order. For
	 * each row with at least one pick it loads the item, joins the picks with Common.toString2,
	 * compares them with the item's biaozhunxuanxiang through Common.isRight, and adds one to the
	 * right or error tally of that item's record. Example: a record at right 2, error 1 answered
	 * wrongly becomes right 2, error 2.
	 */
	private void saveMonierror(List<LocalMonipagerError> items,HashMap<Integer,ArrayList<Integer>> pagerXuangxiangArr){
		// A null or empty list leaves every record unchanged.
		if (items==null) {
			return;
		}
		if (items.size()<=0) {
			return;
		}
		for (int i=0;i<items.size();i++) {
			if (pagerXuangxiangArr.get(i).size()>0) {
				int loacl_monipageritem_id=items.get(i).getMonipageritem_id();
				MoniPagerItems moniPagerItems= moniPagerItemsDb.getModel(this, loacl_monipageritem_id);
				// The loaded item's own id keys the tally lookup and the record written below.
				int monipageritem_id=moniPagerItems.getId();
				LocalMonipagerError localMonipagerError= localMonipagerErrorDb.getModel(this, monipageritem_id);
				if (Common.isRight(moniPagerItems.getBiaozhunxuanxiang(), Common.toString2(pagerXuangxiangArr.get(i)))) {
					//判断monipagerError表有没有上次的纪录，有则更新，没有则添加
					LocalMonipagerError update_localMonipagerError=new LocalMonipagerError();
					update_localMonipagerError.setMonipageritem_id(monipageritem_id);
					if (localMonipagerError!=null) {
						// Reusing the stored id makes Update overwrite that row; the other count
						// is copied so only one changes.
						update_localMonipagerError.setId(localMonipagerError.getId());
						update_localMonipagerError.setRight_count(localMonipagerError.getRight_count()+1);
						update_localMonipagerError.setError_count(localMonipagerError.getError_count());
						localMonipagerErrorDb.Update(this, update_localMonipagerError);
					}
					else {
						// A first correct answer starts a new record at right 1, error 0.
						update_localMonipagerError.setError_count(0);
						update_localMonipagerError.setRight_count(1);
						localMonipagerErrorDb.Save(this, update_localMonipagerError);
					}
				}
				else {

					//判断monipagerError表有没有上次的纪录，有则更新，没有则添加
					LocalMonipagerError update_localMonipagerError=new LocalMonipagerError();
					update_localMonipagerError.setMonipageritem_id(monipageritem_id);
					if (localMonipagerError!=null) {
						update_localMonipagerError.setId(localMonipagerError.getId());
						update_localMonipagerError.setRight_count(localMonipagerError.getRight_count());
						update_localMonipagerError.setError_count(localMonipagerError.getError_count()+1);
						localMonipagerErrorDb.Update(this, update_localMonipagerError);
					}
					else {
						// A first wrong answer starts a new record at error 1, right 0.
						update_localMonipagerError.setError_count(1);
						update_localMonipagerError.setRight_count(0);
						localMonipagerErrorDb.Save(this, update_localMonipagerError);
					}
				}
			}
		}
	}

	private void initView() {
		readHis();

		headView = (HeadView) findViewById(R.id.titlebar);
		text_position=(TextView) findViewById(R.id.text_position);
		btn_next=(Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label holds the 1-based first visible row, so selecting that value as a
				// 0-based index moves one row down. For example, label 3 selects index 3, the
				// fourth row. Text that is not a number is ignored.
				int pos;
				try {
					pos=Integer.parseInt(text_position.getText().toString().trim());
				} catch (NumberFormatException e) {
					return;
				}
				listView.setSelection(pos);
			}
		});
		btn_pre=(Button) findViewById(R.id.btn_pre);
		btn_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos;
				try {
					// The label is 1-based, so subtracting 2 gives the 0-based index of the row
					// above the first visible one; label 3 selects index 1. Non-numeric text is
					// ignored.
					pos=Integer.parseInt(text_position.getText().toString().trim())-2;
				} catch (NumberFormatException e) {
					return;
				}
				listView.setSelection(pos);
			}
		});
		 btn_go=(Button) findViewById(R.id.btn_go);
		 btn_submit=(Button) findViewById(R.id.btn_submit);
		 image_last=(ImageView)findViewById(R.id.image_last);
		 image_btn_down=(ImageView)findViewById(R.id.image_btn_down);
		 image_btn_top=(ImageView)findViewById(R.id.image_btn_top);
		listView = (ListView) findViewById(R.id.listView);
		// Holds 1 until the first onScroll call replaces it.
		text_position.setText(String.valueOf(1));

		btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Converts the 1-based label to a 0-based index, so label 4 selects index 3;
					// any parse failure leaves the list where it is.
					int pos=Integer.parseInt(text_position.getText().toString());
					listView.setSelection(pos-1);
				}catch (Exception ignored){}
			}
		});

	}

	private void initTitleBar() {
		String head=this.getString(R.string.app_name)+".";
		String _title=head+this.getString(R.string.moni_error);
		headView.setTitle(_title);
	}

	private void initListView() {
		// Only records the error query returns are listed; a null result leaves the list with no
		// adapter and skips wiring the submit, down and restore buttons below.
		final List<LocalMonipagerError> items = localMonipagerErrorDb.getListJustError(this);
		if (items == null)
			return;
		final MoniErrorListViewAdapter adapter = new MoniErrorListViewAdapter(
				 items, this);
		listView.setAdapter(adapter);
		// HIS is already set because onCreate runs initView first.
		listView.setSelection(HIS);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {


			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs on every scroll callback, showing the first visible row 1-based and saving
				// it 0-based for the next start.
				text_position.setText(String.valueOf(firstVisibleItem+1));
				hisSharedPre.Write(AppConfig.pre+AppConfig.MoniErrorTag, AppConfig.MoniErrorTag, firstVisibleItem);

			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message="";
				int item_count= items.size();
				int right_count=0;//答对的题目
				int error_count=0;//答错的题目
				// The adapter's map is read directly, so it holds every pick made up to this
				// click.
				HashMap<Integer,ArrayList<Integer>> pagerXuangxiangArr=adapter.XuanXiangHashMap;
				// First pass counts only answered rows; a row whose joined picks are empty counts
				// neither right nor wrong.
				for (int i = 0; i < pagerXuangxiangArr.size(); i ++)
				{
					String selectStr= Common.toString(pagerXuangxiangArr.get(i));
					if (!selectStr.equals("")) {
						String users_XuanXiang= Common.toString(pagerXuangxiangArr.get(i));
						int loacl_monipageritem_id=items.get(i).getMonipageritem_id();
						String biaozhunxuanxiang=moniPagerItemsDb.getModel(v.getContext(), loacl_monipageritem_id).getBiaozhunxuanxiang();
						// A value with no comma gets one appended before the comparison; values
						// already holding a comma are used unchanged.
						if (!biaozhunxuanxiang.contains(",")) {
							biaozhunxuanxiang=biaozhunxuanxiang+",";
						}
						if (Common.isRight(biaozhunxuanxiang, users_XuanXiang)) {
							right_count++;
						}
						else {
							error_count++;
						}
					}

				}

				if ((right_count+ error_count)!=0) {
					// Integer percentage, truncated: 2 right and 1 wrong give 200/3 = 66. The zero
					// check avoids division by zero, and with no answers the message has no score
					// line.
					int score=right_count*100/(right_count+ error_count);
					message = "你本次得分为：" + String.valueOf(score) + " 分(100分制)\r\n";
				}
				// Second pass adds one report entry per answered row, numbered from 1, with the
				// pick and the standard answer shown through Common.getABCDE and a right or wrong
				// mark.
				for (int i = 0; i < items.size(); i ++)
				{
					String selectStr= Common.toString(pagerXuangxiangArr.get(i));
					if (!selectStr.equals("")) {
						String users_XuanXiang= Common.toString(pagerXuangxiangArr.get(i));
						int loacl_monipageritem_id=items.get(i).getMonipageritem_id();
						String biaozhunxuanxiang=moniPagerItemsDb.getModel(v.getContext(), loacl_monipageritem_id).getBiaozhunxuanxiang();
						if (!biaozhunxuanxiang.contains(",")) {
							biaozhunxuanxiang=biaozhunxuanxiang+",";
						}
						message+="题号："+String.valueOf(i+1)+" ";
						message+="您的选择:"+ Common.getABCDE(pagerXuangxiangArr.get(i))+" ";
						message+=" 标准答案:"+Common.getABCDE(biaozhunxuanxiang);
						if (Common.isRight(biaozhunxuanxiang, Common.toString(pagerXuangxiangArr.get(i)))) {
							message+="=>对√"+"\r\n";
						}
						else {
							message+="=>错×"+"\r\n";
						}

						message+="\n\r";
					}
				}


				// The dialog shows the report; the positive button records tallies, the negative
				// one only closes it.
				final CustomScrollDialog.Builder builder = new CustomScrollDialog.Builder(v.getContext());
				builder.setMessage(message);
				builder.setPositiveButton("生成错题", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();//取消弹窗
						// The save reads a copy of the answers taken here on the UI thread,
						// so later picks do not reach it.
						final HashMap<Integer, ArrayList<Integer>> chosen = Common.copyXuanxiang(pagerXuangxiangArr);
						new Thread(new Runnable(){
							@Override
							public void run() {
								// The database writes run off the UI thread, from items and the
								// copy of the answers.
								saveMonierror(items,chosen);
							}

						}).start();

					}
				});
				builder.setNegativeButton("关闭",
						new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {

						dialog.dismiss();

					}
				});
				builder.create().show();

			}
		});

		image_btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   // The adapter count is one past the last index, which scrolls to the end of the
			   // list.
			   listView.setSelection(adapter.getCount());
			}
		});
		image_btn_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
		image_last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the row saved at start, not the latest scrolled one, since HIS is set
				// only in readHis.
				listView.setSelection(HIS);
			}
		});
	}

}
