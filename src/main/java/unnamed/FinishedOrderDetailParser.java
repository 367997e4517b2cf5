/*
 * Fills an OrderDetail for a finished trip: the base parser runs first, then trip times,
 * coordinates and fee data are copied, with showFeeFlag choosing which fee block is read. Flags 3,
 * 2 and 1 read cancelFeeInfo, estimateFeeInfo and detailFeeInfo into their own lists, while each
 * block's costList goes through parseFeeList into the shared detailCostFeeList. After the fee
 * block come recharge and call lists, a payroll summary, rating labels, reward and risk fields.
 * Fee, recharge and call items are appended to lists already held by detail, while marksDicts and
 * judgeLabels are given new lists.
 */
package unnamed;

import android.util.Log;

import com.ixratia.ucar.models.entry.EvaluateLabel;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinishedOrderDetailParser extends OrderDetailParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // unnamed.OrderDetailParser
    public void fillOrderDetail(JSONObject object, OrderDetail detail) {
        // When the proxy reports the call as supported, the method returns at once and neither the
        // base fields nor any finished-trip field is written.
        if (PatchProxy.proxy(new Object[]{object, detail}, this, changeQuickRedirect, false, 8329, new Class[]{JSONObject.class, OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base fields and way points are filled before the finished-trip fields below.
        super.fillOrderDetail(object, detail);
        detail.flightNumber = object.optString("flight_number", "");
        detail.startPosition = object.optString("start_position", "");
        detail.endPosition = object.optString("end_position", "");
        detail.startPositionDetail = object.optString("start_position_detail");
        detail.endPositionDetail = object.optString("end_position_detail");
        detail.actualBoardTime = object.optString("actualBoardTime", "");
        detail.actualOffTime = object.optString("actualOffTime", "");
        detail.typeDesc = object.optString("typeDesc", "");
        detail.balanceStatus = object.optInt("balanceStatus");
        detail.balanceStatusDesc = object.optString("balanceStatusDesc");
        // Coordinates stay strings exactly as sent, and an absent key gives an empty string rather
        // than a number.
        detail.endlongitude = object.optString("endlongitude", "");
        detail.endlatitude = object.optString("endlatitude", "");
        detail.startlongitude = object.optString("startlongitude", "");
        detail.startlatitude = object.optString("startlatitude", "");
        detail.isCompany = object.optInt("isCompany");
        detail.driverMessage = object.optString("driver_message");
        detail.driverRedispatchMessage = object.optString("driverRedispatchMessage");
        detail.redispatchRewardAmount = object.optInt("redispatchRewardAmount");
        // showFeeFlag must be read before the branch below; it is 0 when the key is absent, which
        // matches none of the three branches, so no fee block is parsed and actualPay,
        // showPriceRule and showCostFeeFlag keep their earlier values.
        detail.showFeeFlag = object.optInt("showFeeFlag");
        detail.payableMoney = object.optString("payableMoney");
        detail.appShowTotalFee = object.optString("appShowTotalFee");
        // Flag 3 reads cancellation fees. Example: showFeeFlag 3 with a cancelFeeInfo holding a
        // feeList of one object and an empty costList adds one FeeListItem to detail.cancelFeeInfo
        // and nothing to detailCostFeeList.
        if (detail.showFeeFlag == 3) {
            JSONObject cancelFeeJo = object.optJSONObject("cancelFeeInfo");
            // A missing cancelFeeInfo object skips the whole block, so the fee lists stay
            // untouched even though the flag chose this branch.
            if (cancelFeeJo != null) {
                JSONArray feeJa = cancelFeeJo.optJSONArray("feeList");
                // The null check sits in the loop condition, so a missing feeList simply runs zero
                // iterations.
                for (int i = 0; feeJa != null && i < feeJa.length(); i++) {
                    JSONObject feeJo = feeJa.optJSONObject(i);
                    OrderDetail.FeeListItem item = new OrderDetail.FeeListItem();
                    item.fee = feeJo.optString("fee");
                    item.item = feeJo.optString("item");
                    item.note = feeJo.optString("note");
                    item.rule = feeJo.optString("rule");
                    // strikethrough defaults to false when the key is absent.
                    item.strikethrough = feeJo.optBoolean("strikethrough");
                    item.desc = feeJo.optString("desc");
                    JSONArray segmentJa = feeJo.optJSONArray("segmentDes");
                    // segmentDes is created only for a non-empty array, so an item without
                    // segments is not given a list by this code.
                    if (segmentJa != null && segmentJa.length() > 0) {
                        item.segmentDes = new ArrayList<>();
                        for (int m = 0; m < segmentJa.length(); m++) {
                            JSONObject segmentJo = segmentJa.optJSONObject(m);
                            OrderDetail.SubFeeItem subItem = new OrderDetail.SubFeeItem();
                            subItem.timeCut = segmentJo.optString("timeCut");
                            subItem.rule = segmentJo.optString("rule");
                            subItem.fee = segmentJo.optString("fee");
                            item.segmentDes.add(subItem);
                        }
                    }
                    // Items are appended, so filling the same detail twice duplicates the entries.
                    detail.cancelFeeInfo.add(item);
                }
                JSONArray costFeeJa = cancelFeeJo.optJSONArray("costList");
                if (costFeeJa != null) {
                    // costList entries from any of the three blocks land in the same
                    // detailCostFeeList.
                    parseFeeList(costFeeJa, detail.detailCostFeeList);
                }
                // showCostFeeFlag is written only when the key exists, so its earlier value
                // survives an absent key; showPriceRule below is always overwritten and becomes
                // false when absent.
                if (cancelFeeJo.has("showCostFeeFlag")) {
                    detail.showCostFeeFlag = cancelFeeJo.optBoolean("showCostFeeFlag");
                }
                detail.showPriceRule = cancelFeeJo.optBoolean("showPriceRule", false);
                // Logs the parsed value together with whether the key was present, which tells an
                // explicit false apart from a missing key.
                Log.e("OrderDetail", "showPriceRule from cancelFeeInfo = " + detail.showPriceRule + ", hasKey = " + cancelFeeJo.has("showPriceRule"));
                detail.actualPay = cancelFeeJo.optString("actualPay");
            }
        } else if (detail.showFeeFlag == 2) {
            JSONObject estimateFeeInfoJo = object.optJSONObject("estimateFeeInfo");
            // Logs the raw estimate block, or the text null when it is absent, before any parsing.
            Log.e("OrderDetail111", "estimateFeeInfoJo = " + (estimateFeeInfoJo != null ? estimateFeeInfoJo.toString() : "null"));
            if (estimateFeeInfoJo != null) {
                JSONArray feeJa2 = estimateFeeInfoJo.optJSONArray("feeList");
                for (int i = 0; feeJa2 != null && i < feeJa2.length(); i++) {
                    JSONObject feeJo2 = feeJa2.optJSONObject(i);
                    OrderDetail.FeeListItem item2 = new OrderDetail.FeeListItem();
                    item2.fee = feeJo2.optString("fee");
                    item2.item = feeJo2.optString("item");
                    item2.note = feeJo2.optString("note");
                    item2.rule = feeJo2.optString("rule");
                    item2.strikethrough = feeJo2.optBoolean("strikethrough");
                    item2.desc = feeJo2.optString("desc");
                    JSONArray segmentJa2 = feeJo2.optJSONArray("segmentDes");
                    if (segmentJa2 != null && segmentJa2.length() > 0) {
                        item2.segmentDes = new ArrayList<>();
                        for (int m = 0; m < segmentJa2.length(); m++) {
                            JSONObject segmentJo2 = segmentJa2.optJSONObject(m);
                            OrderDetail.SubFeeItem subItem2 = new OrderDetail.SubFeeItem();
                            subItem2.timeCut = segmentJo2.optString("timeCut");
                            subItem2.rule = segmentJo2.optString("rule");
                            subItem2.fee = segmentJo2.optString("fee");
                            item2.segmentDes.add(subItem2);
                        }
                    }
                    detail.estimateFeeInfo.add(item2);
                }
                JSONArray costFeeJa2 = estimateFeeInfoJo.optJSONArray("costList");
                if (costFeeJa2 != null) {
                    parseFeeList(costFeeJa2, detail.detailCostFeeList);
                }
                if (estimateFeeInfoJo.has("showCostFeeFlag")) {
                    detail.showCostFeeFlag = estimateFeeInfoJo.optBoolean("showCostFeeFlag");
                }
                detail.showPriceRule = estimateFeeInfoJo.optBoolean("showPriceRule", false);
                Log.e("OrderDetail", "showPriceRule from estimateFeeInfo = " + detail.showPriceRule + ", hasKey = " + estimateFeeInfoJo.has("showPriceRule"));
                detail.actualPay = estimateFeeInfoJo.optString("actualPay");
            }
        } else if (detail.showFeeFlag == 1) {
            JSONObject detailFeeJo = object.optJSONObject("detailFeeInfo");
            if (detailFeeJo != null) {
                JSONArray feeJa3 = detailFeeJo.optJSONArray("feeList");
                for (int i = 0; feeJa3 != null && i < feeJa3.length(); i++) {
                    JSONObject feeJo3 = feeJa3.optJSONObject(i);
                    OrderDetail.FeeListItem item3 = new OrderDetail.FeeListItem();
                    item3.fee = feeJo3.optString("fee");
                    item3.item = feeJo3.optString("item");
                    item3.note = feeJo3.optString("note");
                    item3.rule = feeJo3.optString("rule");
                    item3.strikethrough = feeJo3.optBoolean("strikethrough");
                    item3.desc = feeJo3.optString("desc");
                    JSONArray segmentJa3 = feeJo3.optJSONArray("segmentDes");
                    if (segmentJa3 != null && segmentJa3.length() > 0) {
                        item3.segmentDes = new ArrayList<>();
                        for (int m = 0; m < segmentJa3.length(); m++) {
                            JSONObject segmentJo3 = segmentJa3.optJSONObject(m);
                            OrderDetail.SubFeeItem subItem3 = new OrderDetail.SubFeeItem();
                            subItem3.timeCut = segmentJo3.optString("timeCut");
                            subItem3.rule = segmentJo3.optString("rule");
                            subItem3.fee = segmentJo3.optString("fee");
                            item3.segmentDes.add(subItem3);
                        }
                    }
                    detail.detailFeeInfo.add(item3);
                }
                JSONArray costFeeJa3 = detailFeeJo.optJSONArray("costList");
                if (costFeeJa3 != null) {
                    parseFeeList(costFeeJa3, detail.detailCostFeeList);
                }
                if (detailFeeJo.has("showCostFeeFlag")) {
                    detail.showCostFeeFlag = detailFeeJo.optBoolean("showCostFeeFlag");
                }
                detail.showPriceRule = detailFeeJo.optBoolean("showPriceRule", false);
                Log.e("OrderDetail", "showPriceRule from detailFeeInfo = " + detail.showPriceRule + ", hasKey = " + detailFeeJo.has("showPriceRule"));
                detail.actualPay = detailFeeJo.optString("actualPay");
            }
        }
        // The fields from here on are read whatever value showFeeFlag had.
        detail.needPayMoney = object.optString("needPayMoney");
        detail.ifPassengerCharge = object.optBoolean("ifPassengerCharge");
        detail.usingCarTypeDesc = object.optString("usingCarTypeDesc");
        // optString coerces a numeric 1 to the text 1, so both a number and a string 1 turn the
        // entry on; an absent key gives an empty string and therefore false.
        detail.isShowTellEntry = "1".equals(object.optString("isShowTellEntry"));
        // Recharge and call entries share one item type; each array is optional, and its items are
        // appended to their own list on detail.
        JSONObject rechgCallAndRcpJo = object.optJSONObject("rechgAndCallList");
        if (rechgCallAndRcpJo != null) {
            JSONArray rechargeArray = rechgCallAndRcpJo.optJSONArray("rechargeList");
            for (int i = 0; rechargeArray != null && i < rechargeArray.length(); i++) {
                JSONObject reachargeJo = rechargeArray.optJSONObject(i);
                OrderDetail.RechargeOrCallItem item4 = new OrderDetail.RechargeOrCallItem();
                item4.name = reachargeJo.optString("name");
                item4.type = reachargeJo.optInt("type");
                item4.aliPhone = reachargeJo.optString("aliPhone");
                item4.mobile = reachargeJo.optString("mobile");
                detail.rechargeList.add(item4);
            }
            JSONArray callListJa = rechgCallAndRcpJo.optJSONArray("callList");
            for (int i = 0; callListJa != null && i < callListJa.length(); i++) {
                JSONObject callJo = callListJa.optJSONObject(i);
                OrderDetail.RechargeOrCallItem item5 = new OrderDetail.RechargeOrCallItem();
                item5.name = callJo.optString("name");
                item5.type = callJo.optInt("type");
                item5.aliPhone = callJo.optString("aliPhone");
                item5.mobile = callJo.optString("mobile");
                detail.callList.add(item5);
            }
        }
        JSONObject payrollJo = object.optJSONObject("payrollList");
        if (payrollJo != null) {
            // A fresh PayrollEntry replaces any earlier one whenever payrollList is present; its
            // rewards and payroll lists are then filled from the nested arrays. An absent
            // payrollList leaves payrollEntry unchanged.
            detail.payrollEntry = new OrderDetail.PayrollEntry();
            detail.payrollEntry.insuranceFee = payrollJo.optString("insuranceFee");
            detail.payrollEntry.status = payrollJo.optInt("status");
            detail.payrollEntry.totalAmount = payrollJo.optString("totalAmount");
            detail.payrollEntry.commissionAmount = payrollJo.optString("commissionAmount");
            JSONArray rewardsJa = payrollJo.optJSONArray("rewards");
            if (rewardsJa != null) {
                for (int i = 0; i < rewardsJa.length(); i++) {
                    OrderDetail.RewardItem rewardItem = new OrderDetail.RewardItem();
                    JSONObject rewardJo = rewardsJa.optJSONObject(i);
                    rewardItem.item = rewardJo.optString("item");
                    rewardItem.amount = rewardJo.optString("amount");
                    detail.payrollEntry.rewards.add(rewardItem);
                }
            }
            JSONArray payrolls = payrollJo.optJSONArray("payrolls");
            if (payrolls != null) {
                for (int i = 0; i < payrolls.length(); i++) {
                    OrderDetail.Payroll payroll = new OrderDetail.Payroll();
                    JSONObject payrollJo2 = payrolls.optJSONObject(i);
                    payroll.amount = payrollJo2.optString("amount");
                    payroll.item = payrollJo2.optString("item");
                    JSONArray detailJa = payrollJo2.optJSONArray("details");
                    // details is created only for a non-empty array, in the same way as segmentDes
                    // for fee items.
                    if (detailJa != null && detailJa.length() > 0) {
                        payroll.details = new ArrayList<>();
                        for (int m = 0; m < detailJa.length(); m++) {
                            JSONObject detailJb = detailJa.optJSONObject(m);
                            OrderDetail.PayrollDetail detailItem = new OrderDetail.PayrollDetail();
                            detailItem.date = detailJb.optString("date");
                            detailItem.amount = detailJb.optString("amount");
                            payroll.details.add(detailItem);
                        }
                    }
                    detail.payrollEntry.payrollList.add(payroll);
                }
            }
        }
        // marksType 10 or 20 are the only values for which rating labels and driverRatedRemark are
        // read; any other value leaves both untouched.
        detail.marksType = object.optInt("marksType");
        if (detail.marksType == 10 || detail.marksType == 20) {
            JSONArray labelArray = object.optJSONArray("marksDicts");
            List<EvaluateLabel> markDicts = new ArrayList<>();
            try {
                // getJSONObject throws JSONException for an element that is not an object; the
                // catch then ends the loop, and the labels parsed up to that point are still
                // stored below.
                for (int i = 0; labelArray != null && i < labelArray.length(); i++) {
                    JSONObject dict = labelArray.getJSONObject(i);
                    EvaluateLabel label = new EvaluateLabel();
                    label.marksId = dict.optString("marksId");
                    label.marksName = dict.optString("marksName");
                    markDicts.add(label);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // marksDicts is always replaced in this branch, and becomes an empty list when
            // marksDicts is absent from the JSON.
            detail.marksDicts = markDicts;
            detail.driverRatedRemark = object.optString("driverRatedRemark");
        }
        detail.needShowMarks = object.optInt("needShowMarks");
        detail.payOutMultiple = object.optString("payOutMultiple");
        detail.priceFloatFactor = object.optString("priceFloatFactor");
        detail.invoicePrinting = object.optInt("invoicePrinting");
        detail.hasPassengerReward = object.optInt("hasPassengerReward");
        // Reward amount and message are read only when hasPassengerReward is exactly 1; otherwise
        // their earlier values remain.
        if (detail.hasPassengerReward == 1) {
            detail.rewardAmount = object.optString("rewardAmount");
            detail.rewardMessage = object.optString("rewardMessage");
        }
        detail.riskJudgeStatus = object.optInt("riskJudgeStatus");
        detail.riskAbnormalTypeDesc = object.optString("riskAbnormalTypeDesc");
        detail.riskAbnormalContent = object.optString("riskAbnormalContent");
        detail.riskAppealTimeDesc = object.optString("riskAppealTimeDesc");
        // judgeLabels starts as a new list on each call, so labels never accumulate across calls.
        detail.judgeLabels = new ArrayList<>();
        JSONArray judgeLabelsArray = object.optJSONArray("judgeLabels");
        if (judgeLabelsArray != null) {
            // A failure while reading an element ends the loop; labels read before it are kept.
            try {
                for (int i = 0; i < judgeLabelsArray.length(); i++) {
                    detail.judgeLabels.add(judgeLabelsArray.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts each object in a fee array into a FeeListItem with its optional segment breakdown
     * and appends it to the given list; an exception on any element stops the loop, and items
     * appended before it stay in the list.
     */
    private void parseFeeList(JSONArray feeJa, List<OrderDetail.FeeListItem> list) {
        // A supported proxy call skips the conversion and leaves list unchanged.
        if (PatchProxy.proxy(new Object[]{feeJa, list}, this, changeQuickRedirect, false, 8330, new Class[]{JSONArray.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            for (int i = 0; i < feeJa.length(); i++) {
                JSONObject feeJo = feeJa.optJSONObject(i);
                OrderDetail.FeeListItem item = new OrderDetail.FeeListItem();
                item.fee = feeJo.optString("fee");
                item.item = feeJo.optString("item");
                item.note = feeJo.optString("note");
                item.rule = feeJo.optString("rule");
                item.strikethrough = feeJo.optBoolean("strikethrough");
                item.desc = feeJo.optString("desc");
                JSONArray segmentJa = feeJo.optJSONArray("segmentDes");
                if (segmentJa != null && segmentJa.length() > 0) {
                    item.segmentDes = new ArrayList<>();
                    for (int m = 0; m < segmentJa.length(); m++) {
                        JSONObject segmentJo = segmentJa.optJSONObject(m);
                        OrderDetail.SubFeeItem subItem = new OrderDetail.SubFeeItem();
                        subItem.timeCut = segmentJo.optString("timeCut");
                        subItem.rule = segmentJo.optString("rule");
                        subItem.fee = segmentJo.optString("fee");
                        item.segmentDes.add(subItem);
                    }
                }
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
