/*
 * Builds a piecewise cubic Hermite curve through vector-valued points and evaluates it, and its
 * derivative along x, at any position. The constructor derives one tangent per knot and dimension
 * from secant slopes, zeroing them on flat segments and shrinking pairs that are large compared
 * with the segment slope. The evaluation methods find the segment holding the position and pass
 * its end values and tangents to hermiteValue or hermiteDerivative. Outside the knot range the
 * monotone flag chooses between linear extrapolation along the end derivative and holding the end
 * value. fromString and fromValues build a one-dimensional curve from evenly spaced values,
 * extended by shifted copies on both sides.
 */
package unnamed;

import java.util.Arrays;

public class MonotoneSpline extends Interpolator2 {

    /**
     * Knot positions, assumed increasing: a zero gap divides by zero in the constructor, and the
     * segment scans rely on the order.
     */
    public double[] knots;
    /**
     * values[i][d] is dimension d at knot i; the length of the first row sets the dimension for
     * all rows.
     */
    public double[][] values;
    /**
     * Per-knot tangents dy/dx in the same [knot][dimension] layout, as left by the constructor's
     * limiting pass.
     */
    public double[][] slopes;
    /**
     * Scratch array with one entry per dimension, overwritten by interpolateInto and
     * interpolateFloatInto when extrapolating, so calls on one instance share it.
     */
    public double[] tangents;
    /**
     * True extrapolates linearly past the end knots; false holds the end values. Nothing in this
     * class changes it after construction.
     */
    public boolean monotone = true;

