package unnamed;

/**
 * @description 布局类型提供
 */
public interface ItemViewTypeProvider {
    /**
     * 获取布局View类型
     */
    int getItemViewType();
}
