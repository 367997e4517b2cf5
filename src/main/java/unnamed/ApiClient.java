package unnamed;

/**
 * A screen, service or the application that requests of the API run for.
 */
public interface ApiClient extends RequestContext {
}
