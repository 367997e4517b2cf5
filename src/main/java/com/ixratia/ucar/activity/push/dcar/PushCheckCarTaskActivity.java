/*
 * Shows a pushed car-check task, taken from the "check_car_task" extra: vehicle number, work time,
 * address, contact and tips, plus an optional voice file. Accepting sends a CheckCarExplainRequest
 * for the vehicle. Only a successful, non-null response with inProcess 0 opens
 * CheckCarExplainActivity with that response and closes this screen. The screen also closes when
 * it is paused, by its close icon, or when no task was passed; back and home keys are consumed.
 */
package com.ixratia.ucar.activity.push.dcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.main.api.todotask.CheckCarTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainActivity;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainRequest;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainResponse;

import unnamed.DemoCallback;
import unnamed.FastClickGuard;
import unnamed.RequestDispatcher;
import unnamed.VoiceManager;

public class PushCheckCarTaskActivity extends BaseActivity {
	/**
	 * Read by each PatchProxy.proxy call in this class; a patch that claims a method makes its
	 * body be skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("rltop")
    private RelativeLayout rltop;
    @ViewInject("lltask_type")
    private LinearLayout lltaskType;
    @ViewInject("iv_close")
    private ImageView ivClose;
    @ViewInject("txt_title")
    	private TextView txtTitle;
    @ViewInject("accept_btn")
    private Button acceptBtn;
    
    private CheckCarTask checkCarTask;
    @ViewInject("txt_vehicle_no")
    private TextView txtVehicleNo;
    
    @ViewInject("txt_date")
    private TextView txtDate;
    @ViewInject("tv_address")
    private TextView tvAddress;
    /**
     * Click binding is off for the contact text; its touches go to the LinkMovementMethod set in
     * initData.
     */
    @ViewInject(value = "tv_contact", bindClick = false)
    private TextView tvContact;

    @ViewInject("tv_tips")
    private TextView tvTips;
    @ViewInject("tv_tips2")
    private TextView tvTips2;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5094, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_checkcar_task);
    }
    
    @Override
    public void loadIntentData(Intent i) {
    	if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 5095, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadIntentData(i);
        this.checkCarTask = (CheckCarTask) getIntent().getSerializableExtra("check_car_task");
        // No empty task is put in its place here, so initListeners checks for null itself before
        // reading fields.
        if(null == checkCarTask){
        	finish();
        }
    }
    
    @Override
    public void initData() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Link movement lets clickable spans in the contact text respond to taps, and the
        // highlight colour is shown while one is pressed.
        tvContact.setMovementMethod(LinkMovementMethod.getInstance());
		tvContact.setHighlightColor(getResources().getColor(R.color.dc_blue_light));
    }
    
    @Override
    public void initListeners() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	super.initListeners();
    	// Guards against the missing-task case, since finish in loadIntentData does not stop this
    	// method from running.
    	if(checkCarTask == null){
    		finish();
    		return;
    	}
    	// Plays the voice file only when voiceDesc is non-empty.
    	if(!TextUtils.isEmpty(checkCarTask.voiceDesc)){
    		VoiceManager.getInstance().playFileVoice(checkCarTask.voiceDesc);
    	}
    	txtVehicleNo.setText(checkCarTask.vehicleNo);
    	txtDate.setText(checkCarTask.workTime);
    	
    	tvAddress.setText(checkCarTask.checkAddr);
    	tvContact.setText(checkCarTask.getContact());
    	
    	tvTips.setText(checkCarTask.requiredCertificates);
    	tvTips2.setText(checkCarTask.receiveOrderLimitTip);
    }
    
    @Override
    public void onPause(){
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	super.onPause();
    	// Closing on pause means that anything covering the screen ends it, including the explain
    	// screen that accept opens.
    	finish();
    }
    
    @Override
    public void onClick(View view){
    	if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5099, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(FastClickGuard.isFastClick()) return;
        switch(view.getId()){
	        case R.id.accept_btn:
	        	CheckCarExplainRequest explainRequest = new CheckCarExplainRequest(this, new DemoCallback<CheckCarExplainResponse>() {
	        		public static ChangeQuickRedirect changeQuickRedirect;

	        		@Override
	        		public void onResult(boolean success, CheckCarExplainResponse result) {
	        			onExplainResponse(success, result);
	        		}
	        		
	        		public void onExplainResponse(boolean success, CheckCarExplainResponse result) {
	        			// The boolean is passed as a Byte of 1 or 0 in the argument array while
	        			// its type is declared as boolean.
	        			if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 5102, new Class[]{Boolean.TYPE, CheckCarExplainResponse.class}, Void.TYPE).isSupported) {
	        				return;
	        			}
	        			
                        // On failure, a null result or inProcess other than 0, nothing happens and
                        // this screen stays open.
                        if(success && result != null && result.inProcess == 0){
                        	Intent i = new Intent();
                            i.setClass(PushCheckCarTaskActivity.this, CheckCarExplainActivity.class);
                            i.putExtra("check_car_e", result);
                            startActivity(i);
                            finish();
                        }
	        		}
	        	});
	        	// The request is keyed by the task's vehicleId.
	        	explainRequest.setParam(checkCarTask.vehicleId);
	        	RequestDispatcher.sendRequest(explainRequest);
	        	break;
	        case R.id.iv_close:
	            finish();
	            break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 5100, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // HOME and BACK are consumed, so the screen closes only through its own buttons, a pause,
        // or a missing task.
        if (keyCode==KeyEvent.KEYCODE_HOME) {
            return true;
        }else if (keyCode==KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onDestroy() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	super.onDestroy();
    	// Unlike the cancel notice, speech is paused here after destruction rather than in finish.
    	VoiceManager.getInstance().pauseSpeech();
    }
}
