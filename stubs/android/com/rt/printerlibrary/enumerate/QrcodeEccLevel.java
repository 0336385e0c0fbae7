/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * the QR code error correction levels.
 */
package com.rt.printerlibrary.enumerate;

public enum QrcodeEccLevel {
    L, M, Q, H
}
