/*
 * Sends a numeric verification status to one of several optional callbacks, after first letting a
 * patched implementation take over the whole call.
 */
package unnamed

import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

typealias DSL = () -> Unit

/**
 * A file-level field, so the proxy call below passes null where the class methods pass this.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun iteratorVerify(
    status: Int,
    verifying: DSL? = null,
    pass: DSL? = null,
    notPass: DSL? = null,
    default: DSL? = null,
    rejected: DSL? = null
): Unit? {
    val patchProxy: PatchProxyResult = PatchProxy.proxy(
        arrayOf(status, verifying, pass, notPass, default, rejected), null, changeQuickRedirect, true, 8839,
        arrayOf(
            Int::class.javaPrimitiveType,
            Function0::class.java,
            Function0::class.java,
            Function0::class.java,
            Function0::class.java,
            Function0::class.java
        ),
        Unit::class.javaObjectType
    )
    if (patchProxy.isSupported) {
        return patchProxy.result as Unit?
    }
    // Statuses 1 to 4 pick verifying, pass, notPass and rejected in that order, and any other
    // value, such as 0 or 5, picks default; a missing callback makes the result null.
    return when (status) {
        1 -> verifying?.invoke()
        2 -> pass?.invoke()
        3 -> notPass?.invoke()
        4 -> rejected?.invoke()
        else -> default?.invoke()
    }
}
