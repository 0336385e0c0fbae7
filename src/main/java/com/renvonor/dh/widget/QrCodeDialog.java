/*
 * Shows an image loaded by Glide from qr and, when type is not 0, lets a long press on it save a
 * copy. initView starts two loads of the same source: one into the visible view, one as a Bitmap
 * kept in bitmaps[0] for saving. The long press opens a one-item menu whose only entry calls
 * saveBitmap. That writes qr_code.png into the app's external files directory, adds it to the
 * media store and asks the scanner to index it. A save picked before the bitmap arrives only shows
 * a toast.
 */
package com.renvonor.dh.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class QrCodeDialog extends Dialog {
    private Context context;
    private ImageView ivCode;
    private ImageView ivImage;
    private int type = 0;
    private String qr = "";

    /**
     * Keeps qr and type at their defaults, so with type 0 no long press is wired; mode is not
     * stored.
     */
    public QrCodeDialog(Context context, int themeResId, int mode) {
        super(context, themeResId);
        this.context = context;
    }

    public QrCodeDialog(Context context, int themeResId, String qr, int type) {
        super(context, themeResId);
        this.context = context;
        this.qr = qr;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code);
        initView();
    }

    private void initView() {
        ivCode = findViewById(R.id.iv_code);
        ivImage = findViewById(R.id.image);
        Glide.with(context).load(qr).into(ivCode);
        // The view only holds a drawable, so a second load as Bitmap supplies what saveBitmap
        // compresses; until it finishes, bitmaps[0] stays null.
        Glide.with(context).load(qr).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmaps[0] = resource;
            }
        });
        // Type 0 hides the second image and leaves the code without a long-press action; any other
        // value keeps the image and enables saving.
        if (type == 0) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivCode.setOnLongClickListener(longClickListener);
        }
    }

    private Bitmap[] bitmaps = new Bitmap[1];
    private String[] items = {"保存图片"};
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 is the menu's only entry, the save item.
                    if (which == 0) {
                        if (bitmaps[0] != null) {
                            saveBitmap(bitmaps[0]);
                        } else {
                            ToastUtil.showToast("图片为空");
                        }
                    }
                }
            });
            builder.show();
            // Returning true consumes the long press so no click also fires.
            return true;
        }
    };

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
            // Removes every file whose name ends in qr_code.png, so only the copy written next
            // remains.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                if (file1.getName().endsWith("qr_code.png")) {
                    file1.delete();
                }
            }
            String fileName = "qr_code.png";
            savePath = savePath + "/" + fileName;

            filePic = new File(savePath);
            try (FileOutputStream fos = new FileOutputStream(filePic)) {
                // PNG is lossless, so the 100 quality hint does not change the output;
                // try-with-resources closes the stream even when writing throws.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();//只要作用就是刷新清空忽略缓冲区剩下的东西
            }

            // insertImage adds the picture to the shared media store; the broadcast then asks the
            // media scanner to index the file on disk.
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
