/*
 * Shows an order's existing rating as read-only: marksType 10 or 20 picks the good or bad icon and
 * text, the first three labels fill the tag buttons, and the remark row appears only when
 * driverRatedRemark is not empty.
 */
package com.ixratia.ucar.view.order.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.EvaluateLabel;
import com.ixratia.ucar.models.entry.OrderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 已经评价的
 */
public class DetailAlreadyEvaluateView extends MRelativeLayout<OrderDetail>{

	@ViewInject("tag1")
	private LabelButton tag1;
	@ViewInject("tag2")
	private LabelButton tag2;
	@ViewInject("tag3")
	private LabelButton tag3;
	@ViewInject("iv_evaluate")
	private ImageView ivEvaluate;
	@ViewInject("tv_evaluate")
	private TextView tvEvaluate;
	@ViewInject("tv_advice")
	private TextView tvAdvice;
	@ViewInject("tag_line1")
	private View tagLine1;
	@ViewInject("line")
	private View line;
	
	private List<LabelButton> labelButtons;
	
	public DetailAlreadyEvaluateView(Context context) {
		super(context);
	}

	public DetailAlreadyEvaluateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailAlreadyEvaluateView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.include_detail_already_evaluate;
	}

	@Override
	public void updateView() {
		// Rebuilt on each update in tag order, so label i always goes to tag i+1. fillLabels
		// depends on this list existing.
		labelButtons = new ArrayList<LabelButton>();
		labelButtons.add(tag1);
		labelButtons.add(tag2);
		labelButtons.add(tag3);
		// Any other marksType leaves the icon and text unchanged.
		if(dataSource.marksType == 10){
			ivEvaluate.setImageResource(R.drawable.ic_good_evaluate);
			tvEvaluate.setText(R.string.good_evaluate);
		}else if(dataSource.marksType == 20){
			ivEvaluate.setImageResource(R.drawable.ic_bad_evaluate);
			tvEvaluate.setText(R.string.bad_evaluate);
		}
		
		// A null label list counts as zero labels and hides the whole tag row.
		int labelCount = dataSource.marksDicts==null?0:dataSource.marksDicts.size();
		hideExtraTags(labelCount);
		fillLabels();
		
		if(TextUtils.isEmpty(dataSource.driverRatedRemark)){
			tvAdvice.setVisibility(GONE);
			line.setVisibility(GONE);
		}else{
			tvAdvice.setVisibility(VISIBLE);
			line.setVisibility(VISIBLE);
			tvAdvice.setText(dataSource.driverRatedRemark);
		}
	}

	public void fillLabels(){
		List<EvaluateLabel> labels = dataSource.marksDicts;
		if(labels == null){
			return;
		}
		// There are only three buttons, so labels beyond the third are not shown.
		for(int i=0;i<labels.size() && i<labelButtons.size();i++){
			EvaluateLabel label = labels.get(i);
			LabelButton labelButton =  labelButtons.get(i);
			labelButton.setEvaluateLabel(label);
			// Filled buttons are marked selected so that they appear chosen.
			labelButton.setSelected(true);
		}
	}
	/**
	 * INVISIBLE keeps the row's spacing. With no labels the whole row is hidden, and with three or
	 * more everything is shown.
	 */
	private void hideExtraTags(int labelCount) {
		// Everything is reset to visible first, so a view reused with fewer labels does not keep a
		// stale state. tag1 is never hidden on its own.
		tagLine1.setVisibility(VISIBLE);
		tag2.setVisibility(VISIBLE);
		tag3.setVisibility(VISIBLE);
		if(labelCount == 0){
			tagLine1.setVisibility(GONE);
		}else if(labelCount == 1){
			tag2.setVisibility(INVISIBLE);
			tag3.setVisibility(INVISIBLE);
		}else if(labelCount == 2){
			tag3.setVisibility(INVISIBLE);
		}
	}
}
