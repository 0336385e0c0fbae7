/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * a printer that sends bytes through the PrinterInterface it is given (which may be null until one is
 * set). writeMsgAsync queues the bytes for one writer thread, so writes keep their order.
 */
package com.rt.printerlibrary.printer;

import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.enumerate.ConnectStateEnum;
import com.rt.printerlibrary.exception.SdkException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RTPrinter {
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RTPrinter writer");
            thread.setDaemon(true);
            return thread;
        }
    });

    private volatile PrinterInterface printerInterface;

    public void setPrinterInterface(PrinterInterface printerInterface) {
        this.printerInterface = printerInterface;
    }

    public PrinterInterface getPrinterInterface() {
        return printerInterface;
    }

    /** Connects the printer interface with this config (for USB a UsbConfigBean). */
    public void connect(Object configObject) throws Exception {
        if (printerInterface == null) {
            throw new SdkException("no printer interface set");
        }
        if (configObject != null) {
            printerInterface.setConfigObject(configObject);
        }
        printerInterface.connect();
    }

    public void disConnect() {
        if (printerInterface != null) {
            printerInterface.disConnect();
        }
    }

    public ConnectStateEnum getConnectState() {
        return printerInterface == null ? ConnectStateEnum.NoConnect : printerInterface.getConnectState();
    }

    /** Sends the bytes now, on the calling thread. */
    public void writeMsg(byte[] msg) {
        PrinterInterface target = printerInterface;
        if (target != null) {
            target.writeMsg(msg);
        }
    }

    /** Sends the bytes on the writer thread. */
    public void writeMsgAsync(final byte[] msg) {
        final PrinterInterface target = printerInterface;
        if (target == null) {
            return;
        }
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                target.writeMsg(msg);
            }
        });
    }
}
