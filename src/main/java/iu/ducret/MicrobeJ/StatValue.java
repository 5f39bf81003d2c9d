/*
 * Computes summary statistics of an array in two passes. The first pass sums the values and tracks
 * min and max; the second adds up squared deviations from the finished mean. get then returns each
 * result boxed under its key.
 */
package iu.ducret.MicrobeJ;

/** Count, mean, sample standard deviation (n-1, as ImageJ), min and max of a set of numbers. */
public class StatValue {
    private final int count;
    private final double mean;
    private double sd;
    /**
     * Infinite starting values let the first element replace them; an empty array leaves them
     * infinite.
     */
    private double min = Double.POSITIVE_INFINITY;
    private double max = Double.NEGATIVE_INFINITY;
    private String name;

    public StatValue(double[] values) {
        count = values.length;
        double sum = 0;
        for(double v : values) {
            sum += v;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        // An empty array divides 0 by 0, so mean becomes NaN.
        mean = sum / count;
        for(double v : values) {
            sd += (v - mean) * (v - mean);
        }
        // A single value divides by 0 here, so sd becomes NaN. For {2,4,4,4,5,5,7,9} the squared
        // deviations sum to 32, which gives sqrt(32/7).
        sd = Math.sqrt(sd / (count - 1));
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object get(String key) {
        // A null key throws NullPointerException, because a switch on a String calls hashCode.
        switch(key) {
            case "count":
                return count;
            case "mean":
                return mean;
            case "sd":
                return sd;
            case "min":
                return min;
            case "max":
                return max;
            default:
                return null;
        }
    }
}
