package com.renvonor.dh.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvonor.dh.api.BaseUrl;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Small helpers shared by screens.
 */
public class Utils {
    /**
     * A black-on-white QR code of the text, 400 px square; null when the text cannot be encoded.
     */
    public static Bitmap createQRCodeBitmap(String text) {
        try {
            int size = 400;
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A time in seconds since 1970, as the server sends it, as year-month-day.
     */
    public static String getDataYMD(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Hears the name the server gave an uploaded picture. */
    public interface OnUploaded {
        void onUploaded(String name);
    }

    /**
     * Posts the picture at path to the upload address off the main thread; its answer {code: 0, name}
     * shows the picture in view and hands the name to done, any other answer or a failure is toasted.
     */
    public static void uploadPic(final Activity activity, final String path, final ImageView view, final OnUploaded done) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    Request request = new Request.Builder().url(BaseUrl.getInstance().upLoadPic())
                            .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                                    .addFormDataPart("img", file.getName(), RequestBody.create(MediaType.parse("image/png"), file)).build())
                            .build();
                    final JSONObject answer = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (answer.optInt("code", -1) == 0) {
                                done.onUploaded(answer.optString("name"));
                                Glide.with(activity).load(path).into(view);
                                ToastUtil.showToast("图片上传成功");
                            } else {
                                ToastUtil.showToast(answer.optString("msg"));
                            }
                        }
                    });
                } catch (Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("图片上传失败");
                        }
                    });
                }
            }
        }).start();
    }
}
