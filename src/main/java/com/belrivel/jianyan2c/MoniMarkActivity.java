/*
 * Shows the user's marked items as a list to answer, scores the answers and adds each answered
 * item's result to the same right and wrong tallies the error list uses. onCreate runs initView,
 * which restores the saved scroll row into HIS, builds hisSharedPre and wires the jump buttons,
 * then sets the title, then initListView, which needs both. The adapter's XuanXiangHashMap, keyed
 * by row position, carries the picks: submit reads it for the report, and confirming copies it to
 * saveMonierror, which runs on a new thread. Scrolling stores the first visible row under this
 * screen's own key.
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

import com.belrivel.jianyan2c.adapter.MoniMarkListViewAdapter;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalMonipagerErrorDb;
import com.belrivel.jianyan2c.db.LocalMonipagerTagDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalMonipagerError;
import com.belrivel.jianyan2c.entities.LocalMonipagerTag;
import com.belrivel.jianyan2c.entities.MoniPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏夹
 */
public class MoniMarkActivity extends Base2Activity {
	private final String tagString=AppConfig.MoniMarkTag;
	private HeadView headView;
	private Button btn_go,btn_submit,btn_next,btn_pre;
	private HisSharedPre hisSharedPre;
	/**
	 * Static, so every instance of this activity shares the restored row; readHis is the only
	 * place it is set.
	 */
	private static int HIS;

	private TextView text_position;

	private ImageView image_btn_down, image_btn_top,image_last;
	private ListView listView;

