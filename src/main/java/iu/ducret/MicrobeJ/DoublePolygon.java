/*
 * Turns an ImageJ ROI into a double-precision Java2D path and draws it. The constructor walks the
 * ROI's float polygon once, moving to the first vertex and adding a line to each later one. It
 * also records the ROI's stroke colour and width. draw then applies that colour and width to a
 * Graphics2D and either fills or strokes the path.
 */
package iu.ducret.MicrobeJ;

import ij.gui.Roi;
import ij.process.FloatPolygon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/** A ROI's outline in double coordinates, with its colour and stroke width. */
public class DoublePolygon {
    private final Path2D.Double path = new Path2D.Double();
    private final Color color;
    private final float width;

    /** Closed for an area ROI, open for a straight line or a polyline. */
    public DoublePolygon(Roi roi) {
        FloatPolygon p = roi.getFloatPolygon();
        for(int n=0; n<p.npoints; n++) {
            if(n == 0) {
                path.moveTo(p.xpoints[n], p.ypoints[n]);
            } else {
                path.lineTo(p.xpoints[n], p.ypoints[n]);
            }
        }
        if(roi.isArea()) {
            path.closePath();
        }
        // When the ROI has no stroke colour of its own, ImageJ's global ROI colour is used.
        color = roi.getStrokeColor() != null ? roi.getStrokeColor() : Roi.getColor();
        // A zero or negative stroke width falls back to 1, so an outline is still drawn one unit
        // wide.
        width = roi.getStrokeWidth() > 0 ? roi.getStrokeWidth() : 1;
    }

    /** Draws the polygon on g, a Graphics2D, filled or as an outline. */
    public static void draw(DoublePolygon polygon, Graphics g, boolean fill) {
        // The cast throws ClassCastException if g is not a Graphics2D.
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(polygon.color);
        g2d.setStroke(new BasicStroke(polygon.width));
        if(fill) {
            g2d.fill(polygon.path);
        } else {
            g2d.draw(polygon.path);
        }
    }
}
