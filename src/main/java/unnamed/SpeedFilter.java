package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.List;

// 速度过滤器接口
public interface SpeedFilter {
    // src过滤前List
    // baseLatLonPoint速度计算的基准点
    List<LatLonPoint> filter(List<LatLonPoint> src, LatLonPoint baseLatLonPoint);
}
