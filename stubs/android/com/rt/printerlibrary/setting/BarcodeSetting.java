/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * how Cmd.getBarcodeCmd prints a barcode: QR module size and error correction; for 1D codes the text
 * position and font, the height in dots and the module width.
 */
package com.rt.printerlibrary.setting;

import com.rt.printerlibrary.enumerate.BarcodeStringPosition;
import com.rt.printerlibrary.enumerate.ESCBarcodeFontTypeEnum;
import com.rt.printerlibrary.enumerate.QrcodeEccLevel;

public class BarcodeSetting {
    private int qrcodeDotSize = 6;
    private QrcodeEccLevel qrcodeEccLevel = QrcodeEccLevel.L;
    private BarcodeStringPosition barcodeStringPosition = BarcodeStringPosition.BELOW_BARCODE;
    private int heightInDot = 72;
    private int barcodeWidth = 2;
    private ESCBarcodeFontTypeEnum escBarcodFont = ESCBarcodeFontTypeEnum.BARFONT_A_12x24;

    public int getQrcodeDotSize() {
        return qrcodeDotSize;
    }

    public void setQrcodeDotSize(int qrcodeDotSize) {
        this.qrcodeDotSize = qrcodeDotSize;
    }

    public QrcodeEccLevel getQrcodeEccLevel() {
        return qrcodeEccLevel;
    }

    public void setQrcodeEccLevel(QrcodeEccLevel qrcodeEccLevel) {
        this.qrcodeEccLevel = qrcodeEccLevel;
    }

    public BarcodeStringPosition getBarcodeStringPosition() {
        return barcodeStringPosition;
    }

    public void setBarcodeStringPosition(BarcodeStringPosition barcodeStringPosition) {
        this.barcodeStringPosition = barcodeStringPosition;
    }

    public int getHeightInDot() {
        return heightInDot;
    }

    public void setHeightInDot(int heightInDot) {
        this.heightInDot = heightInDot;
    }

    public int getBarcodeWidth() {
        return barcodeWidth;
    }

    public void setBarcodeWidth(int barcodeWidth) {
        this.barcodeWidth = barcodeWidth;
    }

    public ESCBarcodeFontTypeEnum getEscBarcodFont() {
        return escBarcodFont;
    }

    public void setEscBarcodFont(ESCBarcodeFontTypeEnum escBarcodFont) {
        this.escBarcodFont = escBarcodFont;
    }
}
