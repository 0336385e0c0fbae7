/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * thrown when a command cannot be made from what it is given (e.g. a barcode with unfit content) or a
 * printer cannot be connected.
 */
package com.rt.printerlibrary.exception;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
