/*
 * Shows the topic list read from TopicDb in listview1. For unregistered installs it also opens a
 * notice dialog whose message places AppApplication.UnRegCount between two MyString texts. The
 * list is bound before the dialog opens, so it is already in place behind it, and both dialog
 * buttons only dismiss the dialog.
 */
package com.belrivel.jianyan2c;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.belrivel.jianyan2c.adapter.TikuActivityListViewAdapter;
import com.belrivel.jianyan2c.app.AppApplication;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.TopicDb;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.HeadView;

import java.util.List;
import java.util.Map;

public class TikuActivity extends Base2Activity {
    private HeadView headView;
    private ListView listview1;
    /**
     * Set only when the unregistered notice is shown; stays null otherwise.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiku);
        initView();
        initTitleBar();
        bindListView(this);
        // Registration is checked on every creation, so an unregistered user sees the notice each
        // time this screen opens.
        if(!Common.AppIsReged(this)){
            String strLimit= MyString.getStr5()+AppApplication.UnRegCount+MyString.getStr6();
            CustomDialog.Builder builder=new CustomDialog.Builder(this);
            builder.setTitle(MyString.getStr1());
            builder.setMessage(strLimit);
            builder.setPositiveButton(MyString.getStrQueDing(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(MyString.getStrGuanBi(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            customDialog=builder.create();
            customDialog.show();
        }
    }

    private void initView() {
        headView=findViewById(R.id.titlebar);
        listview1=findViewById(R.id.listview1);
    }

    private void initTitleBar() {
        String title=getString(R.string.app_name)+"."+getString(R.string.tiku);
        headView.setTitle(title);
    }

    /**
     * Reads the topics from TopicDb as maps on the calling thread and binds them to the list once;
     * nothing here refreshes them later.
     */
    private void bindListView(Context context) {
        TopicDb topicDb=new TopicDb();
        final List<Map<String, Object>> list=topicDb.getListHashMap(context);
        TikuActivityListViewAdapter adapter=new TikuActivityListViewAdapter(list,context);
        listview1.setAdapter(adapter);
    }


}
