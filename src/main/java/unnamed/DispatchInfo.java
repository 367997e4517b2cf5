/*
 * Public-field holder for one order's dispatch data: its id, estimated and actual start and end
 * points, estimated distance, free terms and cut point time lists, which DispatchInfoBuilder
 * fills.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.ArrayList;

/* 调度信息 */
public class DispatchInfo {
	/** 订单ID */
	public String orderId;
    public LatLonPoint dispatchStartPoint = null;
    public LatLonPoint startPoint = null;
    public LatLonPoint endPoint = null;
    public LatLonPoint actualStartPoint = null;
    public LatLonPoint actualEndPoint = null;

    public LatLonPoint cutStartPoint = null;
    public LatLonPoint cutEndPoint = null;
	public LatLonPoint driverCutPoint = null;
    public LatLonPoint userCutPoint = null;
    public int driverCutIndex = 0;
    public int userCutIndex = 0;
    public boolean hasCutPoint = false;
    /** 预估里程(m) */
    public double estimateDistance;
	public double userFreeTerm;
	/**
	 * buildFromOrderDetail replaces this empty list with the order's own list, which may be null;
	 * the driver list below is handled the same way.
	 */
	public ArrayList<Long> userEndTimeCutPointList = new ArrayList<>();
	public double driverFreeTerm;
	public ArrayList<Long> driverEndTimeCutPointList = new ArrayList<>();
}
