/*
 * A RelativeLayout that inflates performance_item_layout and binds its label and value TextViews
 * by id through ViewInject.
 */
package com.ixratia.ucar.view.complaint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.loading.RelativeLayout;

/**
 * 自定义带标签的条目控件
 */
public class PerformanceItemView extends RelativeLayout {


	/**
	 * 标签
	 */
	@ViewInject(value = "label")
	private TextView label;

	/**
	 * 值
	 */
	@ViewInject(value = "value")
	private TextView value;

	public PerformanceItemView(Context context) {
		super(context);
	}

	public PerformanceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PerformanceItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This layout must contain views with the ids label and value for the injected fields to bind.
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.performance_item_layout;
	}
}
