package com.ixratia.ucar.robust;

/**
 * The hook at the top of every instrumented method. Without a loaded patch the class's redirect is
 * null and the answer is "not supported", so the method runs its own body.
 */
public final class PatchProxy {

    private PatchProxy() {
    }

    /**
     * @param args       the method's arguments
     * @param self       the receiver, or null for a static method
     * @param redirect   the class's {@code changeQuickRedirect} field
     * @param isStatic   whether the method is static
     * @param methodNo   the method's number in its class
     * @param paramTypes the parameter types
     * @param returnType the return type
     */
    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNo, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect == null) {
            return result;
        }
        String methodKey = String.valueOf(methodNo);
        Object[] callArgs = args;
        if (!isStatic) {
            callArgs = new Object[args.length + 1];
            System.arraycopy(args, 0, callArgs, 0, args.length);
            callArgs[args.length] = self;
        }
        if (redirect.isSupport(methodKey, callArgs)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodKey, callArgs);
        }
        return result;
    }
}
