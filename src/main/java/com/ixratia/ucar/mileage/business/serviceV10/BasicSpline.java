/*
 * Fits cubic splines through a track of LatLonPoint, one over longitude and one over latitude, and
 * uses them to place extra points between the original ones. Each segment runs over a parameter
 * from 0 to 1 between two consecutive original points. insertPoint finds the segment that brackets
 * a new point's localTime and inserts the point into the shared list. It then bisects the
 * parameter until the distance from the segment's start matches elapsed time times the segment's
 * average speed, writing the position found into the point.
 */
package com.ixratia.ucar.mileage.business.serviceV10;

import com.ixratia.ucar.mileage.data.LatLonPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.DistanceProvider;

public class BasicSpline {
    /**
     * Same list object the constructor receives, so insertPoint's additions and removals change
     * the caller's list.
     */
    private List<LatLonPoint> points;
    /**
     * Copy of the track as first given; insertPoint brackets new points against it, so its order
     * and size match the spline segments.
     */
    private List<LatLonPoint> originPoints = new ArrayList<>();

    private List<CubicSegment> xSplines;
    private List<CubicSegment> ySplines;



    public BasicSpline(List<LatLonPoint> origin) {
        this.points = origin;
        this.xSplines = new ArrayList<>();
        this.ySplines = new ArrayList<>();
        for (LatLonPoint p : origin) {
            originPoints.add(p);
        }
    }

    /**
     * X maps to longitude and Y to latitude, so xSplines fit lon and ySplines fit lat.
     */
    private List<Double> extractCoordinates(List<LatLonPoint> solid, PosField type) {
        List<Double> result = new ArrayList<>();
        for (LatLonPoint p : solid) {
            switch (type) {
                case X:
                    result.add(p.lon);
                    break;
                case Y:
                    result.add(p.lat);
                    break;
            }
        }
        return result;
    }

    /**
     * Must run before insertPoint, which evaluates segments by index; segment i spans originPoints
     * i to i+1 only while points still equals the original track.
     */
    public void buildSplines() {

        computeSplines(extractCoordinates(points, PosField.X), xSplines);
        computeSplines(extractCoordinates(points, PosField.Y), ySplines);

    }

    public void insertPoint(LatLonPoint point) {
        LatLonPoint before = new LatLonPoint();
        LatLonPoint after = new LatLonPoint();
        int indexSpline = 0;
        // Keeps the last original point at or before the new point's localTime, so with
        // time-ordered points indexSpline names the bracketing segment; a point at or past the
        // final original point has no segment and is dropped.
        for (int i = 0; i < originPoints.size(); ++i) {
            if (point.localTime >= originPoints.get(i).localTime) {
                if (i == originPoints.size() - 1) {
                    return;
                }
                before = originPoints.get(i);
                after = originPoints.get(i + 1);
                indexSpline = i;
            }
        }

        int index = -1;
        // Inserted points stay in time order: an already present non-original point later than the
        // new one aborts, and the new point goes before the first later original point only if its
        // provider matches the bracket's start.
        for (int i = 0; i < points.size(); ++i) {
            if (!points.get(i).isOriginPoint) {
                if (points.get(i).localTime > point.localTime) {
                    return;
                }
            } else {
                if (point.localTime < points.get(i).localTime) {
                    if (before.provider.equals(point.provider)) {
                        points.add(i, point);
                    } else {
                        return;
                    }
                    index = i;
                    break;
                }
                if (i == points.size() - 1) {
                    return;
                }
            }
        }

        // Example: before and after 200 apart over 20000 ms give a speed of 10 per second; a point
        // 5000 ms after before gives time 5, so the target distance is 50.
        double time = (point.time - before.time) / 1000.0;
        double speed = distance(before, after) * 1000 / (after.time - before.time);
        float max = 1;
        float min = 0;


        // Tries the segment's end at t = 1 first; if even that falls short of the target, the
        // just-inserted point is taken out again.
        double currentDis = distance(before, interpolatePoint(indexSpline, max, point));
        if(currentDis < time * speed && index != -1){
            points.remove(index);
            return;
        }


        // Bisect the curve parameter until the distance matches the expected one
        while (Math.abs(currentDis - time * speed) > 1) {
            // Halves the range [min, max] each pass; t only nears zero when every sample
            // overshoots, and below 0.01 the point is removed rather than placed at the segment
            // start.
            float middle = (max + min) / 2;
            if (middle < 0.01 && index != -1) {
                points.remove(index);
                return;
            }

            // interpolatePoint writes each sample into point itself, so when the loop ends point
            // holds the coordinates of the last t tried, within 1 of the target distance.
            currentDis = distance(before, interpolatePoint(indexSpline, middle, point));
            if (currentDis > time * speed) {
                max = middle;
            } else {
                min = middle;
            }
        }
    }


