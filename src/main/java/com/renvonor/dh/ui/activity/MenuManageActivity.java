/*
 * Builds goods-category tabs from three parallel lists kept in the same order: titles, class ids
 * and fragments, one entry per tab. An "all" tab with id 0 is added first. getTypes then appends a
 * tab for each server category whose id is not listed yet, notifies the pager adapter and rebinds
 * the tab strip with every title. After NewTypeActivity returns RESULT_OK, getTypes runs again, so
 * only categories not yet present get a tab. Tabs are never removed here.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.GoodsType;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.adapter.ViewPagerAdapter;
import com.renvonor.dh.ui.fragment.BrandMenuFragment;
import com.renvonor.dh.widget.NavitationLayout;
import com.renvonor.dh.widget.TitleManger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Menu (goods) management: a tab for all goods and one for each category, each a goods list; new
 * categories and new goods (NewGoodsActivity, or the flavour form CreatGoodsActivity) are started from here.
 */
public class MenuManageActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to refresh the categories after one is created.
     */
    private static final int REQUEST_NEW_TYPE = 1;
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_raw)
    NavitationLayout tabRaw;
    @BindView(R.id.vp_raw)
    ViewPager vpRaw;

    /**
     * titles, classIds and pages are parallel: index i in each describes the same tab. Only
     * addPage writes to them, which keeps them aligned.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> classIds = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MenuManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_menu_manage;
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setBack();
        titleManger.setTitle("菜单管理");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
        findViewById(R.id.tv_new_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTypeActivity.actionStartForResult(MenuManageActivity.this, REQUEST_NEW_TYPE);
            }
        });
        findViewById(R.id.tv_new_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewGoodsActivity.actionStart(MenuManageActivity.this);
            }
        });
        findViewById(R.id.tv_creat_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatGoodsActivity.actionStart(MenuManageActivity.this);
            }
        });
        // The all-goods tab uses class id 0. A server category with id 0 would therefore be
        // treated as already shown and skipped.
        addPage("全部", 0);
        vpRaw.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), pages));
    }

    @Override
    protected void initDatas() {
        getTypes();
    }

    /**
     * Appends to all three lists together. Each BrandMenuFragment is created for its class id.
     */
    private void addPage(String name, int classId) {
        titles.add(name);
        classIds.add(classId);
        pages.add(BrandMenuFragment.newInstance(classId));
    }

    /** Adds a tab for each category not shown yet. */
    private void getTypes() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().classList()).goodsTypes(userToken)
                .enqueue(new Callback<ApiResponse<GoodsType>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<GoodsType>> call, Response<ApiResponse<GoodsType>> response) {
                        if (response.body().getCode() == 1) {
                            if (vpRaw == null) {
                                return;
                            }
                            for (GoodsType.Classes type : response.body().getData().getClasses()) {
                                // Skips ids already in classIds. For example, if the tabs hold [0,
                                // 3] and the server returns 3 and 5, only a tab for 5 is added.
                                if (!classIds.contains(type.getClass_id())) {
                                    addPage(type.getClass_name(), type.getClass_id());
                                }
                            }
                            // The pager adapter is told that pages were appended, so it can create
                            // the new tabs' fragments.
                            vpRaw.getAdapter().notifyDataSetChanged();
                            // The tab strip is rebound with the complete title array, not just the
                            // new titles, so its labels line up with the pager's pages.
                            tabRaw.setViewPager(vpRaw, titles.toArray(new String[0]));
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<GoodsType>> call, Throwable t) {
                        ToastUtil.showToast("网络异常:商品分类获取失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the new category was saved. Back or a failed save returns no
        // RESULT_OK, and the tabs stay as they are.
        if (requestCode == REQUEST_NEW_TYPE && resultCode == RESULT_OK) {
            getTypes();
        }
    }
}
