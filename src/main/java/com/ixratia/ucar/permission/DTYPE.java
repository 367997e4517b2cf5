/*
 * Maps the driverType of the account from Account.get() to a DTYPE: 0 yields DCAR and any other
 * value yields PTCAR, so toType never returns DEFAULT. A supported PatchProxy result replaces this
 * mapping.
 */
package com.ixratia.ucar.permission;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**司机类型相关
 */
public enum DTYPE {
    DCAR, PTCAR, DEFAULT;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static DTYPE toType(){

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9039, new Class[0], DTYPE.class);
        if (proxy.isSupported) {
            return (DTYPE) proxy.result;
        } else {
            switch(Account.get().driverType){
                case 0:return DCAR;
            }
            return PTCAR;
        }

    }
}
