/*
 * Describes one row of an order list: state and service text, start and end points, amounts,
 * contacts, risk-appeal and IM fields, with most strings starting empty. Small helpers turn codes
 * into booleans, and the two amount getters return "0.00" for empty values after first deferring
 * to PatchProxy.proxy, whose result replaces their own when it reports isSupported.
 */
package com.ixratia.ucar.models.entry;

import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 订单list接口
 */
public class OrderInfoEntry extends BaseEntry {

	/**
	 * Static and shared by all instances; both amount getters pass it to PatchProxy.proxy.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 6452089003046107396L;
	
	public String orderStateDesc = "";
	/**
	 * Starts at -1 instead of 0, so an unset state can be told apart from state 0.
	 */
	public int orderState = -1;
	public String time = "";
	public String startPoint = "";
	public String startPointDetail = "";
	public String endPoint = "";
	public String endPointDetail = "";
	public String orderNo = "";
	public String orderId = "";
	public String flightNo = "";
	public String serviceTypeDesc = "";
	/**
	 * Defaults to 1 where the int default would be 0.
	 */
	public int lastDispatchFlag = 1;
	public boolean reimbursement = false;
	public boolean bChecked = false;
	public String recordedType = "";
	public String recordedTypeDesc = "";
	public String usingCarType = "";

	public String apiOrigin;
	public boolean showHasHandled = false;

	public int newEventOrderRe;
	public int hasPassengerReward;
	public String rewardAmount;
	public String rewardMessage;


	// 使用车型描述
	public String usingCarTypeDesc = "";

	// 客户端展示的一口价
	public String fixedPriceAmount;
	public int isFixedPriceOrder;
	public String payableMoney = "";
	public String appShowTotalFee;

	public String passengerName;
	public String passengerMobile;
	public String memberName;
	public String memberMobile;

	public long memberId;

	public double estimateTerm;
	public double estimateDistance;
	public String driverMessage;
	public int unreadIMMsg;
	// 显示IM入口
	public int showIMEntry;
	public String driverRedispatchMessage;
	// 其他费用
	public String otherFee;
	public int riskJudgeStatus;
	// 申诉有效期
	public String riskAppealTimeDesc;
	// 备注
	public String remark;
	// 用车时间提醒描述
	public String toUseCarTimeDesc = "";
	// 请求时间
	public long timestamp;
	// 申诉状态文案
	public String riskAppealStatusDesc;
	// 顶部tips文案
	public String riskJudgeStatusTip;

	// 是否显示帮助入口，1显示
	public int needShowHelp;

	/**
	 * True only when needShowHelp is 1; 0 and any other value, such as 2, give false.
	 */
	public boolean idNeedShowHelp() {
		return needShowHelp == 1;
	}

	public boolean isRiskOrderOverdue() {

		// Same rule as OrderDetail.isRiskOrderOverdue: only status 7 counts as past the appeal
		// period.
		return riskJudgeStatus == 7 ? true : false;

	}

	/**
	 * Reuses OrderDetail.WayPointEntry and starts as an empty list, not null.
	 */
	public ArrayList<OrderDetail.WayPointEntry> wayPointList = new ArrayList<>();
	// 订单支持IM
	public boolean orderSupportIm = true;

	/**
	 * 为空时返回0.00
	 * @return appShowTotalFee
	 */
	public String getAppShowTotalFee() {
		PatchProxyResult proxyResult;
		// Method numbers 8401 and 8402 differ from OrderDetail's 8393 and 8394, so the proxy
		// receives a distinct number for each getter.
		if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8401, new Class[]{},
				String.class)).isSupported) {
			return (String) proxyResult.result;
		}
		return  TextUtils.isEmpty(appShowTotalFee) ? "0.00" : appShowTotalFee;
	}

	/**
	 * 为空时返回0.00
	 * @return payableMoney
	 */
	public String getPayableMoney() {
		PatchProxyResult proxyResult;
		if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8402, new Class[]{},
				String.class)).isSupported) {
			return (String) proxyResult.result;
		}
		return  TextUtils.isEmpty(payableMoney) ? "0.00" : payableMoney;
	}
}
