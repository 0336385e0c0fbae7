/*
 * Shows the user's bound printers in a list, plus three printer-type pages under tabs that stay in
 * step with them. initTitle sets the title and starts the shared loading display. initViews sets
 * up the status bar, the adapter and the error view handed to that display. initDatas builds the
 * tabs and pages, then fetches the list. The fetch appends results to listBeans, fills the adapter
 * and ends loading. The add button opens a bind dialog whose success clears listBeans and fetches
 * again.
 */
package com.renvonor.dh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Printer;
import com.renvonor.dh.tools.LoadingManger;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.adapter.PrinterAdapter;
import com.renvonor.dh.ui.adapter.ViewPagerAdapter;
import com.renvonor.dh.ui.fragment.BlueToothFragment;
import com.renvonor.dh.ui.fragment.UsbPrinterFragment;
import com.renvonor.dh.ui.fragment.WiFiPrinterFragment;
import com.renvonor.dh.widget.BindDialog;
import com.renvonor.dh.widget.TitleManger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 打印机设置
 */
public class PrinterActivity extends BaseActivity {

    PrinterAdapter adapter;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.error)
    RelativeLayout error;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.loading)
    ImageView loading;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.res)
    LinearLayout res;
    @BindView(R.id.rv_printer)
    RecyclerView rvPrinter;
    @BindView(R.id.tab_raw)
    TabLayout tabRaw;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.vp_raw)
    ViewPager vpRaw;
    /**
     * Holds the fetched printers. getData appends to it, so any reload must clear it first.
     */
    List<Printer.Print> listBeans = new ArrayList<>();

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PrinterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setBack();
        titleManger.setTitle("打印机设置");
        LoadingManger.getInsetance().startLoading();
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar()
                .statusBarAlpha(0.2f)
                .init();
        adapter = new PrinterAdapter(this);
        // Hands the error layout to the loading manager that getData later stops.
        LoadingManger.getInsetance().setView(error);
    }

    @Override
    protected void initDatas() {
        List<String> list = new ArrayList<>();
        list.add("无线打印机");
        list.add("蓝牙打印机");
        list.add("USB打印机");
        // Tab order must match fragmentList order, since a selected tab's position picks the page.
        tabRaw.addTab(tabRaw.newTab().setText("无线打印机"));
        tabRaw.addTab(tabRaw.newTab().setText("蓝牙打印机"));
        tabRaw.addTab(tabRaw.newTab().setText("USB打印机"));

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new WiFiPrinterFragment());
        fragmentList.add(new BlueToothFragment());
        fragmentList.add(new UsbPrinterFragment());

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpRaw.setAdapter(viewPagerAdapter);
        vpRaw.setCurrentItem(0);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages none
        // is destroyed when switching.
        vpRaw.setOffscreenPageLimit(2);
        // Swiping a page moves the tab indicator, and the listener below moves the page when a tab
        // is tapped, keeping both in step.
        vpRaw.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabRaw));
        tabRaw.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        getData();
    }

    private void getData() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().getPrinter())
                .getPrinter(userToken)
                .enqueue(new Callback<ApiResponse<Printer>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Printer>> call, Response<ApiResponse<Printer>> response) {
                        if (response.body().getCode() == 1) {
                            // Appends rather than replaces; the bind dialog callback clears the
                            // list before calling getData again.
                            listBeans.addAll(response.body().getData().getList());
                            if (listBeans == null || listBeans.size() == 0) {
                                // An empty result ends loading with the no-printer message and
                                // returns before the adapter gets any data.
                                LoadingManger.getInsetance().stopFinishLoading("暂无打印机", false);
                                return;
                            }
                            adapter.setDatas(listBeans);
                            // The RecyclerView is set up with the adapter on each successful
                            // non-empty fetch.
                            RecyclerViewHelper.initRecyclerViewV(PrinterActivity.this, rvPrinter, false, adapter);
                            LoadingManger.getInsetance().stopFinishLoading(true);
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                            // A code other than 1 shows the server message and ends loading the
                            // same way as a success.
                            LoadingManger.getInsetance().stopFinishLoading(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<Printer>> call, Throwable t) {
                        ToastUtil.showToast("网络异常:获取打印机列表失败");
                        // On failure, loading ends with a network error message instead of the
                        // list.
                        LoadingManger.getInsetance().stopFinishLoading("网络连接异常", false);
                    }
                });
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_add) {
            BindDialog dialog = new BindDialog(this, R.style.MyDialog, "", "", "");
            dialog.show();
            // reload the printer list once a printer has been bound
            dialog.setOnCommitSuccessListener(new BindDialog.OnCommitSuccessListener() {
                @Override
                public void onCommitSuccess() {
                    // Clearing first keeps the refetch from appending the same printers a second
                    // time.
                    listBeans.clear();
                    getData();
                }
            });
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_printer;
    }

}
