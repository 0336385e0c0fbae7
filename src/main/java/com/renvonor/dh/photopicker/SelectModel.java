package com.renvonor.dh.photopicker;

/**
 * How the photo picker chooses: several images.
 */
public enum SelectModel {
    MULTI
}
