/*
 * Single place for showing error messages through ImageJ.
 */
package iu.ducret.MicrobeJ;

import ij.IJ;

public class MJ {

    /** Shows the message as an ImageJ error: a dialog, or the console where there is no ImageJ window. */
    public static void showError(String message) {
        IJ.error(message);
    }
}
