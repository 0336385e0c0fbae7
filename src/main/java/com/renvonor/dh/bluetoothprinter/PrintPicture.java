package com.renvonor.dh.bluetoothprinter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a picture into ESC/POS raster bytes (GS v 0) for the receipt printers.
 */
public class PrintPicture {

    /**
     * Scales the bitmap to width dots (rounded up to whole bytes), makes it black and white
     * (dark pixels print) and returns it as one GS v 0 raster image. mode is the raster mode
     * m: 0 normal, 1 double width, 2 double height, 3 both.
     */
    public static byte[] POS_PrintBMP(Bitmap bitmap, int width, int mode) {
        int bytesPerRow = (width + 7) / 8;
        int dotsWide = bytesPerRow * 8;
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * dotsWide / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dotsWide, height, true);
        int[] pixels = new int[dotsWide * height];
        scaled.getPixels(pixels, 0, dotsWide, 0, 0, dotsWide, height);

        byte[] data = new byte[8 + bytesPerRow * height];
        data[0] = 0x1d;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = (byte) (mode & 0x03);
        data[4] = (byte) (bytesPerRow & 0xff);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xff);
        data[6] = (byte) (height & 0xff);
        data[7] = (byte) ((height >> 8) & 0xff);
        int k = 8;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < dotsWide; x += 8) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int pixel = pixels[y * dotsWide + x + bit];
                    // transparent counts as white; otherwise the luminance decides
                    int gray = Color.alpha(pixel) < 128 ? 255
                            : (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                    if (gray < 128) {
                        b |= 0x80 >> bit;
                    }
                }
                data[k++] = (byte) b;
            }
        }
        return data;
    }
}
