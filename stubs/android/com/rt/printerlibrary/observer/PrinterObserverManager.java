/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * the one list of PrinterObservers; connections report to it, and it calls every observer on the main thread.
 */
package com.rt.printerlibrary.observer;

import android.os.Handler;
import android.os.Looper;

import com.rt.printerlibrary.connect.PrinterInterface;

import java.util.ArrayList;
import java.util.List;

public class PrinterObserverManager {
    private static final PrinterObserverManager INSTANCE = new PrinterObserverManager();

    private final List<PrinterObserver> observers = new ArrayList<>();

    private PrinterObserverManager() {
    }

    public static PrinterObserverManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(PrinterObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void remove(PrinterObserver observer) {
        observers.remove(observer);
    }

    private synchronized List<PrinterObserver> snapshot() {
        return new ArrayList<>(observers);
    }

    public void notifyState(final PrinterInterface printerInterface, final int state) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (PrinterObserver observer : snapshot()) {
                    observer.printerObserverCallback(printerInterface, state);
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
