/*
 * Shows a lock-info screen with the device's unique code, buttons that copy contact texts, open a
 * QQ chat or an email draft carrying that code, and a box for an unlock code. When the entered
 * code equals Common.getLockString, the LockinfoDb entry keyed by the unique code is deleted.
 * onCreate needs the order setContentView, initView, initTitleBar, because initView looks up the
 * views and initTitleBar uses the headView that initView assigns.
 */
package com.belrivel.jianyan2c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.LockinfoDb;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomToast;
import com.belrivel.jianyan2c.widget.HeadView;

public class LockinfoActivity extends Base2Activity {
    private CustomToast customToast;
    private HeadView headView;
    private TextView txt_weiyicode;
    private TextView txt_qq;
    private TextView txt_email;
    private TextView txt_weixin;

    private Button btn_opencode;
    private EditText edit_opencode;
    private Button btn_weiyicode;
    private Button btn_qq;
    private Button btn_email;
    private Button btn_weixin_copy;
    private LockinfoDb lockinfoDb = new LockinfoDb();

    /**
     * Binds btn so that a click copies txt's text with Utils.copy and shows the same text in a
     * toast. The text is read at click time, so the value shown at that moment is the one copied.
     */
    private void copyshowtext(Button btn, final TextView txt) {
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.copy(v.getContext(), txt.getText().toString());
                customToast.showToast(txt.getText().toString());
            }
        });
    }

    /**
     * 初始化textview控件
     */
    private void initView(final Context context) {
        // Created before any listener is attached, because each click handler below shows its
        // result through customToast.
        customToast = new CustomToast(this);
        headView = (HeadView)findViewById(R.id.titlebar);
        txt_weiyicode = (TextView) findViewById(R.id.txt_weiyicode);
        txt_qq = (TextView) findViewById(R.id.txt_qq);
        txt_email = (TextView) findViewById(R.id.txt_email);
        txt_weixin = (TextView) findViewById(R.id.txt_weixin);
        edit_opencode = (EditText) findViewById(R.id.edit_opencode);
        btn_opencode = (Button) findViewById(R.id.btn_opencode);
        btn_opencode.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // The input is trimmed so that surrounding spaces do not fail a correct code. The
                // match with the lock string is exact and case-sensitive (String.equals).
                String string_opencode = edit_opencode.getText().toString().trim();
                String lockcode = Common.getLockString(v.getContext());
                if (string_opencode.equals(lockcode)) {
                    // On a match the entry for this device's unique code is removed. The toast
                    // asks for a restart, so the change is only seen after the app is launched
                    // again.
                    lockinfoDb.Del(v.getContext(), Common.getWeiyiCode(v.getContext()));
                    customToast.showToast("App服务已经开启！请您重新启动APP将恢复为您服务");
                } else {
                    customToast.showToast("无法为您开启！请您联系客服索取解锁码!");
                }
            }
        });
        btn_weiyicode = (Button) findViewById(R.id.btn_weiyicode);
        btn_qq = (Button) findViewById(R.id.btn_qq);
        btn_email = (Button) findViewById(R.id.btn_email);
        btn_weixin_copy = (Button) findViewById(R.id.btn_weixin_copy);

        // Filled here so that the copy button bound just below copies the unique code shown on
        // screen.
        txt_weiyicode.setText(Common.getWeiyiCode(this));

        copyshowtext(btn_weiyicode, txt_weiyicode);

        copyshowtext(btn_weixin_copy, txt_weixin);

        // 打开qq
        btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ number is read from txt_qq at click time and appended to the mqqwpa URI.
                // If no installed app handles that scheme, startActivity throws
                // ActivityNotFoundException.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" +
                        txt_qq.getText().toString().trim();// uin是发送过去的qq号码
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        // 打开email
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String myemail = txt_email.getText().toString();

                String str_weiyicode = Common
                        .getWeiyiCode(v.getContext());

                // ACTION_SENDTO with a mailto: URI offers only mail apps. The recipient is taken
                // from txt_email when the button is clicked.
                Intent intent = new Intent(Intent.ACTION_SENDTO);

                intent.setData(Uri.parse("mailto:" + myemail));

                intent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.str_email_userdeny));

                // The body is built line by line, each ending in "\n\r": the app name, then the
                // unique code, then a closing string. This lets the reader of the mail identify
                // the device.
                String str_sub1 = "\n\r" + MyString.getStr12()
                        + getString(R.string.app_name) + "\n\r";
                String str_sub2 = str_sub1 + MyString.getStr13()
                        + str_weiyicode + "\n\r";
                String str_sub3 = str_sub2 + MyString.getStr14() + "\n\r";

                intent.putExtra(Intent.EXTRA_TEXT, str_sub3);

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 主代码
        setContentView(R.layout.activity_lockinfo);
        // 初始化控件
        initView(this);
        // 初始化标题
        initTitleBar();
    }

    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        // The title is the app name, a dot, then the lock-info subtitle. headView must already be
        // assigned by initView.
        String app_name = getString(R.string.app_name) + ".";
        String sub_title = getString(R.string.str_lock_info);

        String title = app_name + sub_title;

        headView.setTitle(title);

    }
}
