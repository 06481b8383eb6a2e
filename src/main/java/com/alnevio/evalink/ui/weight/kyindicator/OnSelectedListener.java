package com.alnevio.evalink.ui.weight.kyindicator;

import android.view.View;

/**
 * <p>	菜单选择监听器接口</p>
 *
 */
public interface OnSelectedListener {
	//没选中
	void OnNoSelected(View v, int Position);
	//选中
	void OnSelected(View v, int Position);
	
}
