/*
 * Shows the driver's vehicle card and a time-limited QR code. initData calls loadDriverInfo, which
 * fetches driver info only when the account lacks it, then runs fillDriverInfo to fill the header
 * image and text and call refreshQrCode. refreshQrCode reuses the expiry timestamp stored in
 * AppConfigPrefs while it is still in the future; otherwise it requests a new dispatch time and
 * stores it first. In both cases showQrCode encodes the account data plus that timestamp, renders
 * the bitmap in the background and starts a countdown to the expiry. The stored timestamp and the
 * static header URL outlive the activity, and onDestroy stops the countdown.
 */
package com.ixratia.ucar.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.AppConfigPrefs;
import unnamed.CountDownHelper;
import unnamed.DriverInfoOperator;
import unnamed.LifecycleTaskRunner;
import unnamed.PortraitAuditOperater;
import unnamed.QrCodeGenerator;
import unnamed.RequestFactory;
import unnamed.ScanCodeOrderOperater;

public class QrCodeOrderActivity extends BaseActivity {

    /**
     * Read by each PatchProxy.proxy guard in this class; when a guard reports isSupported the body
     * is skipped, or for value-returning methods the guard's result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("iv_header")
    private CircleImageView ivHeader;
    @ViewInject("tv_vhicle_number")
    private TextView tvVhicleNumber;
    @ViewInject("tv_vhicle_color")
    private TextView tvVhicleColor;
    @ViewInject("tv_vhicle_type")
    private TextView tvVhicleType;
    @ViewInject("tv_driver_name")
    private TextView tvDriverName;
    @ViewInject("iv_qrcode")
    private ImageView ivQrCode;
    @ViewInject("tv_count_down_tip")
    private TextView tvCountdownTip;


    /**
     * Holds at most one live timer, because startCountDown stops any previous one before creating
     * a new one.
     */
    private CountDownHelper countDownTimer;

