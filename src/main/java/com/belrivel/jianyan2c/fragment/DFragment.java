/*
 * Builds a screen that shows the Common.getWeiyiCode string with a copy button, plus an image.
 * Tapping the image passes the activity and the file name IMG_PAY_50.jpg to ScreenShot.shoot, then
 * opens a CustomDialog whose message includes the saved path. Both dialog buttons only dismiss it.
 * Instances come from a lazily created static field through getInstance.
 */
package com.belrivel.jianyan2c.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.ScreenShot;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.CustomToast;

public class DFragment extends Fragment{

	public static DFragment mineFragment ;

	private ImageView img_weixin_pay;
	private CustomToast customToast;
	private Button btn_copy;

	public static DFragment getInstance() {
		if (mineFragment == null) {
			mineFragment = new DFragment();
		}
		return mineFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_d, null);
		// This is read once here and captured by the copy listener, so a later change is not
		// picked up until the view is rebuilt.
		final String weiyima =Common.getWeiyiCode(inflater.getContext());
		Common.getRegCode(inflater.getContext());
		weiyimaTextView=(TextView) view.findViewById(R.id.textView_weiyima);
		weiyimaTextView.setText(weiyima);

		customToast=new CustomToast(view.getContext());
		btn_copy = (Button) view.findViewById(R.id.btn_copy);
		btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utils.copy(v.getContext(), weiyima);
				customToast.showToast(MyString.getStr10());
			}
		});
		img_weixin_pay=(ImageView) view.findViewById(R.id.img_weixin_pay);
		img_weixin_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				ScreenShot.shoot(getActivity(),"IMG_PAY_50.jpg");
				CustomDialog.Builder builder=  new CustomDialog.Builder(getActivity());
				// The shown path is ScreenShot.getDIR() followed directly by the same file name
				// passed to shoot, so the two literals must stay in step if either changes.
				builder.setMessage("\u5fae\u4fe1\u9762\u5bf9\u9762\u6536\u94b1\u56fe\u7247\u5df2\u7ecf\u4fdd\u5b58\u5230\uff1a"+ScreenShot.getDIR()+"IMG_PAY_50.jpg;\u8bf7\u60a8\u767b\u5f55\u5fae\u4fe1\u626b\u4e00\u626b\u6307\u5b9a\u56fe\u7247\u5b8c\u6210\u652f\u4ed8\uff01");
				builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("\u5173\u95ed", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// A new dialog is created and shown on every tap, after the call to
				// ScreenShot.shoot has returned.
				builder.create().show();
			}
		});

		return view;
	}

	private TextView weiyimaTextView ;

}
