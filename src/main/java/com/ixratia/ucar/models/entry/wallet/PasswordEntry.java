/*
 * Wraps a wallet password check result, whose walletStatus string encodes the outcome, and offers
 * predicates over it. Each of four predicates compares walletStatus with one code from "0" to "3".
 * isNeedHandleError combines the wrong-password and locked checks. Every method first passes
 * changeQuickRedirect to PatchProxy and returns the proxy result when it reports isSupported,
 * before running the local comparison.
 */
package com.ixratia.ucar.models.entry.wallet;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 导流的密码实体
 */
public class PasswordEntry extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    /**
     * Codes are compared as exact strings. The empty default, an unknown code, or a value with
     * extra spaces such as "0 " therefore makes every predicate false.
     */
    public String walletStatus = ""; // 钱包状态:0表示正常,1表示钱包密码验证错误,2表示被锁定,3表示未设置密码
    public String memberId = ""; // member_id
    public String walletStatusDesc = ""; // 钱包状态描述

    /**
     * 是否是需要处理的错误,密码错误或者密码锁定
     */
    public boolean isNeedHandleError() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false,
                8429, new Class[]{},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True for status "1" or "2"; "0", "3" or any other value gives false. Because this calls
        // the two public predicates, a patched result for either of them also changes this one.
        return isPasswordWrong() || isPasswordLocked();
    }

    /**
     * 0表示正常
     */
    public boolean isSuccess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false,
                8430, new Class[]{},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // With the literal first, a null walletStatus gives false instead of throwing.
        return "0".equals(walletStatus);
    }

    /**
     * 1表示钱包密码验证错误
     */
    public boolean isPasswordWrong() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false,
                8431, new Class[]{},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // This is true only for the exact string "1".
        return "1".equals(walletStatus);
    }

    /**
     * 2表示被锁定
     */
    public boolean isPasswordLocked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false,
                8432, new Class[]{},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // This is true only for the exact string "2".
        return "2".equals(walletStatus);
    }

    /**
     * 3表示未设置密码
     */
    public boolean isNotSetPassword() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false,
                8433, new Class[]{},
                boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // This is true only for the exact string "3".
        return "3".equals(walletStatus);
    }
}
