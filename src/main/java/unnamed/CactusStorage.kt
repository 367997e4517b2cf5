/*
 * Context extensions store a CactusConfig as JSON and a job id in the private cactus preferences,
 * and read them back.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.gyf.cactus.entity.CactusConfig

fun Context.saveConfig(cactusConfig: CactusConfig) {
    CactusConfigHolder.setConfig(cactusConfig)
    // A service id above zero saved earlier overrides the config's own, so the notification keeps
    // one id across saves. Only the first save stores it.
    val sp = getServiceId()
    if (sp > 0) {
        cactusConfig.notificationConfig.serviceId = sp
    }
    val editor = getSharedPreferences("cactus", Context.MODE_PRIVATE).edit()
    editor.putString("cactusConfig", JSON.toJSONString(cactusConfig))
    if (sp <= 0) {
        editor.putInt("serviceId", cactusConfig.notificationConfig.serviceId)
    }
    editor.apply()
}

fun Context.saveJobId(jobId: Int) {
    getSharedPreferences("cactus", Context.MODE_PRIVATE).edit()
            .putInt("jobId", jobId)
            .apply()
}

/**
 * Tries the in-memory holder first, then the parsed JSON, then a new CactusConfig.
 */
fun Context.getConfig(): CactusConfig {
    return CactusConfigHolder.getCachedConfig()
        ?: getSharedPreferences("cactus", Context.MODE_PRIVATE).getString("cactusConfig", null)?.let {
            JSON.parseObject(it, CactusConfig::class.java)
        }
        ?: CactusConfig()
}

/**
 * Returns -1 when no job id was saved.
 */
fun Context.getJobId(): Int {
    return getSharedPreferences("cactus", Context.MODE_PRIVATE).getInt("jobId", -1)
}

private fun Context.getServiceId(): Int {
    return getSharedPreferences("cactus", Context.MODE_PRIVATE).getInt("serviceId", -1)
}
