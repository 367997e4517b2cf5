package unnamed;

/**
 * T is the type of source passed to setDataSource.
 */
public interface VideoSource<T> {

    /**
     * set data source
     */
    void setDataSource(T dateSource);

    /**
     * set video size
     */
    void onSizeChanged(int width, int height);
}
