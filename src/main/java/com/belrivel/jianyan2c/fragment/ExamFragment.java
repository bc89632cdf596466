/*
 * Builds the exam home screen: every feature tile and the search icon show a wait dialog, then
 * open their activity from a worker thread; the search passes its keyword in a Bundle. Each
 * onCreateView also checks the lock state. When locked, it opens LockinfoActivity, hides the
 * out_line view, deletes the local registration record and calls Common.create_laji_datas. It then
 * starts the SiteApi checks and Upgrader.doUpgrade2. If the app is not registered, it shows a
 * dialog whose text includes the summed question count of three databases. getInstance hands out
 * one static instance, created on the first call.
 */
package com.belrivel.jianyan2c.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belrivel.jianyan2c.LockinfoActivity;
import com.belrivel.jianyan2c.MoniActivity;
import com.belrivel.jianyan2c.MoniErrorActivity;
import com.belrivel.jianyan2c.MoniMarkActivity;
import com.belrivel.jianyan2c.MyNoteActivity;
import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.RandomPagerActivity;
import com.belrivel.jianyan2c.SearchResultActivity;
import com.belrivel.jianyan2c.TikuActivity;
import com.belrivel.jianyan2c.TikuErrorActivity;
import com.belrivel.jianyan2c.TikuMarkActivity;
import com.belrivel.jianyan2c.TreeTikuActivity;
import com.belrivel.jianyan2c.ZhentiActivity;
import com.belrivel.jianyan2c.ZhentiErrorActivity;
import com.belrivel.jianyan2c.ZhentiMarkActivity;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.BaseLazyFragment;
import com.belrivel.jianyan2c.db.LocalRegInfoDb;
import com.belrivel.jianyan2c.db.MoniPagerDb;
import com.belrivel.jianyan2c.db.MoniPagerItemsDb;
import com.belrivel.jianyan2c.db.TikuDb;
import com.belrivel.jianyan2c.db.ZhentiPagerDb;
import com.belrivel.jianyan2c.db.ZhentiPagerItemsDb;
import com.belrivel.jianyan2c.utils.ActivitySwitch;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.SiteApi;
import com.belrivel.jianyan2c.utils.versionupgrade.Upgrader;
import com.belrivel.jianyan2c.widget.CustomScrollDialog;
import com.belrivel.jianyan2c.widget.HeadView;
import com.belrivel.jianyan2c.widget.WaitDialog;

public class ExamFragment extends BaseLazyFragment
{
    /**
     * Set true only after every view and listener is wired; lazyload clears it once isVisible is
     * also true, so its guarded block runs at most once per created view.
     */
    private boolean isPrepared;

    private HeadView headView;
    private LinearLayout out_line;
    private EditText edit_key;
    private Button btn_dongtai;
    private Button btn_tongguan_beiti;
    private ImageView image_search;

    /**
     * localRegInfoDb is used by the lock branch; the three items databases are summed by info().
     */
    private final LocalRegInfoDb localRegInfoDb = new LocalRegInfoDb();
    private final TikuDb tikuDb = new TikuDb();
    private final MoniPagerDb moniPagerDb = new MoniPagerDb();
    private final ZhentiPagerDb zhentiPagerDb = new ZhentiPagerDb();
    private final MoniPagerItemsDb moniPagerItemsDb = new MoniPagerItemsDb();
    private final ZhentiPagerItemsDb zhentiPagerItemsDb = new ZhentiPagerItemsDb();

    /**
     * Filled lazily by getInstance and returned unchanged on later calls; being public and static,
     * other code can also read or replace it.
     */
    public static ExamFragment examFragment;

    public static ExamFragment getInstance() {
        if (examFragment == null) {
            examFragment = new ExamFragment();
        }
        return examFragment;
    }

