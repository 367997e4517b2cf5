/*
 * Shows a pushed notice that a car repair or wash task was cancelled, then closes itself after a
 * countdown. loadIntentData takes the RepairTask from the "repair_task" extra. initListeners uses
 * the task's taskType and takeType to pick which pickup and drop-off rows and which title to show,
 * then starts the countdown and queues the voice prompt on countdownHandler. Each handler tick
 * lowers remainingSeconds and calls finish at zero. GPS is turned off in onCreate and back on in
 * onDestroy, and finish pauses speech on every close path.
 */
package com.ixratia.ucar.activity.push.dcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.main.api.todotask.RepairTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DelayedPromptInfoManager;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.GpsConfig;
import unnamed.LogHelper;
import unnamed.VoiceManager;

public class PushCancelRepairTaskActivity extends BaseActivity {
	/**
	 * Every PatchProxy.proxy call in this class reads this field; when a patch sets it and claims
	 * a method, that method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("rltop")
    private View rlTop;
    /**
     * Starts as an empty task so its fields can be read even if the intent carried none;
     * loadIntentData replaces it.
     */
    protected RepairTask repairTask = new RepairTask();
    
    @ViewInject("rl_get_car")
    private View rlGetCar;
    
    @ViewInject("txt_get_loc")
    private TextView txtGetLoc;
    @ViewInject("txt_get_loc_detail")
    private TextView txtGetLocDetail;
    
    @ViewInject("rl_send_car")
    private View rlSendCar;
    @ViewInject("txt_send_loc")
    private TextView txtSendLoc;
    @ViewInject("txt_send_loc_detail")
    private TextView txtSendLocDetail;
    
    @ViewInject("txt_date")
    private TextView txtDate;
    @ViewInject("rl_remark")
    private RelativeLayout rlRemark;
    @ViewInject("txt_remark")
    private TextView txtRemark;
    @ViewInject("txt_title")
    private TextView txtTitle;

    
    @ViewInject("tv_time")
    protected TextView tvTime;
    @ViewInject("accept_btn")
    protected Button btnAccept;
    
