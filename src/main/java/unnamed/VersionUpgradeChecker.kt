/*
 * Detects whether the installed app version has moved forward since the last recorded one and, if
 * so, turns on the floating-permission alert setting. checkUpgrade calls isVersionUpgrade, which
 * builds a versionCode-versionName-appVersion string and compares it with the string kept in
 * preferences under lastVersions. The new string is stored only when it counts as an upgrade, so
 * each upgrade triggers the alert once.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.ixratia.core.application.ZCConfig
import com.ixratia.core.utils.entry.SettingEntry

/**
 * 版本更新检测逻辑
 */
class VersionUpgradeChecker {

    companion object {

        /**
         * Sets the alert flag kept by SettingEntry; nothing in this class clears it.
         */
        fun enableFloatingAlert() {
            SettingEntry.setNeedAlertFloating(true)
        }

        @JvmStatic
        fun checkUpgrade(context: Context) {
            if (isVersionUpgrade(context)) {
                Log.d("VersionUtil", "upgrade..")
                enableFloatingAlert()
            }
        }

        /**
         * 获取当前版本是否上升.如果上升, 保存当前版本version
         */
        fun isVersionUpgrade(context: Context): Boolean {
            val lastVersions = getLastVersions()
            val versions = buildVersionString(context)
            // The leading version codes are compared numerically; when they are equal or
            // unreadable, case-insensitive string order decides. An empty current string
            // never compares greater.
            val currentCode = versions.substringBefore('-').toLongOrNull()
            val lastCode = lastVersions.substringBefore('-').toLongOrNull()
            // For example, stored 9-1.9-a and current 10-2.0-a compare 10 > 9 numerically and
            // return true, whereas plain string order would put "10" before "9".
            val ret = if (currentCode != null && lastCode != null && currentCode != lastCode) {
                currentCode > lastCode
            } else {
                versions.compareTo(lastVersions, true) > 0
            }
            // Saving only on an upgrade means that after a downgrade the higher stored string
            // stays, so reinstalling that newer build raises no second alert.
            if (ret) {
                saveLastVersions(versions)
            }
            return ret
        }

        /**
         * 获取当前的version
         */
        private fun buildVersionString(context: Context): String {
            val info = PackageUtils.getPackageInfo2(context)
            if (info != null) {
                return (Integer.toString(info.versionCode) + "-"
                        + info.versionName
                        + "-" + ZCConfig.getAppVersion())
            }
            // Without package info the result is empty, so such a run is never recorded and never
            // raises the alert.
            return ""
        }

        /**
         * 保存当前版本
         */
        fun saveLastVersions(versions: String) {
            PrefsUtil.putString("lastVersions", versions)
        }

        /**
         * 获取上一次记录版本
         */
        private fun getLastVersions(): String {
            return PrefsUtil.getString("lastVersions")
        }
    }
}
