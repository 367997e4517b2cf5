package unnamed;

/**
 * Dialog的确定回调接口
 */
public interface ConfirmCallback<T> {
    /**
     * 确定或者取消的回调
     *
     * @param result 如果是确定返回是true；否则返回false。
     */
    void onResult(T result);

    /**
     * 当此Dialog消失时调用。
     */
    void onDismiss();

}