    /**
     * Evaluates both coordinate segments at t, where 0 gives the segment's start and 1 its end,
     * and overwrites c's lon and lat instead of allocating a new point.
     */
    private LatLonPoint interpolatePoint(int indexSpline, float t, LatLonPoint c){
        c.lon = xSplines.get(indexSpline).evaluate(t);
        c.lat = ySplines.get(indexSpline).evaluate(t);
        return c;
    }

    private double distance(LatLonPoint a, LatLonPoint b) {
        return DistanceProvider.lineDistance(a,b);
    }

    private void computeSplines(List<Double> values, Collection<CubicSegment> splines) {
        // Needs at least two values: with one, c[size - 2] reads index -1 and throws.
        final int size = values.size(); // Cubic segments = Size - 1
        // Thomas algorithm
        // i = 0, eq: 2vx0 + vx1 = 3(x1 - x0)
        // i = 1,N-1, eq: vxi-1 + 4vxi + vxi+1 = 3(xi+1 - xi-1)
        // i = N-1, eq: vxN-2 + 2vxN-1 = 3(xN-1 - xN-2)
        //
        // Substituting:
        // ci = 1/(4-ci-1), i = 0, c0 = 1/2
        // ci = 1/(2-ci-1), i = N-1
        //
        // di = (3(xi+1 - xi-1) - di-1)/(4-ci-1), i = 0, d0 = 3(x1 - x0)/2
        // di = (3(xN-1 - xN-2) - di-1)/(2 - ci-1), i = N-1
        final double[] c = new double[size];
        final double[] d = new double[size];
        final double[] w = new double[size];
        // c holds reciprocals of the eliminated diagonal, so d is scaled by multiplying; back
        // substitution into w then yields each knot's slope per unit of the segment parameter.
        c[0] = 1.0 / 2.0;
        for (int i = 1; i < size - 1; i++) {
            c[i] = 1.0 / (4.0 - c[i - 1]);
        }
        c[size - 1] = 1.0 / (2.0 - c[size - 2]);
        d[0] = 3.0 * (values.get(1) - values.get(0)) * c[0];
        for (int i = 1; i < size - 1; i++) {
            d[i] = (3.0 * (values.get(i + 1) - values.get(i - 1)) - d[i - 1]) * c[i];
        }
        d[size - 1] = (3.0 * (values.get(size - 1) - values.get(size - 2)) - d[size - 2]) * c[size - 1];
        w[size - 1] = d[size - 1];
        for (int i = size - 2; i >= 0; i--) {
            w[i] = d[i] - c[i] * w[i + 1];
        }
        splines.clear();

        // Each segment is the cubic Hermite form on t from 0 to 1 with ends yi and yi1 and slopes
        // w[i] and w[i+1]. Example with values 0 and 10: c is 1/2 and 2/3, d is 15 and 10, w is 10
        // and 10, so the segment is 0 + 10t with zero quadratic and cubic terms.
        for (int i = 0; i < size - 1; i++) {
            double yi = values.get(i);
            double yi1 = values.get(i + 1);
            splines.add(new CubicSegment(yi,
                    w[i],
                    3.0 * (yi1 - yi) - 2.0 * w[i] - w[i + 1],
                    2.0 * (yi - yi1) + w[i] + w[i + 1]));
        }
    }

    public enum PosField {
        X, Y
    }

    public class CubicSegment {
        private double constant;
        private double linear;
        private double quadratic;
        private double cubic;

        public CubicSegment(double constant, double linear, double quadratic, double cubic) {
            this.constant = constant;
            this.linear = linear;
            this.quadratic = quadratic;
            this.cubic = cubic;
        }

        /**
         * Horner form of constant + linear*w + quadratic*w^2 + cubic*w^3.
         */
        public double evaluate(double w) {
            return ((cubic * w + quadratic) * w + linear) * w + constant;
        }
    }
}
