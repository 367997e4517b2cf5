package unnamed;

import com.ixratia.core.common.location.DLocation;

/**
 * 定位跟踪器
 */
public interface LocationTracker {

	/**
	 * 启动定位跟踪器
	 */
	void start();

	/**
	 * 重新启动定位跟踪器
	 */
	void restart();

	/**
	 * Return the current location.
	 */
	DLocation getLocation();

	/**
	 * 停止定位跟踪器
	 */
	void stop();

	/**
	 * This interface fixes no units or values for accuracy and type.
	 */
	float getAccuracy();

	int getLocationType();
}
