/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * where a barcode's text is printed (GS H n).
 */
package com.rt.printerlibrary.enumerate;

public enum BarcodeStringPosition {
    NONE, ABOVE_BARCODE, BELOW_BARCODE, ABOVE_BELOW_BARCODE
}
