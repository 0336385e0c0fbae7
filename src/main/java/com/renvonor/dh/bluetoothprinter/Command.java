package com.renvonor.dh.bluetoothprinter;

/**
 * ESC/POS commands for the receipt printers. The arrays are shared: a caller sets the parameter
 * byte ([2]) and then sends the array.
 */
public class Command {
    /** ESC @: reset the printer. */
    public static byte[] ESC_Init = new byte[]{0x1b, 0x40};
    /** LF: print and feed one line. */
    public static byte[] LF = new byte[]{0x0a};
    /** ESC a n: align 0 left, 1 centre, 2 right. */
    public static byte[] ESC_Align = new byte[]{0x1b, 0x61, 0};
    /** ESC J n: print and feed n dots. */
    public static byte[] ESC_J = new byte[]{0x1b, 0x4a, 0};
    /** GS ! n: character size (high nibble width, low nibble height; 0x11 double both). */
    public static byte[] GS_ExclamationMark = new byte[]{0x1d, 0x21, 0};
    /** GS V m n: feed n dots and cut. */
    public static byte[] GS_V_m_n = new byte[]{0x1d, 0x56, 0x42, 0};
}
