/*
 * Decodes the file whose path is the intent's data and crops its centred square. It writes the
 * square as a JPEG at quality 90 into the app's external files folder and returns that file's uri.
 * A missing or undecodable image, or a failed write, returns RESULT_CANCELED instead.
 */
package com.renvonor.dh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Clips the image given as the intent's data to its centre square and returns the clipped file
 * as the result's data.
 */
public class ClipImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap source = getIntent().getData() == null ? null : BitmapFactory.decodeFile(getIntent().getData().getPath());
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: a 1200×800 image gives side 800, an x offset of 200 and a
        // y offset of 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // The timestamp gives each clip its own file name.
        File clipped = new File(getExternalFilesDir(null), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(clipped)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(clipped)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
