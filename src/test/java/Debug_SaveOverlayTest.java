/*
 * Runs the Debug_SaveOverlay plug-in on a 20x20 image whose overlay holds ROIs at chosen
 * positions, then reads the SVG file it writes. The checks cover a single svg element and one
 * group per position, in position order. Each shape must be drawn in its ROI's colour. The output
 * file is deleted after every test so one test's file cannot satisfy the next. The last test puts
 * a directory at that path to make the write fail.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.Line;
import ij.gui.OvalRoi;
import ij.gui.Overlay;
import ij.gui.PointRoi;
import ij.gui.PolygonRoi;
import ij.gui.Roi;
import ij.gui.TextRoi;
import ij.process.ByteProcessor;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

public class Debug_SaveOverlayTest {
    // The path the plug-in names: outside Windows, a file of that name in the working directory.
    private final File out = new File("C:\\Users\\jdoe\\Desktop\\test.svg");

    @After
    public void removeOutput() {
        // delete also removes the empty directory made by the failure test; when nothing was
        // written it just returns false.
        out.delete();
    }

    /** Runs the plug-in as ImageJ does on an image with these ROIs in its overlay. */
    private void run(Roi... rois) {
        ImagePlus img = new ImagePlus("in", new ByteProcessor(20, 20));
        // A fresh Overlay is set so getOverlay() is non-null before any ROI is added.
        img.setOverlay(new Overlay());
        for(Roi roi : rois) {
            img.getOverlay().add(roi);
        }
        WindowManager.setTempCurrentImage(img);
        IJ.runPlugIn("Debug_SaveOverlay", "");
    }

    private static Roi at(Roi roi, Color color, int position) {
        roi.setStrokeColor(color);
        // The position decides which "Position n" group the ROI lands in.
        roi.setPosition(position);
        return roi;
    }

    /** The shape's element follows a style in its ROI's colour. */
    private static void assertShape(String group, String color, String shape) {
        // The pattern needs the colour, then only non-'<' characters, then '>' and the shape, so
        // the colour must sit in the last tag before the shape. The shape text doubles as the
        // failure message.
        assertTrue(shape, Pattern.compile(Pattern.quote(color) + "[^<]*>" + Pattern.quote(shape)).matcher(group).find());
    }

    @Test
    public void writesOneGroupPerPositionUnderOneHeader() throws Exception {
        PointRoi point = new PointRoi(10, 10);
        point.setPointType(PointRoi.HYBRID);
        run(at(new Roi(2, 2, 5, 5), Color.red, 1),
                at(new PolygonRoi(new float[]{10, 15, 12}, new float[]{1, 1, 6}, Roi.POLYGON), Color.green, 1),
                at(new Line(1, 18, 18, 18), Color.blue, 1),
                at(point, Color.magenta, 2),
                at(new TextRoi(1, 1, "septum"), Color.cyan, 2),
                at(new OvalRoi(12, 12, 6, 6), Color.orange, 2));
        String svg = new String(Files.readAllBytes(out.toPath()), "UTF-8").trim();
        // Equal first and last indexes mean "<svg" occurs at most once.
        assertEquals(svg.indexOf("<svg"), svg.lastIndexOf("<svg"));
        // The file must end with "</svg>", which is 6 characters long.
        assertEquals(svg.indexOf("</svg>"), svg.length() - 6);
        // The svg tag ends right before the first group.
        int p1 = svg.indexOf("'><g id=\"Position 1\">");
        int p2 = svg.indexOf("<g id=\"Position 2\">");
        // p1 > 0 rules out a missing group and confirms the header comes first; p1 < p2 fixes the
        // group order.
        assertTrue(p1 > 0 && p1 < p2);
        // group1 ends where group 2 begins, so each shape is attributed to the position it lies
        // under.
        String group1 = svg.substring(p1, p2);
        String group2 = svg.substring(p2);
        // The rectangle and the polygon are closed, the line is open.
        assertShape(group1, "stroke:rgb(255,0,0)", "<path d='M2,2L7,2L7,7L2,7Z'/>");
        assertShape(group1, "stroke:rgb(0,255,0)", "<path d='M10,1L15,1L12,6Z'/>");
        // The "</g></g>" after the line shows it closes both its style group and the Position 1
        // group.
        assertShape(group1, "stroke:rgb(0,0,255)", "<path d='M1,18L18,18'/></g></g>");
        // The hybrid point becomes an ellipse at its location, filled in magenta.
        assertTrue(group2.contains("<ellipse cx='10' cy='10'") && group2.contains("fill:rgb(255,0,255)"));
        // The text style writes its fill with a space after the colon.
        assertShape(group2, "fill: rgb(0,255,255)", "septum</text>");
        // OvalRoi(12,12,6,6) has its centre at 12+3=15 and radii of 3.
        assertTrue(group2.contains("<ellipse cx='15' cy='15' rx='3' ry='3'"));
        // Point, text and oval are each written as their own element, never as a path.
        assertFalse(group2.contains("<path"));
    }

    @Test
    public void roisAtPositionZeroMakeTheGroupPosition1() throws Exception {
        run(at(new Roi(2, 2, 5, 5), Color.red, 0), at(new Line(1, 18, 18, 18), Color.blue, 0));
        String svg = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        // Both position-0 ROIs share one group.
        assertEquals(svg.indexOf("<g id=\"Position"), svg.lastIndexOf("<g id=\"Position"));
        assertTrue(svg.contains("'><g id=\"Position 1\"><g style="));
    }

    @Test
    public void aFailedWriteIsShownAsAnError() {
        // A directory at the output path makes opening it for writing throw.
        assertTrue(out.mkdir());
        IJ.getErrorMessage();
        run();
        // The message carries the caller prefix followed by a java.io exception's class name.
        assertTrue(IJ.getErrorMessage().startsWith("ResultSubPanel.saveComponentAsSVG>java.io."));
        // The directory is still there, so the failed write did not replace it.
        assertTrue(out.isDirectory());
    }
}
