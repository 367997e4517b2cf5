/*
 * Fits a parametric cubic spline through a track of LatLonPoint fixes and uses it to place extra
 * fixes between the origin points. The constructor keeps the caller's list as points and copies
 * its elements into originPoints. fitSplines turns the longitude (X) and latitude (Y) of points
 * into one CubicSegment per consecutive pair, each running over t from 0 to 1. insertPoint finds
 * the bracketing origin pair by localTime, inserts the new fix into points, then bisects t until
 * the spline point's distance from the earlier origin matches the time-scaled average speed,
 * removing the fix when no t fits. fitSplines must run before insertPoint.
 */
package com.ixratia.ucar.mileage.business.serviceV9;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.DistanceProvider;

/**
 * 对经纬度点做三次样条插值，并校验插入到原始点之间的新点
 * 
 * */
public class BasicSpline {
	/**
	 * When non-null, each guarded method first passes its call to PatchProxy.proxy and returns the
	 * proxy's result whenever isSupported is true, skipping its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public enum PosField {
		X, Y;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	/**
	 * Copy of the constructor's elements that does not grow when insertPoint adds fixes; if
	 * fitSplines ran on the unmodified list, index i here is also the index of the segment from
	 * originPoints[i] to originPoints[i+1].
	 */
	private List<LatLonPoint> originPoints = new ArrayList<LatLonPoint>();
	// 所有要插值的点
	private List<LatLonPoint> points;
	// 二维的插值曲线片段, 每条曲线有多个的节点
	private List<CubicSegment> xSplines;
	private List<CubicSegment> ySplines;

	/**
	 * One polynomial piece of one coordinate; with the coefficients buildSegments sets, t = 0
	 * gives the value at one knot and t = 1 the value at the next.
	 */
	public class CubicSegment {
		// 三次曲线片段的系数: offset + linearTerm*t + quadraticTerm*t^2 + cubicTerm*t^3
		private double offset;
		private double linearTerm;
		private double quadraticTerm;
		private double cubicTerm;

		public CubicSegment(double offset, double linearTerm, double quadraticTerm, double cubicTerm) {
			this.offset = offset;
			this.linearTerm = linearTerm;
			this.quadraticTerm = quadraticTerm;
			this.cubicTerm = cubicTerm;
		}

		/**
		 * Horner form of the cubic; for example coefficients offset 2, linearTerm 1 and zero
		 * higher terms give 2.5 at t = 0.5.
		 */
		public double evaluate(double t) {
			return (((cubicTerm * t + quadraticTerm) * t + linearTerm) * t + offset);
		}

	}

	/**
	 * Keeps a reference to the caller's list, so fixes that insertPoint adds later show up in the
	 * caller's list too.
	 */
	public BasicSpline(List<LatLonPoint> points) {
		this.points = points;
		xSplines = new ArrayList<CubicSegment>();
		ySplines = new ArrayList<CubicSegment>();
		for (LatLonPoint p : points) {
			originPoints.add(p);
		}
	}

