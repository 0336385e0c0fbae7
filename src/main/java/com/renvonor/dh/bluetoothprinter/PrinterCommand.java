package com.renvonor.dh.bluetoothprinter;

/**
 * Builds ESC/POS command bytes from the shared arrays in {@link Command}.
 */
public class PrinterCommand {

    /** Resets the printer (ESC @). */
    public static byte[] POS_Set_PrtInit() {
        return Command.ESC_Init.clone();
    }

    /** Prints the buffer and feeds one line (LF). */
    public static byte[] POS_Set_LF() {
        return Command.LF.clone();
    }

    /** Prints the buffer and feeds the paper by feed dots (ESC J n, 0-255). */
    public static byte[] POS_Set_PrtAndFeedPaper(int feed) {
        byte[] data = Command.ESC_J.clone();
        data[2] = (byte) Math.max(0, Math.min(255, feed));
        return data;
    }
}
