/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * a maker of printers (RTPrinter).
 */
package com.rt.printerlibrary.factory.printer;

import com.rt.printerlibrary.printer.RTPrinter;

public abstract class PrinterFactory {
    public abstract RTPrinter create();
}