    /**
     * Needs at least two knots, since the end tangent reads deltaX[n - 2], and a non-empty y; both
     * arrays are stored without copying.
     */
    public MonotoneSpline(double[] x, double[][] y) {
        int n = x.length;
        int dim = y[0].length;
        tangents = new double[dim];

        double[][] deltaX = new double[n - 1][dim];
        double[][] triDigonal = new double[n][dim];

        // Secant slopes and averaged initial tangents
        for (int i = 0; i < n - 1; i++) {
            double deltaXTemp = x[i + 1] - x[i];
            for (int j = 0; j < dim; j++) {
                // deltaX holds secant slopes: for x 0, 1, 3 and y 0, 2, 2 they are 2 and 0.
                deltaX[i][j] = (y[i + 1][j] - y[i][j]) / deltaXTemp;
                if (i == 0) {
                    triDigonal[i][j] = deltaX[i][j];
                } else {
                    // Interior knots start from the mean of the two neighbouring secants and the
                    // ends from their single secant, giving 2, 1, 0 in the example.
                    triDigonal[i][j] = 0.5 * (deltaX[i - 1][j] + deltaX[i][j]);
                }
            }
        }
        for (int j = 0; j < dim; j++) {
            triDigonal[n - 1][j] = deltaX[n - 2][j];
        }
        // Limit the tangents so that every segment stays monotone
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < dim; j++) {
                double dTemp = deltaX[i][j];
                double alpha;
                double beta;
                if (dTemp == 0.0) {
                    // A flat segment gets zero tangents at both ends so the curve cannot overshoot
                    // between equal values; in the example the middle tangent 1 becomes 0.
                    triDigonal[i][j] = 0.0;
                    triDigonal[i + 1][j] = 0.0;
                    continue;
                }
                alpha = triDigonal[i][j] / dTemp;
                beta = triDigonal[i + 1][j] / dTemp;
                double hypot = Math.hypot(alpha, beta);
                // Large tangent-to-secant ratios are both scaled by 3 / hypot, giving a ratio
                // vector of length 3; for example alpha 12 and beta 9 give hypot 15, tau 0.2 and
                // ratios 2.4 and 1.8.
                if (hypot > 9) {
                    double tao = 3. / hypot;
                    triDigonal[i][j] = tao * alpha * dTemp;
                    triDigonal[i + 1][j] = tao * beta * dTemp;
                }
            }
        }

        this.knots = x;
        this.values = y;
        this.slopes = triDigonal;
    }
    /**
     * Parses the comma-separated numbers between the first '(' and the following ')', so "(0, 0.5,
     * 1)" gives 0, 0.5 and 1, and passes them to fromValues. The scratch array of length / 2 slots
     * is trimmed to the count actually read.
     */
    public static MonotoneSpline fromString(String config) {
        double[] ret = new double[config.length() / 2];
        int off = config.indexOf('(') + 1;
        int ind = config.indexOf(',', off);
        int count = 0;
        while (ind != -1) {
            ret[count] = Double.parseDouble(config.substring(off, ind).trim());
            off = ind + 1;
            ind = config.indexOf(',', off);
            count++;
        }
        // The last number ends at the closing parenthesis; without one, substring gets -1 as its
        // end and throws.
        ind = config.indexOf(')', off);
        ret[count] = Double.parseDouble(config.substring(off, ind).trim());
        count++;


        return fromValues(Arrays.copyOf(ret, count));
    }
    /**
     * Places k values evenly on [0, 1] and adds shifted copies on both sides, giving 3k - 2 knots.
     * For values a, b, c the knots are -1, -0.5, 0, 0.5, 1, 1.5, 2 with values b - 1.5, c - 1.5,
     * a, b, c, b + 1, c + 1. Needs at least two values.
     */
    public static MonotoneSpline fromValues(double[] config) {
        int length = 3 * config.length - 2;
        int pos = config.length - 1;
        double locationWidth = 1.0 / pos;
        double[][] values = new double[length][1];
        double[] location = new double[length];
        for (int i = 0; i < config.length; i++) {
            double data = config[i];
            values[i + pos][0] = data;
            location[i + pos] = i * locationWidth;
            if (i > 0) {
                // Right copies move each point i > 0 by +1 in both x and y.
                values[i + pos * 2][0] = data + 1;
                location[i + pos * 2] = i * locationWidth + 1;
                // Left copies move each point i > 0 by -(1 + width) in both x and y and land at
                // index i - 1, so the knots stay increasing.
                values[i - 1][0] = data - 1 - locationWidth;
                location[i - 1] = i * locationWidth + -1 - locationWidth;
            }

        }

        return new MonotoneSpline(location, values);
    }
    /**
     * Expanded cubic Hermite form on a segment of width diff with t in [0, 1]: p1 is weighted by
     * 2t³ - 3t² + 1, p2 by -2t³ + 3t², and the tangents, scaled by diff into t units, by t³ - 2t²
     * + t and t³ - t². It returns p1 at t = 0 and p2 at t = 1.
     */
    public static double hermiteValue(double diff, double t, double p1, double p2, double s1d, double s2d) {
        double t2 = t * t;
        double t3 = t2 * t;
        double t2x3 = 3.0 * t2;
        double diffS2 = diff * s2d;
        double diffS1 = diff * s1d;
        return -2.0 * t3 * p2 + t2x3 * p2 + t3 * 2.0 * p1 - t2x3 * p1 + p1 + diffS2 * t3 + t3 * diffS1
                - diffS2 * t2 - diff * 2.0 * s1d * t2 + diffS1 * t;
    }

    /**
     * Derivative of hermiteValue with respect to t, not x, so callers divide by diff. At t = 0 it
     * equals diff * s1d, so the x-derivative at a knot is its stored slope.
     */
    public static double hermiteDerivative(double diff, double t, double p1, double p2, double s1d, double s2d) {
        double t2 = t * t;
        double t6 = t * 6.0;
        double diff3 = 3.0 * diff;
        return -6.0 * t2 * p2 + t6 * p2 + 6.0 * t2 * p1 - t6 * p1 + diff3 * s2d * t2 + diff3 * s1d * t2
                - 2.0 * diff * s2d * t - 4.0 * diff * s1d * t + diff * s1d;
    }

    @Override
    public double interpolate(double v, int idim) {
        int n = knots.length;
        if (monotone) {
            if (v <= knots[0]) {
                // The line continues past the first knot with the slope there, which derivative
                // returns as slopes[0][idim].
                return values[0][idim] + (v - knots[0]) * derivative(knots[0], idim);
            } else if (v >= knots[n - 1]) {
                return values[n - 1][idim] + (v - knots[n-1]) * derivative(knots[n-1], idim);
            }
        } else {
            if (v <= knots[0]) {
                return values[0][idim];
            } else if (v >= knots[n - 1]) {
                return values[n - 1][idim];
            }
        }
        // Knots are scanned linearly, so each evaluation costs time proportional to the knot
        // count.
        for (int i = 0; i < n - 1; i++) {
            if (v == knots[i]) {
                return values[i][idim];
            }
            if (v < knots[i + 1]) {
                double diff = knots[i + 1] - knots[i];
                double t = (v - knots[i]) / diff;
                double p1 = values[i][idim];
                double p2 = values[i + 1][idim];
                double s1d = slopes[i][idim];
                double s2d = slopes[i + 1][idim];
                return hermiteValue(diff, t, p1, p2, s1d, s2d);
            }
        }

        // NaN fails every comparison and ends here with 0.
        return 0;
    }

    @Override
    public void interpolateInto(double v, double[] data) {
        int n = knots.length;
        int off = values[0].length;
        if (monotone) {
            if (v <= knots[0]) {
                // Fills the shared tangents array with the end derivative for every dimension.
                derivativeInto(knots[0], tangents);
                for (int idim = 0; idim < off; idim++) {
                    data[idim] = values[0][idim] + (v - knots[0]) * tangents[idim];
                }
                return;
            } else if (v >= knots[n - 1]) {
                derivativeInto(knots[n-1], tangents);
                for (int idim = 0; idim < off; idim++) {
                    data[idim] = values[n-1][idim] + (v - knots[n-1]) * tangents[idim];
                }
                return;
            }

        } else {
            if (v <= knots[0]) {
                for (int idim = 0; idim < off; idim++) {
                    data[idim] = values[0][idim];
                }
                return;
            } else if (v >= knots[n - 1]) {
                for (int idim = 0; idim < off; idim++) {
                    data[idim] = values[n - 1][idim];
                }
                return;
            }
        }
        for (int i = 0; i < n - 1; i++) {
            // No return here: the segment branch below also runs, with t = 0, and writes the same
            // knot values.
            if (v == knots[i]) {
                for (int idim = 0; idim < off; idim++) {
                    data[idim] = values[i][idim];
                }
            }
            if (v < knots[i + 1]) {
                double diff = knots[i + 1] - knots[i];
                double t = (v - knots[i]) / diff;
                for (int idim = 0; idim < off; idim++) {
                    double p1 = values[i][idim];
                    double p2 = values[i + 1][idim];
                    double s1d = slopes[i][idim];
                    double s2d = slopes[i + 1][idim];
                    double h2 = hermiteValue(diff, t, p1, p2, s1d, s2d);
                    data[idim] = h2;
                }
                return;
            }
        }
    }

    /**
     * Float form of interpolateInto; the math stays in double and each result is narrowed to float
     * only when stored.
     */
    @Override
    public void interpolateFloatInto(double v, float[] floats) {
        int n = knots.length;
        int off = values[0].length;
        if (monotone) {
            if (v <= knots[0]) {
                derivativeInto(knots[0], tangents);
                for (int idim = 0; idim < off; idim++) {
                    floats[idim] = (float) (values[0][idim] + (v - knots[0]) * tangents[idim]);
                }
                return;
            } else if (v >= knots[n - 1]) {
                derivativeInto(knots[n-1], tangents);
                for (int idim = 0; idim < off; idim++) {
                    floats[idim] = (float) (values[n-1][idim] + (v - knots[n-1]) * tangents[idim]);
                }
                return;
            }

        } else {
            if (v <= knots[0]) {
                for (int idim = 0; idim < off; idim++) {
                    floats[idim] = (float) values[0][idim];
                }
                return;
            } else if (v >= knots[n - 1]) {
                for (int idim = 0; idim < off; idim++) {
                    floats[idim] = (float) values[n - 1][idim];
                }
                return;
            }
        }
        for (int i = 0; i < n - 1; i++) {
            if (v == knots[i]) {
                for (int idim = 0; idim < off; idim++) {
                    floats[idim] = (float) values[i][idim];
                }
            }
            if (v < knots[i + 1]) {
                double diff = knots[i + 1] - knots[i];
                double t = (v - knots[i]) / diff;
                for (int idim = 0; idim < off; idim++) {
                    double p1 = values[i][idim];
                    double p2 = values[i + 1][idim];
                    double s1d = slopes[i][idim];
                    double s2d = slopes[i + 1][idim];
                    double h2 = hermiteValue(diff, t, p1, p2, s1d, s2d);
                    floats[idim] = (float) h2;
                }
                return;
            }
        }
    }
    /**
     * Clamps t into the knot range, so outside it the end slopes come back, which the
     * extrapolating branches use as constants. At an interior knot the test picks the left
     * segment, whose end gives the same stored slope as the right segment's start.
     */
    @Override
    public void derivativeInto(double t, double[] data) {
        int n = knots.length;
        int off = values[0].length;
        double h2;
        if (t <= knots[0]) {
            t = knots[0];
        } else if (t >= knots[n - 1]) {
            t = knots[n - 1];
        }
        for (int i = 0; i < n - 1; i++) {
            if (t <= knots[i + 1]) {
                double diff = knots[i + 1] - knots[i];
                double tl = (t - knots[i]) / diff;
                for (int idim = 0; idim < off; idim++) {
                    double p1 = values[i][idim];
                    double p2 = values[i + 1][idim];
                    double s1d = slopes[i][idim];
                    double s2d = slopes[i + 1][idim];
                    h2 = hermiteDerivative(diff, tl, p1, p2, s1d, s2d);
                    data[idim] = h2 / diff;
                }
                return;
            }
        }
    }

    /**
     * Returns the internal array itself, so writes by the caller change the curve.
     */
    @Override
    public double[] getKnots() {
        return knots;
    }

    /**
     * Single-dimension form of derivativeInto; using < for the lower clamp changes nothing, since
     * the first segment is used at knots[0] either way. NaN reaches the final return of 0.
     */
    public double derivative(double oldT, int index) {
        int n = knots.length;
        double h2;
        double t;
        if (oldT < knots[0]) {
            t = knots[0];
        } else if (oldT >= knots[n - 1]) {
            t = knots[n - 1];
        } else {
            t = oldT;
        }
        for (int i = 0; i < n - 1; i++) {
            if (t <= knots[i + 1]) {
                double diff = knots[i + 1] - knots[i];
                double tl = (t - knots[i]) / diff;
                double p1 = values[i][index];
                double p2 = values[i + 1][index];
                double s1d = slopes[i][index];
                double s2d = slopes[i + 1][index];
                h2 = hermiteDerivative(diff, tl, p1, p2, s1d, s2d);
                h2 /= diff;
                return h2;
            }
        }
        return 0;
    }
}
