/*
 * This takes the current image's overlay, groups its ROIs by their position index, and draws each
 * group into its own SVGGraphics2D. Each group's SVG body is then appended as a g element,
 * labelled by position, to one SVG document. The header comes only from the first position, and
 * the document is written to a fixed file path. drawRoi chooses how each ROI is drawn, and for
 * point ROIs drawPoint draws each point marker.
 */
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.Overlay;
import ij.gui.PointRoi;
import ij.gui.Roi;
import ij.gui.TextRoi;
import ij.plugin.PlugIn;
import ij.process.FloatPolygon;
import ij.process.ImageProcessor;

import iu.ducret.MicrobeJ.DoublePolygon;
import iu.ducret.MicrobeJ.MJ;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.jfree.graphics2d.svg.SVGGraphics2D;
import org.jfree.graphics2d.svg.SVGUtils;

public class Debug_SaveOverlay implements PlugIn {
    public void run(String arg) {
        ImagePlus img = WindowManager.getCurrentImage();
        ImageProcessor ip = img.getProcessor();
        int width = ip.getWidth();
        int height = ip.getHeight();
        // getOverlay can return null, which is why the loop is guarded.
        Overlay overlay = img.getOverlay();
        int idxMax = 0;
        // If no ROI is found, idxMin stays at MAX_VALUE, which is above idxMax, so the loop below
        // never runs and the output is just "</svg>".
        int idxMin = Integer.MAX_VALUE;

        Overlay[] ov = new Overlay[10];

        if(overlay != null) {
            for (Roi roi : overlay.toArray()) {
                if(roi != null) {
                    int pos = roi.getPosition();
                    // The array grows to pos + 10 slots, so a ROI at position 12 in a 10-slot
                    // array makes it 22 long.
                    if (pos >= ov.length) {
                        ov = Arrays.copyOf(ov, pos + 10);
                    }
                    if (ov[pos] == null) {
                        ov[pos] = new Overlay();
                    }
                    if (pos > idxMax) {
                        idxMax = pos;
                    }
                    if (pos < idxMin) {
                        idxMin = pos;
                    }
                    ov[pos].add(roi);
                }
            }
        }

        StringBuilder svgDocument = new StringBuilder();

        // Each index from idxMin to idxMax is visited, so a position with no ROIs inside the range
        // still gets an empty g element.
        for(int n=idxMin; n<=idxMax; n++) {
            SVGGraphics2D g2d = new SVGGraphics2D(width, height);
            if(ov[n] != null) {
                Roi[] r = ov[n].toArray();
                for(Roi o : r) {
                    drawRoi(g2d, o);
                }
            }
            // When every ROI has position 0, the single group is labelled "Position 1" rather than
            // "Position 0".
            int position = idxMax > 0 ? n : n + 1;
            String svg = g2d.getSVGElement();
            // The header up to and including "</defs>" (7 characters) is copied only once, from
            // the first position. Each position adds only its body, wrapped in a g element, and
            // one "</svg>" closes the file. Where jfreesvg writes no defs, the header ends with the
            // svg tag.
            int start = svg.contains("</defs>") ? svg.indexOf("</defs>") + 7 : svg.indexOf(">") + 1;
            // The body copied for each position runs from start up to, but not including, the
            // closing svg tag.
            int end = svg.indexOf("</svg>");

            if(n == idxMin) {
                svgDocument.append(svg.substring(0, start));
            }

            svgDocument.append("<g id=\"Position ");
            svgDocument.append(position);
            svgDocument.append("\">");

            svgDocument.append(svg.substring(start, end));
            svgDocument.append("</g>");
        }

        svgDocument.append("</svg>");

        File out = new File("C:\\Users\\jdoe\\Desktop\\test.svg");
        try {
            SVGUtils.writeToSVG(out, svgDocument.toString());
        } catch (IOException e) {
            MJ.showError("ResultSubPanel.saveComponentAsSVG>"+e);
        }
    }

    /**
     * TextRoi reports the RECTANGLE type, so it is checked first and drawn with its own
     * drawOverlay; other rectangles and all line and polygon types are drawn through a
     * DoublePolygon. Any other type also falls back to drawOverlay.
     */
    public static void drawRoi(Graphics g, Roi roi) {
        switch(roi.getType()) {
            case Roi.LINE:
            case Roi.POLYGON:
            case Roi.FREEROI:
            case Roi.TRACED_ROI:
            case Roi.POLYLINE:
                DoublePolygon.draw(new DoublePolygon(roi), g, false);
                break;
            case Roi.RECTANGLE:
                if(roi instanceof TextRoi) {
                    roi.drawOverlay(g);
                } else {
                    DoublePolygon.draw(new DoublePolygon(roi), g, false);
                }
                break;
            case Roi.POINT:
                if(roi instanceof PointRoi) {
                    PointRoi pointRoi = (PointRoi) roi;
                    FloatPolygon p = pointRoi.getFloatPolygon();
                    // Each point of a PointRoi is drawn separately, using the ROI's point type,
                    // size and stroke colour.
                    for(int n=0; n<p.npoints; n++) {
                        drawPoint(g, p.xpoints[n], p.ypoints[n], pointRoi.getPointType(), pointRoi.getSize(),
                                pointRoi.getStrokeColor());
                    }
                }
                break;
            default:
                roi.drawOverlay(g);
                break;
        }
    }

    /**
     * This casts the Graphics to Graphics2D, so it needs a Graphics2D such as SVGGraphics2D.
     * Hybrid and crosshair types get two cross arms reaching size + 2 from the centre, white for
     * hybrid and c for crosshair, drawn 3 wide when size exceeds 7. A crosshair stops after its
     * arms.
     */
    public static void drawPoint(Graphics gp, float X, float Y, int type, int size, Color c) {
        float s = size/2f;
        Graphics2D g = (Graphics2D)gp;
        if (type == PointRoi.HYBRID || type == PointRoi.CROSSHAIR) {
            if (type == PointRoi.HYBRID) {
                gp.setColor(Color.white);
            } else {
                gp.setColor(c);
            }
            if (size > 7)
                g.setStroke(new BasicStroke(3f));
            g.draw(new Line2D.Float(X-(size+2), Y, X+size+2f, Y));
            g.draw(new Line2D.Float(X, Y-(size+2), X, Y+size+2f));
        }
        if (type == PointRoi.CROSSHAIR) return;
        g.setStroke(new BasicStroke(1f));
        float ss = 1f;
        // This sets the circle diameter: for size 9, a hybrid gets 6, while a non-hybrid gets 9/2
        // + 1 = 5.5.
        if (size>7 && type == PointRoi.HYBRID)
            ss = size - 3f;
        else if (size>3 && type == PointRoi.HYBRID)
            ss = size - 1f;
        else
            ss = s+1f;
        gp.setColor(c);
        // Non-circle types are filled with c and outlined in black; the CIRCLE type gets only a
        // thin outline in c.
        if (type!=PointRoi.CIRCLE) {
            g.fill(new Ellipse2D.Float(X-ss/2f, Y-ss/2f, ss, ss));
            gp.setColor(Color.black);
        }
        g.setStroke(new BasicStroke(.3f));
        g.draw(new Ellipse2D.Float(X-ss/2f, Y-ss/2f, ss, ss));
    }

}
