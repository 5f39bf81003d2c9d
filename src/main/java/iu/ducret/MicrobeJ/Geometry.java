/*
 * Stateless plane-geometry helpers: the Euclidean distance between two FloatPoints, and the signed
 * angle at a vertex.
 */
package iu.ducret.MicrobeJ;

public class Geometry {

    public static double getDist(FloatPoint p1, FloatPoint p2) {
        return Math.hypot(p2.x - p1.x, p2.y - p1.y);
    }

    /**
     * Signed angle in radians, in [-π, π], at the vertex (x2,y2) from the ray towards (x1,y1) to
     * the ray towards (x3,y3), in image coordinates (y grows downward).
     */
    public static double getSignedAngle(double x1, double y1, double x2, double y2, double x3, double y3) {
        double ux = x1 - x2;
        double uy = y1 - y2;
        double vx = x3 - x2;
        double vy = y3 - y2;
        // atan2 of the cross product and the dot product gives the signed angle; for u=(0,-1) and
        // v=(2,0), the cross is 0*0-(-1)*2=2 and the dot is 0, so the result is π/2.
        return Math.atan2(ux * vy - uy * vx, ux * vx + uy * vy);
    }
}
