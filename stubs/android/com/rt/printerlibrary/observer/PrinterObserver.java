/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * hears a printer connection's state changes (STATE_CONNECTED / STATE_DISCONNECTED) and the bytes read from it.
 */
package com.rt.printerlibrary.observer;

import com.rt.printerlibrary.connect.PrinterInterface;

public interface PrinterObserver {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTED = 1;

    void printerObserverCallback(PrinterInterface printerInterface, int state);

    void printerReadMsgCallback(PrinterInterface printerInterface, byte[] msg);
}
