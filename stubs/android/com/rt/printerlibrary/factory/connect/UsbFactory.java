/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * makes USB connections (PrinterInterface over a USB printer's bulk OUT endpoint).
 */
package com.rt.printerlibrary.factory.connect;

import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.connect.UsbPrinterInterface;

public class UsbFactory {
    public PrinterInterface create() {
        return new UsbPrinterInterface();
    }
}
