/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * the ESC/POS character fonts (ESC M n).
 */
package com.rt.printerlibrary.enumerate;

public enum ESCFontTypeEnum {
    FONT_A_12x24, FONT_B_9x17
}
