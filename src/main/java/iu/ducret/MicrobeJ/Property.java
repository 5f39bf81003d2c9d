/*
 * Reads numeric text with ImageJ's Tools.parseDouble, which gives NaN for text it cannot parse.
 */
package iu.ducret.MicrobeJ;

import ij.util.Tools;

public class Property {

    /** True when the text is a number, such as "2", "-1" or "2.5". */
    public static boolean isNumeric(String s) {
        return !Double.isNaN(Tools.parseDouble(s));
    }

    public static int toInt(String s) {
        // The cast truncates toward zero, so "2.7" gives 2 and "-2.7" gives -2; unparsable text
        // gives NaN, which casts to 0.
        return (int) Tools.parseDouble(s);
    }
}
