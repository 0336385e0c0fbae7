/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * how Cmd.getTextCmd prints a text: alignment (0 left, 1 centre, 2 right, -1 unchanged), bold, underline,
 * white on black, double height/width and font. SettingEnum.NoSetting leaves the printer's current state.
 */
package com.rt.printerlibrary.setting;

import com.rt.printerlibrary.enumerate.ESCFontTypeEnum;
import com.rt.printerlibrary.enumerate.SettingEnum;

public class TextSetting {
    private int align = -1;
    private SettingEnum bold = SettingEnum.NoSetting;
    private SettingEnum underline = SettingEnum.NoSetting;
    private SettingEnum isAntiWhite = SettingEnum.NoSetting;
    private SettingEnum doubleHeight = SettingEnum.NoSetting;
    private SettingEnum doubleWidth = SettingEnum.NoSetting;
    private ESCFontTypeEnum escFontType;

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public SettingEnum getBold() {
        return bold;
    }

    public void setBold(SettingEnum bold) {
        this.bold = bold;
    }

    public SettingEnum getUnderline() {
        return underline;
    }

    public void setUnderline(SettingEnum underline) {
        this.underline = underline;
    }

    public SettingEnum getIsAntiWhite() {
        return isAntiWhite;
    }

    public void setIsAntiWhite(SettingEnum isAntiWhite) {
        this.isAntiWhite = isAntiWhite;
    }

    public SettingEnum getDoubleHeight() {
        return doubleHeight;
    }

    public void setDoubleHeight(SettingEnum doubleHeight) {
        this.doubleHeight = doubleHeight;
    }

    public SettingEnum getDoubleWidth() {
        return doubleWidth;
    }

    public void setDoubleWidth(SettingEnum doubleWidth) {
        this.doubleWidth = doubleWidth;
    }

    public ESCFontTypeEnum getEscFontType() {
        return escFontType;
    }

    public void setEscFontType(ESCFontTypeEnum escFontType) {
        this.escFontType = escFontType;
    }
}
