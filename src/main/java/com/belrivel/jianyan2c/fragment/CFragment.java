/*
 * Builds a contact screen with text views named qq, email, tel and weixin. Tapping a text view or
 * the weixin button copies its text and shows it in a toast with MyString.getStr11() appended. The
 * qq button also copies, then opens an mqqwpa chat link. The email and tel buttons send a
 * prefilled message carrying the app name and the Common.getWeiyiCode string. If no app is
 * installed to handle a launch, the resulting exception is caught and ignored.
 */
package com.belrivel.jianyan2c.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomToast;

public class CFragment extends Fragment {

	public static CFragment mineFragment;

	private CustomToast customToast;

	private Button btn_qq;
	private Button btn_email;
	private Button btn_tel;
	private Button btn_weixin_copy;
	private TextView txt_email;
	private TextView txt_qq;
	private TextView txt_tel;
	private TextView txt_weixin;

	public static CFragment getInstance() {
		if (mineFragment == null) {
			mineFragment = new CFragment();
		}
		return mineFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_c, null);
		customToast=new CustomToast(view.getContext());

		txt_qq=(TextView) view.findViewById(R.id.txt_qq);
		txt_email=(TextView) view.findViewById(R.id.txt_email);
		txt_tel=(TextView) view.findViewById(R.id.txt_tel);
		txt_weixin=(TextView) view.findViewById(R.id.txt_weixin);

		btn_qq=(Button) view.findViewById(R.id.btn_qq);
		btn_email=(Button) view.findViewById(R.id.btn_email);
		btn_tel=(Button) view.findViewById(R.id.btn_tel);
		btn_weixin_copy=(Button) view.findViewById(R.id.btn_weixin_copy);


		txt_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is copied untrimmed here, while btn_qq trims it before copying, so any
				// surrounding spaces in the layout text differ between the two paths.
				String qq =txt_qq.getText().toString();
				Utils.copy(v.getContext(), qq);

				customToast.showToast(qq+MyString.getStr11());
			}
		});
		txt_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email =txt_email.getText().toString();
				Utils.copy(v.getContext(), email);
				customToast.showToast(email+MyString.getStr11());
			}
		});
		txt_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tel=txt_tel.getText().toString();
				Utils.copy(v.getContext(), tel);
				customToast.showToast(tel+MyString.getStr11());
			}
		});
		btn_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String qq =txt_qq.getText().toString().trim();
				String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;

				// Copying happens before the launch attempt, so the number is on the clipboard
				// even if no app opens the link.
				Utils.copy(v.getContext(), qq);
				customToast.showToast(qq+MyString.getStr11());

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// If no installed app handles this URL scheme, nothing opens.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		btn_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email_ys=txt_email.getText().toString();
				String weiyima =Common.getWeiyiCode(v.getContext());

				Intent data=new Intent(Intent.ACTION_SENDTO);
				// ACTION_SENDTO with a mailto URI limits the handlers to mail apps; the recipient
				// comes from txt_email untrimmed.
				data.setData(Uri.parse("mailto:"+email_ys));
				data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.str_email_subject));
				// The body starts with "\n\r", followed by getStr12 with the app name, getStr13
				// with the weiyima string, and then getStr14, each line ending in "\n\r". The tel
				// button builds the same text again, so any edit must be made in both places.
				String string="\n\r"+MyString.getStr12()+ ""+getString(R.string.app_name)+ "\n\r";
				string+=MyString.getStr13()+ ""+weiyima+ "\n\r";
				string+=MyString.getStr14()+ "\n\r";
				data.putExtra(Intent.EXTRA_TEXT, string);
				// With no mail app installed, nothing opens.
				try {
					startActivity(data);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		btn_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 调用系统的短信发送接口
				String tel_ys=txt_tel.getText().toString();
				String weiyima =Common.getWeiyiCode(view.getContext());
				String string="\n\r"+MyString.getStr12()+ ""+getString(R.string.app_name)+ "\n\r";
				string+=MyString.getStr13()+ ""+weiyima+ "\n\r";
				string+=MyString.getStr14()+ "\n\r";
				// With no messaging app installed, nothing opens.
				try {
					Utils.sendSMS(view.getContext(),tel_ys,string);
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		btn_weixin_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This text is trimmed, unlike the email and tel texts, so the copied weixin text
				// carries no surrounding spaces.
				String weixin_ys=txt_weixin.getText().toString().trim();
				Utils.copy(v.getContext(), weixin_ys);
				customToast.showToast(weixin_ys+MyString.getStr11());
			}
		});
		txt_weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String weixin_ys=txt_weixin.getText().toString().trim();
				Utils.copy(v.getContext(), weixin_ys);
				customToast.showToast(weixin_ys+MyString.getStr11());
			}
		});

		return view;
	}

	private boolean isPrepared;

}
