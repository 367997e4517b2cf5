/*
 * Lets the user rate a finished order. The submit listener is attached in onDataChanged. On
 * submit, the type, comma-separated labels and remark are read from the embedded EvaluateLabelView
 * and sent together with dataSource. Type 0 only shows a prompt. A failed call does nothing, a
 * completed call shows its status text, and only a successful result notifies the optional
 * listener.
 */
package com.ixratia.ucar.view.order.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.PutMarksRecordOperater;

/**
 * 已完成未评价
 */
public class DetailNotEvaluateView extends MRelativeLayout<String> {

	@ViewInject("btn_commit")
	private Button btnSubmit;
	
	/**
	 * Supplies the rating type, labels and remark for the submission.
	 */
	@ViewInject(value = "v_evaluate", autoInject = false)
	private EvaluateLabelView evaluateLabelView;
	
	public DetailNotEvaluateView(Context context) {
		super(context);
	}

	public DetailNotEvaluateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailNotEvaluateView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.include_detail_not_evaluate;
	}

	@Override
	public void updateView() {
	}

	@Override
	public void onDataChanged() {
		super.onDataChanged();

		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submitEvaluate();
			}
		});
	}

	private void submitEvaluate() {
		int type = evaluateLabelView.getEvaluateType();// 评价类型
		if (type == 0) {
			// 提示选择好评或差评
			DialogUtils.showMessage(getContext().getResources().getText(R.string.please_select_evaluate_type).toString());
		} else {
			// 调用提交标签接口
			String labels = evaluateLabelView.getEvaluateLabels();
			String content = evaluateLabelView.getRemark();
			final PutMarksRecordOperater marksOperater = new PutMarksRecordOperater(getContext());
			// labels may be null when no tag is picked. It is sent together with the type and
			// remark.
			marksOperater.setMarksParams(dataSource, type, labels, content);
			marksOperater.execute(new BaseOperater.DataCallback() {

				@Override
				public void onDataResult(boolean success, Object data) {
					if (!success) {
						return;
					}else{
						// 提示结果
						DialogUtils.showToast(marksOperater.getStatusDesc());
						// The toast is shown whether or not the server accepted the rating. The
						// listener fires only on success and may be unset.
						if (marksOperater.isSuccess()){
							if(successListener != null){
								successListener.onSuccess();
							}
						}
					}
				}
			});

		}
	}
	
	private OnEvaluateSuccessListener successListener;
	
	public void setOnEvaluateSuccessListener(OnEvaluateSuccessListener listener) {
		successListener = listener;
	}
	
	public interface OnEvaluateSuccessListener{
		
		void onSuccess();
	}
}
