/*
 * Holds every flavour name in one GoodAttribute, the only entry of flavors, which
 * AttributeDetailAdapter shows as rows. The caller's list seeds that entry when the screen starts.
 * The add button appends an empty row. Commit trims each row, drops the blank ones and returns the
 * rest as the result, and it refuses a list that is entirely blank.
 */
package com.renvonor.dh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvonor.dh.R;
import com.renvonor.dh.entity.GoodAttribute;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.adapter.AttributeDetailAdapter;
import com.renvonor.dh.widget.TitleManger;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a dish's flavours (口味): rows can be added, typed and removed; the filled-in ones go back
 * under "flavor".
 */
public class AddFlavorActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    TextView viewStatusBar;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rv_flavor)
    RecyclerView rvFlavor;
    @BindView(R.id.layout_add_flavor)
    LinearLayout layoutAddFlavor;

    /**
     * Holds exactly one element once initViews has run, and every access uses index 0.
     */
    private final List<GoodAttribute> flavors = new ArrayList<>();
    private AttributeDetailAdapter adapter;

    /**
     * The list is passed as it is under "flavor"; null is allowed and leaves the single entry with
     * no values.
     */
    public static void actionStartForResult(Activity activity, ArrayList<String> flavors, int requestCode) {
        Intent intent = new Intent(activity, AddFlavorActivity.class);
        intent.putStringArrayListExtra("flavor", flavors);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_flavor;
    }

    @Override
    protected void initTitle() {
        TitleManger titleManger = TitleManger.getInsetance();
        titleManger.setContext(this);
        titleManger.setBack();
        titleManger.setTitle("口味");
    }

    @Override
    protected void initViews() {
        mImmersionBar.transparentStatusBar().statusBarAlpha(0.2f).init();
        GoodAttribute flavor = new GoodAttribute();
        flavor.setName("口味");
        // Without a "flavor" extra, the entry keeps its empty value list.
        if (getIntent().getStringArrayListExtra("flavor") != null) {
            flavor.getValue().addAll(getIntent().getStringArrayListExtra("flavor"));
        }
        flavors.add(flavor);
        adapter = new AttributeDetailAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, rvFlavor, false, adapter);
        adapter.setDatas(flavors, 0);
    }

    @Override
    protected void initDatas() {
    }

    @OnClick({R.id.tv_commit, R.id.layout_add_flavor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_add_flavor:
                // An empty string adds a blank row, and the adapter is handed the list again so it
                // picks the row up.
                flavors.get(0).getValue().add("");
                adapter.setDatas(flavors, 0);
                break;
            case R.id.tv_commit:
                ArrayList<String> filled = new ArrayList<>();
                for (String name : flavors.get(0).getValue()) {
                    // Blank and whitespace-only rows are dropped: [" mild ", "", "  "] yields
                    // ["mild"].
                    if (!name.trim().isEmpty()) {
                        filled.add(name.trim());
                    }
                }
                // An all-blank list is refused, and the screen stays open for more input.
                if (filled.isEmpty()) {
                    ToastUtil.showToast("请添加口味");
                    return;
                }
                // The result uses the same "flavor" key the caller sent, so the caller can pass it
                // back in next time.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("flavor", filled));
                finish();
                break;
        }
    }
}
