/*
 * Scans the attached USB devices once, when the dialog is created, and keeps each device that has
 * any printer-class interface. The kept devices are shown as a list inside an alert dialog. Taps
 * go straight to the listener, which can get the UsbDevice from the adapter by position.
 */
package com.renvonor.dh.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the attached USB printers (devices with a printer-class interface) by product name; a tap
 * goes to the listener, whose adapter item is the UsbDevice.
 */
public class UsbDeviceChooseDialog extends DialogFragment {

    /**
     * Read only in onCreateDialog, so it has to be set before the dialog is shown; if it is left
     * null, taps do nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<UsbDevice> printers = new ArrayList<>();
        UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    printers.add(device);
                    // Stops at the first printer interface, so a device with several is listed
                    // once.
                    break;
                }
            }
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<UsbDevice>(getActivity(), android.R.layout.simple_list_item_1, printers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The parent builds or reuses the row, and its text is replaced because the
                // default would be the device's toString.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getProductName());
                return view;
            }
        });
        listView.setOnItemClickListener(onItemClickListener);
        return new AlertDialog.Builder(getActivity()).setTitle("选择USB打印机").setView(listView).create();
    }
}
