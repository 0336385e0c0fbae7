/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * one connection to a printer, set up from a config object (for USB a UsbConfigBean).
 */
package com.rt.printerlibrary.connect;

import com.rt.printerlibrary.enumerate.ConnectStateEnum;

public interface PrinterInterface {
    void setConfigObject(Object configObject);

    Object getConfigObject();

    /** Opens the connection; throws if the config cannot be connected. */
    void connect() throws Exception;

    void disConnect();

    ConnectStateEnum getConnectState();

    /** Sends the bytes to the printer. */
    void writeMsg(byte[] msg);
}
