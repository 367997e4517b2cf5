/*
 * Provides mutually exclusive good and bad toggles, each revealing its own label panel with type
 * 10 or 20. Each constructor calls updateView to hide the panels and assign those types. The
 * toggle listeners are attached only in onDataChanged, so the toggles have no effect before that.
 * The getters turn the current toggle state into a type, a label id string and a remark.
 */
package com.ixratia.ucar.view.order.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.EvaluateLabel;

import java.util.List;

/**
 * 评价标签
 */
public class EvaluateLabelView extends MRelativeLayout implements CompoundButton.OnCheckedChangeListener{

	@ViewInject(value = "rl_label", autoInject = false)
	private View rlLabel;
	@ViewInject(value = "tb_good", autoInject = false)
	private ToggleButton tbGood;
	@ViewInject(value = "tb_bad", autoInject = false)
	private ToggleButton tbBad;
	
	@ViewInject(value = "v_good_label", autoInject = false)
	private LabelView goodLabelView;
	@ViewInject(value = "v_bad_label", autoInject = false)
	private LabelView badLabelView;
	
	public EvaluateLabelView(Context context) {
		super(context);
		updateView();
	}
	public EvaluateLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateView();
	}
	
	public EvaluateLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		updateView();
	}

	@Override
	public void onDataChanged() {
		super.onDataChanged();
		tbGood.setOnCheckedChangeListener(this);
		tbBad.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void updateView() {
		rlLabel.setVisibility(GONE);
		goodLabelView.setVisibility(GONE);
		badLabelView.setVisibility(GONE);
		goodLabelView.setEvaluateType(10);
		badLabelView.setEvaluateType(20);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.include_evaluate_label;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When neither toggle is checked, the label area collapses and the soft keyboard is
		// hidden.
		if(tbGood.isChecked() || tbBad.isChecked()){
			rlLabel.setVisibility(VISIBLE);
		}else{
			rlLabel.setVisibility(GONE);
			// 隐藏输入法
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		
		if(buttonView == tbGood){
			// 好评
			if(isChecked){
				goodLabelView.setVisibility(VISIBLE);
				// Unchecking the other toggle re-enters this method for that button, which hides
				// its panel. The area stays visible because this toggle is still checked.
				tbBad.setChecked(false);
			}else{
				goodLabelView.setVisibility(GONE);
			}
		}else if(buttonView == tbBad){
			// 差评
			if(isChecked){
				badLabelView.setVisibility(VISIBLE);
				tbGood.setChecked(false);
			}else{
				badLabelView.setVisibility(GONE);
			}
		}
	}
	
	/**
	 * 获得当前评价类型
	 */
	public int getEvaluateType(){
		// Good takes priority if both toggles are somehow checked. 0 means nothing is chosen.
		if(tbGood.isChecked()){
			return 10;
		}else if(tbBad.isChecked()){
			return 20;
		}else{
			return 0;
		}
	}
	
	/**
	 * 获得选中的标签（多个标签使用逗号分割）
	 * @return null如果没有选择任何标签
	 */
	public String getEvaluateLabels(){
		List<EvaluateLabel> labels = null;
		if(getEvaluateType() == 10){
			labels = goodLabelView.getSelectedLabels();
		}else if(getEvaluateType() == 20){
			labels = badLabelView.getSelectedLabels();
		}
		if(labels == null || labels.isEmpty()){
			return null;
		}else{
			StringBuffer strBuf = new StringBuffer();
			for(int i=0;i<labels.size();i++){
				strBuf.append(labels.get(i).marksId + ",");
			}
			// Each id is followed by a comma and the last one is dropped, e.g. marksIds 3 and 8
			// give "3,8," and then "3,8".
			strBuf.deleteCharAt(strBuf.length() -1);
			return strBuf.toString();
		}
	}
	
	
	/**
	 * 获得输入评价
	 * @return 如果没有选择评价类型，则返回null
	 */
	public String getRemark(){
		if(getEvaluateType() == 10){
			return goodLabelView.getRemark();
		}else if(getEvaluateType() == 20){
			return badLabelView.getRemark();
		}else{
			return null;
		}
	}
}
