/*
 * Builds a screen that shows the string from Common.getWeiyiCode with a button that copies it. It
 * also has a field where the user types a code that is checked against Common.getRegCode. A match
 * is stored as a LocalRegInfo through LocalRegInfoDb and shows a success toast; anything else
 * shows a failure toast. Both strings are read once when the view is built, and the click
 * listeners capture them.
 */
package com.belrivel.jianyan2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.MyString;
import com.belrivel.jianyan2c.db.LocalRegInfoDb;
import com.belrivel.jianyan2c.entities.LocalRegInfo;
import com.belrivel.jianyan2c.utils.Common;
import com.belrivel.jianyan2c.utils.Utils;
import com.belrivel.jianyan2c.widget.CustomToast;

public class AFragment extends Fragment{

	public static AFragment mineFragment ;
	private LocalRegInfoDb localRegInfoDb=new LocalRegInfoDb();
	private EditText editText ;
	private Button btn_submit;
	private Button btn_copy;
	private CustomToast customToast;

	/**
	 * Returns one shared instance held in the static field, creating it on the first call; every
	 * later call returns that same object.
	 */
	public static AFragment getInstance() {
		if (mineFragment == null) {
			mineFragment = new AFragment();
		}
		return mineFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_a, null);
		initView(view);
		return view;
	}
	private TextView weiyimaTextView ;
	private void initView(View view) {
		final String weiyima =Common.getWeiyiCode(view.getContext());
		final String reg_code =Common.getRegCode(view.getContext());
		weiyimaTextView=(TextView) view.findViewById(R.id.textView_weiyima);
		weiyimaTextView.setText(weiyima);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_copy = (Button) view.findViewById(R.id.btn_copy);
		editText = (EditText) view.findViewById(R.id.editText1);
		//如果已经注册了，直接填充
		if (Common.AppIsReged(view.getContext())) {
			// The prefill uses MyString.getStr7() rather than reg_code, so the field shows
			// whatever that string holds.
			editText.setText(MyString.getStr7());
		}
		customToast=new CustomToast(view.getContext());

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = editText.getText().toString().trim();
				// The comparison is exact and case-sensitive, and only the typed text is trimmed:
				// " ab1 " matches "ab1", but "AB1" does not.
				if (string.equals(reg_code)) {
					LocalRegInfo info=new LocalRegInfo();
					info.setEncode_string_info(string);
					localRegInfoDb.Add(v.getContext(), info);
					customToast.showToast(MyString.getStr8());
				}else {
					customToast.showToast(MyString.getStr9());
				}
			}
		});

		btn_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.copy(v.getContext(), weiyima);
				customToast.showToast(MyString.getStr10());
			}
		});

	}

}
