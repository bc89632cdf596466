/*
 * Builds the system info screen, where initView finds each row and wires its tap. The lock state
 * picks which of two rows shows: line_lock when locked, line_open otherwise. Confirming the dialog
 * behind line_open stores a Lockinfo with the device's unique code, deletes the local registration
 * record, swaps the two rows and calls Common.create_laji_datas. Other rows open AppConfig links,
 * run Upgrader.doUpgrade or open LockinfoActivity, and text_ver shows the numeric version code.
 * getInstance shares one static instance.
 */
package com.belrivel.jianyan2c.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.jianyan2c.LockinfoActivity;
import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.app.BaseLazyFragment;
import com.belrivel.jianyan2c.db.LocalRegInfoDb;
import com.belrivel.jianyan2c.db.LockinfoDb;
import com.belrivel.jianyan2c.entities.Lockinfo;
import com.belrivel.jianyan2c.utils.ActivitySwitch;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.utils.Version;
import com.belrivel.jianyan2c.utils.versionupgrade.Upgrader;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.HeadView;

public class SysinfoFragment extends BaseLazyFragment {
    /**
     * Set true before the view is built; lazyload clears it once isVisible is also true.
     */
    private boolean isPrepared;

    private HeadView headView;
    private LinearLayout line_site;
    private LinearLayout line_apps;
    private LinearLayout line_koubei;
    private LinearLayout line_ver;
    private LinearLayout line_open;
    private LinearLayout line_lock;


    private TextView text_ver;

    private CustomToast customToast;


    /**
     * lockinfoDb gets the record added on confirm; localRegInfoDb loses the registration record in
     * the same handler.
     */
    private final LockinfoDb lockinfoDb = new LockinfoDb();
    private final LocalRegInfoDb localRegInfoDb = new LocalRegInfoDb();


    public static SysinfoFragment mineFragment;

    public static SysinfoFragment getInstance() {
        if (mineFragment == null) {
            mineFragment = new SysinfoFragment();
        }
        return mineFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isPrepared = true;

        final View inflate = inflater.inflate(R.layout.fragment_sysinfo, null);

        initView(inflate);

        lazyload();

        return inflate;
    }

    private void initView(final View inflate) {
        customToast = new CustomToast(inflate.getContext());

        headView = (HeadView)inflate.findViewById(R.id.titlebar);

        line_site =  (LinearLayout)inflate.findViewById(R.id.line_site);
        line_apps =  (LinearLayout)inflate.findViewById(R.id.line_apps);
        line_koubei =  (LinearLayout)inflate.findViewById(R.id.line_koubei);
        line_ver =  (LinearLayout)inflate.findViewById(R.id.line_ver);
        line_open =  (LinearLayout)inflate.findViewById(R.id.line_open);
        line_lock =  (LinearLayout)inflate.findViewById(R.id.line_lock);

        // Exactly one of the two rows is shown; GONE removes the other from the layout entirely
        // rather than leaving a blank gap.
        if (Common.AppisLock(inflate.getContext())==true)
        {
            line_lock.setVisibility(View.VISIBLE);
            line_open.setVisibility(View.GONE);

        }
        else
        {
            line_lock.setVisibility(View.GONE);
            line_open.setVisibility(View.VISIBLE);

        }

        line_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(v.getContext());
                builder.setTitle("紧告！APP服务禁止提示");
                builder.setMessage("服务禁止后将无法使用所有服务！您确定仍然继续禁止服务！");

                builder.setPositiveButton("仍然继续禁止",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {

                                // The only field set on the Lockinfo here is the unique code taken
                                // from the tapped view's context.
                                Lockinfo lockinfo = new Lockinfo();
                                lockinfo.setWeiyicode(Common.getWeiyiCode(v.getContext()));
                                lockinfoDb.Add(v.getContext(), lockinfo);

                                // The registration code is read through the host activity, and its
                                // local record is deleted before the dialog closes.
                                final String regCode =  Common.getRegCode(getActivity());
                                localRegInfoDb.Del(getActivity(), regCode);

                                dialog.dismiss();

                                // Swaps the rows at once, so the screen shows the locked state
                                // without rebuilding the view.
                                line_open.setVisibility(View.GONE);
                                line_lock.setVisibility(View.VISIBLE);

                                Common.create_laji_datas();

                            }
                        });

                builder.setNegativeButton("我不禁止服务",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling leaves the stored lock and registration data and both
                                // rows untouched.
                                dialog.cancel();
                            }
                        });

                builder.create().show();
            }
        });

        line_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the lock info screen with no extras, using the tapped row's context.
                ActivitySwitch.openActivity(LockinfoActivity.class, null, v.getContext());
            }
        });

        text_ver  = (TextView)inflate.findViewById(R.id.text_ver);

        String ex_title = getString(R.string.app_name);
        headView.setTitle(ex_title);

        line_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link row passes a fixed AppConfig address to Utils.openUrl at tap time.
                Utils.openUrl(v.getContext(), AppConfig.mySite);
            }
        });

        line_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openUrl(v.getContext(), AppConfig.myAppsDownloads);
            }
        });

        line_koubei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openUrl(v.getContext(), AppConfig.myAppsKoubeiwaterfall);
            }
        });

        line_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context captured when the view was inflated, not the tapped view's.
                Upgrader.doUpgrade(inflate.getContext());
            }
        });

        // The int is turned into text by concatenation, e.g. 23 shows as "23". Passing the int to
        // setText directly would make Android treat it as a string resource id.
        String s_ver_code = "";
        int ver_code = Version.getversionCode(inflate.getContext());

        s_ver_code += ver_code;
        text_ver.setText(s_ver_code);
    }

    @Override
    protected void lazyload() {
        // The block runs only when both flags hold, and clearing isPrepared keeps it from running
        // again for this view.
        if (isPrepared && isVisible) {
            isPrepared = false;
        }
    }
}