	/**
	 * The tag store supplies the rows, the item store the standard answers, and the error store
	 * the tallies written after submit.
	 */
	private final LocalMonipagerTagDb localMonipagerTagDb =new LocalMonipagerTagDb();
	private final MoniPagerItemsDb moniPagerItemsDb=new MoniPagerItemsDb();
	private final LocalMonipagerErrorDb localMonipagerErrorDb=new LocalMonipagerErrorDb();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_monimark);
		initView();
		initTitleBar();
		initListView();
	}
	//获取历史纪录
	private void readHis() {
		hisSharedPre=new HisSharedPre(this);
		// Reads under the MoniMarkTag keys, the same pair onScroll writes, so this screen's
		// position is kept apart from the error list's.
		HIS=hisSharedPre.ShowIndex(AppConfig.pre+AppConfig.MoniMarkTag, AppConfig.MoniMarkTag);
	}
	//保存错题纪录
	private void saveMonierror(List<LocalMonipagerTag> items, HashMap<Integer,ArrayList<Integer>> pagerXuangxiangArr){
		// With a null or empty list no tally changes.
		if (items==null) {
			return;
		}
		if (items.size()<=0) {
			return;
		}
		// Row i of the list is paired with map entry i, so the map must follow the list's order.
		for (int i=0;i<items.size();i++) {
			if (pagerXuangxiangArr.get(i).size()>0) {
				int loacl_monipageritem_id=items.get(i).getMonipageritem_id();
				MoniPagerItems moniPagerItems= moniPagerItemsDb.getModel(this, loacl_monipageritem_id);
				// Tallies are keyed by the loaded item's id, not the tag record's own id.
				int monipageritem_id=moniPagerItems.getId();
				LocalMonipagerError localMonipagerError= localMonipagerErrorDb.getModel(this, monipageritem_id);

				// Picks are joined with Common.toString2 here, while submit joins them with
				// Common.toString, and Common.isRight compares the result with biaozhunxuanxiang.
				if (Common.isRight(moniPagerItems.getBiaozhunxuanxiang(), Common.toString2(pagerXuangxiangArr.get(i)))) {
					//判断monipagerError表有没有上次的纪录，有则更新，没有则添加
					LocalMonipagerError update_localMonipagerError=new LocalMonipagerError();
					update_localMonipagerError.setMonipageritem_id(monipageritem_id);
					if (localMonipagerError!=null) {
						// Carrying the stored id makes Update replace that row; right goes up by
						// one and error is copied, so 3 right, 0 wrong becomes 4 right, 0 wrong.
						update_localMonipagerError.setId(localMonipagerError.getId());
						update_localMonipagerError.setRight_count(localMonipagerError.getRight_count()+1);
						update_localMonipagerError.setError_count(localMonipagerError.getError_count());
						localMonipagerErrorDb.Update(this, update_localMonipagerError);
					}
					else {
						// No earlier record: a new one starts at right 1, error 0.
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
						// No earlier record: a new one starts at error 1, right 0.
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
		 btn_go=(Button) findViewById(R.id.btn_go);

		 btn_submit=(Button) findViewById(R.id.btn_submit);
		 image_last=(ImageView)findViewById(R.id.image_last);
		 image_btn_down=(ImageView)findViewById(R.id.image_btn_down);
		 image_btn_top=(ImageView)findViewById(R.id.image_btn_top);
		listView = (ListView) findViewById(R.id.listView);
		text_position.setText(String.valueOf(1));

		btn_next=(Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Converts the 1-based label into the next row's 0-based index, e.g. label 5
				// selects index 5. Text that is not a number is ignored.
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
					// Label minus 2 gives the 0-based index of the row before the first visible
					// one; label 5 selects index 3. Non-numeric text does nothing.
					pos=Integer.parseInt(text_position.getText().toString().trim())-2;
				} catch (NumberFormatException e) {
					return;
				}
				listView.setSelection(pos);
			}
		});

		btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					int pos=Integer.parseInt(text_position.getText().toString());
					// The typed 1-based number becomes a 0-based index, so 1 selects the first
					// row; a parse error is ignored.
					listView.setSelection(pos-1);
				}catch (Exception ignored){}
			}
		});

	}

	private void initTitleBar() {
		String head=this.getString(R.string.app_name)+".";
		String _title=head+this.getString(R.string.moni_tag);
		headView.setTitle(_title);
	}

	private void initListView() {

		// A null result returns before the adapter and the submit, down and restore listeners are
		// set.
		final List<LocalMonipagerTag> items = localMonipagerTagDb.getList(this);
		if (items == null)
			return;
		final MoniMarkListViewAdapter adapter = new MoniMarkListViewAdapter(
				 items, this);
		listView.setAdapter(adapter);

		// Restores the row read in initView, which onCreate runs before this method.
		listView.setSelection(HIS);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {


			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				 // Each scroll callback updates the 1-based label and saves the 0-based first
				 // visible row.
				 text_position.setText(String.valueOf(firstVisibleItem+1));
				hisSharedPre.Write(AppConfig.pre+AppConfig.MoniMarkTag, AppConfig.MoniMarkTag, firstVisibleItem);

			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//点击完成按钮触发事件
				String message="";
				int item_count= items.size();
				int right_count=0;//答对的题目
				int error_count=0;//答错的题目

				// The live adapter map, holding every pick made so far.
				HashMap<Integer,ArrayList<Integer>> pagerXuangxiangArr=adapter.XuanXiangHashMap;
				// Rows whose joined picks are empty are unanswered and counted neither right nor
				// wrong.
				for (int i = 0; i < pagerXuangxiangArr.size(); i ++)
				{
					String selectStr= Common.toString(pagerXuangxiangArr.get(i));
					if (!selectStr.equals("")) {
						String users_XuanXiang= Common.toString(pagerXuangxiangArr.get(i));
						int loacl_monipageritem_id=items.get(i).getMonipageritem_id();//getMonipageritem_id()  题目ID
						String biaozhunxuanxiang=moniPagerItemsDb.getModel(v.getContext(), loacl_monipageritem_id).getBiaozhunxuanxiang();//标准答案
						// A value holding no comma gets one appended before Common.isRight; values
						// with a comma are used as they are.
						if (!biaozhunxuanxiang.contains(",")) {
							biaozhunxuanxiang=biaozhunxuanxiang+",";//标准答案添加逗号
						}
						if (Common.isRight(biaozhunxuanxiang, users_XuanXiang)) {//答对或答错的条数+1
							right_count++;
						}
						else {
							error_count++;
						}
					}

				}

				if ((right_count+ error_count)!=0) {
					// Truncating integer math: 1 right out of 3 answered gives 100/3 = 33. The
					// zero check stops division by zero and leaves out the score line when nothing
					// is answered.
					int score=right_count*100/(right_count+ error_count);//本次得分
					message = "你本次得分为：" + String.valueOf(score) + " 分(100分制)\r\n";
				}
				// Builds one report entry per answered row, numbered from 1, with both answers
				// shown through Common.getABCDE and a right or wrong mark.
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
						if (Common.isRight(biaozhunxuanxiang, Common.toString(pagerXuangxiangArr.get(i)))) {//判断标准答案和所选答案是否正确
							message+="=>对√"+"\r\n";
						}
						else {
							message+="=>错×"+"\r\n";
						}

						message+="\n\r";//回车加换号
					}
				}

				// The positive button records the tallies in the background; the negative one only
				// closes the dialog.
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
								// Runs on a plain thread with the captured list and the copy of
								// the answers.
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
			   // Selecting the count, one past the last index, scrolls to the end.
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
				// Jumps to the row saved at start, since HIS is not updated while scrolling.
				listView.setSelection(HIS);
			}
		});
	}

}
