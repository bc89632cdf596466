/*
 * Base for fragments that load content only when shown: setUserVisibleHint records visibility in
 * isVisible and calls lazyload every time the fragment becomes visible.
 */
package com.belrivel.jianyan2c.app;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment 的基类：对用户可见时调用 lazyload()
 */
public abstract class BaseLazyFragment extends Fragment {

	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisible = true;
			lazyload();
		} else {
			isVisible = false;
		}
	}

	protected abstract void lazyload();

}
