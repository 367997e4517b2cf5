package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

/**
 * 点加载接口
 */

public interface PointLoader {

    /**
     * 加载点
     *
     * @param orderUid 标识
     * @return 点集合
     */
    List<LatLonPoint> loadPoints(String orderUid);
}
