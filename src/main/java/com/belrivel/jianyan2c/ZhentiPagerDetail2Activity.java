/*
 * Shows one past exam paper as a scrolling list of questions, grades the answers and can record
 * per-question right and wrong counts in a local table. onCreate reads the saved scroll position
 * for the paper, then builds the views, title bar, paper image and list, in that order, because
 * each later step uses views or values set by an earlier one. While the list scrolls, the first
 * visible index is written back under the same key, so reopening the paper returns to the same
 * spot. On submit, answers are read from AppApplication.PagerXuangxiangArr, keyed by zero-based
 * question index, and compared with each item's biaozhunxuanxiang. A dialog then shows the score,
 * and its positive button starts the error-table update on a worker thread.
 */
package com.belrivel.jianyan2c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.jianyan2c.adapter.PagerListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalZhentipagerErrorDb;
import com.belrivel.jianyan2c.db.ZhentiPagerDb;
import com.belrivel.jianyan2c.db.ZhentiPagerImgDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.LocalZhentipagerError;
import com.belrivel.jianyan2c.entities.PagerItems;
import com.belrivel.jianyan2c.entities.ZhentiPager;
import com.belrivel.jianyan2c.entities.ZhentiPagerImg;
import com.belrivel.jianyan2c.entities.ZhentiPagerItems;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.utils.TextViewImgString;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhentiPagerDetail2Activity extends Base2Activity {

    PagerListViewAdapter adapter;
    private ListView listView;
    private HeadView headView;
    /**
     * Saved first-visible list index, filled by readHis and applied by initListView through
     * setSelection; being static, it is shared by every instance of this activity.
     */
    private static int HIS;
    /**
     * Source tag handed to PagerListViewAdapter.
     */
    private static String pagerFrom = AppConfig.ZhentiTag;
    private final ZhentiPagerDb zhentiPagerDb = new ZhentiPagerDb();
    private final ZhentiPagerItemsDb zhentiPagerItemsDb = new ZhentiPagerItemsDb();
    private final ZhentiPagerImgDb zhentiPagerImgDb = new ZhentiPagerImgDb();
    private final LocalZhentipagerErrorDb localZhentipagerErrorDb = new LocalZhentipagerErrorDb();
    /**
     * Paper id from the launching intent; onScroll uses it to build the history key.
     */
    private int Pager_ID = 0;
    private EditText text_position;
    private Button btn_go;
    private Button btn_next;
    private Button btn_pre;
    private Button btn_submit;
    private TextView textView_title;
    private TextView textView_pos;
    private TextView textview_pager_img;
    private Button btn_pager_img;
    /**
     * Created in readHis, so readHis must run before the scroll listener can fire.
     */
    private HisSharedPre hisSharedPre;

    /**
     * Builds the key as AppConfig.pre + ZhentiPagerTag + id (for id 7, the tag followed by "7"),
     * the same pair onScroll writes under, so the index saved while scrolling is the one read
     * here.
     */
    private void readHis(int id)
    {
        hisSharedPre = new HisSharedPre(ZhentiPagerDetail2Activity.this);
        HIS = hisSharedPre.ShowIndex(AppConfig.pre + AppConfig.ZhentiPagerTag + String.valueOf(id),
                AppConfig.ZhentiPagerTag + String.valueOf(id));
    }
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // initView must precede initTitleBar (it assigns headView) and initPagerImg (it finds
        // textview_pager_img and btn_pager_img); initListView comes last and uses HIS.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_detail2);
        // Bundle.getInt gives 0 when "pager_id" is absent.
        Pager_ID = getIntent().getExtras().getInt("pager_id");
        readHis(Pager_ID);
        initView();
        initTitleBar(this);
        initPagerImg();
        initListView();
    }

    private void test() {}

    /**
     * Walks the answer map by zero-based key; for each answered question it loads the item
     * numbered i + 1 of this paper and grades it with Common.isRight against Common.toString2 of
     * the choices. A right answer adds one to right_count and a wrong one adds one to error_count;
     * the other count is copied unchanged. Example: a stored row with right 2 and error 1,
     * answered wrongly, is updated to right 2, error 2. An item with no stored row is saved new
     * with 1/0 or 0/1.
     */
    @SuppressWarnings("unchecked")
    private void setZhentierror(
            HashMap<Integer, ArrayList<Integer>> pagerXuangxiangArr2) {
        // A null or empty map leaves the table untouched.
        if (pagerXuangxiangArr2 == null)
            return;
        if (pagerXuangxiangArr2.size() <= 0)
            return;
        Bundle bundle = getIntent().getExtras();
        int id = bundle.getInt("pager_id");
        for (int i = 0; i < pagerXuangxiangArr2.size(); i++) {
            // An empty choice list means the question was not answered, so its counts stay as they
            // were.
            if (pagerXuangxiangArr2.get(i).size() > 0) {
                ZhentiPagerItems model = zhentiPagerItemsDb.getModel(this,
                        id, i + 1);
                int pageritemid = model.getId();
                LocalZhentipagerError localZhentipagerError = localZhentipagerErrorDb
                        .getModel(this, pageritemid);
                boolean isRight = Common.isRight(
                        model.getBiaozhunxuanxiang(),
                        Common.toString2(pagerXuangxiangArr2.get(i)));
                if (isRight) {
                    // 更新正确率
                    LocalZhentipagerError model2 = new LocalZhentipagerError();
                    model2.setZhentipageritem_id(pageritemid);
                    // Reusing the stored row's id makes Update overwrite that row instead of
                    // adding a second one for the same item.
                    if (localZhentipagerError != null) {
                        model2.setId(localZhentipagerError.getId());
                        int right_count = localZhentipagerError
                                .getRight_count();
                        model2.setRight_count(right_count + 1);
                        model2.setError_count(localZhentipagerError
                                .getError_count());
                        localZhentipagerErrorDb.Update(this, model2);
                    } else {
                        // 错题集中添加
                        model2.setError_count(0);
                        model2.setRight_count(1);
                        localZhentipagerErrorDb.Save(this, model2);
                    }
                } else {
                    // 更新错误率
                    LocalZhentipagerError model2 = new LocalZhentipagerError();
                    model2.setZhentipageritem_id(pageritemid);
                    if (localZhentipagerError != null) {
                        model2.setId(localZhentipagerError.getId());
                        int error_count = localZhentipagerError
                                .getError_count();
                        model2.setError_count(error_count + 1);
                        model2.setRight_count(localZhentipagerError
                                .getRight_count());
                        localZhentipagerErrorDb.Update(this, model2);
                    } else {
                        // 错题集中添加
                        model2.setError_count(1);
                        model2.setRight_count(0);
                        localZhentipagerErrorDb.Save(this, model2);
                    }
                }
            }
        }
    }

    /**
     * Shows the paper title and the "pos" value from the intent, and wires the image toggle.
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        int id = bundle.getInt("pager_id");
        int pos = bundle.getInt("pos");

        ZhentiPager model = zhentiPagerDb.getZhentiPager(this, id);
        textView_pos = (TextView) findViewById(R.id.textview_pos);
        textView_pos.setText(String.valueOf(pos));

        textView_title = (TextView) findViewById(R.id.textview_title);

        // 展示图题
        // 点击切换显示或隐藏
        textview_pager_img = (TextView) findViewById(R.id.textview_pager_img);
        btn_pager_img = (Button) findViewById(R.id.btn_pager_img);
        btn_pager_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the image between visible and gone.
                if (textview_pager_img.getVisibility() == View.VISIBLE) {
                    // 隐藏
                    textview_pager_img.setVisibility(View.GONE);
                } else {
                    // 显示
                    textview_pager_img.setVisibility(View.VISIBLE);
                }
            }
        });
        textView_title.setText(model.getTitle());
        // headView is first assigned here; initTitleBar depends on it.
        headView = (HeadView) findViewById(R.id.titlebar);
    }

    private void initTitleBar(final Context context) {
        headView.setGobackVisible();
        headView.setGoback2InVisible();
        Bundle bundle = getIntent().getExtras();
        final int pager_id = bundle.getInt("pager_id");
        final int pos = bundle.getInt("pos");
        // Title is the app name, a dot, then the wangnian_zhenti string.
        String title = this.getString(R.string.app_name) + ".";
        title = title + this.getString(R.string.wangnian_zhenti);
        headView.setTitle(title);

        headView.setRightResource();
        headView.setRightText("到答题卡");
        // The right-hand button shows a wait dialog, then a new thread finishes this activity and
        // dismisses the dialog.
        headView.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final WaitDialog waitDialog = Common.getWaitCustomDialog(context);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("pager_id", pager_id);
                        bundle.putInt("pos", pos + 1);

                        finish();
                        waitDialog.dismiss();
                    }
                }).start();
            }
        });
    }

    // 设置题目的图片
    private void initPagerImg() {
        Bundle bundle = getIntent().getExtras();
        int id = bundle.getInt("pager_id");
        // With an image record, its content is rendered into the text view and kept hidden until
        // the toggle is tapped; without one, both the view and the toggle button are hidden.
        ZhentiPagerImg model = zhentiPagerImgDb.getModel(this, id);
        if (model != null) {
            String content = model.getPager_img();
            TextViewImgString.displayPagerImg(this, textview_pager_img, content);
            textview_pager_img.setVisibility(View.GONE);
        }
        else
        {
            textview_pager_img.setVisibility(View.GONE);
            btn_pager_img.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listview_pager_items);
        btn_go = (Button) findViewById(R.id.btn_go);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_next = (Button) findViewById(R.id.btn_next);
        // text_position shows the first visible index plus one, so passing that number straight to
        // setSelection moves one item on: a shown 5 (index 4) selects index 5, the sixth item.
        // Text that does not parse makes the tap do nothing.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos;
                try {
                    pos = Integer.parseInt(text_position.getText().toString()
                            .trim());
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
                    // Subtracting 2 from the shown one-based number steps back one item: a shown 5
                    // selects index 3, the fourth item.
                    pos = Integer.parseInt(text_position.getText().toString()
                            .trim()) - 2;
                } catch (NumberFormatException e) {
                    return;
                }

                listView.setSelection(pos);
            }
        });
        // Assigned after the next and previous listeners are set; they read it only when tapped,
        // after this line has run.
        text_position = (EditText) findViewById(R.id.text_position);
        text_position.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        btn_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The typed number is one-based, so 1 selects index 0; any parse failure is
                    // caught and the tap does nothing.
                    int pos = Integer.parseInt(text_position.getText()
                            .toString());
                    listView.setSelection(pos - 1);
                } catch (Exception ex) {

                }


            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Each scroll callback saves firstVisibleItem under the key readHis reads and
                // shows it one-based in text_position.
                hisSharedPre.Write(AppConfig.pre + AppConfig.ZhentiPagerTag + String.valueOf(Pager_ID),
                        AppConfig.ZhentiPagerTag + String.valueOf(Pager_ID), firstVisibleItem);
                text_position.setText((firstVisibleItem + 1) + "");

            }

        });
        Bundle bundle = getIntent().getExtras();
        int id = bundle.getInt("pager_id");
        // Each stored ZhentiPagerItems row is copied field by field into a PagerItems entry for
        // the adapter.
        List<PagerItems> list = new ArrayList<PagerItems>();
        for (ZhentiPagerItems el : zhentiPagerItemsDb.getList(this, id)) {
            PagerItems item = new PagerItems();

            item.setId(el.getId());
            item.setBiaozhunxuanxiang(el.getBiaozhunxuanxiang());
            item.setPager_id(el.getPager_id());
            item.setT_num(el.getT_num());
            item.setTixing_tag(el.getTixing_tag());
            item.setEncoded(el.getEncoded());
            item.setT_content(el.getT_content());
            item.setT_jiexi(el.getT_jiexi());
            item.setIs_html(el.getIs_html());
            item.setN_xuanxiang(el.getN_xuanxiang());
            item.setTopic_id(el.getTopic_id());
            list.add(item);
        }
        // The cast holds because list was created as an ArrayList.
        AppApplication.AllPagerItems = (ArrayList<PagerItems>) list;
        adapter = new PagerListViewAdapter(list, pagerFrom, id, this);
        listView.setAdapter(adapter);
        // Restores the scroll position saved for this paper.
        listView.setSelection(HIS);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {

                // Number of questions, used as the score divisor.
                int allCount = list.size();
                HashMap<Integer, ArrayList<Integer>> pagerXuangxiangArr = AppApplication.PagerXuangxiangArr;
                int zhenquecount = 0;
                // The loop runs over the size of the answer map and reads item i for answer key i.
                for (int i = 0; i < pagerXuangxiangArr.size(); i++) {
                    String xuanxiangstr = Common.toString(pagerXuangxiangArr
                            .get(i));
                    String biaozhunxuanxiang = list.get(i)
                            .getBiaozhunxuanxiang();
                    // A standard answer with no comma gets one appended before comparison, e.g.
                    // "2" becomes "2,".
                    if (biaozhunxuanxiang.indexOf(",") < 0) {
                        biaozhunxuanxiang += ",";
                    }
                    boolean isRight = Common.isRight(biaozhunxuanxiang,
                            xuanxiangstr);
                    if (isRight) {
                        zhenquecount++;
                    }
                }

                // 计算得分并列出每题的选择与标准答案
                String msg = "你本次得分为：" + String.valueOf((zhenquecount * 100)/allCount)
                        + " 分(100分制)\r\n";
                // One line per question lists the user's choice, the standard answer and a right
                // or wrong mark, using the same comma padding as the score loop.
                for (int i = 0; i < list.size(); i++) {
                    String biaozhunxuanxiang = list.get(i)
                            .getBiaozhunxuanxiang();
                    if (biaozhunxuanxiang.indexOf(",") < 0) {
                        biaozhunxuanxiang += ",";
                    }
                    msg += "题号：" + String.valueOf(i + 1) + " ";
                    msg += "您的选择:"
                            + Common.getABCDE(pagerXuangxiangArr.get(i)) + " ";
                    msg += " 标准答案:"
                            + Common.getABCDE(biaozhunxuanxiang);
                    boolean isr = Common.isRight(biaozhunxuanxiang,
                            Common.toString(pagerXuangxiangArr.get(i)));
                    if (isr)
                        msg += "=>对√" + "\r\n";
                    else
                        msg += "=>错×" + "\r\n";
                    msg += "\n\r";
                }

                CustomScrollDialog.Builder builder=new CustomScrollDialog.Builder(v.getContext());
                builder.setMessage(msg);
                builder.setPositiveButton("生成错题", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The error table is written on a worker thread after the dialog closes,
                        // so the UI thread does not wait on the database. It reads a copy of the
                        // answers taken here on the UI thread, so later picks do not reach it.
                        final HashMap<Integer, ArrayList<Integer>> chosen = Common.copyXuanxiang(pagerXuangxiangArr);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // setZhentierror grades again with Common.toString2 and the
                                // unpadded standard answer, apart from the score computed above.
                                setZhentierror(chosen);
                            }
                        }).start();
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Builds and shows the score dialog with its two buttons.
                builder.create().show();
            }
        });
    }
}