	/**
	 * Returns one coordinate per point in list order: longitude for X, latitude for Y.
	 */
	private List<Double> extractAxis(List<LatLonPoint> points, PosField field) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{points, field}, this, changeQuickRedirect, false, 7721, new Class[]{List.class, PosField.class}, List.class);
			if (patchProxyResult.isSupported) {
				return (List) patchProxyResult.result;
			}
		}
		List<Double> result = new ArrayList<Double>();
		for (LatLonPoint p : points) {
			switch (field) {
			case X:
				result.add(p.lon);
				break;
			case Y:
				result.add(p.lat);
			}
		}
		return result;
	}

	/**
	 * Both axes come from the same points list with a shared parameter, so segment i of xSplines
	 * and segment i of ySplines together trace the path from point i to point i+1; calling it
	 * again replaces the segments because buildSegments clears its target.
	 */
	public void fitSplines() {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7722, new Class[0], Void.TYPE);
			if (patchProxyResult.isSupported) {
				return;
			}
		}
		buildSegments(extractAxis(points, PosField.X), xSplines);
		buildSegments(extractAxis(points, PosField.Y), ySplines);
	}

	/**
	 * 按时间把新点放到原始点之间，并用插值曲线校验，不符合的点被移除
	 * 
	 * **/
	public void insertPoint(LatLonPoint point) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 7723, new Class[]{LatLonPoint.class}, Void.TYPE);
			if (patchProxyResult.isSupported) {
				return;
			}
		}
		// 时间不晚于插入点的最后一个原始点的游标
		int lastPosition = 0;
		// 插值的元点
		LatLonPoint lastPoint = new LatLonPoint();
		LatLonPoint nextPoint = new LatLonPoint();
		// Keeps the last origin point whose localTime is not after the new point's, which for
		// ascending localTimes is the start of the bracketing pair; if that match is the final
		// origin point there is no later fix to interpolate toward, so nothing is inserted.
		for (int i = 0; i < originPoints.size(); i++) {
			if (point.localTime < originPoints.get(i).localTime) {
				continue;
			} else {
				if (i == originPoints.size() - 1) {
					return;
				}
				// 上一个
				lastPoint = originPoints.get(i);
				// 下一个
				nextPoint = originPoints.get(i + 1);
				lastPosition = i;
			}
		}

		// 寻找可能存在的被过滤点
		int position = -1;
		// The new fix goes in just before the first origin point later than it, and only if its
		// provider equals the earlier bracketing origin's provider. A provider mismatch, a
		// previously inserted fix later than the new one, or an origin point at the end of the
		// list that is not later aborts the insert. position stays -1 if the loop finishes without
		// inserting.
		for (int i = 0; i < points.size(); i++) {
			if (points.get(i).isOriginPoint) {
				// 从头结点开始搜寻， 如果插入的点之前未被插值
				if (point.localTime < points.get(i).localTime) {
					if (lastPoint.provider.equals(point.provider)) {
						points.add(i, point);
						position = i;
						break;
					} else {
						return;
					}
				} else {
					// 如果是最后一个点，时间点又有点冲突，说明无效点
					if (i == points.size() - 1) {
						return;
					}
				}
			} else {
				// 已有插值点晚于插入的新点，不再插入
				if (points.get(i).localTime > point.localTime) {
					return;
				}
			}

		}

		// 以一定的步进，细分上一个原始点和插入点之间的距离，与理论上插值点与上一个点的距离 逼近，计算参数值
		// 插入点与上一个原始点的时间差（秒）
		long deltaTime = (point.time - lastPoint.time) / 1000;
		// 上一个原始点到下一个原始点的平均速度
		double distance = distance(lastPoint, nextPoint) * 1000 / (nextPoint.time - lastPoint.time);
		// 步进的最大最小值
		float min = 0.0f, max = 1.0f;
		// 插值点和上一个点的实际距离
		double actualDistance = distance(lastPoint, interpolatePoint(lastPosition, min + (max - min), point));
		// 如果实际距离小于理论距离且该点已插入，则删除该点
		if (actualDistance < deltaTime * distance && position != -1) {
			// Reached when, even at t = 1 (the next origin point), the spline point is closer to
			// the earlier origin than the expected deltaTime * distance. Here deltaTime is whole
			// seconds from time, and distance is the average per-second speed between the two
			// origin points. The fix that was just inserted is then removed again.
			points.remove(position);
			return;
		}
		// 否则利用二分查找的方式逼近，直到误差不大于1
		while (Math.abs(actualDistance - deltaTime * distance) > 1.0) {

			// Bisection on t: a spline point too far away lowers max, otherwise min rises.
			// Example: origin points at time 10000 and 20000 ms that lie 50 apart give distance 50
			// * 1000 / 10000 = 5 per second. A fix at 14500 ms gives deltaTime 4 after integer
			// division, so the target is 20, and t narrows from 0.5 until the gap is within 1.0.
			float midPoint = (min + max) / 2;
			if (midPoint < 0.01 && position != -1) {
				points.remove(position);
				// 如果步进值小于1%都没有得到想要的精度，直接剔除该点
				break;
			}
			// interpolatePoint writes the evaluated coordinates into point itself, so when the
			// loop ends the inserted fix holds the lat and lon of the last t tried.
			actualDistance = distance(lastPoint, interpolatePoint(lastPosition, midPoint, point));
			if (actualDistance > (deltaTime * distance))
				max = midPoint;
			else
				min = midPoint;
		}

	}

	/**
	 * Evaluates segment idx of both axes at t, overwrites point's lon and lat, and returns the
	 * same object. idx must be below the number of points at fitSplines time minus one.
	 */
	private LatLonPoint interpolatePoint(int idx, float t, LatLonPoint point) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(idx), new Float(t), point}, this, changeQuickRedirect, false, 7724, new Class[]{Integer.TYPE, Float.TYPE, LatLonPoint.class}, LatLonPoint.class);
			if (patchProxyResult.isSupported) {
				return (LatLonPoint) patchProxyResult.result;
			}
		}
		// 计算这个点的经纬度
		point.lon = xSplines.get(idx).evaluate(t);
		point.lat = ySplines.get(idx).evaluate(t);

		return point;
	}

	/**
	 * insertPoint uses this one measure both for the average speed and for the spline distance, so
	 * both sides of its comparison are in the same units.
	 */
	private double distance(LatLonPoint point1, LatLonPoint point2) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{point1, point2}, this, changeQuickRedirect, false, 7725, new Class[]{LatLonPoint.class, LatLonPoint.class}, Double.TYPE);
			if (patchProxyResult.isSupported) {
				return ((Double) patchProxyResult.result).doubleValue();
			}
		}
		return DistanceProvider.lineDistance(point1, point2);
	}

	/**
	 * Solves for the slope d at each knot of a spline with unit spacing: 2d0 + d1 = 3(y1 - y0),
	 * d(i-1) + 4d(i) + d(i+1) = 3(y(i+1) - y(i-1)), and d(n-1) + 2d(n) = 3(y(n) - y(n-1)). c holds
	 * the elimination factors, r the eliminated right-hand sides, and back substitution fills d.
	 * It needs at least two values: with one, n is 0 and c[n - 1] is out of range.
	 */
	private void buildSegments(List<Double> points, Collection<CubicSegment> splines) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{points, splines}, this, changeQuickRedirect, false, 7726, new Class[]{List.class, Collection.class}, Void.TYPE);
			if (patchProxyResult.isSupported) {
				return;
			}
		}
		int n = points.size() - 1;
		double[] c = new double[n + 1];
		double[] r = new double[n + 1];
		double[] d = new double[n + 1];

		// 三对角方程组的消元系数
		c[0] = 0.5;
		for (int i = 1; i < n; i++) {
			c[i] = 1.0 / (4.0 - c[i - 1]);
		}
		c[n] = 1.0 / (2.0 - c[n - 1]);
		r[0] = (points.get(0 + 1).doubleValue() - points.get(0 + 0).doubleValue()) * 3.0 * c[0];
		for (int i = 1; i < n; i++) {
			r[i] = ((points.get(i + 1).doubleValue() - points.get(i - 1).doubleValue()) * 3.0 - r[i - 1]) * c[i];
		}
		r[n] = ((points.get(n + 0).doubleValue() - points.get(n - 1).doubleValue()) * 3.0 - r[n - 1]) * c[n];

		// Back substitution from the last knot; d[i] is the slope of the curve per unit t at value
		// i.
		d[n] = r[n];
		for (int i = n - 1; i >= 0; i--) {
			d[i] = r[i] - c[i] * d[i + 1];
		}

		// Each segment is the cubic with end values y(i) and y(i+1) and end slopes d(i) and
		// d(i+1), so evaluate(0) gives y(i) and evaluate(1) gives y(i+1). Example with values 0
		// and 1: c = {0.5, 2/3}, r = {1.5, 1}, d = {1, 1}, which gives linearTerm 1 and zero
		// quadratic and cubic terms, a straight line.
		splines.clear();
		for (int i = 0; i < n; i++) {
			double linearTerm = d[i];
			double quadraticTem = 3.0 * (points.get(i + 1).doubleValue() - points.get(i).doubleValue()) - 2.0 * d[i] - d[i + 1];
			double cubicTem = 2.0 * (points.get(i).doubleValue() - points.get(i + 1).doubleValue()) + d[i] + d[i + 1];
			double offset = points.get(i).doubleValue();
			CubicSegment spline = new CubicSegment(offset, linearTerm, quadraticTem, cubicTem);
			splines.add(spline);
		}
	}
}
