/*
 * Stand-in for the Rongta printer SDK (com.rt.printerlibrary), a printer library no registry serves here:
 * whether a text setting is switched on, off, or left as the printer has it.
 */
package com.rt.printerlibrary.enumerate;

public enum SettingEnum {
    NoSetting, Enable, Disable
}
