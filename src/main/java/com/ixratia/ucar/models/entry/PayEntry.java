/*
 * Holds a payment response and, through pay(), acts on it by payType. Type 1 opens a result page
 * or shows a message dialog. Type 3 builds and signs a WeChat PayReq and sends it. Type 2 runs the
 * Alipay PayTask on a worker thread, which posts the status string back to mHandler; mHandler then
 * turns that status into a CommonPayResult and opens its result activity. The result pages, the
 * WeChat call and PayTask all read mContext, so it must be set through the WeakReference
 * constructor before pay() is called. The nested PayResult parses a semicolon-separated raw result
 * string.
 */
package com.ixratia.ucar.models.entry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.utils.DialogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.Md5Util;
import unnamed.WxApiManager;

public class PayEntry extends BaseEntry {

    /**
     * The three Alipay resultStatus values that mHandler compares against; any other value counts
     * as a failure there.
     */
    private static final String RESULT_STATUS1 = "9000";
    private static final String RESULT_STATUS2 = "8000";
    private static final String RESULT_STATUS3 = "6001";
    
    private static final long serialVersionUID = 9182937291249409255L;
    /**
     * Message code for an Alipay status posted from the pay thread to mHandler.
     */
    private static final int MSG_WHAT_ALIPAY_RESUTL = 0;
    /**
     * Key looked up in the map returned by PayTask.payV2, and also the prefix PayResult matches on
     * a raw result segment.
     */
    private static final String RESULT_STATUS = "resultStatus";
    /**
     * For payType 1, this validStatus means the result page opens straight away instead of a
     * dialog.
     */
    private static final String ONE = "1";
    
