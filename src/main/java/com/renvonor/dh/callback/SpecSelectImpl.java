/*
 * Listener receiving the chosen specification as text with its int key position.
 */
package com.renvonor.dh.callback;

/**
 * 用户选择规格后选择的规格
 */
public interface SpecSelectImpl {
    public void select(int keyposition, String s);

}
