/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * the ESC/POS commands: ESC @ (reset), LF, CR LF, GS ( A (self test), ESC p (cash drawer pulse),
 * GS V 66 0 (feed and cut), ESC a (align), ESC E / ESC - / GS B / GS ! / ESC M (text style),
 * GS ( k (QR code), GS H / GS f / GS h / GS w / GS k (1D barcodes).
 */
package com.rt.printerlibrary.cmd;

import com.rt.printerlibrary.enumerate.BarcodeType;
import com.rt.printerlibrary.enumerate.SettingEnum;
import com.rt.printerlibrary.exception.SdkException;
import com.rt.printerlibrary.setting.BarcodeSetting;
import com.rt.printerlibrary.setting.CommonSetting;
import com.rt.printerlibrary.setting.TextSetting;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class EscCmd extends Cmd {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    @Override
    public byte[] getHeaderCmd() {
        return new byte[]{ESC, 0x40};
    }

    @Override
    public byte[] getLFCmd() {
        return new byte[]{0x0A};
    }

    @Override
    public byte[] getLFCRCmd() {
        return new byte[]{0x0D, 0x0A};
    }

    @Override
    public byte[] getSelfTestCmd() {
        // GS ( A pL pH n m: n = 0, m = 2 prints the self-test page
        return new byte[]{GS, 0x28, 0x41, 0x02, 0x00, 0x00, 0x02};
    }

    @Override
    public byte[] getOpenMoneyBoxCmd() {
        // ESC p m t1 t2: pulse on drawer pin 2 for 50 ms, then 500 ms off
        return new byte[]{ESC, 0x70, 0x00, 0x19, (byte) 0xFA};
    }

    @Override
    public byte[] getCmdCutNew() {
        return new byte[]{GS, 0x56, 0x42, 0x00};
    }

    @Override
    public byte[] getCommonSettingCmd(CommonSetting commonSetting) {
        return new byte[]{ESC, 0x61, (byte) clampAlign(commonSetting.getAlign())};
    }

    private static int clampAlign(int align) {
        return Math.max(0, Math.min(2, align));
    }

    private static void onOff(ByteArrayOutputStream out, SettingEnum setting, int first, int second) {
        if (setting == null || setting == SettingEnum.NoSetting) {
            return;
        }
        out.write(first);
        out.write(second);
        out.write(setting == SettingEnum.Enable ? 1 : 0);
    }

    @Override
    public byte[] getTextCmd(TextSetting textSetting, String text, String charsetName)
            throws UnsupportedEncodingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (textSetting.getAlign() >= 0) {
            out.write(new byte[]{ESC, 0x61, (byte) clampAlign(textSetting.getAlign())}, 0, 3);
        }
        onOff(out, textSetting.getBold(), ESC, 0x45);
        onOff(out, textSetting.getUnderline(), ESC, 0x2D);
        onOff(out, textSetting.getIsAntiWhite(), GS, 0x42);
        SettingEnum height = textSetting.getDoubleHeight();
        SettingEnum width = textSetting.getDoubleWidth();
        if (height != SettingEnum.NoSetting || width != SettingEnum.NoSetting) {
            int size = (height == SettingEnum.Enable ? 0x01 : 0) | (width == SettingEnum.Enable ? 0x10 : 0);
            out.write(new byte[]{GS, 0x21, (byte) size}, 0, 3);
        }
        if (textSetting.getEscFontType() != null) {
            out.write(new byte[]{ESC, 0x4D, (byte) textSetting.getEscFontType().ordinal()}, 0, 3);
        }
        byte[] bytes = text.getBytes(charsetName == null ? chartsetName : charsetName);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    @Override
    public byte[] getBarcodeCmd(BarcodeType type, BarcodeSetting setting, String content) throws SdkException {
        if (content == null || content.isEmpty()) {
            throw new SdkException("empty barcode content");
        }
        return type == BarcodeType.QR_CODE ? qrCode(setting, content) : barcode(type, setting, content);
    }

    private byte[] qrCode(BarcodeSetting setting, String content) throws SdkException {
        byte[] data = content.getBytes(Charset.forName(chartsetName));
        int storeLength = data.length + 3;
        if (storeLength > 7092) {
            throw new SdkException("QR content too long");
        }
        int dotSize = Math.max(1, Math.min(16, setting.getQrcodeDotSize()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // model 2
        out.write(new byte[]{GS, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00}, 0, 9);
        // module size
        out.write(new byte[]{GS, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) dotSize}, 0, 8);
        // error correction: 48 L, 49 M, 50 Q, 51 H
        out.write(new byte[]{GS, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) (48 + setting.getQrcodeEccLevel().ordinal())}, 0, 8);
        // store the data
        out.write(new byte[]{GS, 0x28, 0x6B, (byte) (storeLength & 0xFF), (byte) (storeLength >> 8), 0x31, 0x50, 0x30}, 0, 8);
        out.write(data, 0, data.length);
        // print it
        out.write(new byte[]{GS, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30}, 0, 8);
        return out.toByteArray();
    }

    private static byte[] barcode(BarcodeType type, BarcodeSetting setting, String content) throws SdkException {
        byte m;
        String data = content;
        switch (type) {
            case EAN13:
                m = 67;
                digits(content, 12, 13);
                break;
            case EAN8:
                m = 68;
                digits(content, 7, 8);
                break;
            case UPC_A:
                m = 65;
                digits(content, 11, 12);
                break;
            case CODE39:
                m = 69;
                if (!content.matches("[0-9A-Z $%*+\\-./]+")) {
                    throw new SdkException("CODE39 takes digits, capitals and space $ % * + - . /");
                }
                break;
            case CODE128:
                m = 73;
                data = "{B" + content;
                break;
            default:
                throw new SdkException("unsupported barcode type " + type);
        }
        byte[] bytes = data.getBytes(Charset.forName("US-ASCII"));
        if (bytes.length > 255) {
            throw new SdkException("barcode content too long");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{GS, 0x48, (byte) setting.getBarcodeStringPosition().ordinal()}, 0, 3);
        out.write(new byte[]{GS, 0x66, (byte) setting.getEscBarcodFont().ordinal()}, 0, 3);
        out.write(new byte[]{GS, 0x68, (byte) Math.max(1, Math.min(255, setting.getHeightInDot()))}, 0, 3);
        out.write(new byte[]{GS, 0x77, (byte) Math.max(2, Math.min(6, setting.getBarcodeWidth()))}, 0, 3);
        out.write(new byte[]{GS, 0x6B, m, (byte) bytes.length}, 0, 4);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    private static void digits(String content, int min, int max) throws SdkException {
        if (!content.matches("[0-9]{" + min + "," + max + "}")) {
            throw new SdkException("the barcode needs " + min + " to " + max + " digits");
        }
    }
}
