/*
 * Tests the Debug_ImProcessor2 plug-in headless, and its getIndex wrap-around helper. assertShows
 * fills a 4x4 8-bit processor from rows and makes it the temporary current image. It then runs the
 * plug-in through ImageJ and reads back whatever image is current afterwards. It expects that
 * image to be titled "test" and compares every pixel.
 */
import static org.junit.Assert.assertEquals;

import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.macro.Interpreter;
import ij.process.ByteProcessor;
import ij.process.ImageProcessor;

import org.junit.Test;

public class Debug_ImProcessor2Test {

    /** Runs the plug-in as ImageJ does on an 8-bit image of these rows; checks the image "test" it shows. */
    static void assertShows(int[][] expected, int[][] rows) {
        ByteProcessor ip = new ByteProcessor(4, 4);
        for(int y=0; y<4; y++) {
            for(int x=0; x<4; x++) {
                // rows is indexed [y][x], so each inner array is one image row.
                ip.set(x, y, rows[y][x]);
            }
        }
        // In batch mode the plug-in's output image is tracked as current without opening a window.
        Interpreter.batchMode = true;
        // The temporary current image is what IJ.runPlugIn hands to the plug-in as its input.
        WindowManager.setTempCurrentImage(new ImagePlus("in", ip));
        IJ.runPlugIn("Debug_ImProcessor2", "");
        ImagePlus shown = WindowManager.getCurrentImage();
        assertEquals("test", shown.getTitle());
        for(int y=0; y<4; y++) {
            for(int x=0; x<4; x++) {
                // The message names the pixel, so a failure points straight at the mismatched
                // coordinate.
                assertEquals("(" + x + "," + y + ")", expected[y][x], shown.getProcessor().get(x, y));
            }
        }
    }

    @Test
    public void labelsEachPixelWithTheStrongestNeighbourPair() {
        // (1,1): above+below 50; (2,1): upper right+lower left 40; (1,2): left+right 30;
        // (2,2): lower right+upper left 40. The border stays 0.
        assertShows(new int[][]{{0, 0, 0, 0}, {0, 0, 45, 0}, {0, 90, 135, 0}, {0, 0, 0, 0}},
                new int[][]{{0, 30, 0, 20}, {0, 10, 10, 20}, {0, 20, 30, 0}, {0, 0, 0, 30}});
        // Every pair sums to 0: nothing is set.
        assertShows(new int[4][4], new int[4][4]);
    }

    @Test
    public void getIndexWrapsOneRoundIntoRange() {
        Debug_ImProcessor2 plugin = new Debug_ImProcessor2();
        // -1 and 4 lie just outside 0..3, so each wraps by exactly one length, to 3 and 0.
        assertEquals(3, plugin.getIndex(-1, 4));
        assertEquals(0, plugin.getIndex(4, 4));
        assertEquals(2, plugin.getIndex(2, 4));
    }
}
