/*
 * Runs the vehicle check screen around a CheckCarView. The launching intent carries a
 * CheckCarExplainResponse under the key "data". parseIntent stores it, and initListeners sets the
 * title and hands the data to the view. Each lifecycle event and saved state is forwarded to the
 * view after the activity's own super call. The title bar's left button closes the screen, while
 * the right button asks for confirmation, sends a pause request for the vehicle and closes the
 * screen only if that request succeeds. Most methods first ask PatchProxy and return early when it
 * reports the call as supported.
 */
package com.ixratia.ucar.todotask.checkcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.checkcar.request.PauseCheckCarRequest;
import com.ixratia.ucar.todotask.checkcar.view.CheckCarView;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import unnamed.ConfirmCallback;
import unnamed.DemoCallback;
import unnamed.RequestDispatcher;

/**
 * 验车界面
 */

public class CheckCarActivity extends BaseActivity {
    /**
     * Static redirect passed to the PatchProxy.proxy checks in this class, including those inside
     * its anonymous listeners; when a check returns isSupported the caller returns at once,
     * handing back the proxy's result where a value is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("check_view")
    private CheckCarView checkView;

    /**
     * Check data read from the intent in parseIntent; it stays null until then, and both
     * initListeners and pauseCheckCar read it.
     */
    CheckCarExplainResponse explainResponse;

    /**
     * 启动验车界面
     * @param context   context
     * @param entry     CheckCarExplainResponse 验车对象实例
     */
    public static void start(Context context,CheckCarExplainResponse entry){
        if(PatchProxy.proxy(new Object[]{context,entry},null,changeQuickRedirect,true,10643,new Class[]{Context.class,CheckCarExplainResponse.class}, Void.TYPE).isSupported){
            return;
        }
        Intent intent = new Intent();
        // The key "data" must match the one parseIntent reads back with getSerializableExtra, so
        // the entry has to travel as a Serializable.
        intent.putExtra("data",entry);
        intent.setClass(context,CheckCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,10644,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492930);
        // Passes the same saved state on to the check view once the layout is set.
        checkView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10645,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onResume();
        checkView.onResume();
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10646,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onDestroy();
        checkView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, PersistableBundle outPersistentState) {
        if(PatchProxy.proxy(new Object[]{outState, outPersistentState},this,changeQuickRedirect,false,10647,new Class[]{Bundle.class,PersistableBundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save overloads forward to the view, so its state goes into the same Bundle the
        // activity saves.
        checkView.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Unlike the other overrides, this one has no PatchProxy check and always forwards.
        super.onSaveInstanceState(outState);
        checkView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10648,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onPause();
        checkView.onPause();
    }

    @Override
    public void initListeners() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10649,new Class[0],Void.TYPE).isSupported){
            return;
        }
        titlebar.setTitleText(getString(2131689809),getResources().getDimension(2131166479));
        // Passes the check data read in parseIntent; if that extra was missing the view receives
        // null.
        checkView.setData(explainResponse,false);
    }

    @Override
    public void initViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10650,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10654, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back arrow only closes the screen; no pause request is sent.
                finish();
            }
        });
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10655, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 暂停验车
                DialogUtils.showConfirmDialog(CheckCarActivity.this, "是否暂停验车？", new ConfirmCallback() {
                    public void onConfirmed(Boolean confirmed) {
                        if (PatchProxy.proxy(new Object[]{confirmed},this,changeQuickRedirect,false,10656,new Class[]{Boolean.class},Void.TYPE).isSupported){
                            return;
                        }
                        // Only an explicit confirmation sends the pause request; declining does
                        // nothing, and onDismiss is empty.
                        if(confirmed) pauseCheckCar();
                    }

                    @Override
                    public void onResult(Object data) {
                        // The dialog reports its choice as an Object; it is cast to Boolean and
                        // unboxed, so it must be a non-null Boolean.
                        onConfirmed((Boolean) data);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        });
    }

    /**
     * 执行暂停验车流程
     */
    private void pauseCheckCar() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10651,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // On success the screen closes; on failure it stays open and msg is not shown here.
        PauseCheckCarRequest request = new PauseCheckCarRequest(this, new DemoCallback<String>() {
            public void onPauseResponse(boolean succeed, String msg) {
                if (PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 10657, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (succeed) finish();
            }

            @Override
            public void onResult(boolean succeed, String msg) {
                onPauseResponse(succeed, msg);
            }
        });
        // The vehicle id is sent in its string form, e.g. 1024 becomes "1024"; explainResponse
        // must be non-null by this point.
        request.setParams(String.valueOf(explainResponse.vehicleId));
        RequestDispatcher.sendRequest(request);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10652, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);
        // Stores the check data that initListeners and pauseCheckCar use later; a missing extra
        // leaves it null.
        explainResponse = (CheckCarExplainResponse) intent.getSerializableExtra("data");
    }

    /**
     * 获取导航底部的任务和覆盖物任务
     * @return  导航底部的bean实体类
     */
    public CheckCarView.NaviBottomText getNaviBottomEntry(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10653,new Class[0],CheckCarView.NaviBottomText.class);
        if(proxyResult.isSupported){return (CheckCarView.NaviBottomText)proxyResult.result;}
        // Delegates to the check view, so callers holding the activity can reach its bottom
        // navigation entry.
        return checkView.getNaviBottomEntry();
    }
}
