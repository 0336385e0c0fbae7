/*
 * Hosts the order screen: a pager of InOrderFragment pages with matching tabs, a switch for
 * automatic order acceptance kept in step with the server, a code entry box whose text is
 * broadcast to other components, and a delayed reconnect to a saved Bluetooth device. Tabs and
 * pages are linked both ways through listeners. Tab labels are updated by a receiver that is
 * registered in initViews and unregistered in onDestroy. The auto-accept radio buttons post
 * changes only after getAutoState has succeeded and set isGet, so the state it loads is not sent
 * straight back.
 */
package com.renvonor.dh.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.widget.SpringView;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.app.DiningCarAPP;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.service.BluetoothService;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.adapter.NavPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.sv_order)
    SpringView svOrder;//刷新
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;

    @BindView(R.id.rg_auto)
    RadioGroup rgAuto;
    @BindView(R.id.layout_market)
    RelativeLayout layoutMarket;
    @BindView(R.id.layout_shop)
    LinearLayout layoutShop;

    @BindView(R.id.tab_tab)
    TabLayout tab;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.vp_content)
    ViewPager vpContent;//内容

    /**
     * Receives "tabNum" broadcasts that put order counts into the tab labels.
     */
    private NumReceiver receiver;
    private int type;
    private boolean isSearch = false;
    /**
     * Once set it stays true. It becomes true only at the end of the first successful
     * getAutoState, which is why the radio toggle made by that reply posts nothing.
     */
    private boolean isGet = false;//是否已获取自动接单状态
    /**
     * 扫码枪数据接收
     */
    private InputMethodManager inputManager;
    /**
     * Holds the last text read from etCode, taken on Enter or the search icon, or emptied by the
     * text watcher.
     */
    private String code = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initDatas() {
        // Starts the one-shot Bluetooth reconnect, which runs three seconds later on a timer
        // thread.
        check();
    }

    @Override
    protected void initViews() {

        // The Bluetooth service and adapter come from the application object. check reads these
        // fields from its timer thread and does nothing while mService is still null.
        mService = DiningCarAPP.mService;
        mBluetoothAdapter = DiningCarAPP.getAdapter();
        receiver = new NumReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("tabNum");
        // Registered on the activity, so onDestroy has to unregister this same receiver object
        // from the same activity.
        getActivity().registerReceiver(receiver, filter);
        List<Fragment> list = new ArrayList<>();

        // Supermarket mode hides the tabs and shows one page with an empty label. Otherwise three
        // tabs and three pages are created in the same loop, so tab index i always matches page i.
        if (PreferenceUtils.getInstance().getSupermarket()) {//商超模式 只有一个tab栏
            tab.setVisibility(View.GONE);
            list.add(new InOrderFragment(""));

            NavPagerAdapter adapter = new NavPagerAdapter(getChildFragmentManager());
            adapter.setData(list);
            vpContent.setAdapter(adapter);
            vpContent.setOffscreenPageLimit(1);
        } else {//餐车模式3个tab栏
            //用餐 打包 外卖
            String[] strings = {"店内用餐订单", "打包自提订单", "外卖配送订单"};
            for (int i = 0; i < 3; i++) {
                tab.addTab(tab.newTab().setText(strings[i]));
                list.add(new InOrderFragment(strings[i]));
            }
            NavPagerAdapter adapter = new NavPagerAdapter(getChildFragmentManager());
            adapter.setData(list);
            vpContent.setAdapter(adapter);
            // Keeps every page alive rather than recreating it when it scrolls out of view.
            vpContent.setOffscreenPageLimit(3);
        }

        // Tab selection and page changes are mirrored in both directions, so the selected tab and
        // the visible page stay equal by index.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rgAuto.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yes:
                        // isGet blocks the request while the state is still being loaded, so the
                        // toggle made by getAutoState's first reply does not send the same value
                        // back.
                        if (isGet) {//是否确定请求过了数据
                            HttpUtil.createRequest(TAG, BaseUrl.getInstance().setAuto()).setAuto(userToken, "1").enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    if (response.body().getCode() == 1) {
                                        // The local preference is written only after the server
                                        // reports code 1.
                                        PreferenceUtils.getInstance().setAutoState("1");
                                    } else {
                                        ToastUtil.showToast(response.body().getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    ToastUtil.showToast("设置失败");
                                }
                            });
                        }
                        break;
                    case R.id.rb_no:
                        // Same guard as for rb_yes. "0" is the value getAutoState maps to this
                        // button.
                        if (isGet) {
                            HttpUtil.createRequest(TAG, BaseUrl.getInstance().setAuto()).setAuto(userToken, "0").enqueue(new Callback<ApiResponse>() {
                                @Override
                                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                    if (response.body().getCode() == 1) {
                                        PreferenceUtils.getInstance().setAutoState("0");
                                    } else {
                                        ToastUtil.showToast(response.body().getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiResponse> call, Throwable t) {
                                    ToastUtil.showToast("设置失败");
                                }
                            });
                        }
                        break;
                }
            }
        });

        inputManager = (InputMethodManager) etCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        etCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter finishes a code. It is acted on only on key release, so one press sends
                // one broadcast instead of two.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        code = etCode.getText().toString();
                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.showToast("请输入码");
                            return false;
                        }
                        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Making the box unfocusable keeps further key input out of it; tapping it
                        // again restores focus in onViewClicked.
                        etCode.setFocusable(false);
                        isSearch = true;
                        sendData(code);
                        // Returning false lets the EditText still handle the key in its usual way.
                        return false;
                    }
                }
                return false;
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box broadcasts an empty code through sendData, so receivers learn
                // of a cleared search the same way they learn of a new one.
                if (editable.toString().isEmpty()) {
                    code = editable.toString();
                    sendData("");
                }
            }
        });

        // Loads the current auto-accept state as soon as the views exist.
        getAutoState();
    }

    /**
     * 点击切换的时候，来判断该页面是否需要加载数据
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果变成可见状态，并且布局已加载完成了
        if (isVisibleToUser && isResumed()) {
            // Each time the fragment becomes visible while resumed, the auto-accept state is
            // reloaded and a "homeOrder" broadcast limited to this package is sent. Before the
            // fragment is resumed, the load in initViews covers the first display.
            getAutoState();

            Intent intent1 = new Intent("homeOrder");
            intent1.setPackage(getActivity().getPackageName());
            getActivity().sendBroadcast(intent1);//掉数据
        }
    }

    //蓝牙连接相关
    // Local Bluetooth adapter
    private BluetoothAdapter mBluetoothAdapter = null;
    // Member object for the services
    private BluetoothService mService = null;

    /**
     * Schedules a single attempt, 3000 ms later on a new Timer thread, to connect to the device
     * whose address is saved in preferences. The attempt is skipped if there is no service, if the
     * service is already connected, or if the saved value is not a valid Bluetooth address.
     * Nothing here repeats it, so a failed attempt is not retried.
     */
    public void check() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mService != null) {
                    if (mService.getState() != BluetoothService.STATE_CONNECTED) {//蓝牙设备是否已经连接
                        if (BluetoothAdapter.checkBluetoothAddress(PreferenceUtils.getInstance().getDeviceName())) {//保存的蓝牙地址是否有效
                            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(PreferenceUtils.getInstance().getDeviceName());
                            mService.connect(device);//连接蓝牙
                        }
                    }
                }
            }
        };
        Timer timer = new Timer();
        long delay = 3000;//延时3秒
        timer.schedule(task, delay);
    }


    /**
     * Tapping the box restores the focus removed after a search and opens the keyboard. The search
     * icon does the same work as Enter, but hides the keyboard using the box's own window token.
     */
    @OnClick({R.id.et_code, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_code:
                etCode.setFocusable(true);
                etCode.setFocusableInTouchMode(true);
                etCode.requestFocus();
                //打开软键盘
                inputManager.showSoftInput(etCode, 0);
                break;
            case R.id.iv_search:
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入码");
                    return;
                }

                inputManager.hideSoftInputFromWindow(etCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                etCode.setFocusable(false);
                isSearch = true;
                sendData(code);
                break;
        }
    }


    /**
     * 自动接单接口
     */
    private void getAutoState() {
        // Fetches the auto-accept flag, which arrives as a Double in the untyped data field. A
        // value of 0 selects rb_no, any other value selects rb_yes, and the preference is written
        // to match. toggle changes a radio button only when it is not already checked, so a repeat
        // fetch with the same value changes nothing.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().getAuto()).getAuto(userToken).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body().getCode() == 1) {
                    double data = ((Double) response.body().getData()).doubleValue();
                    if (data == 0) {
                        rbNo.toggle();
                        PreferenceUtils.getInstance().setAutoState("0");
                    } else {
                        rbYes.toggle();
                        PreferenceUtils.getInstance().setAutoState("1");
                    }
                    isGet = true;
                } else {
                    ToastUtil.showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.e("自动接单", t.toString());
                ToastUtil.showToast("获取自动接单状态失败");
            }
        });
    }

    /**
     * 扫码枪数据接收
     */
    public void sendData(String data) {
        // The broadcast is limited to this app's package and carries the text in the "code" extra,
        // which is empty when the search is cleared.
        Intent codeIntent = new Intent("code");
        codeIntent.putExtra("code", data);
        codeIntent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(codeIntent);//掉数据
    }

    /**
     * Appends an order count to a tab's fixed label: types "1", "2" and "3" map to tabs 0, 1 and
     * 2. For example, type "2" with num "5" gives 打包自提订单5. Broadcasts with no type, or with any
     * other type, are ignored.
     */
    public class NumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            String num = intent.getStringExtra("num");
            if (type == null) {
                return;
            }
            switch (type) {
                case "1":
                    tab.getTabAt(0).setText("店内用餐订单" + num);
                    break;
                case "2":
                    tab.getTabAt(1).setText("打包自提订单" + num);
                    break;
                case "3":
                    tab.getTabAt(2).setText("外卖配送订单" + num);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews on the same activity.
        getActivity().unregisterReceiver(receiver);
    }
}
