/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * the barcode kinds Cmd.getBarcodeCmd prints.
 */
package com.rt.printerlibrary.enumerate;

public enum BarcodeType {
    QR_CODE, EAN13, EAN8, UPC_A, CODE39, CODE128
}
