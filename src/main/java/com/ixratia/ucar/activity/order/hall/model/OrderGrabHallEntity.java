/*
 * Serializable holder for one order shown in the grab list, filled and read through plain getters
 * and setters. Addresses, distances and times are kept as ready-made text rather than numbers.
 * Next to the private fields, a public mGrabStatus field tracks the grab state for the row. It has
 * no accessor, so callers read and write it directly.
 */
package com.ixratia.ucar.activity.order.hall.model;

import java.io.Serializable;

public class OrderGrabHallEntity implements Serializable {

    private String orderId;                      //  订单号
    private String serviceTypeDesc;             //  业务类型
    private String usingCarTypeDesc;            //  用车类型
    private String estBoardPositionDetail;       //  上车地点
    private String estOffPositionDetail;         //  下车地点
    /**
     * This and relativeDistance are strings, so any unit or format is whatever the producer
     * supplied. Nothing in this class parses or checks them.
     */
    private String estimateDistance;             //  行驶里程
    private String relativeDistance;              //  距离您

    /**
     * Primitive flags default to false on a new entity until a setter changes them.
     */
    private boolean newOrderFlag;                   //  新订单标识
    private boolean againstOrderFlag;               //  反趴单标识

    /**
     * Kept as an int rather than a boolean. The class gives its values no meaning of its own and
     * leaves it at 0 until set.
     */
    private int  isFixedPriceOrder;                // 是否为一口价

    /**
     * Also plain text, like diffUseCarMinutes below; no time arithmetic happens here.
     */
    private String estimateBoardTime;            //  从司机当前位置到起点的预估时间
    private String diffUseCarMinutes;            //  接单时间与用车时间相差的分钟数


    /**
     * Public and outside the getter/setter pairs. As a non-transient enum field it is serialized
     * with the rest of the entity, so a copy keeps its grab state. A fresh entity reports DEFAULT
     * until a caller assigns another state.
     */
    public OrderGrabHallStatusEnum mGrabStatus = OrderGrabHallStatusEnum.DEFAULT;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServiceTypeDesc() {
        return serviceTypeDesc;
    }

    public void setServiceTypeDesc(String serviceTypeDesc) {
        this.serviceTypeDesc = serviceTypeDesc;
    }

    public String getUsingCarTypeDesc() {
        return usingCarTypeDesc;
    }

    public void setUsingCarTypeDesc(String usingCarTypeDesc) {
        this.usingCarTypeDesc = usingCarTypeDesc;
    }

    public String getEstBoardPositionDetail() {
        return estBoardPositionDetail;
    }

    public void setEstBoardPositionDetail(String estBoardPositionDetail) {
        this.estBoardPositionDetail = estBoardPositionDetail;
    }

    public String getEstOffPositionDetail() {
        return estOffPositionDetail;
    }

    public void setEstOffPositionDetail(String estOffPositionDetail) {
        this.estOffPositionDetail = estOffPositionDetail;
    }

    public String getEstimateDistance() {
        return estimateDistance;
    }

    public void setEstimateDistance(String estimateDistance) {
        this.estimateDistance = estimateDistance;
    }

    public String getRelativeDistance() {
        return relativeDistance;
    }

    public void setRelativeDistance(String relativeDistance) {
        this.relativeDistance = relativeDistance;
    }

    public boolean isNewOrderFlag() {
        return newOrderFlag;
    }

    public void setNewOrderFlag(boolean newOrderFlag) {
        this.newOrderFlag = newOrderFlag;
    }

    public boolean isAgainstOrderFlag() {
        return againstOrderFlag;
    }

    public void setAgainstOrderFlag(boolean againstOrderFlag) {
        this.againstOrderFlag = againstOrderFlag;
    }

    public int getIsFixedPriceOrder() {
        return isFixedPriceOrder;
    }

    public void setIsFixedPriceOrder(int isFixedPriceOrder) {
        this.isFixedPriceOrder = isFixedPriceOrder;
    }

    public String getEstimateBoardTime() {
        return estimateBoardTime;
    }

    public void setEstimateBoardTime(String estimateBoardTime) {
        this.estimateBoardTime = estimateBoardTime;
    }

    public String getDiffUseCarMinutes() {
        return diffUseCarMinutes;
    }

    public void setDiffUseCarMinutes(String diffUseCarMinutes) {
        this.diffUseCarMinutes = diffUseCarMinutes;
    }

}
