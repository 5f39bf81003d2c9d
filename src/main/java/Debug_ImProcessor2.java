/*
 * For each interior pixel of the current image, this sums the two neighbours on opposite sides
 * along four fixed directions. It picks the direction with the largest sum and writes that
 * direction's value from a (0, 45, 90 or 135) into a new 16-bit image of the same size, which is
 * shown as "test". Border pixels are never visited and stay 0.
 */
import ij.ImagePlus;
import ij.WindowManager;
import ij.plugin.PlugIn;
import ij.process.ImageProcessor;
import ij.process.ShortProcessor;

public class Debug_ImProcessor2 implements PlugIn {

    public void run(String arg) {

        ImagePlus imp = WindowManager.getCurrentImage();
        ImageProcessor ip = imp.getProcessor();
        int width = ip.getWidth();
        int height = ip.getHeight();
        // Entry n of x1/y1 and x2/y2 gives the two neighbour offsets for direction a[n]; for
        // example, n=2 pairs (x+1, y) with (x-1, y).
        int[] x1  = new int[]{0, 1, 1, 1};
        int[] y1  = new int[]{-1, -1, 0, 1};
        int[] x2  = new int[]{0, -1, -1, -1};
        int[] y2  = new int[]{1, 1, 0, -1};
        int[] a   = new int[]{00, 45, 90, 135};

        ImageProcessor bp = new ShortProcessor(width, height);

        for(int x=1; x<(width-1); x++) {
            for(int y=1; y<(height-1); y++) {
                // Starting at 0 with a strict > means a tie keeps the earlier direction, and a
                // pixel whose sums are all 0 leaves m at -1 and its output at 0.
                double max = 0;
                int m = -1;
                for(int n=0; n<a.length; n++) {
                    double t = ip.get(x+x1[n], y+y1[n]);
                    double r = ip.get(x+x2[n], y+y2[n]);
                    double v = t+r;
                    if(v > max) {
                        max = v;
                        m = n;
                    }
                }
                if(m >= 0) {
                    bp.set(x, y, a[m]);
                }
            }
        }

        new ImagePlus("test", bp).show();
    }

    /**
     * Wraps an index that is at most one length out of range: with n=4, -1 gives 3, 4 gives 0, and
     * -5 gives -1.
     */
    public int getIndex(int i, int n) {
        if(i < 0) {
            return n+i;
        } else if(i > n-1) {
            return i-n;
        } else {
            return i;
        }
    }
}
