/*
 * Logs, for eight points on the border of a 20 by 20 square around (10,10), the orientation that
 * getOrientation computes relative to the centre.
 */
import ij.IJ;
import ij.plugin.PlugIn;

import iu.ducret.MicrobeJ.FloatPoint;
import iu.ducret.MicrobeJ.Geometry;

public class Debug_Polygon implements PlugIn {

    public void run(String arg) {
        FloatPoint cp = new FloatPoint(10, 10);
        float[] xp = new float[]{10, 20, 20, 20, 10, 00, 00, 00};
        float[] yp = new float[]{00, 00, 10, 20, 20, 20, 10, 00};

        for(int n=0; n<xp.length; n++) {
            FloatPoint p = new FloatPoint(xp[n], yp[n]);
            IJ.log(">"+getOrientation(cp, p));
        }
    }

    public static double getOrientation(FloatPoint r1, FloatPoint r2) {
        double d = Geometry.getDist(r1, r2);
        // The reference point lies at the same distance d as r2, straight up from r1 in image
        // coordinates.
        double angle = -Geometry.getSignedAngle(r1.x, r1.y - d, r1.x, r1.y, r2.x, r2.y);
        // A negative angle is mapped into [0, 360); for example, -π/2 gives 360 - 90 = 270.
        if(angle >= 0) {
            return angle * 180 / Math.PI;
        } else {
            return 360 - Math.abs(angle) * 180 / Math.PI;
        }
    }
}
