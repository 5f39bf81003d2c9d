/*
 * Runs the Debug_Polygon plug-in headless and parses the orientations it logs; it also checks
 * Geometry's signed angle at quadrant edges and its distance. The log test swaps System.out for a
 * buffer while the plug-in runs and restores it in finally, even if the plug-in throws. It then
 * expects eight lines, each a '>' followed by a degree value.
 */
import static org.junit.Assert.assertEquals;

import ij.IJ;

import iu.ducret.MicrobeJ.FloatPoint;
import iu.ducret.MicrobeJ.Geometry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class Debug_PolygonTest {

    @Test
    public void logsTheOrientationOfEightPointsCounterClockwiseFromUp() {
        // Without an ImageJ window, ImageJ's log is written to System.out.
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush pushes each logged line into the buffer as it is printed.
        System.setOut(new PrintStream(log, true));
        try {
            IJ.runPlugIn("Debug_Polygon", "");
        } finally {
            // Restoring stdout here keeps later tests printing to the real console.
            System.setOut(stdout);
        }
        // \R matches \n and \r\n alike, and trim drops the trailing line break before splitting.
        String[] lines = log.toString().trim().split("\\R");
        double[] expected = {0, 315, 270, 225, 180, 135, 90, 45};
        assertEquals(expected.length, lines.length);
        for(int n=0; n<expected.length; n++) {
            assertEquals('>', lines[n].charAt(0));
            // substring(1) strips the '>' marker before the number is parsed.
            assertEquals(expected[n], Double.parseDouble(lines[n].substring(1)), 1e-9);
        }
    }

    @Test
    public void signedAngleAtItsEdgesAndDistance() {
        // From the ray straight up at (0,0): on the ray, straight below, right and left on screen.
        assertEquals(0, Geometry.getSignedAngle(0, -1, 0, 0, 0, -5), 1e-12);
        // abs is taken because atan2 on the π cut returns π or -π depending on the sign of the
        // zero cross product.
        assertEquals(Math.PI, Math.abs(Geometry.getSignedAngle(0, -1, 0, 0, 0, 3)), 1e-12);
        assertEquals(Math.PI / 2, Geometry.getSignedAngle(0, -1, 0, 0, 2, 0), 1e-12);
        assertEquals(-Math.PI / 2, Geometry.getSignedAngle(0, -1, 0, 0, -2, 0), 1e-12);
        // A 3-4-5 triangle: dx is 3 and dy is 4.
        assertEquals(5, Geometry.getDist(new FloatPoint(1, 1), new FloatPoint(4, 5)), 1e-12);
    }
}
