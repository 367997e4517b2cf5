package com.ixratia.ucar.robust;

public final class R {
    private R() {
        //用户无法进行实例化
    }
}
