/*
 * Runs one Bluetooth RFCOMM link at a time through two worker threads. connect starts a
 * ConnectThread that opens the socket and hands it to connected, which starts a ConnectedThread
 * that reads until the link closes. State moves from listen to connecting to connected, and a
 * failure or loss sends its message and goes back to listen through start. The thread fields and
 * state are guarded by the service's monitor, and write sends bytes only while connected.
 */
package com.renvonor.dh.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The link to a Bluetooth receipt printer over the serial port profile (RFCOMM). It tells its
 * handler what 1 with arg1 = the new state, 6 when the link is lost and 7 when it cannot connect.
 */
public class BluetoothService {
    private static final String TAG = "BluetoothService";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    /**
     * One of the STATE_ constants; it is read and written only under the service's lock.
     */
    private int state;

    public BluetoothService(Context context, Handler handler) {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
        this.state = STATE_NONE;
    }

    private synchronized void setState(int state) {
        this.state = state;
        // Posted with the new state as arg1 from whichever thread changed it, including the worker
        // threads.
        handler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Drops any link and waits for a printer to be chosen.
     */
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    public synchronized void connect(BluetoothDevice device) {
        // Any attempt or link already running is closed first, so only one socket is in use at a
        // time.
        cancelThreads();
        connectThread = new ConnectThread(device);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket) {
        // Only cleared, not cancelled: its socket now belongs to the ConnectedThread, and closing
        // it would end the new link.
        connectThread = null;
        if (connectedThread != null) {
            connectedThread.cancel();
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        setState(STATE_CONNECTED);
    }

    /**
     * Sends the bytes to the printer; without a link they are dropped.
     */
    public void write(byte[] out) {
        ConnectedThread thread;
        // The thread is taken under the lock but written to outside it, so a slow write does not
        // block connect, start or state reads.
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            thread = connectedThread;
        }
        thread.write(out);
    }

    private void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private void connectionFailed() {
        handler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
        start();
    }

    private void connectionLost() {
        handler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        start();
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            try {
                // Discovery running alongside a connection attempt slows it, so it is stopped
                // first.
                adapter.cancelDiscovery();
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "connect failed", e);
                // Closes a socket that was created but failed to connect, before the failure is
                // reported.
                cancel();
                connectionFailed();
                return;
            }
            connected(socket);
        }

        void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream in;
        private OutputStream out;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "streams failed", e);
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[256];
            try {
                // The loop only blocks until end of stream or an error, which is how a dropped
                // link is noticed.
                while (in.read(buffer) >= 0) {
                    // the printer's status bytes are not used
                }
            } catch (IOException e) {
                // a closed link ends here
            }
            boolean lost;
            // A thread that cancelThreads or connected has replaced is no longer current, so
            // closing it on purpose sends no lost message. The check waits for the lock those
            // methods hold while they swap the field.
            synchronized (BluetoothService.this) {
                lost = connectedThread == this;
            }
            if (lost) {
                connectionLost();
            }
        }

        void write(byte[] bytes) {
            try {
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                Log.e(TAG, "write failed", e);
            }
        }

        void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }
}
