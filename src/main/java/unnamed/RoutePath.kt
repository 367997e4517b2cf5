package unnamed

/**
 * The in-app route path of a screen, such as "/recruit/todo".
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RoutePath(val path: String)
