/*
 * Shows the explanation before a vehicle check. The CheckCarExplainResponse under the extra
 * "check_car_e" fills in the vehicle number, the driver name and one row per required certificate
 * with its sample image. The accept button sends a pre-check request for the vehicle. A successful
 * reply opens a choice dialog whose labels, and which answer counts as proceeding, depend on
 * inWorkTime. Choosing to proceed sends a go-to request, and only its success opens
 * CheckCarActivity with the same check data. Without check data the screen closes.
 */
package com.ixratia.ucar.todotask.checkcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.RankLayout;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.checkcar.request.CheckCarPreRequest;
import com.ixratia.ucar.todotask.checkcar.request.CheckCarPreResponse;
import com.ixratia.ucar.todotask.checkcar.request.CheckGotoRequest;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import unnamed.ConfirmCallback;
import unnamed.DemoCallback;
import unnamed.RequestDispatcher;
import unnamed.RequestFactory;

/**
 *  验车说明界面
 */
public class CheckCarExplainActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titlebar;

    @ViewInject(value = "rl_content", autoInject = false)
    private RankLayout rlContent;

    @ViewInject(value = "tv_vehicle_no", autoInject = false)
    private TextView tvVehicleNo;

    @ViewInject(value = "tv_driver_name", autoInject = false)
    private TextView tvDriverName;

    @ViewInject(value = "accept_btn")
    private Button acceptBtn;

    /**
     * Check data from the launching intent, shared by initListeners, the accept click and the
     * pre-check callback.
     */
    private CheckCarExplainResponse response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10671, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492932);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10672, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);
        response = ((CheckCarExplainResponse) getIntent().getSerializableExtra("check_car_e"));
        // finish only schedules closing; this method returns normally and later setup still runs,
        // which is why initListeners checks for null again.
        if(response == null) finish();
    }

    @Override
    public void initViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10673,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10677, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        if(response == null){
            // 没有验车数据,关闭界面
            finish();
        }else{
            // Clearing first keeps the certificate rows from being added twice if this runs again.
            rlContent.removeAllViews();
            tvVehicleNo.setText(response.vehicleNo);
            tvDriverName.setText(response.driverName);
            // A null or empty list leaves the content area empty.
            if(response.requiredCerts != null && response.requiredCerts.size() > 0){
                LayoutInflater inflater = LayoutInflater.from(this);
                for (CheckCarExplainResponse.RequiredCert requiredCert : response.requiredCerts) {
                    // Each row is inflated without a parent and attached to rlContent only after
                    // its text is set and its image load is started.
                    View view = inflater.inflate(2131493124, null);
                    ImageView imageView = (ImageView) view.findViewById(2131297151);
                    TextView tvContent = (TextView) view.findViewById(2131298641);
                    tvContent.setText(requiredCert.certName);
                    // The sample image is loaded with a corner radius of 20 and bound to this
                    // activity.
                    RequestFactory.load(requiredCert.certDemoUrl).roundedCorners(20).into(this,imageView);
                    rlContent.addView(view);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10675, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            // 接受要求
            case 2131296275:
                // Without check data the click is ignored.
                if(response == null) return;
                CheckCarPreRequest request = new CheckCarPreRequest(this, new DemoCallback<CheckCarPreResponse>() {
                    // Inside this callback, response is the pre-check reply, which hides the field
                    // of the same name; the check data is reached as
                    // CheckCarExplainActivity.this.response.
                    public void onPreCheckResponse(boolean succeed, CheckCarPreResponse response) {
                        if (PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 10678, new Class[]{Boolean.TYPE, CheckCarPreResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed request or empty reply shows nothing and leaves the screen as
                        // it was.
                        if (!succeed || response == null) return;
                        // With inWorkTime 1 the labels are 确定 and 取消; otherwise they are 取消 and
                        // 立即前往.
                        DialogUtils.showChoiceDialog((BaseActivity) CheckCarExplainActivity.this, (CharSequence) response.tipMsg, response.inWorkTime == 1 ? "确定" : "取消",
                                response.inWorkTime == 1 ? "取消" : "立即前往",
                                new ConfirmCallback() {
                            public void onConfirmed(Boolean confirmed) {
                                if (PatchProxy.proxy(new Object[]{confirmed}, this, changeQuickRedirect, false, 10679, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Proceeds on a confirmed answer when inWorkTime is 1 and on a
                                // declined one otherwise. So inWorkTime 1 with true goes on and 0
                                // with false goes on, while 1 with false or 0 with true does
                                // nothing.
                                if ((confirmed && (response.inWorkTime == 1)) || (!confirmed && (response.inWorkTime != 1))) {
                                    gotoCheckCar(CheckCarExplainActivity.this.response);
                                }
                            }

                            @Override
                            public void onResult(Object data) {
                                // The dialog's Object result is cast to Boolean and unboxed, so it
                                // must be a non-null Boolean.
                                onConfirmed((Boolean) data);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                    }

                    @Override
                    public void onResult(boolean succeed, CheckCarPreResponse response) {
                        onPreCheckResponse(succeed, response);
                    }
                });
                // The vehicle id is passed as is here, while gotoCheckCar sends its string form.
                request.setParam(response.vehicleId);
                RequestDispatcher.sendRequest(request);
                break;
            default:break;
        }
    }

    private void gotoCheckCar(final CheckCarExplainResponse explainResponse) {
        if (PatchProxy.proxy(new Object[]{explainResponse}, this, changeQuickRedirect, false, 10676, new Class[]{CheckCarExplainResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success CheckCarActivity is started with the same check data; this screen is not
        // finished and stays behind it.
        CheckGotoRequest request = new CheckGotoRequest(this,
                new DemoCallback<String>() {

                    public void onGotoResponse(boolean succeed, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 10680, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (succeed) CheckCarActivity.start(CheckCarExplainActivity.this, explainResponse);
                    }

                    @Override
                    public void onResult(boolean succeed, String msg) {
                        onGotoResponse(succeed, msg);
                    }
                });
        request.setParams(String.valueOf(explainResponse.vehicleId));
        RequestDispatcher.sendRequest(request);
    }
}
