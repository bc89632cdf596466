/*
 * Builds a random practice paper, lets the user move through it by item number, and scores it or
 * lists its answers from the title bar. initView draws up to 35 ids each from ZhentiPagerItemsDb
 * and MoniPagerItemsDb and then fills the rest from TikuDb, giving the tiku share any section that
 * its database could not supply. It tags each RandomPagerTimu with the database it came from. It
 * also raises a stored open count in HisSharedPre and withholds the list when Common.AppIsReged is
 * false and the count has reached AppConfig.MaxRandN. The title bar handlers read
 * AppApplication.RandomPagerItems and AppApplication.RandomPagerXuangxiangArr, the second of which
 * onCreate clears before the paper is built.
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

import com.belrivel.jianyan2c.adapter.RandomPagerActivityListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.db.MyStrDecode;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.entities.RandomPagerItem;
import com.belrivel.jianyan2c.entities.RandomPagerTimu;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.HisSharedPre;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RandomPagerActivity extends Base2Activity {
    private HeadView headView;
    private ListView listView1;
    private final List<RandomPagerTimu> list = new ArrayList<>();
    /**
     * Starts at 30 and grows by 35 for each of the other two sections that is not drawn, so it
     * ends as 30, 65 or 100; that is why it is not final.
     */
    private int tiku_n = 30;
    /**
     * A section is drawn only when its database returns strictly more ids than this count.
     */
    private final int moni_n = 35;
    private final int zhenti_n = 35;

    private Button btn_submit;

    private final TikuDb tikuDb = new TikuDb();
    private final MoniPagerItemsDb moniPagerItemsDb = new MoniPagerItemsDb();
    private final ZhentiPagerItemsDb zhentiPagerItemsDb = new ZhentiPagerItemsDb();

    /**
     * Each id is stored together with one of these tags, so the same number from two databases
     * still names different items.
     */
    private final String tiku_from_tag = AppConfig.TikuTag;
    private final String moni_from_tag = AppConfig.MoniTag;
    private final String zhenti_from_tag = AppConfig.ZhentiTag;

    /**
     * Holds the open count as read before initView stores it plus one, and is compared against
     * AppConfig.MaxRandN.
     */
    private static int HIS;
    private HisSharedPre hisSharedPre;

    private EditText text_position;
    private Button btn_go, btn_next, btn_pre;

    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a new paper needs a new explanation dialog bound to this activity, and no earlier choices
        jiexi_start = false;
        // Clearing happens before initView, so a score computed on this screen sees only the
        // choices made on this paper.
        AppApplication.RandomPagerXuangxiangArr.clear();
        setContentView(R.layout.activity_randompager);
        // initView must run first because it assigns headView, which initTitleBar uses straight
        // away.
        initView(this);
        initTitleBar(this);
    }

    private void initView(final Context context) {

        headView = findViewById(R.id.titlebar);
        listView1 = findViewById(R.id.listview1);
        text_position = findViewById(R.id.text_position);
        btn_submit = findViewById(R.id.btn_submit);
        // The submit button stays hidden; scoring is reached through the title bar's right button
        // instead.
        btn_submit.setVisibility(View.GONE);

        btn_go = findViewById(R.id.btn_go);
        // text_position holds a 1-based item number that the scroll listener keeps in step with
        // the first visible row; text that does not parse as an int makes each of the three
        // buttons do nothing.
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position;
                try {
                    position = Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // Converts the 1-based number to a 0-based row, so typing 5 selects row 4, which
                // is item 5.
                listView1.setSelection(position - 1);
            }
        });

        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position;
                try {
                    position = Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // The shown number is one past the current row, so using it unchanged as a row
                // moves one item on; with 5 shown, row 5 (item 6) is selected.
                listView1.setSelection(position);
            }
        });

        btn_pre = findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position;
                try {
                    position = Integer.parseInt(text_position.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // Two less than the shown number is the row before the current one; with 5 shown,
                // row 3 (item 4) is selected.
                listView1.setSelection(position - 2);
            }
        });


        // Sections are appended in the order zhenti, moni, tiku, so the list shows them in that
        // order.
        List<Integer> allIDs = zhentiPagerItemsDb.getIDList(context);
        List<Integer> ls;
        int ID;

        // The test is strict, so a database with exactly 35 ids is skipped entirely and all 35 of
        // its items move to the tiku share.
        if (allIDs.size() > zhenti_n) {

            ls = Common.RandomList(allIDs, zhenti_n);
            for (int i = 0; i < ls.size(); i++) {
                RandomPagerTimu timu = new RandomPagerTimu();
                ID = ls.get(i);
                timu.setT_id(ID);
                timu.setT_from(zhenti_from_tag);
                list.add(timu);
            }
        } else {
            // 真题不足时，由题库补上这一部分的题数
            tiku_n += zhenti_n;
        }

        // Same rule as the zhenti section; if both fall short, tiku_n becomes 30 + 35 + 35 = 100
        // and the whole paper comes from TikuDb.
        allIDs = moniPagerItemsDb.getIDList(context);
        if (allIDs.size() > moni_n) {
            ls = Common.RandomList(allIDs, moni_n);
            for (int i = 0; i < ls.size(); i++) {
                RandomPagerTimu timu = new RandomPagerTimu();
                ID = ls.get(i);
                timu.setT_id(ID);
                timu.setT_from(moni_from_tag);
                list.add(timu);
            }
        } else {
            tiku_n += moni_n;
        }

        // Drawn last so it uses tiku_n after both shortfalls have been added.
        ls = Common.RandomList(tikuDb.getIDList(context), tiku_n);
        for (int i = 0; i < ls.size(); i++) {
            RandomPagerTimu timu = new RandomPagerTimu();
            ID = ls.get(i);
            timu.setT_id(ID);
            timu.setT_from(tiku_from_tag);
            list.add(timu);
        }

        hisSharedPre = new HisSharedPre(RandomPagerActivity.this);
        // Reads the stored count of how many times this paper has been opened; the same key and
        // tag are used for the read and the write.
        HIS = hisSharedPre.ShowIndex(AppConfig.pre + AppConfig.HisRandNTag, AppConfig.HisRandNTag);

        // The increment is stored before the limit check, so openings that end in the blocking
        // dialog are counted as well.
        hisSharedPre.Write(AppConfig.pre + AppConfig.HisRandNTag, AppConfig.HisRandNTag, HIS + 1);

        // For example, with MaxRandN at 3, an unregistered user gets a paper at stored counts 0, 1
        // and 2, and the dialog from count 3 on; a registered user always gets the paper.
        if (!Common.AppIsReged(context) && HIS >= AppConfig.MaxRandN) {
            CustomDialog.Builder builder = new CustomDialog.Builder(RandomPagerActivity.this);
            builder.setTitle(MyString.getStr1());
            builder.setMessage("亲，未注册版本有限制哦，如果请您联系客服支付注册，有更好体验哦！");

            //set a confirmed button
            builder.setPositiveButton(MyString.getStrQueDing(),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            //set a cancel button
            builder.setNegativeButton(MyString.getStrGuanBi(),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // The blocking dialog is kept in a field, and in this branch the list gets no adapter
            // and no scroll listener, so it stays empty.
            customDialog = builder.create();
            customDialog.show();

        } else {
            // The adapter is given the same list that initView filled above, in section order.
            RandomPagerActivityListViewAdapter adapter = new RandomPagerActivityListViewAdapter(list, context);
            listView1.setAdapter(adapter);

            listView1.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // firstVisibleItem is 0-based, so the box shows it plus one, matching what the
                    // Go, Next and Previous buttons expect.
                    text_position.setText(String.valueOf(firstVisibleItem + 1));
                }
            });
        }
    }

    private void initTitleBar(final Context context) {
        // The title is the app name, a dot, and the random-paper label.
        String appStr = getString(R.string.app_name) + ".";
        String titleStr = appStr + getString(R.string.random_pager);
        headView.setTitle(titleStr);


        headView.setRightResource();
        headView.setRightText("得分");
        headView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both title bar buttons check registration again at tap time; the open count
                // plays no part here.
                if (!Common.AppIsReged(context)) {
                    //Instantiate a Builder object.
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
//Set the dialog title.
                    builder.setTitle(MyString.getStr1());
//Set the dialog content.
                    builder.setMessage(MyString.getStr4());

                    //set a confirmed button
                    builder.setPositiveButton(MyString.getStrQueDing(),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    //set a cancel button
                    builder.setNegativeButton(MyString.getStrGuanBi(),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
//Display the dialog box.
                    dialog.show();
                } else {

                    // Scoring reads the application-wide items and choices, not this activity's
                    // list of ids.
                    ArrayList<RandomPagerItem> metas = AppApplication.RandomPagerItems;
                    HashMap<Integer, ArrayList<Integer>> result = AppApplication.RandomPagerXuangxiangArr;
                    // The score is a percentage of the number of items in metas.
                    int total_number = metas.size();

                    int correct_number = 0;
                    // Choices are looked up by the item's index i in the shared map.
                    for (int i = 0; i < metas.size(); i++) {
                        String biaozhun = metas.get(i).getBiaozhunxuanxiang_str();
                        // 单选的标准答案结尾也要有逗号，才能和 Common.toString 的选择比较
                        if (!biaozhun.contains(",")) biaozhun += ",";
                        boolean isRight = Common.isRight(biaozhun, Common.toString(result.get(i)));
                        if (isRight)
                            correct_number++;
                    }
                    // Integer division truncates toward zero, so 2 right out of 3 gives 200 / 3 =
                    // 66, and 73 right out of 100 gives 73.
                    int score = correct_number * 100 / total_number;
                    String decoded_str = "你本次得分为：" + String.valueOf(score) + " 分(100分制)\r\n";
                    // The report checks each item again with the same comma normalisation, so the
                    // marks shown beside each item agree with the score at the top.
                    for (int i = 0; i < metas.size(); i++) {
                        String str = "题号：" + String.valueOf(i + 1) + " ";
                        str = str + "您的选择:" + Common.getABCDE(result.get(i)) + " ";
                        // Both the user's choices and the standard answer are turned into letters
                        // by Common.getABCDE for display.
                        str = str + "标准答案:" + Common.getABCDE(metas.get(i).getBiaozhunxuanxiang_str());

                        String biaozhun = metas.get(i).getBiaozhunxuanxiang_str();
                        if (!biaozhun.contains(",")) biaozhun += ",";
                        if (Common.isRight(biaozhun, Common.toString(result.get(i))))
                            str = str + "=>对√\r\n";
                        else str = str + "=>错×\r\n";

                        str = str + "\n\r";


                        decoded_str += str;
                    }
                    // The scroll dialog is used for the report because it holds one line per item.
                    CustomScrollDialog.Builder builder = new CustomScrollDialog.Builder(context);
                    builder.setMessage(decoded_str);

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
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
            }
        });

        headView.setRight2Resource();
        headView.setRight2Text("解析");
        headView.setRight2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Common.AppIsReged(context)) {
                    //Instantiate a Builder object.
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
//Set the dialog title.
                    builder.setTitle(MyString.getStr1());
//Set the dialog content.
                    builder.setMessage(MyString.getStr4());

                    //set a confirmed button
                    builder.setPositiveButton(MyString.getStrQueDing(),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    //set a cancel button
                    builder.setNegativeButton(MyString.getStrGuanBi(),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    CustomDialog dialog = builder.create();
//Display the dialog box.
                    dialog.show();
                } else {


                    // The first tap builds and shows the dialog; later taps take the else branch
                    // and show the cached dialog again.
                    if (!jiexi_start) {
                        ArrayList<RandomPagerItem> metas = AppApplication.RandomPagerItems;
                        String decoded_str = "";
                        for (int i = 0; i < metas.size(); i++) {
                            // Each line gives the 1-based item number and the standard answer as
                            // letters.
                            String str = "题号：" + String.valueOf(i + 1) + " ";
                            String mid_str = Common.getABCDE(metas.get(i).getBiaozhunxuanxiang_str());
                            str = str + "标准答案:" + mid_str;

                            str = str + " " + MyStrDecode.getDecodedString("");

                            str = str + "\n\r";


                            decoded_str += str;
                        }
                        CustomScrollDialog.Builder builder = new CustomScrollDialog.Builder(context);
                        builder.setMessage(decoded_str);

                        builder.setPositiveButton(MyString.getStrQueDing(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(MyString.getStrGuanBi(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Kept in a field so later taps, which take the other branch, can
                        // show it again.
                        dialog_jiexi = builder.create();
                        dialog_jiexi.show();

                        // The flag is set only after dialog_jiexi has been assigned, so the else
                        // branch never shows an unbuilt dialog.
                        jiexi_start = true;
                    } else {
                        // The text stays as it was on the first tap, because metas is not read
                        // again.
                        dialog_jiexi.show();
                    }
                }
            }
        });


    }

    /**
     * This screen's explanation dialog, built on the first request for this paper.
     */
    private CustomScrollDialog dialog_jiexi;
    /**
     * True once dialog_jiexi holds a built dialog.
     */
    private Boolean jiexi_start = false;

}
