/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * the line alignment sent with Cmd.getCommonSettingCmd (0 left, 1 centre, 2 right).
 */
package com.rt.printerlibrary.setting;

public class CommonSetting {
    private int align;

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }
}
