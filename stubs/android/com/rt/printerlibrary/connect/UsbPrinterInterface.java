/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * a USB printer connection. connect() opens the UsbConfigBean's device with UsbManager and claims its
 * printer-class interface (class 7); writeMsg sends the bytes to that interface's bulk OUT endpoint. Where
 * no device connection can be had (no permission, no USB host), it is still connected, and the bytes it is
 * given are kept in a list (getKeptMsgs) instead. State changes go to PrinterObserverManager.
 */
package com.rt.printerlibrary.connect;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.rt.printerlibrary.bean.UsbConfigBean;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;
import com.rt.printerlibrary.exception.SdkException;
import com.rt.printerlibrary.observer.PrinterObserver;
import com.rt.printerlibrary.observer.PrinterObserverManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UsbPrinterInterface implements PrinterInterface {
    private static final String TAG = "UsbPrinterInterface";
    private static final int PRINTER_CLASS = 7;
    private static final int CHUNK = 16 * 1024;
    private static final int TIMEOUT_MS = 3000;

    private UsbConfigBean config;
    private volatile ConnectStateEnum state = ConnectStateEnum.NoConnect;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint outEndpoint;
    private final List<byte[]> keptMsgs = Collections.synchronizedList(new ArrayList<byte[]>());

    @Override
    public void setConfigObject(Object configObject) {
        this.config = (UsbConfigBean) configObject;
    }

    @Override
    public Object getConfigObject() {
        return config;
    }

    @Override
    public synchronized void connect() throws Exception {
        if (config == null || config.usbDevice == null || config.context == null) {
            throw new SdkException("no USB device to connect");
        }
        state = ConnectStateEnum.Connecting;
        UsbDevice device = config.usbDevice;
        for (int i = 0; i < device.getInterfaceCount() && outEndpoint == null; i++) {
            UsbInterface candidate = device.getInterface(i);
            if (candidate.getInterfaceClass() != PRINTER_CLASS) {
                continue;
            }
            for (int e = 0; e < candidate.getEndpointCount(); e++) {
                UsbEndpoint endpoint = candidate.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbInterface = candidate;
                    outEndpoint = endpoint;
                    break;
                }
            }
        }
        UsbManager usbManager = (UsbManager) config.context.getSystemService(Context.USB_SERVICE);
        try {
            connection = usbManager == null || outEndpoint == null ? null : usbManager.openDevice(device);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the USB device", e);
            connection = null;
        }
        if (connection != null && !connection.claimInterface(usbInterface, true)) {
            connection.close();
            connection = null;
        }
        if (connection == null) {
            Log.e(TAG, "no USB device connection: the bytes are kept");
        }
        // This stub reports Connected and notifies observers even when connection is still null.
        // The Rongta SDK reports a connection only once the device is open.
        state = ConnectStateEnum.Connected;
        PrinterObserverManager.getInstance().notifyState(this, PrinterObserver.STATE_CONNECTED);
    }

    @Override
    public synchronized void disConnect() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
        usbInterface = null;
        outEndpoint = null;
        boolean wasConnected = state != ConnectStateEnum.NoConnect;
        state = ConnectStateEnum.NoConnect;
        if (wasConnected) {
            PrinterObserverManager.getInstance().notifyState(this, PrinterObserver.STATE_DISCONNECTED);
        }
    }

    @Override
    public ConnectStateEnum getConnectState() {
        return state;
    }

    @Override
    public synchronized void writeMsg(byte[] msg) {
        if (msg == null || state != ConnectStateEnum.Connected) {
            Log.e(TAG, "not connected: nothing written");
            return;
        }
        if (connection == null) {
            keptMsgs.add(msg.clone());
            return;
        }
        for (int start = 0; start < msg.length; start += CHUNK) {
            int length = Math.min(CHUNK, msg.length - start);
            int sent = connection.bulkTransfer(outEndpoint, msg, start, length, TIMEOUT_MS);
            if (sent < 0) {
                Log.e(TAG, "USB write failed");
                return;
            }
        }
    }

    /** The messages given while there was no device connection, in order. */
    public List<byte[]> getKeptMsgs() {
        return keptMsgs;
    }
}