    public String validStatus;
    public int resutCode = 0;
    public int payType;    //支付类型[ 2：支付宝支付 3：微信支付]
    public int operationStatus;   //操作状态[ 0：失败 1：成功]
    public int cartpStatus;   //操作异常码 
    /**
     * Set at the start of pay(), so the handler and result pages report the amount from the most
     * recent call.
     */
    public double payAmount;
    public String desc;
    /**
     * WeChat uses this whole value as the prepayId, while Alipay passes it unchanged to payV2 as
     * the order string.
     */
    public String payParams;    // 支付数据(支付宝支付 微信支付)
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * Alipay results posted from the worker thread are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private transient Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        		// 9000 gives CommonPayResult arguments (1, 1), 8000 gives (1, 2), and 6001 opens
        		// nothing. Any other value, including null, gives (0, 0).
        		case MSG_WHAT_ALIPAY_RESUTL:
		            String resultStatus = (String) msg.obj;
		            if (TextUtils.equals(resultStatus, RESULT_STATUS1)) {
		                // 判断resultStatus 为“9000”则代表支付成功
		            	new CommonPayResult(payType, desc, 1, 1, payAmount)
		            		.gotoResultActivity(mContext.get());
		            } else if (TextUtils.equals(resultStatus, RESULT_STATUS2)) {
		                // 判断resultStatus 为“8000”则代表支付结果确认中
		            	new CommonPayResult(payType, desc, 1, 2, payAmount)
		            		.gotoResultActivity(mContext.get());
		            }else if (TextUtils.equals(resultStatus, RESULT_STATUS3)) {
		                // 判断resultStatus 为“6001”则代表用户取消，不做任何处理
		            } else {
		                // 其他值就可以判断为支付失败
		            	new CommonPayResult(payType, desc, 0, 0, payAmount)
		            		.gotoResultActivity(mContext.get());
		            }
		            break;
        	}
        };
    };
    
    /**
     * Only a weak reference, so a cleared reference makes mContext.get() return null, and that
     * null is what the page, WeChat and Alipay calls then receive.
     */
    private transient WeakReference<Context> mContext;
    
    public PayEntry() {
    	super();
    }
    
    /**
     * The only constructor that sets mContext, so pay() needs an instance built this way.
     */
    public PayEntry(WeakReference<Context> context) {
    	super();
    	mContext = context;
    }
    
    /**
     * A payType other than 1, 2 or 3 records the amount and does nothing else.
     */
    public void pay(double payAmount) {
    	this.payAmount = payAmount;
    	if (payType == 1) {
			// Calling equals on the constant lets a null validStatus fall through to the dialog.
			if (ONE.equals(validStatus)) {						// 直接进入支付结果页面
				// Uses the server's operationStatus and cartpStatus as the result state, whereas
				// the Alipay path derives that state from resultStatus.
				new CommonPayResult(payType, desc, operationStatus, cartpStatus, payAmount).gotoResultActivity(mContext.get());
			} else {
				DialogUtils.showMessageDialog(desc);
			}
		} else if (payType == 3) {            //微信支付
			IWXAPI msgApi = WxApiManager.getWxApi(mContext.get());
			// Shows a toast and returns before any request is built.
			if (msgApi == null || !msgApi.isWXAppInstalled()) {
				DialogUtils.showToast("您还没有安装微信或者微信版本过低!");
				return;
			}
			final PayReq req = new PayReq();
			req.appId = WxApiManager.appId;
			req.partnerId = WxApiManager.partnerId;
			req.prepayId = payParams;
			req.packageValue = "Sign=WXPay";
			req.nonceStr = genNonceStr();
			// Converts milliseconds to whole seconds, e.g. 1234567 ms becomes "1234".
			req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			// Must run last, because genSign reads all six fields already set on req.
			req.sign = genSign(req);
			msgApi.sendReq(req);
		} else if (payType == 2) {			// 支付宝支付
			// mContext must hold an Activity, or the cast inside run() throws on the worker
			// thread.
			Thread payThread = new Thread() {
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask((Activity) mContext.get());
					// 调用支付接口
					Map<String, String> result = alipay.payV2(payParams, true);
				    // 支付结果
				    if (result == null || !result.containsKey(RESULT_STATUS)) {
				    	return;
				    }
					String resultStatus = result.get(RESULT_STATUS);
                    // The message goes into the queue of the Looper that mHandler is bound to.
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_WHAT_ALIPAY_RESUTL;
                    msg.obj = resultStatus;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            payThread.start();
		}
    }
 
    /**
     * Returns the MD5 hex of a random int from 0 to 9999 in decimal text, e.g. 42 hashes the bytes
     * of "42".
     */
    private String genNonceStr() {
	    return Md5Util.md5Hex(String.valueOf(new Random().nextInt(10000)).getBytes());
	}

	/**
	 * Pairs are added in alphabetical key order and joined as name=value with '&' between them. A
	 * fixed key suffix is added at the end, and the MD5 hex of the whole text is returned, e.g.
	 * "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Q&timestamp=T" plus the suffix.
	 */
	private String genSign(PayReq req) {
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		
		StringBuilder buffer = new StringBuilder();
		int i = 0;
		// Stops one pair short so the last pair gets no trailing '&'; the list must be non-empty,
		// and here it has six pairs.
		for (; i < signParams.size() - 1; i++) {
			buffer.append(signParams.get(i).getName());
			buffer.append('=');
			buffer.append(signParams.get(i).getValue());
			buffer.append('&');
		}
		String tempSign = buffer
				.append(signParams.get(i).getName())
				.append('=')
				.append(signParams.get(i).getValue())
				.append("&key=WXPAY_API_KEY_PLACEHOLDER")
				.toString();
		return Md5Util.md5Hex(tempSign.getBytes());
	}

    /**
     * 客户端支付宝支付结果解析类
     */
    public static class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        /**
         * Null or empty input leaves all three fields null. For example,
         * "resultStatus={9000};memo={};result={x}" yields resultStatus "9000", memo "" and result
         * "x".
         */
        public PayResult(String rawResult) {

            if (!TextUtils.isEmpty(rawResult)) {
                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith(RESULT_STATUS)) {
                        resultStatus = gatValue(resultParam, RESULT_STATUS);
                    }
                    // Including '=' keeps this test from matching resultStatus segments, which
                    // also start with "result".
                    if (resultParam.startsWith("result=")) {
                        result = gatValue(resultParam, "result");
                    }
                    if (resultParam.startsWith("memo")) {
                        memo = gatValue(resultParam, "memo");
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Writes the three values back in the same key={value};… form that the constructor
            // parses.
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * Returns the text between "key={" and the last '}', e.g. ("memo={ok}", "memo") gives
         * "ok". The segment must contain a '}' after the prefix.
         */
        private String gatValue(String content, String key) {
            String prefix = key + "={";
            return content.substring(content.indexOf(prefix) + prefix.length(),
                    content.lastIndexOf("}"));
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }
    }
}
