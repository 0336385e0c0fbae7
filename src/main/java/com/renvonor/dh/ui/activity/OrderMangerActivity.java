/*
 * Builds a tabbed order-management screen where a TabLayout and a ViewPager present the same list
 * of fragments and are kept in step. initViews adds each tab together with its fragment, so tab
 * index i always matches page i. A supermarket flag from PreferenceUtils picks two leading pages
 * instead of three, and two more pages are appended in both cases. Tab selections move the pager,
 * and page swipes select the matching tab.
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
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.ui.adapter.NavPagerAdapter;
import com.renvonor.dh.ui.fragment.OrderCashFragment;
import com.renvonor.dh.ui.fragment.OrderListFragment;
import com.renvonor.dh.ui.fragment.OrderStatisticsFragment;
import com.renvonor.dh.ui.fragment.SendFragment;
import com.renvonor.dh.widget.TitleManger;

import java.util.ArrayList;
import java.util.List;

public class OrderMangerActivity extends BaseActivity {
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
        Intent intent = new Intent(context, OrderMangerActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initTitle() {
        TitleManger insetance = TitleManger.getInsetance();
        insetance.setContext(this);
        insetance.setBack();
        insetance.setTitle("订单管理");

    }

    @Override
    protected void initViews() {
        mImmersionBar
                .transparentStatusBar()
                .statusBarAlpha(0.2f)
                .init();
        // Labels indexed by position. The supermarket branch uses only index 1 of the first three,
        // while the other branch uses indexes 0 to 2.
        List<String> titles = new ArrayList<>();
        titles.add("店内用餐");
        titles.add("打包自提");
        titles.add("外卖配送");
        titles.add("直接收款");
        titles.add("现金收款");

        List<Fragment> fragments = new ArrayList<>();
        // Supermarket mode yields 4 tabs (two fixed labels, then titles 3 and 4); otherwise there
        // are 5 tabs taken from titles 0 to 4.
        if (PreferenceUtils.getInstance().getSupermarket()) {
            tab.addTab(tab.newTab().setText("自取订单"));
            fragments.add(new OrderListFragment(titles.get(1),true));
            tab.addTab(tab.newTab().setText("配送订单"));
            fragments.add(new SendFragment());
        } else {
            tab.addTab(tab.newTab().setText(titles.get(0)));
            fragments.add(new OrderListFragment(titles.get(0),false));
            tab.addTab(tab.newTab().setText(titles.get(1)));
            fragments.add(new OrderListFragment(titles.get(1),false));
            tab.addTab(tab.newTab().setText(titles.get(2)));
            fragments.add(new SendFragment());
        }


        // Appended in both modes after the mode-specific tabs, so these sit at positions 2 and 3
        // in supermarket mode or 3 and 4 otherwise.
        tab.addTab(tab.newTab().setText(titles.get(3)));
        fragments.add(new OrderStatisticsFragment());
        tab.addTab(tab.newTab().setText(titles.get(4)));
        fragments.add(new OrderCashFragment());

        NavPagerAdapter adapter = new NavPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments);
        vpRaw.setAdapter(adapter);
        // A limit of 5 keeps every page alive for either tab count, since with 4 or 5 pages no
        // page is more than 4 positions from the current one.
        vpRaw.setOffscreenPageLimit(5);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中了tab的逻辑
                // The tab position maps straight to a page index because tabs and fragments were
                // added in the same order.
                int position = tab.getPosition();
                vpRaw.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vpRaw.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab that is already selected is reported as a reselect, which is
                // ignored here, so the tab and page listeners do not keep triggering each other.
                tab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * No data is loaded at this level.
     */
    @Override
    protected void initDatas() {
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_raw;
    }
}