    public static void start2() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4687, new Class[0], Void.TYPE).isSupported) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            // Starts from the activity ActivityStack reports on top; no extras are passed, since
            // every value shown comes from Account and AppConfigPrefs.
            activity.startActivity(new Intent(activity, QrCodeOrderActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4688, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            //标记该界面不允许截屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_qr_code_order);
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4689, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // Everything on the screen starts from this call; see loadDriverInfo for how the chain
            // proceeds.
            loadDriverInfo();
        }
    }

    @Override
    public void setListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4690, new Class[0], Void.TYPE).isSupported) {
            super.setListeners();
            titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4702, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Static, so it survives across instances of this screen within the process. While it is
     * empty, or null after a fetch that returned no URL, loadHeaderImage asks
     * PortraitAuditOperater for the URL; once it is set, later screens load the image directly.
     */
    private static String cachedHeaderUrl = "";

    /**
     * 填充司机信息
     */
    private void fillDriverInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4691, new Class[0], Void.TYPE).isSupported) {
            try {
                // Any exception in these steps, for example substring on an empty driverName, is
                // printed by the catch below and skips the remaining steps, including
                // refreshQrCode.
                loadHeaderImage();
                DriverInfo driverInfo = Account.get().driverInfo;
                if (driverInfo != null) {
                    tvVhicleNumber.setText(driverInfo.vehicleNo);
                    tvVhicleType.setText(driverInfo.vehicleModel);
                    // Only the first character of the name is shown, followed by 师傅; the same text
                    // goes into the QR payload.
                    tvDriverName.setText(driverInfo.driverName.substring(0, 1) + "师傅");
                    tvVhicleColor.setText(driverInfo.vehicleColor);
                }

                //加载二维码
                refreshQrCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示二维码
     */
    private void showQrCode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4692, new Class[0], Void.TYPE).isSupported) {
            // The stored value is the expiry time in epoch milliseconds, written by refreshQrCode;
            // it is both embedded in the payload and used for the countdown.
            long timestamp = AppConfigPrefs.getQrCodeOrderCurrentTimestamp();
            loadQrBitmap(encodeQrContent(String.valueOf(timestamp)));

            // Remaining lifetime: an expiry 90,000 ms after now gives 90,000 and the tip starts at
            // 1分30秒; a past expiry gives a non-positive value, which startCountDown shows as
            // expired.
            long countDownTime = timestamp - System.currentTimeMillis();
            startCountDown(countDownTime);
        }
    }

    private void loadDriverInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4693, new Class[0], Void.TYPE).isSupported) {
            // Cached account data skips the request; otherwise the callback runs fillDriverInfo
            // whether or not the request succeeded, and if driverInfo is still null then only the
            // text fields are skipped.
            if (Account.get().driverInfo != null) {
                fillDriverInfo();
            } else {
                DriverInfoOperator operator = new DriverInfoOperator(this);
                operator.setShowLoading(false);
                operator.execute(new BaseOperater.DataCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean result, Object obj) {
                        if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 4703, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                            fillDriverInfo();
                        }
                    }
                });
            }
        }
    }

    private void refreshQrCode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4694, new Class[0], Void.TYPE).isSupported) {
            long timestamp = AppConfigPrefs.getQrCodeOrderCurrentTimestamp();

            long now = System.currentTimeMillis();
            // A stored expiry still in the future means the previous code is still valid, so it is
            // shown again without a request; reopening the screen keeps the same code and
            // countdown.
            if (timestamp > now) {
                showQrCode();
                return;
            }

            // Declared final so the callback can read canDispatchDate from this operator once
            // execute delivers its result.
            final ScanCodeOrderOperater operator = new ScanCodeOrderOperater(this);
            operator.setShowLoading(true);
            operator.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 4704, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                        try {
                            // The result flag is not checked; canDispatchDate is parsed as
                            // yyyy-MM-dd HH:mm:ss in the device's default time zone and becomes
                            // the new expiry. A missing or malformed value throws and is printed,
                            // leaving the old timestamp and no new code shown.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = sdf.parse(operator.canDispatchDate);
                            AppConfigPrefs.setQrCodeOrderCurrentTimestamp(date.getTime());
                            showQrCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void loadHeaderImage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4695, new Class[0], Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(cachedHeaderUrl)) {
                // The portrait drawable is shown while the image loads and also if the load fails.
                RequestFactory.load(cachedHeaderUrl).placeHolder(R.drawable.ucar_portrait).errorPlaceHolder(R.drawable.ucar_portrait).into(this, ivHeader);
            } else {
                final PortraitAuditOperater operator = new PortraitAuditOperater(this);
                operator.setShowLoading(false);
                operator.setParams(1);
                operator.execute(new BaseOperater.DataCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean result, Object obj) {
                        if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 4705, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                            // The fetched URL is cached before loading so later screens skip the
                            // request; the load targets QrCodeOrderActivity.this because this
                            // refers to the callback here.
                            cachedHeaderUrl = operator.mUrl;
                            RequestFactory.load(operator.mUrl).placeHolder(R.drawable.ucar_portrait).errorPlaceHolder(R.drawable.ucar_portrait).into(QrCodeOrderActivity.this, ivHeader);
                        }
                    }
                });
            }
        }
    }

    private String encodeQrContent(String timestamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timestamp}, this, changeQuickRedirect, false, 4696, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Compact JSON with one-letter keys: driver id, car group id and, when driverInfo is
            // loaded, vehicle number, the on-screen name, identityFlag and isUcarComfort; the
            // expiry timestamp is added last as a string.
            JSONObject json = new JSONObject();
            json.put("d", Account.get().driverId);
            json.put("g", Account.get().carGroupId);

            DriverInfo driverInfo = Account.get().driverInfo;
            if (driverInfo != null) {
                json.put("v", driverInfo.vehicleNo);
                json.put("n", driverInfo.driverName.substring(0, 1) + "师傅");
                json.put("i", driverInfo.identityFlag);
                json.put("c", driverInfo.isUcarComfort);
            }

            json.put("t", timestamp);
            // NO_WRAP keeps the Base64 text on one line so it can be appended straight to the URL
            // domain in loadQrBitmap; getBytes uses the platform default charset.
            return Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception an empty string is returned, so the QR code then carries only the
            // configured domain from loadQrBitmap.
            return "";
        }
    }

    private void loadQrBitmap(String qrContent) {
        if (!PatchProxy.proxy(new Object[]{qrContent}, this, changeQuickRedirect, false, 4697, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The scanned content is the URL domain configured in AppConfigPrefs followed directly
            // by the Base64 payload.
            final String content = AppConfigPrefs.getQrCodeOrderWxMiniUrlDomain() + qrContent;

            LifecycleTaskRunner.UiCallbackTask task = new LifecycleTaskRunner.UiCallbackTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object doInBackground() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4706, new Class[0], Bitmap.class);
                    if (proxyResult.isSupported) {
                        return (Bitmap) proxyResult.result;
                    }
                    // QR generation and the logo decode run in doInBackground; onResult then puts
                    // the finished bitmap into ivQrCode.
                    return QrCodeGenerator.createQrCode(content, 650, BitmapFactory.decodeResource(QrCodeOrderActivity.this.getResources(), R.drawable.ico_brand_logo));
                }

                @Override
                public void onResult(Object object) {
                    Bitmap bitmap = (Bitmap) object;
                    if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 4707, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        ivQrCode.setImageBitmap(bitmap);
                    }
                }
            };
            // The task is handed to LifecycleTaskRunner together with this activity.
            LifecycleTaskRunner.runBoundToLifecycle(this, task);
        }
    }

    private void startCountDown(long countDownTime) {
        if (!PatchProxy.proxy(new Object[]{new Long(countDownTime)}, this, changeQuickRedirect, false, 4698, new Class[]{long.class}, Void.TYPE).isSupported) {
            // A non-positive remaining time shows the expired tip at once and starts no timer.
            if (countDownTime <= 0) {
                updateCountDownText(0);
                return;
            }

            if (countDownTimer != null) {
                // Stopping the previous timer first keeps two timers from writing to the same
                // TextView after a refresh.
                countDownTimer.stop();
                countDownTimer = null;
            }

            // Draws the starting text now so the tip is not blank until the first tick arrives.
            updateCountDownText(countDownTime);

            countDownTimer = new CountDownHelper(countDownTime, 1000) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 4708, new Class[]{long.class}, Void.TYPE).isSupported) {
                        updateCountDownText(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4709, new Class[0], Void.TYPE).isSupported) {
                        updateCountDownText(0);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    public void stopCountDown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4699, new Class[0], Void.TYPE).isSupported) {
            if (countDownTimer != null) {
                // The field keeps the stopped timer object; startCountDown replaces it the next
                // time it runs.
                countDownTimer.stop();
            }
        }
    }

    private void updateCountDownText(long countDownTime) {
        if (!PatchProxy.proxy(new Object[]{new Long(countDownTime)}, this, changeQuickRedirect, false, 4700, new Class[]{long.class}, Void.TYPE).isSupported) {
            if (countDownTime <= 0) {
                tvCountdownTip.setText(R.string.tip_qr_code_has_expired);
                return;
            }
            // Splits the remaining milliseconds into hour, minute and second fields, with the hour
            // taken modulo 24 hours, so 90,000,000 ms (25 h) shows 1时. For example, 3,723,000 ms
            // gives 1, 2, 3 and the text 1时2分3秒, while 5,000 ms gives only 5秒, since zero hours
            // and minutes are omitted but seconds always appear.
            long MilliSecondPerHour = 1000 * 60 * 60;
            long MilliSecondPerMinute = 1000 * 60;
            long MilliSecondPerSecond = 1000;
            int hour = (int) (countDownTime % (MilliSecondPerHour * 24) / MilliSecondPerHour);
            int minute = (int) (countDownTime % MilliSecondPerHour / MilliSecondPerMinute);
            int second = (int) (countDownTime % MilliSecondPerMinute / MilliSecondPerSecond);

            StringBuilder builder = new StringBuilder();
            if (hour > 0) {
                builder.append(hour).append("时");
            }

            if (minute > 0) {
                builder.append(minute).append("分");
            }

            builder.append(second).append("秒");

            String countDownDesc = builder.toString();
            // The countdown text is embedded in the localized tip and its first occurrence is
            // colored; start and end hold the same index, so the span covers
            // countDownDesc.length() characters from there.
            String content = getString(R.string.tip_qr_expire_time, countDownDesc);
            SpannableString highlightContent = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fa9616"));
            int start = content.indexOf(countDownDesc);
            int end = content.indexOf(countDownDesc);
            highlightContent.setSpan(colorSpan, start, countDownDesc.length() + end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvCountdownTip.setText(highlightContent);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4701, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Stops the countdown so its ticks no longer update tvCountdownTip once the screen is
            // destroyed.
            stopCountDown();
        }
    }
}
