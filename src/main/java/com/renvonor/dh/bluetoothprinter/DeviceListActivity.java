/*
 * Shows a screen for choosing a Bluetooth device. The bonded devices fill one list when the views
 * are set up. A tap on the scan text starts discovery, and a broadcast receiver adds the results
 * to a second list. Both lists share one click listener that ends the screen with the chosen
 * address. The receiver is registered in initDatas and unregistered in onDestroy.
 */
package com.renvonor.dh.bluetoothprinter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.ui.activity.BaseActivity;
import com.renvonor.dh.widget.TitleManger;

/**
 * Lists the paired Bluetooth devices and, after a scan, the others found nearby. A tap returns
 * RESULT_OK with the device's MAC address in "device_address".
 */
public class DeviceListActivity extends BaseActivity {

    @BindView(R.id.lv_paired)
    ListView lvPaired;
    @BindView(R.id.lv_new)
    ListView lvNew;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    private BluetoothAdapter mBtAdapter;
    /**
     * Holds the devices found by discovery; it is cleared at the start of each scan and filled
     * only by the receiver.
     */
    private ArrayAdapter<String> newDevices;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setBack();
        titleManger.setTitle("选择蓝牙打印机");
    }

    @Override
    protected void initViews() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        ArrayAdapter<String> pairedDevices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
            // Each row reads name, newline, address; the click listener relies on the address
            // being the row's last 17 characters.
            pairedDevices.add(device.getName() + "\n" + device.getAddress());
        }
        newDevices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvPaired.setAdapter(pairedDevices);
        lvNew.setAdapter(newDevices);
        lvPaired.setOnItemClickListener(deviceClickListener);
        lvNew.setOnItemClickListener(deviceClickListener);
    }

    @Override
    protected void initDatas() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);
    }

    @OnClick(R.id.tv_scan)
    public void onViewClicked(View view) {
        // nearby devices are reported only to an app that may know the location
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The permission is only requested here; the scan below starts at once without waiting
            // for the answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        newDevices.clear();
        tvScan.setText("正在扫描…");
        // Cancelling first restarts a scan that is already running instead of leaving it to
        // finish.
        mBtAdapter.cancelDiscovery();
        mBtAdapter.startDiscovery();
    }

    private final AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mBtAdapter.cancelDiscovery();
            // each row ends with the 17 characters of the MAC address
            String info = (String) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            // For the row "Printer\n00:11:22:33:44:55" this yields "00:11:22:33:44:55".
            intent.putExtra("device_address", info.substring(info.length() - 17));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String info = device.getName() + "\n" + device.getAddress();
                // Bonded devices already appear in the paired list. getPosition compares whole row
                // texts, so a device reported twice is added once.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED && newDevices.getPosition(info) < 0) {
                    newDevices.add(info);
                }
            } else {
                // Only two actions are registered, so this branch is the end of discovery.
                tvScan.setText("扫描设备");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Discovery stops and the receiver is removed before super.onDestroy, so no further
        // found-device broadcasts reach this screen.
        mBtAdapter.cancelDiscovery();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
