/*
 * Builds and drives a draggable floating window that shows a log read through HttpLogUtils. The
 * companion's show either builds the window with this instance's callback or hides it by the tag
 * "logger". When the window's view is created, the callback stores five child views in the
 * properties and then calls bindListeners, which wires the log, clear and copy buttons. Every
 * method and accessor first hands its arguments and a fixed number to PatchProxy with
 * changeQuickRedirect; if the result reports isSupported, its own body is skipped, and getters
 * return the proxy's result instead.
 */
package unnamed

import android.os.Environment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult
import com.ixratia.ucar.widget.floating.PinType

// Floating window that shows the collected log, with actions to clear it or save it to a file.
class FloatingLogger {

    /**
     * Must run after onViewCreated has assigned the view properties, because clear and copy are
     * dereferenced with !! here while the listeners are attached, not only later when clicked.
     */
    fun bindListeners(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 3721, arrayOf(View::class.java), Void.TYPE).isSupported){
            return
        }
        val logClick = view.findViewById<ImageView>(R.id.id_log)
        // Each tap flips the log area and the action row between VISIBLE and GONE. Each view is
        // flipped from its own current state rather than from one shared flag, so they stay in
        // step only while both start in the same state.
        logClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3724, arrayOf(View::class.java), Void.TYPE).isSupported){
                    return
                }
                scrollView!!.visibility =
                    if (scrollView!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                actionLayout!!.visibility =
                    if (actionLayout!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                // The log loads only when the area has just become visible. readLogFile is called
                // on the click thread: null keeps the placeholder and only writes a logcat
                // warning, an empty string closes both views again with a toast, and any other
                // text replaces the placeholder.
                if (scrollView!!.visibility == View.VISIBLE) {
                    terminal!!.text = "loading..."
                    val log = HttpLogUtils.readLogFile()
                    if (log != null) {
                        if (TextUtils.isEmpty(log)) {
                            scrollView!!.visibility = View.GONE
                            actionLayout!!.visibility = View.GONE
                            ToastUtils.showToast("No log found!!")
                            return
                        }
                        terminal!!.text = log
                        // The scroll to the bottom is posted on the terminal with a 1000 ms delay,
                        // so it runs later on the view's thread, after the text set just above has
                        // had time to be laid out.
                        terminal!!.postDelayed(object : Runnable {
                            override fun run() {
                                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3725, arrayOf<Class<*>>(), Void.TYPE).isSupported){
                                    return
                                }
                                scrollView!!.fullScroll(View.FOCUS_DOWN)
                            }
                        }, 1000)
                    } else {
                        Log.w("FloatingLogger", "No log found!!")
                    }
                } else {
                    // On hiding, only touch-mode focus is turned off; the text already shown stays
                    // until the next open reloads it.
                    scrollView!!.isFocusableInTouchMode = false
                }
            }
        })
        // Empties the shown text and hides the action row, leaving the log area's visibility as it
        // is, then calls HttpLogUtils.uploadLogFile.
        clear!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3726, arrayOf(View::class.java), Void.TYPE).isSupported){
                    return
                }
                terminal!!.text = ""
                actionLayout!!.visibility = View.GONE

                HttpLogUtils.uploadLogFile()
            }
        })
        // Saves whatever the terminal currently shows, including the "loading..." placeholder if a
        // load left it there; only an empty text is refused with a toast.
        copy!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 3727, arrayOf(View::class.java), Void.TYPE).isSupported){
                    return
                }
                val text = terminal!!.text.toString()
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast("No log found!!")
                    return
                }
                // Pattern yyyyMMddHH_mm_ss runs date and hour together as ten digits, then puts
                // minutes and seconds after underscores, giving /ucar/dLog_<ten
                // digits>_<mm>_<ss>.txt under the external storage root. Two saves within the same
                // second produce the same name. The toast below shows only this relative part.
                val logName =
                    "/ucar/dLog_" + SimpleDateFormat("yyyyMMddHH_mm_ss", Locale.CHINA).format(Date()) + ".txt"
                FileUtils2.writeFile(
                    text,
                    Environment.getExternalStorageDirectory().path + logName
                )
                ToastUtils.showToast("日志输出中>>> " + logName)
            }
        })
    }

    companion object {
        /**
         * Read by every PatchProxy call in this class, including those inside the listeners and
         * the callback; it starts as null and is exposed to Java as a static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * A new FloatingLogger and a configured builder are created on every call, even when open
         * is false; in that case the builder is dropped and the window is hidden by tag, which
         * must match the tag set on the builder. The Boolean reaches the proxy as a byte, 1 or 0,
         * and both proxy checks must decline before anything runs.
         */
        @JvmStatic
        fun show(context: Context, open: Boolean) {
            if (PatchProxy.proxy(arrayOf(context, (if (open) 1 else 0).toByte()), null, changeQuickRedirect, true, 3722, arrayOf(Context::class.java, Boolean::class.java), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf(context, (if (open) 1 else 0).toByte()), this, changeQuickRedirect, false, 3723, arrayOf(Context::class.java, Boolean::class.java), Void.TYPE).isSupported) {
                return
            }
            val logger = FloatingLogger()
            val builder = FloatWindowManager.with(context)
                .tag("logger")
                .setLayout(R.layout.float_window_logger)
                .setPosition(0, 160)
                .setDraggable(true)
                .setPinType(PinType.RESULT_SIDE)
                .setCallback(logger.callback)
            if (open) {
                builder.show()
            } else {
                FloatWindowManager.hide("logger", true)
            }
        }
    }

    /**
     * copy and clear have only guarded setters; their getters read the field directly, so both are
     * null until onViewCreated assigns them.
     */
    var copy: ImageView? = null
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    3713,
                    arrayOf(ImageView::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    var clear: ImageView? = null
        set(value: ImageView?) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    3711,
                    arrayOf(ImageView::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * scrollView, terminal and actionLayout throw UninitializedPropertyAccessException if read
     * before onViewCreated sets them, unless the proxy supplies a value; a proxied setter leaves
     * the field unchanged.
     */
    var scrollView: NestedScrollView? = null
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3714,
                arrayOf<Class<*>>(),
                NestedScrollView::class.java
            )
            if (result.isSupported) {
                return result.result as NestedScrollView?
            }
            return field ?: throw UninitializedPropertyAccessException("scrollView")
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    3715,
                    arrayOf(NestedScrollView::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    var terminal: TextView? = null
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3716,
                arrayOf<Class<*>>(),
                TextView::class.java
            )
            if (result.isSupported) {
                return result.result as TextView?
            }
            return field ?: throw UninitializedPropertyAccessException("terminal")
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    3717,
                    arrayOf(TextView::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    var actionLayout: View? = null
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3718,
                arrayOf<Class<*>>(),
                View::class.java
            )
            if (result.isSupported) {
                return result.result as View?
            }
            return field ?: throw UninitializedPropertyAccessException("actionLayout")
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    3719,
                    arrayOf(View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * Each read builds a new callback object. Its onViewCreated fills the view properties from the
     * window's layout and only then calls bindListeners, since the listeners read those
     * properties.
     */
    val callback: FloatWindowCallback
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3720,
                arrayOf<Class<*>>(),
                FloatWindowCallback::class.java
            )
            if (result.isSupported) {
                return result.result as FloatWindowCallback
            }
            return object : FloatWindowCallback() {
                override fun onViewCreated(view: View) {
                    if (PatchProxy.proxy(
                            arrayOf(view),
                            this,
                            changeQuickRedirect,
                            false,
                            3728,
                            arrayOf(View::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    copy = view.findViewById(R.id.iv_copy)
                    clear = view.findViewById(R.id.iv_clear)
                    scrollView = view.findViewById(R.id.scroll_view)
                    terminal = view.findViewById(R.id.tv_content)
                    actionLayout = view.findViewById(R.id.ll_actions)
                    bindListeners(view)
                }
            }
        }
}
