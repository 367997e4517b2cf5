package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

/**
 * 过滤器接口
 */

public interface PointFilter3 {

    /**
     * 过滤方法
     *
     * @param list         待过滤的点集合
     * @param dispatchInfo 调度信息
     * @return 过滤后的集合
     */
    List<LatLonPoint> filter(List<LatLonPoint> list, DispatchInfo dispatchInfo);

}
