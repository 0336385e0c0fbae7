/*
 * Builds the intent that starts PhotoPickerActivity; each setter stores one extra under the key
 * that activity defines.
 */
package com.renvonor.dh.photopicker;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the photo picker; its result holds the chosen paths under "select_result".
 */
public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_MODEL, model);
    }

    /**
     * Sets whether the grid opens with a camera tile; the picker treats a missing value as false.
     */
    public void setShowCarema(boolean show) {
        putExtra(PhotoPickerActivity.EXTRA_CAMERA, show);
    }

    public void setMaxTotal(int max) {
        putExtra(PhotoPickerActivity.EXTRA_MAX, max);
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED, paths);
    }
}
