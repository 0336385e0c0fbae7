/*
 * Lets the user choose up to a maximum number of image paths from a grid, with an optional camera
 * tile first. initViews reads the limit and earlier choices from the intent and wires the tile
 * clicks and the done button. initDatas fills the grid by walking the device's DCIM and Pictures
 * folders, and onActivityResult adds a photo just taken. The photos list backs the grid and the
 * selected list holds the choice; every change ends in showCount, which refreshes the counter and
 * redraws the grid.
 */
package com.renvonor.dh.photopicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvonor.dh.R;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.activity.BaseActivity;
import com.renvonor.dh.widget.TitleManger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images on the device (its camera and picture folders), or takes one with the camera. The
 * paths chosen before stay chosen; "完成" returns all of them under "select_result".
 */
public class PhotoPickerActivity extends BaseActivity {
    /**
     * PhotoPickerIntent writes its extras under these keys, and initViews reads them.
     */
    static final String EXTRA_MODEL = "select_model";
    static final String EXTRA_CAMERA = "show_camera";
    static final String EXTRA_MAX = "max_total";
    static final String EXTRA_SELECTED = "selected_paths";
    /**
     * Marker that stands in the photos list for the camera tile; it is compared by value and never
     * loaded as a file.
     */
    private static final String CAMERA = "camera";
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Grid contents in display order: the camera marker if shown, then paths in the order the
     * folder walk finds them.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Chosen paths in the order they were chosen; paths passed in are kept and returned even if
     * the folder walk never finds them.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int max;
    private TextView tvDone;
    private BaseAdapter adapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected void initTitle() {
        TitleManger title = TitleManger.getInsetance();
        title.setContext(this);
        title.setBack();
        title.setTitle("选择图片");
    }

    @Override
    protected void initViews() {
        // Without the extra the limit is 1, so a plain launch picks a single image.
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        if (getIntent().getStringArrayListExtra(EXTRA_SELECTED) != null) {
            for (String path : getIntent().getStringArrayListExtra(EXTRA_SELECTED)) {
                // Entries equal to "000000" are dropped, so they neither count toward max nor come
                // back in the result.
                if (!"000000".equals(path)) {
                    selected.add(path);
                }
            }
        }
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            photos.add(CAMERA);
        }
        tvDone = findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty choice finishes as cancelled with no data, so callers get select_result
                // only when at least one path is chosen.
                if (selected.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
                }
                finish();
            }
        });
        GridView grid = findViewById(R.id.gv_photos);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                if (CAMERA.equals(path)) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= max) {
                    ToastUtil.showToast("最多选择" + max + "张图片");
                } else {
                    selected.add(path);
                }
                showCount();
            }
        });
    }

    @Override
    protected void initDatas() {
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            findImages(Environment.getExternalStoragePublicDirectory(folder));
        }
        // Uses tvDone and adapter, so initViews must already have run.
        showCount();
    }

    private void findImages(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that is missing or cannot be read, which simply ends
        // the loop.
        for (int i = 0; files != null && i < files.length; i++) {
            // Lowercasing lets names such as IMG.JPG match as well; sub-folders are walked depth
            // first.
            String name = files[i].getName().toLowerCase();
            if (files[i].isDirectory()) {
                findImages(files[i]);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photos.add(files[i].getAbsolutePath());
            }
        }
    }

    private void showCount() {
        tvDone.setText("完成(" + selected.size() + "/" + max + ")");
        adapter.notifyDataSetChanged();
    }

    /** A photo just taken is saved with the app's pictures and chosen at once. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The shot is the small bitmap in the data extra, re-encoded as JPEG at quality 90 under a
        // time-stamped name in the app's own pictures folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtil.showToast("照片保存失败");
            return;
        }
        // indexOf gives -1 when there is no camera tile, so the new path lands at 0; with the tile
        // at 0 it lands at 1, first among the photos.
        photos.add(photos.indexOf(CAMERA) + 1, file.getAbsolutePath());
        // At the limit the photo still appears in the grid but is not chosen.
        if (selected.size() < max) {
            selected.add(file.getAbsolutePath());
        }
        showCount();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = PhotoPickerActivity.this;
            View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
            ImageView photo = view.findViewById(R.id.iv_photo);
            ImageView check = view.findViewById(R.id.iv_check);
            // Views are reused, so both branches set the image and the check mark's visibility
            // each time.
            if (CAMERA.equals(getItem(position))) {
                photo.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(getItem(position)).into(photo);
                check.setVisibility(View.VISIBLE);
                check.setImageResource(selected.contains(getItem(position)) ? R.mipmap.icon_gouxuan : R.mipmap.icon_weigouxuan);
            }
            return view;
        }
    }
}
