/*
 * Shows the saved printer address, or a not-chosen text when none is saved, and lets the user pick
 * another. A tap opens DeviceListActivity for a result under request code 1. A RESULT_OK reply
 * saves the returned address, redraws it and asks the shared Bluetooth service to connect to that
 * device.
 */
package com.renvonor.dh.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.app.DiningCarAPP;
import com.renvonor.dh.bluetoothprinter.DeviceListActivity;
import com.renvonor.dh.tools.PreferenceUtils;
import com.renvonor.dh.tools.ToastUtil;

/**
 * The Bluetooth printer tab: the chosen printer, and the choice of another through
 * DeviceListActivity, which is kept for the receipts and connected at once.
 */
public class BlueToothFragment extends BaseFragment {

    @BindView(R.id.tv_device)
    TextView tvDevice;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_blue_tooth;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
        showDevice();
    }

    private void showDevice() {
        // The device-name preference holds the address saved in onActivityResult, so the address
        // itself is what gets shown.
        String address = PreferenceUtils.getInstance().getDeviceName();
        tvDevice.setText(address == null ? "未选择打印机" : address);
    }

    @OnClick(R.id.tv_choose)
    public void onViewClicked(View view) {
        // the service exists only when Bluetooth was on at app start
        if (DiningCarAPP.mService == null) {
            ToastUtil.showToast("蓝牙不可用");
            return;
        }
        startActivityForResult(new Intent(getActivity(), DeviceListActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in onViewClicked. A cancelled pick leaves the saved
        // printer unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String address = data.getExtras().getString("device_address");
            PreferenceUtils.getInstance().setDeviceName(address);
            showDevice();
            // Relies on mService, which was checked before the picker was opened.
            DiningCarAPP.mService.connect(DiningCarAPP.getAdapter().getRemoteDevice(address));
        }
    }
}
