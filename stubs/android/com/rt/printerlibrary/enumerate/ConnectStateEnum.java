/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * the connection state of a printer.
 */
package com.rt.printerlibrary.enumerate;

public enum ConnectStateEnum {
    NoConnect, Connecting, Connected
}
