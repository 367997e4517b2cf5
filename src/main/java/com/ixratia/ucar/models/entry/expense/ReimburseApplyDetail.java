/*
 * Extends ReimburseApply with a relate id, a reason and fee amounts by category. Its double
 * applyMoney hides the inherited String field, so a reference typed as ReimburseApply reads the
 * parent's empty string instead.
 */
package com.ixratia.ucar.models.entry.expense;

public class ReimburseApplyDetail extends ReimburseApply {

	private static final long serialVersionUID = -227963728486127915L;

    /**
     * 关联id
     */
    public long relateId;
    /**
     * 申请金额
     */
    public double applyMoney;
	/**
	 * 理由
	 */
	public String reason;
	/**
	 * 清洁费用
	 */
    public double cleanFee;
	/**
	 * 高速费用
	 */
    public double highwayFee;
	/**
	 * 停车费用
	 */
    public double parkingFee;
	/**
	 * 住宿费用
	 */
    public double liveFee;
	/**
	 * 机场服务费用
	 */
    public double airportServiceFee;
	/**
	 * 其他费用
	 */
    public double otherFee;
    /**
     * 返回高速费
     */
    public double reHighwayFee;
    /**
     * 收到的高速费
     */
    public double receiveHighwayFee;
    /**
     * 收到的停车费
     */
    public double receiveParkingFee;

	/**
	 * Sets only reason, since the parent constructor has already run and filled the inherited text
	 * fields.
	 */
	public ReimburseApplyDetail() {
        this.reason = "";
	}

}
