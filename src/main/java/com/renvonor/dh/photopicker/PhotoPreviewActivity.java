/*
 * Pages through a list of image paths in a ViewPager and lets the user delete the page on screen.
 * The paths list, filled once in initViews from the intent, backs the pager. The done button
 * returns the list as it stands. Back, whether the hardware key or the title's back view, rebuilds
 * the list from the intent, so every deletion is discarded.
 */
package com.renvonor.dh.photopicker;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvonor.dh.R;
import com.renvonor.dh.ui.activity.BaseActivity;
import com.renvonor.dh.widget.TitleManger;

import java.util.ArrayList;

/**
 * Shows the chosen images one at a time; one can be removed. "完成" returns the images left under
 * "preview_result" (going back returns them unchanged).
 */
public class PhotoPreviewActivity extends BaseActivity {
    static final String EXTRA_CURRENT = "current_item";
    static final String EXTRA_PATHS = "photo_paths";
    private final ArrayList<String> paths = new ArrayList<>();
    private ViewPager vpPhotos;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initTitle() {
        TitleManger title = TitleManger.getInsetance();
        title.setContext(this);
        title.setTitle("预览");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        for (String path : getIntent().getStringArrayListExtra(EXTRA_PATHS)) {
            // Entries equal to "000000" are left out here and again in onBackPressed, so neither
            // result contains them.
            if (!"000000".equals(path)) {
                paths.add(path);
            }
        }
        vpPhotos = findViewById(R.id.vp_photos);
        vpPhotos.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPreviewActivity.this);
                Glide.with(PhotoPreviewActivity.this).load(paths.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes the pager drop and rebuild every page after
            // notifyDataSetChanged; otherwise a deleted path's page could stay on screen.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        vpPhotos.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT, 0));
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!paths.isEmpty()) {
                    // remove(int) drops by position, so the path under the current page goes: with
                    // three paths on page 1, the list keeps old pages 0 and 2, and page 1 now
                    // shows the old page 2.
                    paths.remove(vpPhotos.getCurrentItem());
                    vpPhotos.getAdapter().notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list may be empty if every image was deleted; it is still returned with
                // RESULT_OK.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("preview_result", paths));
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void onBackPressed() {
        // A fresh copy of the intent's paths, so the caller gets back what it sent, minus the
        // "000000" entries, under RESULT_CANCELED.
        ArrayList<String> unchanged = new ArrayList<>();
        for (String path : getIntent().getStringArrayListExtra(EXTRA_PATHS)) {
            if (!"000000".equals(path)) {
                unchanged.add(path);
            }
        }
        setResult(RESULT_CANCELED, new Intent().putStringArrayListExtra("preview_result", unchanged));
        finish();
    }
}
