package com.renvonor.dh.photopicker;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the photo preview; its result holds the paths left under "preview_result".
 */
public class PhotoPreviewIntent extends Intent {
    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    public void setCurrentItem(int position) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT, position);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PATHS, paths);
    }
}
