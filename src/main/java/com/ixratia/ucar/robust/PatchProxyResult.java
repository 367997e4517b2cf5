package com.ixratia.ucar.robust;

/**
 * What {@link PatchProxy#proxy} answers: whether a patch took the call, and the patched method's result.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
