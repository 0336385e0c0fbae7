/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * a command builder: the get...Cmd methods make the bytes of one printer command, append collects
 * them, and getAppendCmds returns all collected bytes to be written. Texts are encoded in the
 * charset set with setChartsetName (GBK until set).
 */
package com.rt.printerlibrary.cmd;

import com.rt.printerlibrary.enumerate.BarcodeType;
import com.rt.printerlibrary.exception.SdkException;
import com.rt.printerlibrary.setting.BarcodeSetting;
import com.rt.printerlibrary.setting.CommonSetting;
import com.rt.printerlibrary.setting.TextSetting;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public abstract class Cmd {
    private final ByteArrayOutputStream appended = new ByteArrayOutputStream();
    protected String chartsetName = "GBK";

    public void append(byte[] cmd) {
        if (cmd != null) {
            appended.write(cmd, 0, cmd.length);
        }
    }

    public byte[] getAppendCmds() {
        return appended.toByteArray();
    }

    public void setChartsetName(String chartsetName) {
        this.chartsetName = chartsetName;
    }

    /** Resets the printer to its default settings. */
    public abstract byte[] getHeaderCmd();

    public abstract byte[] getLFCmd();

    public abstract byte[] getLFCRCmd();

    public abstract byte[] getSelfTestCmd();

    public abstract byte[] getOpenMoneyBoxCmd();

    /** Feeds the paper to the cutter and cuts it. */
    public abstract byte[] getCmdCutNew();

    public abstract byte[] getCommonSettingCmd(CommonSetting commonSetting);

    public byte[] getTextCmd(TextSetting textSetting, String text) throws UnsupportedEncodingException {
        return getTextCmd(textSetting, text, chartsetName);
    }

    public abstract byte[] getTextCmd(TextSetting textSetting, String text, String charsetName)
            throws UnsupportedEncodingException;

    public abstract byte[] getBarcodeCmd(BarcodeType type, BarcodeSetting barcodeSetting, String content)
            throws SdkException;
}
