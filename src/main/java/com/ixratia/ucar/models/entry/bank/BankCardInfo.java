/*
 * Bank card record holding the card, the holder's ID and phone, and message token fields.
 */
package com.ixratia.ucar.models.entry.bank;

import com.ixratia.core.base.BaseEntry;

public class BankCardInfo extends BaseEntry {

    private static final long serialVersionUID = -7578278937670905221L;

    public String bankName;

    public String bankAbbr;

    public String bankCardName;

    public String bankCardNum;

    public double money;

    public String bindId;

    public String IDNum;

    public int IDType;

    public String phoneNum;

    public String msgToken;

    public String msgId;

    public String verifyCode;

    /**
     * Sets nine string fields to empty strings, but verifyCode is not among them and stays null;
     * money and IDType start at zero.
     */
    public BankCardInfo() {
        bankName = "";
        bankAbbr = "";
        bankCardName = "";
        bankCardNum = "";
        bindId = "";
        IDNum = "";
        phoneNum = "";
        msgToken = "";
        msgId = "";
    }
}
