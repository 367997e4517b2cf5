package com.ixratia.ucar.robust;

/**
 * The redirect that a loaded patch puts into a class's static {@code changeQuickRedirect} field.
 * A method asks {@link #isSupport} first and, when the patch replaces it, runs {@link #accessDispatch}
 * instead of its own body.
 */
public interface ChangeQuickRedirect {

    /**
     * @param methodKey the method's number in its class, as a string
     * @param args      the arguments, with the receiver last for an instance method
     * @return whether the patch replaces that method
     */
    boolean isSupport(String methodKey, Object[] args);

    /**
     * Runs the patched method and returns its result (null for void).
     */
    Object accessDispatch(String methodKey, Object[] args);
}
