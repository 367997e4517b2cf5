/*
 * Stores the interceptor schema string in the czbWebConfig preference file through PrefsUtil and
 * reads it back.
 */
package unnamed

/**
 * @description CZBWeb组件配置
 */
class CZBWebConfig {

    companion object {

        fun getInterceptorSchemas(): String {
            return PrefsUtil.getStringFromFile("czbWebConfig", "key_interceptor_schemas", "apiKey")
        }

        /**
         * Only the setter is a static method for Java callers.
         */
        @JvmStatic
        fun setInterceptorSchemas(value: String) {
            PrefsUtil.putStringInFile("czbWebConfig", "key_interceptor_schemas", value)
        }
    }
}
