/*
 * Listener that reports the position of the selected type as one int.
 */
package com.renvonor.dh.callback;

public interface OnTypeSelectImp {
    void select(int position);
}
