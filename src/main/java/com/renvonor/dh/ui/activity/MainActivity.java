/*
 * Hosts three fragments in one container and switches between them with the bottom radio group.
 * All three pages are added hidden at startup, and each selection then shows one page and hides
 * the rest. Checking the first radio child at the end of initDatas shows the first page. A granted
 * CALL_PHONE result for request code 106 is passed on as a broadcast restricted to this app's
 * package.
 */
package com.renvonor.dh.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.renvonor.dh.R;
import com.renvonor.dh.ui.fragment.CashierFragment;
import com.renvonor.dh.ui.fragment.MineFragment;
import com.renvonor.dh.ui.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one page at a time, chosen in the bottom bar.
 */
public class MainActivity extends BaseActivity {
    /**
     * Page order must match the order of the radio group's children, because a button's child
     * index selects the page. Index 0 is orders, 1 is cashier and 2 is mine.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private RadioGroup rgMain;

    public static void actionStart(Context context, String type, String id, String role) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
        rgMain = findViewById(R.id.rg_main);
        pages.add(new OrderFragment());
        pages.add(new CashierFragment());
        pages.add(new MineFragment());
    }

    @Override
    protected void initDatas() {
        for (Fragment page : pages) {
            // commitNow attaches each fragment synchronously, so showPage can show or hide them
            // immediately afterwards.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, page).hide(page).commitNow();
        }
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button's id into its position in the group, which is the page
                // index.
                showPage(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking the first button fires the listener above, so the first page is shown without a
        // separate call.
        rgMain.check(rgMain.getChildAt(0).getId());
    }

    private void showPage(int index) {
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = pages.get(i);
            if (i == index) {
                getSupportFragmentManager().beginTransaction().show(page).commitNow();
            } else {
                getSupportFragmentManager().beginTransaction().hide(page).commitNow();
            }
            // Each fragment's visible hint is updated too, since show and hide do not change it:
            // true for the shown page and false for the others.
            page.setUserVisibleHint(i == index);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The Mine page asks for CALL_PHONE (106) and calls once it is granted.
        if (requestCode == 106 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
            // Setting the package keeps the broadcast inside this app.
            sendBroadcast(new Intent("callPhone").setPackage(getPackageName()));
        }
    }
}