    /**
     * Seconds left before the screen closes itself; it is seeded from displayTime and lowered by
     * each MSG_COUNTDOWN.
     */
    protected int remainingSeconds;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The method passes its arguments, its own index (5085) and its signature to PatchProxy;
    	// if a patch handles the call, the method returns at once.
    	if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5085, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_cancel_repair_task);
        LogHelper.logDebugCode(repairTask.id + "", 7, "");
        FileLogger.info("PushCancelRepairTaskActivity", "显示推送对话框,车辆任务id:" + repairTask.id);
        // GPS stays off while this notice is up and is turned back on in onDestroy, so the two
        // calls must stay paired.
        GpsConfig.setGpsDisabled(true);
    }
    
    @Override
    public void loadIntentData(Intent i) {
    	if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 5086, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadIntentData(i);
        this.repairTask = (RepairTask) getIntent().getSerializableExtra("repair_task");
        // With no task in the intent, an empty one is put back so later field reads do not hit
        // null, and the screen closes; finish does not stop the rest of this method or the
        // following callbacks from running.
        if(null == repairTask){
        	this.repairTask = new RepairTask();
        	finish();
        }
    }
    
    @Override
    public void initListeners() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	super.initListeners();
    	
    	// If the type pair matches none of the four cases, the title stays empty and the date line
    	// shows only two spaces and planTime.
    	String strTitle = "";
    	// For taskType 1, only the drop-off row is shown, filled with the depot address, and
    	// takeType picks only the title.
    	if(repairTask.taskType == 1 && repairTask.takeType == 1){
    		rlGetCar.setVisibility(View.GONE);
    		rlSendCar.setVisibility(View.VISIBLE);
    		
    		rlRemark.setVisibility(View.GONE);
    		
    		txtSendLoc.setText(repairTask.depotAdd);
    		txtSendLocDetail.setText(repairTask.depotAddDet);
    		
    		strTitle = getString(R.string.tv_wash_task_send_car);
    	}
    	else if(repairTask.taskType == 1 && repairTask.takeType == 2){
    		rlGetCar.setVisibility(View.GONE);
    		rlSendCar.setVisibility(View.VISIBLE);
    		
    		rlRemark.setVisibility(View.GONE);
    		
    		txtSendLoc.setText(repairTask.depotAdd);
    		txtSendLocDetail.setText(repairTask.depotAddDet);
    		
    		strTitle = getString(R.string.wash_car_return_car);
    	}
    	else if(repairTask.taskType == 2 && repairTask.takeType == 1){
    		rlGetCar.setVisibility(View.VISIBLE);
    		rlSendCar.setVisibility(View.VISIBLE);
    		
    		rlRemark.setVisibility(View.GONE);
    		
    		txtGetLoc.setText(repairTask.depotAdd);
    		txtGetLocDetail.setText(repairTask.depotAddDet);
    		txtSendLoc.setText(repairTask.parkAdd);
    		txtSendLocDetail.setText(repairTask.parkAddDet);
    		
    		strTitle = getString(R.string.wash_car_get_return_car);
    	}
    	else if(repairTask.taskType == 2 && repairTask.takeType == 2){
    		rlGetCar.setVisibility(View.VISIBLE);
    		rlSendCar.setVisibility(View.GONE);
    		
    		rlRemark.setVisibility(View.VISIBLE);
    		
    		txtGetLoc.setText(repairTask.depotAdd);
    		txtGetLocDetail.setText(repairTask.depotAddDet);
    		txtRemark.setText(R.string.wash_car_take_car_with_no_return_location);
    		strTitle = getString(R.string.wash_car_take_car_with_out_return_car);
    	}
    	// For example, title "T" and planTime "9:00" give "T  9:00".
    	txtDate.setText(strTitle+"  "+repairTask.planTime);
    	
    	LogHelper.logDebugCode(repairTask.id + "", 6, "");
    	FileLogger.info("PushCancelRepairTaskActivity", "播放推送语音,车辆任务id:" + repairTask.id);
    	// The first tick comes one second later, so displayTime 10 shows 10, then 9 … 0, and the
    	// screen closes. If displayTime is 0 or less, the first tick makes it -1 and the screen
    	// closes after one second.
    	remainingSeconds = repairTask.displayTime;
    	updateCountdownView();
		countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_INTERVAL);
    	
    	// The voice is queued through the same handler, so it is dropped if the screen is
    	// destroyed within 500 ms.
    	countdownHandler.sendEmptyMessageDelayed(MSG_VOICE_PLAY, 500);
    }
    
    @Override
    public void onClick(View view){
    	if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5088, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps that come too soon after the last one are ignored.
        if(FastClickGuard.isFastClick()) return;
        LogHelper.logClick(getClass(), "RWTS_2");
        switch(view.getId()){
	        case R.id.accept_btn:
	            // The button only closes the screen; onDestroy stops the countdown.
	            finish();
	            break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 5089, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returning true consumes HOME and BACK, so the notice closes only by its button or the
        // countdown.
        if (keyCode==KeyEvent.KEYCODE_HOME) {
            return true;
        }else if (keyCode==KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onDestroy() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	// Clears every pending tick and the voice message, so none can run or call finish after
    	// destruction.
    	countdownHandler.removeCallbacksAndMessages(null);
    	GpsConfig.setGpsDisabled(false);
    	// Asks DelayedPromptInfoManager to show its pending prompts once this notice is gone.
    	DelayedPromptInfoManager.getInstance().showPendingPrompts();
    	super.onDestroy();
    }
    
    @Override
    public void finish() {
    	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    	super.finish();
    	// Because every close path goes through finish, speech is paused whether the button, the
    	// countdown, MSG_FINISH or missing intent data closed the screen.
    	VoiceManager.getInstance().pauseSpeech();
    }
    
    //倒计时
	protected static final int MSG_COUNTDOWN = 0;
	protected static final int MSG_VOICE_PLAY = 1;
	
	/**
	 * Sending this message to countdownHandler closes the screen.
	 */
	protected static final int MSG_FINISH = 2;
	
	/**
	 * Handler delays are in milliseconds, so this is one second per tick.
	 */
	protected static final long COUNTDOWN_INTERVAL = 1000;
	// 倒计时 Handler
	protected Handler countdownHandler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5093, new Class[]{Message.class}, Void.TYPE).isSupported) {
	            return;
	        }
			switch (msg.what) {
				case MSG_COUNTDOWN:
					// A tick re-posts itself only while time remains, so at most one MSG_COUNTDOWN
					// is pending.
					remainingSeconds--;
					updateCountdownView();
					if(remainingSeconds <= 0){
						finish();
					}else{
						countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_INTERVAL);
					}
					break;
				case MSG_VOICE_PLAY:
					VoiceManager.getInstance().queueSpeech(repairTask.voiceDesc);
					break;
				case MSG_FINISH:
					finish();
					break;
			}
		}
	};
	
	/**
	 * Called once at start and on every tick. It resets the button label and shows the remaining
	 * seconds followed by the seconds suffix.
	 */
	public void updateCountdownView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		String str = (getString(R.string.i_know));
		btnAccept.setText(str);
		
		tvTime.setText(remainingSeconds +"秒");
	}
}
