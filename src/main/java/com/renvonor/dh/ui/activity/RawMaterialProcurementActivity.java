/*
 * Hosts two pages in a ViewPager under a TabLayout: one for buying raw materials and one for the
 * resulting purchase orders. initViews adds tabs and fragments in the same order, so a tab's
 * position equals its page's index. Two listeners keep the two in step: selecting a tab moves the
 * pager, and swiping the pager selects the tab. The title bar and back button come from the shared
 * TitleManger instance, which is handed this activity first.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvonor.dh.R;
import com.renvonor.dh.ui.adapter.NavPagerAdapter;
import com.renvonor.dh.ui.fragment.PurchaseFragment;
import com.renvonor.dh.ui.fragment.RawFragment;
import com.renvonor.dh.widget.TitleManger;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchasing: the raw-material shop (RawFragment) and the purchase orders (PurchaseFragment) as two tabs.
 */
public class RawMaterialProcurementActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_tab)
    TabLayout tab;
    @BindView(R.id.vp_raw)
    ViewPager vpRaw;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RawMaterialProcurementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_raw_material_procurement;
    }

    @Override
    protected void initTitle() {
        // The shared instance gets this activity before setBack and setTitle are called on it.
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        insetance.setTitle("采购管理");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
        List<Fragment> fragments = new ArrayList<>();
        // Tabs and fragments are added in pairs, so index 0 is the raw-material page and index 1
        // the orders page in both lists; the listeners below rely on these positions matching.
        tab.addTab(tab.newTab().setText("原料采购"));
        fragments.add(new RawFragment());
        tab.addTab(tab.newTab().setText("采购订单"));
        fragments.add(new PurchaseFragment());
        NavPagerAdapter adapter = new NavPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments);
        vpRaw.setAdapter(adapter);
        // Tapping tab 1 moves the pager to page 1; the pager then reports page 1 and selects tab
        // 1, which is already selected, so only onTabReselected fires and the exchange stops.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpRaw.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vpRaw.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getTabAt gives null only for a position without a tab; both lists hold two
                // entries, so pages 0 and 1 each have one.
                tab.getTabAt(position).select();
            }
        });
    }

    @Override
    protected void initDatas() {
    }
}