    /**
     * Looks the id up inside the given view and casts it, so the id must name a LinearLayout in
     * fragment_exam2. An absent id makes findViewById return null, and setOnClickListener then
     * throws.
     */
    private void LayoutOnClick(View view,int layoutid, final Class<?> activityClass)
    {
        LinearLayout lx = (LinearLayout) view.findViewById(layoutid);
        lx.setOnClickListener(
                new View.OnClickListener() {//添加按钮监听
                    @Override
                    public void onClick(View v) {
                        // Each tap's thread dismisses the wait dialog that this tap showed.
                        final WaitDialog waitCustomDialog = Common.getWaitCustomDialog(getActivity());

                        // getActivity() is evaluated when the worker thread runs, not at tap time;
                        // the dismiss follows only after openActivity returns.
                        new Thread(new Runnable() {// 核心:是个子线程
                            @Override
                            public void run() {
                                ActivitySwitch.openActivity(activityClass, null, getActivity());
                                waitCustomDialog.dismiss();
                            }
                        }).start();
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated with a null parent, so the view is not attached here and root layout params
        // from the container are not applied.
        final View view = inflater.inflate(R.layout.fragment_exam2, null);
        btn_dongtai =  (Button)view.findViewById(R.id.btn_dongtai);
        btn_dongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppConfig.pre is read on every tap, lowercased and trimmed, so a later change to
                // it is picked up without recreating the view.
                final String pre = AppConfig.pre.toLowerCase().trim();
                Common.openDongtaiComment(view.getContext(), pre);
            }
        });

        btn_tongguan_beiti =  (Button)view.findViewById(R.id.btn_tongguan_beiti);
        btn_tongguan_beiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String pre = AppConfig.pre.toLowerCase().trim();
                Common.openTonguanComment(view.getContext(), pre);
            }
        });

        headView = (HeadView)view.findViewById(R.id.titlebar);

        out_line = (LinearLayout)view.findViewById(R.id.out_line_view);

        edit_key = (EditText)view.findViewById(R.id.edit_key);

        image_search = (ImageView)view.findViewById(R.id.image_search);
        image_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty: it shows the toast and
                // returns before any wait dialog or thread is created.
                final String txt_key = edit_key.getText().toString().trim();
                if (txt_key.isEmpty()==true)
                {
                    Toast.makeText(v.getContext(), "关键词不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                final WaitDialog waitCustomDialog = Common.getWaitCustomDialog(getActivity());

                new Thread(new Runnable() {// 核心:是个子线程
                    @Override
                    public void run() {
                        // The trimmed keyword goes under "txtkey", e.g. typing "  abc " sends
                        // "abc".
                        Bundle bundle = new Bundle();
                        bundle.putString("txtkey", txt_key);

                        ActivitySwitch.openActivity(SearchResultActivity.class, bundle, getActivity());
                        waitCustomDialog.dismiss();
                    }
                }).start();

            }
        });

        // Needs headView, assigned above from R.id.titlebar; calling it earlier would dereference
        // null.
        initTitleBar();

        // Checked on every view creation. INVISIBLE hides out_line but keeps its layout space. The
        // registration record is deleted using the code read at that moment.
        if (Common.AppisLock(getActivity())==true)
        {
            ActivitySwitch.openActivity(LockinfoActivity.class, null, getActivity());
            out_line.setVisibility(View.INVISIBLE);

            final String regCode =  Common.getRegCode(getActivity());
            this.localRegInfoDb.Del(getActivity(), regCode);
            Common.create_laji_datas();
        }


        // These web checks and the upgrade run on every onCreateView, whether or not the lock
        // branch ran, using the inflated view's context.
        SiteApi.doAppIsLockedByWeb(view.getContext());
        SiteApi.doAppMsgAndSaveOrAddUsinginfoByWeb(view.getContext());

        SiteApi.doAppIsAutoRegByWeb(view.getContext());


        Upgrader.doUpgrade2(view.getContext());

        // Each tile id maps to one activity; a new tile needs its id in fragment_exam2 and a
        // matching call here.
        LayoutOnClick(view,R.id.tiku_layout, TikuActivity.class);
        LayoutOnClick(view,R.id.zhenti_layout, ZhentiActivity.class);
        LayoutOnClick(view,R.id.moni_layout, MoniActivity.class);
        LayoutOnClick(view,R.id.mymark_layout, TikuMarkActivity.class);
        LayoutOnClick(view,R.id.monimark_layout, MoniMarkActivity.class);
        LayoutOnClick(view,R.id.tree_layout, TreeTikuActivity.class);
        LayoutOnClick(view,R.id.zhentimark_layout, ZhentiMarkActivity.class);

        LayoutOnClick(view,R.id.error_layout, TikuErrorActivity.class);
        LayoutOnClick(view,R.id.monierror_layout, MoniErrorActivity.class);
        LayoutOnClick(view,R.id.zhentierror_layout, ZhentiErrorActivity.class);

        LayoutOnClick(view,R.id.random_layout, RandomPagerActivity.class);
        LayoutOnClick(view,R.id.note_layout, MyNoteActivity.class);

        isPrepared = true;
        // Called after isPrepared is set, so the visibility check sees a fully built view.
        lazyload();

        // Shown again each time the view is created while the app stays unregistered.
        if (Common.AppIsReged(view.getContext())==false)
        {
            info(view.getContext());
        }

        return view;
    }

    /**
     * 初始化头部栏（HeadView）
     */
    private void initTitleBar() {
        String ex_title = getString(R.string.app_name);

        headView.setTitle(ex_title);
    }

    @Override
    protected void lazyload() {
        if (isPrepared && isVisible) {
            isPrepared = false;

        }

    }

    /**
     * Builds the text by string concatenation and shows it in a CustomScrollDialog with two
     * buttons.
     */
    private void info(Context  context)
    {
        CustomScrollDialog.Builder builder = new CustomScrollDialog.Builder(
                context);

        String info = "总题量：";
        // The parentheses make the three sizes add as ints before joining the text: 1200, 300 and
        // 500 give "2000". Without them each size would be appended as text, giving "1200300500".
        info += (
                tikuDb.getSize(context)+
                moniPagerItemsDb.getSize(context)+
                zhentiPagerItemsDb.getSize(context)) + "";
        // Message lines are separated by "\r\n".
        info += "题\r\n";

        info += "未注册版本有题量和部分功能的限制哦！\r\n";

        info +="注册版本也不贵啦！几个盒饭钱而已！\r\n";
        info +="您知道这神器的可怕之处不？其实也没什么可怕之处啦！就是能轻松的协助您顺利通过考试！\r\n";

        info +="人生总要有些梦想，要不然和咸鱼有什么区别！\r\n";

        info +="过职称加奖金，过职称！\r\n";

        info +="您还等什么呢！点击屏幕下方中间的【注册】按钮吧！\r\n";

        info +="亲，注册成功享受终身免费升级哦!";


        builder.setMessage(info);
        builder.setTitle("您知道吗？");
        // Both buttons only cancel the dialog; neither opens another screen or changes stored
        // data.
        builder.setPositiveButton("知道",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }

}
