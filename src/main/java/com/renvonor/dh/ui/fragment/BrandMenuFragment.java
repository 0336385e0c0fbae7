/*
 * Lists the goods of the category passed to newInstance, filtered by the search box, and reloads
 * them on a search tap, after a committed promotion, or when a type_change EventBus message
 * arrives. Each load puts up the loading cover and requests the goods. The reply either refills
 * goodsList and the adapter, or shows the server's message or a network error on the cover. Row
 * buttons open an editor for the goods or a PullDialog built from the row's data.
 */
package com.renvonor.dh.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.Dish;
import com.renvonor.dh.entity.Goods;
import com.renvonor.dh.entity.MessageWrap;
import com.renvonor.dh.tools.RecyclerViewHelper;
import com.renvonor.dh.ui.activity.NewGoodsActivity;
import com.renvonor.dh.widget.PullDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The goods of one category (0: all), searchable by name or bar code. A row is edited in
 * NewGoodsActivity or put on promotion in PullDialog; the list reloads after either.
 */
public class BrandMenuFragment extends BaseFragment {
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_center)
    RelativeLayout layoutCenter;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.res)
    LinearLayout res;
    @BindView(R.id.loading)
    ImageView loading;
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.error)
    RelativeLayout error;

    /**
     * The adapter renders this very list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<Goods.GoodsBean> goodsList = new ArrayList<>();
    private BaseQuickAdapter<Goods.GoodsBean, BaseViewHolder> adapter;

    /**
     * The class id is kept in the arguments, so it is still there when the fragment is re-created.
     * getData reads it on every request.
     */
    public static BrandMenuFragment newInstance(int classId) {
        BrandMenuFragment fragment = new BrandMenuFragment();
        Bundle args = new Bundle();
        args.putInt("class_id", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_brand_menu;
    }

    @Override
    protected void initViews() {
        // Must be set inside initViews, because BaseFragment checks it right after this method
        // returns to decide whether to register with EventBus.
        useEventBus = true;
        adapter = new BaseQuickAdapter<Goods.GoodsBean, BaseViewHolder>(R.layout.item_brand_menu, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, Goods.GoodsBean item) {
                // The promotion line is filled only when pull_num is positive: a pull price of 5
                // and a pull number of 3 show the label followed by ¥ 5 × 3. Otherwise the line is
                // blank.
                helper.setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_price, "¥ " + item.getCost())
                        .setText(R.id.tv_stock, "库存 " + item.getLast_amount())
                        .setText(R.id.tv_pull, item.getPull_num() > 0 ? "推广中 ¥ " + item.getPull_price() + " × " + item.getPull_num() : "")
                        .addOnClickListener(R.id.tv_edit, R.id.tv_promote);
                Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_goods));
            }
        };
        RecyclerViewHelper.initRecyclerViewV(getActivity(), rvBrand, false, adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes goodsList, which is the adapter's own data, so the tapped row
                // and the item agree.
                Goods.GoodsBean item = goodsList.get(position);
                if (view.getId() == R.id.tv_edit) {
                    NewGoodsActivity.actionStart(getActivity(), item.getGoods_id() + "");
                } else {
                    // PullDialog receives the goods as JSON: id, image, title, cost parsed to a
                    // double, and the current pull number. Double.parseDouble throws when cost is
                    // not a number.
                    String dish = new Gson().toJson(new Dish(item.getGoods_id(), item.getImage(), item.getTitle(),
                            Double.parseDouble(item.getCost()), item.getPull_num()));
                    PullDialog dialog = new PullDialog(getActivity(), R.style.MyDialog, dish);
                    dialog.setOnCommitSuccessListener(new PullDialog.OnCommitSuccessListener() {
                        @Override
                        public void onCommitSuccess() {
                            // Reloads so the row shows its new promotion line.
                            getData();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        getData();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        getData();
    }

    /** NewGoodsActivity and CreatGoodsActivity post "type_change" once an item is saved. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageWrap message) {
        if ("type_change".equals(message.message)) {
            getData();
        }
    }

    private void getData() {
        showState(true, null);
        // The search text is trimmed, so a box holding only spaces searches with an empty keyword.
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().goodsList())
                .goodsList(userToken, getArguments().getInt("class_id"), etInput.getText().toString().trim())
                .enqueue(new Callback<ApiResponse<List<Goods.GoodsBean>>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<List<Goods.GoodsBean>>> call, Response<ApiResponse<List<Goods.GoodsBean>>> response) {
                        // error is a bound view that unbind nulls once the view is destroyed. A
                        // reply arriving after that is dropped instead of touching views that no
                        // longer exist.
                        if (error == null) {
                            return;
                        }
                        // Code 1 is success. Any other code puts the server's msg on the cover and
                        // leaves the previous rows in the list.
                        if (response.body().getCode() == 1) {
                            goodsList.clear();
                            goodsList.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                            // An empty result keeps the cover up with a no-goods message instead
                            // of showing a blank list.
                            showState(false, goodsList.isEmpty() ? "暂无商品" : null);
                        } else {
                            showState(false, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<List<Goods.GoodsBean>>> call, Throwable t) {
                        if (error != null) {
                            showState(false, "网络连接异常");
                        }
                    }
                });
    }

    /** The error view covers the list while loading and when there is a message instead of goods. */
    private void showState(boolean isLoading, String message) {
        // Loading shows the cover and spinner with no message. A message shows the cover with the
        // text and no spinner. Neither hides the cover, so the list shows through.
        error.setVisibility(isLoading || message != null ? View.VISIBLE : View.GONE);
        layoutLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        res.setVisibility(message != null ? View.VISIBLE : View.GONE);
        msg.setText(message);
    }
}
