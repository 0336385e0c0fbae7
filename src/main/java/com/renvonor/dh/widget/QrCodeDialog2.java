/*
 * Shows an image loaded by Glide from qr with a save button beside it. initView loads the source
 * twice, once into the visible view and once as a Bitmap held in bitmaps[0]. Tapping the save view
 * passes that bitmap to saveBitmap, or shows a toast if it has not arrived yet. saveBitmap
 * replaces any earlier qr_code.png in the app's external files directory, writes the new one,
 * registers it with the media store and broadcasts a scan request.
 */
package com.renvonor.dh.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvonor.dh.R;
import com.renvonor.dh.tools.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeDialog2 extends Dialog {
    private Context context;
    private ImageView ivCode;
    private ImageView ivSave;
    private int type = 0;
    private String qr = "";

    /**
     * Nothing is passed for qr, so there is no source to load; mode is not stored.
     */
    public QrCodeDialog2(Context context, int themeResId, int mode) {
        super(context, themeResId);
        this.context = context;
    }

    public QrCodeDialog2(Context context, int themeResId, String qr, int type) {
        super(context, themeResId);
        this.context = context;
        this.qr = qr;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code2);
        initView();
    }

    private void initView() {
        ivCode = findViewById(R.id.iv_code);
        ivSave = findViewById(R.id.iv_save);
        Glide.with(context).load(qr).into(ivCode);
        // A second load as a Bitmap, kept for saving; bitmaps[0] is null until Glide delivers it.
        Glide.with(context).load(qr).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmaps[0] = resource;
            }
        });
        // Unlike the long-press variant, saving is offered whatever value type holds.
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmaps[0] != null) {
                    saveBitmap(bitmaps[0]);
                } else {
                    ToastUtil.showToast("图片为空");
                }
            }
        });
    }

    /**
     * Slot written by the Glide target and read by the save button.
     */
    private Bitmap[] bitmaps = new Bitmap[1];

    private String[] items = {"保存图片"};

    /**
     * 保存bitmap到本地
     *
     * @param mBitmap 要保存的bitmap
     * @return 返回保存bitmap后的url地址
     */
    public String saveBitmap(Bitmap mBitmap) {
        String savePath;
        File filePic;
        try {
            savePath = context.getExternalFilesDir(null).getPath();
            File file = new File(savePath);
            File[] files = file.listFiles();
            // Deletes any file ending in qr_code.png first, so repeated saves leave one file.
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                if (file1.getName().endsWith("qr_code.png")) {
                    file1.delete();
                }
            }
            String fileName = "qr_code.png";
            savePath = savePath + "/" + fileName;

            filePic = new File(savePath);
            // try-with-resources closes the stream; flush only pushes buffered bytes out before
            // that.
            try (FileOutputStream fos = new FileOutputStream(filePic)) {
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();//只要作用就是刷新清空忽略缓冲区剩下的东西
            }

            // insertImage adds the picture to the media store, then the scan broadcast announces
            // the file on disk.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePic.getAbsolutePath(),
                    fileName, null);
            Uri uri = Uri.fromFile(filePic);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtil.showToast("已保存");
            return savePath;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast("保存失败");
            return "";
        }
    }
}
