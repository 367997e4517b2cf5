/*
 * Holds a vehicle-inspection to-do task, reports it as CHECKCAR, and builds the contact line shown
 * for it. getContact joins contactName and contactMobile into one SpannableString and styles only
 * the phone part: it is coloured and tappable, and a tap opens the dialer with contactMobile.
 */
package com.ixratia.ucar.main.api.todotask;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.service.push.pushprocessor.todo.entry.ITodoTask;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.IntentUtils;

public class CheckCarTask extends BaseEntry implements ITodoTask {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 车辆id
	 */
	public int vehicleId;
	/**
	 * 车牌号
	 */
	public String vehicleNo;
	/**
	 * 需要的证件
	 */
	public String requiredCertificates;
	/**
	 * 验车地址
	 */
	public String checkAddr;
	/**
	 * 联系人
	 */
	public String contactName = "";
	/**
	 * 联系电话
	 */
	public String contactMobile = "";
	/**
	 * 照片不合格提示语
	 */
	public String photoNotPassTip;
	/**
	 * 语音描述
	 */
	public String voiceDesc;
	/**
	 * 接单限制提示语
	 */
	public String receiveOrderLimitTip;
	/**
	 * 上班时间显示
	 */
	public String workTime;

	@Override
	public TodoTaskType getTodoTaskType() {
		return TodoTaskType.CHECKCAR;
	}

	public SpannableString getContact() {
		// PatchProxy is asked first; when the returned result isSupported, its value is returned
		// and the body below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7431, new Class[0], SpannableString.class);
		if (result.isSupported) {
			return (SpannableString) result.result;
		}
		// Four spaces separate name and number. With a 2-character contactName and an 11-digit
		// contactMobile, the string is 17 characters long and both spans cover indices 2 to 17,
		// which is the spaces plus the number. The empty-string defaults keep length() callable
		// when the fields are never assigned.
		SpannableString spannableString = new SpannableString(contactName + "    " + contactMobile);
		spannableString.setSpan(new ForegroundColorSpan(DriverApp.getInstance2().getResources().getColor(2131099761)), contactName.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ClickableSpan clickableSpan = new ClickableSpan() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View widget) {
				if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 7432, new Class[]{View.class}, Void.TYPE).isSupported) {
					//调起拨号界面，设置对应的号码
					IntentUtils.dial(DriverApp.getInstance2(), contactMobile);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 7433, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
					super.updateDrawState(ds);
					// Paints the tappable range in the same resource colour as the foreground
					// span, with no underline or shadow, replacing the link look set by super.
					ds.setColor(DriverApp.getInstance2().getResources().getColor(2131099761));
					ds.setUnderlineText(false);
					ds.clearShadowLayer();
				}
			}
		};
		// Uses the same range as the colour span, so the tap target is exactly the padded phone
		// number. INCLUSIVE_EXCLUSIVE lets text inserted at the range start join the span.
		spannableString.setSpan(clickableSpan, contactName.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
