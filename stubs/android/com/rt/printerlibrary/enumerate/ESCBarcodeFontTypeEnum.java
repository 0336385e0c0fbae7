/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * the ESC/POS fonts of the text printed with a barcode (GS f n).
 */
package com.rt.printerlibrary.enumerate;

public enum ESCBarcodeFontTypeEnum {
    BARFONT_A_12x24, BARFONT_B_9x17
}
