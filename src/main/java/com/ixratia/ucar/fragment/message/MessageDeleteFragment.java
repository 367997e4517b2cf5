/*
 * Shows delete and cancel actions for one message, identified by the id and title taken from the
 * arguments, and reports a confirmed deletion to a DeleteListener. The delete button opens a
 * confirm dialog through DialogUtils. Either answer closes the page, but only a true result calls
 * the listener. Cancel and taps on the root area close the page directly.
 */
package com.ixratia.ucar.fragment.message;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ConfirmCallback;

public class MessageDeleteFragment extends BaseFragment {
	/**
	 * Passed unchanged to onDelete when deletion is confirmed.
	 */
	private String messageId;
	private String title;

	@ViewInject("rl_root")
	private RelativeLayout rlRoot;
	@ViewInject("bt_delete")
	protected Button btBelete;
	@ViewInject("bt_cancel")
	protected Button btCancel;

	@Override
	public int getContentResId() {
		return R.layout.fragment_delete;
	}

	@Override
	public void initData() {
		super.initData();
		this.messageId = this.getStringArgument("id");
		this.title = this.getStringArgument("title");
	}

	@Override
	public void initListeners() {
		super.initListeners();
		btBelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog needs a BaseActivity; under any other host the tap does
				// nothing.
				if (MessageDeleteFragment.this.getActivity() instanceof BaseActivity) {
					BaseActivity aty = (BaseActivity) (MessageDeleteFragment.this.getActivity());
					DialogUtils.showCancelConfirmDialog(aty, title, new ConfirmCallback() {
						@Override
						public void onResult(Object result) {
							// The result is unboxed as a Boolean. The listener is optional, and
							// the page closes whether or not one is set.
							if((Boolean)result){
								if(listener != null){
									listener.onDelete(messageId);
								}
								MessageDeleteFragment.this.finish();
							}else{
								MessageDeleteFragment.this.finish();
							}

                        }

						// Dismissing the dialog without an answer leaves this page open.
						@Override
                        public void onDismiss() {
	                        
                        }
                    });
				}
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageDeleteFragment.this.finish();
			}
		});
		rlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageDeleteFragment.this.finish();
			}
		});
	}

	private DeleteListener listener;

	public void setListener(DeleteListener listener) {
		this.listener = listener;
	}

	public interface DeleteListener {
		/**
		 * 点击后的回调方法
		 *
		 * @param messageId :msg id
		 */
		void onDelete(String messageId);
	}

}
