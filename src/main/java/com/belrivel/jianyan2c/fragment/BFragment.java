/*
 * Builds a screen that shows the string from Common.getWeiyiCode, with a button that copies it and
 * confirms with a toast from MyString.getStr10(). Instances come from a lazily created static
 * field through getInstance.
 */
package com.belrivel.jianyan2c.fragment;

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

public class BFragment extends Fragment{

	public static BFragment mineFragment ;

	private Button btn_copy;
	private CustomToast customToast;

	public static BFragment getInstance() {
		if (mineFragment == null) {
			mineFragment = new BFragment();
		}
		return mineFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_b, null);
		customToast=new CustomToast(view.getContext());
		// This is read once each time the view is created; the listener copies this captured
		// value, not the text view's current content.
		final String weiyima =Common.getWeiyiCode(view.getContext());
		weiyimaTextView=(TextView) view.findViewById(R.id.textView_weiyima);
		weiyimaTextView.setText(weiyima);

		btn_copy = (Button) view.findViewById(R.id.btn_copy);
		btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utils.copy(v.getContext(), weiyima);
				customToast.showToast(MyString.getStr10());
			}
		});

		return view;
	}
	private TextView weiyimaTextView ;
	private boolean isPrepared;


}
