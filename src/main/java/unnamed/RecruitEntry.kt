/*
 * Keeps a driver's recruitment progress as typed key-value entries, building named getters and
 * setters on top of the int, long and boolean accessors inherited from MultiSPCache. Every method
 * first calls PatchProxy.proxy with its own index and parameter types. When the returned result
 * reports isSupported, that result replaces the method's body; otherwise the normal body runs. The
 * named accessors call this class's own overridden getInt, putInt and similar methods, so each
 * read or write passes two such checks before reaching the base class. clearWhenRecruitSuccess
 * deletes six progress entries and keeps the identity, identity-change and welcome-letter
 * settings.
 */
package unnamed

import android.content.Context
import android.util.Log
import unnamed.MultiSPCache
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

class RecruitEntry : MultiSPCache {

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class; as a companion field, one value
         * serves every instance.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Keys for the stored entries; changing a key's text leaves values saved under the old
         * text unreachable through these accessors.
         */
        const val KEY_DRIVER_IDENTITY = "key_driver_identity"
        const val KEY_IS_ALL_TODO_IN_PROGRESS = "key_is_all_todo_in_progress"
        const val KEY_ALL_TODO_SUBMIT = "key_all_todo_submit"
        const val KEY_ENLIST_ID = "key_enlist_id"
        const val KEY_ENLIST_STATUS = "key_enlist_status"
        const val KEY_SERVE_CITY_ID = "key_serve_city_id"
        const val KEY_ID_MODIFY_FLOW = "key_id_modify_flow"
        const val KEY_MODIFY_TARGET_ID = "key_modify_target_id"
        const val KEY_IS_CHANGING_IDENTITY = "key_is_changing_identity"
        const val KEY_SHOW_WELCOME_LETTER = "key_show_welcome_letter"
        const val TAG = "RecruitEntry"
    }

    /**
     * Overrides the file name declared by MultiSPCache; every key below is kept under this one
     * name.
     */
    override val sharePreferenceFile: String = "sp_recruit_entry"

    override fun init(context: Context) {
        // When the proxy result is supported, the patched code stands in for the call and
        // super.init is skipped entirely.
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 8838,
                arrayOf(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        super.init(context)
    }

    override fun getBoolean(key: String): Boolean {
        // The single-argument reads leave the fallback for a missing key to the base class; only
        // the two-argument forms let the caller choose it.
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 8836,
                arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else super.getBoolean(key)
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        // The boolean is packed into the argument array as a byte, 1 for true and 0 for false,
        // while the declared parameter type stays primitive boolean.
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(key, (if (default) 1 else 0).toByte()), this, changeQuickRedirect, false, 8835,
                arrayOf(String::class.java, Boolean::class.javaPrimitiveType), Boolean::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else super.getBoolean(key, default)
    }

    override fun getInt(key: String): Int {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 8830,
                arrayOf(String::class.java), Int::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Int
        } else super.getInt(key)
    }

    override fun getInt(key: String, default: Int): Int {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(key, default), this, changeQuickRedirect, false, 8829,
                arrayOf(String::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Int
        } else super.getInt(key, default)
    }

    override fun getLong(key: String): Long {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 8833,
                arrayOf(String::class.java), Long::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Long
        } else super.getLong(key)
    }

    override fun getLong(key: String, default: Long): Long {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(key, default), this, changeQuickRedirect, false, 8832,
                arrayOf(String::class.java, Long::class.javaPrimitiveType), Long::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Long
        } else super.getLong(key, default)
    }

    override fun putBoolean(key: String, value: Boolean) {
        if (PatchProxy.proxy(arrayOf(key, (if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 8834,
                arrayOf(String::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.putBoolean(key, value)
    }

    override fun putInt(key: String, value: Int) {
        if (PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 8828,
                arrayOf(String::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        if (PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 8831,
                arrayOf(String::class.java, Long::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.putLong(key, value)
    }

    override fun remove(key: String) {
        // clearWhenRecruitSuccess relies on this method; a supported proxy result here leaves the
        // key in place.
        if (PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 8837,
                arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        super.remove(key)
    }

    //驾驶员身份类型
    fun getDriverIdentity(): Int {
        // Reads with a fallback of 0, the same value setDriverIdentity stores for an identity
        // RecruitHelper rejects, so an identity that was never set and an invalid one look alike
        // to callers.
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8802,
                arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Int
        } else getInt(KEY_DRIVER_IDENTITY, 0)
    }

    fun setDriverIdentity(id: Int) {
        if (PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 8803,
                arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Example: if RecruitHelper.isValidDriverIdentity(7) returns false, setDriverIdentity(7)
        // stores 0 rather than 7; a valid id is stored unchanged.
        putInt(KEY_DRIVER_IDENTITY, if (!RecruitHelper.isValidDriverIdentity(id)) 0 else id)
    }

    //是否所有待办都在进行中
    fun getIsAllTodoInProgress(): Boolean {
        // After clearWhenRecruitSuccess removes this key, the read falls back to the base class's
        // value for a missing key.
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8806,
                arrayOf(), Boolean::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else getBoolean(KEY_IS_ALL_TODO_IN_PROGRESS)
    }

    fun setIsAllTodoInProgress(verified: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (verified) 1 else 0).toByte()), this, changeQuickRedirect, false, 8807,
                arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        putBoolean(KEY_IS_ALL_TODO_IN_PROGRESS, verified)
    }

    //是否全部待办已提交
    fun setIsAllTodoSubmit(submit: Boolean) {
        // Only a setter exists here for this flag, and its entry is one that
        // clearWhenRecruitSuccess removes.
        if (PatchProxy.proxy(arrayOf((if (submit) 1 else 0).toByte()), this, changeQuickRedirect, false, 8809,
                arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        putBoolean(KEY_ALL_TODO_SUBMIT, submit)
    }

    fun setEnlistId(enlistId: Long) {
        // The enlist id, enlist status and serve city id are written separately, but
        // clearWhenRecruitSuccess removes all three together.
        if (PatchProxy.proxy(arrayOf(enlistId), this, changeQuickRedirect, false, 8810,
                arrayOf(Long::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        putLong(KEY_ENLIST_ID, enlistId)
    }

    fun getEnlistId(): Long {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8811,
                arrayOf(), Long::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Long
        } else getLong(KEY_ENLIST_ID)
    }

    fun setEnlistStatus(enlistStatus: Int) {
        if (PatchProxy.proxy(arrayOf(enlistStatus), this, changeQuickRedirect, false, 8812,
                arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        putInt(KEY_ENLIST_STATUS, enlistStatus)
    }

    fun getEnlistStatus(): Int {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8813,
                arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Int
        } else getInt(KEY_ENLIST_STATUS)
    }

    fun getServeCityId(): Long {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8814,
                arrayOf(), Long::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Long
        } else getLong(KEY_SERVE_CITY_ID)
    }

    fun setServeCityId(serveCityId: Long) {
        if (PatchProxy.proxy(arrayOf(serveCityId), this, changeQuickRedirect, false, 8815,
                arrayOf(Long::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        putLong(KEY_SERVE_CITY_ID, serveCityId)
    }

    //变更身份流程类型
    fun setIdModifyFlow(flow: Int) {
        if (PatchProxy.proxy(arrayOf(flow), this, changeQuickRedirect, false, 8816,
                arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        putInt(KEY_ID_MODIFY_FLOW, flow)
    }

    fun getIdModifyFlow(): Int {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8817,
                arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            // Falls back to -1 rather than 0, so a caller can tell a missing flow from a stored
            // flow of 0; this entry survives clearWhenRecruitSuccess.
            patchProxy.result as Int
        } else getInt(KEY_ID_MODIFY_FLOW, -1)
    }

    //变更身份目标身份
    fun setModifyTargetId(targetId: Int) {
        if (PatchProxy.proxy(arrayOf(targetId), this, changeQuickRedirect, false, 8818,
                arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // clearWhenRecruitSuccess does not remove this entry, so the last target stays stored
        // after recruiting succeeds until it is overwritten.
        putInt(KEY_MODIFY_TARGET_ID, targetId)
    }

    fun getModifyTargetId(): Int {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8819,
                arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            patchProxy.result as Int
        } else getInt(KEY_MODIFY_TARGET_ID)
    }

    //正在变更身份
    fun setIsChangingIdentity(targetId: Int) {
        if (PatchProxy.proxy(arrayOf(targetId), this, changeQuickRedirect, false, 8820,
                arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Stores the given int as it is; no getter for this key appears here, and
        // clearWhenRecruitSuccess removes it.
        putInt(KEY_IS_CHANGING_IDENTITY, targetId)
    }

    //是否展示欢迎加入信
    fun getShowWelcomeLetter(): Boolean {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8822,
                arrayOf(), Boolean::class.javaPrimitiveType)
        return if (patchProxy.isSupported) {
            // Defaults to true, so the welcome letter counts as due until
            // setShowWelcomeLetter(false) has been saved; clearWhenRecruitSuccess keeps this
            // entry.
            patchProxy.result as Boolean
        } else getBoolean(KEY_SHOW_WELCOME_LETTER, true)
    }

    fun setShowWelcomeLetter(show: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (show) 1 else 0).toByte()), this, changeQuickRedirect, false, 8823,
                arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        putBoolean(KEY_SHOW_WELCOME_LETTER, show)
    }

    /**
     * 录入成功后需要清除缓存
     */
    fun clearWhenRecruitSuccess() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8824,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Each call goes through this class's overridden remove, so each key passes its own proxy
        // check; driver identity, modify flow, modify target and the welcome-letter flag are left
        // in place.
        remove(KEY_ENLIST_ID)
        remove(KEY_ENLIST_STATUS)
        remove(KEY_SERVE_CITY_ID)
        remove(KEY_ALL_TODO_SUBMIT)
        remove(KEY_IS_ALL_TODO_IN_PROGRESS)
        remove(KEY_IS_CHANGING_IDENTITY)
        // This line is logged even when patched code took over some of the removes above.
        Log.d(TAG, "clear sp config when recruit success!")
    }
}
