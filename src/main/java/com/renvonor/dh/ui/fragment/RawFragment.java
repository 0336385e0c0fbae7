/*
 * Runs a category-and-goods picker with a cart. initDatas fetches every category with its goods.
 * select copies one category's goods into the right list and highlights that category on the left.
 * The plus and minus buttons change a good's num in place. Those counts live on the Good objects
 * inside classes, so they survive switching categories, and updateCart and settlement both walk
 * every category to read them. Settling sends the id and num of each good with num above zero as
 * JSON; on success every num is zeroed, the views refresh and PayCommitActivity opens.
 */
package com.renvonor.dh.ui.fragment;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.renvonor.dh.R;
import com.renvonor.dh.api.BaseUrl;
import com.renvonor.dh.api.HttpUtil;
import com.renvonor.dh.entity.ApiResponse;
import com.renvonor.dh.entity.RawGoods;
import com.renvonor.dh.tools.ToastUtil;
import com.renvonor.dh.ui.activity.PayCommitActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The raw-material shop: categories on the left, the chosen category's goods on the right, a cart
 * with its count, price and market price, and settle, which places a purchase order.
 */
public class RawFragment extends BaseFragment {
    @BindView(R.id.left_menu)
    RecyclerView leftMenu;
    @BindView(R.id.right_menu)
    RecyclerView rightMenu;
    @BindView(R.id.shopping_cart_total_tv)
    TextView shoppingCartTotalTv;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.right_menu_tv)
    TextView headerView;
    @BindView(R.id.right_menu_item)
    LinearLayout headerLayout;
    @BindView(R.id.shopping_cart)
    ImageView shoppingCart;
    @BindView(R.id.shopping_cart_layout)
    FrameLayout shopingCartLayout;
    @BindView(R.id.shopping_cart_total_num)
    TextView shoppingCartTotalNum;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;

    /**
     * The categories from the last successful fetch; their goods hold the cart counts.
     */
    private final List<RawGoods.Classes> classes = new ArrayList<>();
    /** The chosen category's goods; their num is the cart count, kept across categories. */
    private final List<RawGoods.Good> goods = new ArrayList<>();
    /**
     * Index into classes of the chosen category; LeftAdapter compares each row's position with it.
     */
    private int selected;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_raw;
    }

    @Override
    protected void initViews() {
        // Strikes through the cart's market-price total.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        leftAdapter = new LeftAdapter();
        leftMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftAdapter.bindToRecyclerView(leftMenu);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                select(position);
            }
        });
        rightAdapter = new RightAdapter();
        rightMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightAdapter.bindToRecyclerView(rightMenu);
        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // goods holds the same Good objects as the chosen category, since addAll copies
                // references. A change here is therefore seen when updateCart walks classes.
                RawGoods.Good good = goods.get(position);
                // tv_add adds one and tv_minus takes one away. tv_minus is hidden at zero, so a
                // count stays at zero or above.
                good.setNum(good.getNum() + (view.getId() == R.id.tv_add ? 1 : -1));
                rightAdapter.notifyItemChanged(position);
                updateCart();
            }
        });
        // Shows an empty cart before any data arrives: the badge hidden and both totals at ¥0.00.
        updateCart();
    }

    @Override
    protected void initDatas() {
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().rawGoods())
                .rawGoods(userToken)
                .enqueue(new Callback<ApiResponse<RawGoods>>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<RawGoods>> call, @NonNull Response<ApiResponse<RawGoods>> response) {
                        if (response.body().getCode() == 1) {
                            classes.clear();
                            classes.addAll(response.body().getData().getList());
                            // The headerView check skips selection when the views are no longer
                            // bound. An empty list selects nothing.
                            if (!classes.isEmpty() && headerView != null) {
                                select(0);
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<RawGoods>> call, @NonNull Throwable t) {
                        ToastUtil.showToast("网络异常:获取采购商品失败");
                    }
                });
    }

    /**
     * Rebinds both lists: the left one so every row redraws its highlight from the new selected
     * value, the right one to show this category's goods.
     */
    private void select(int position) {
        selected = position;
        headerView.setText(classes.get(position).getTitle());
        goods.clear();
        goods.addAll(classes.get(position).getGoods());
        leftAdapter.setNewData(classes);
        rightAdapter.setNewData(goods);
    }

    /** Count, price and market price of everything in the cart, over all categories. */
    private void updateCart() {
        // Example: 2 of a good at 3.50 with market price 5.00, plus 1 at 10.00 with market price
        // 12.00, give count 3, total ¥17.00 and market total ¥22.00.
        int count = 0;
        double total = 0;
        double old = 0;
        for (RawGoods.Classes c : classes) {
            for (RawGoods.Good good : c.getGoods()) {
                count += good.getNum();
                total += good.getNum() * good.getPrice();
                old += good.getNum() * good.getOld_price();
            }
        }
        shoppingCartTotalNum.setText(count + "");
        // The count badge hides when the cart is empty.
        shoppingCartTotalNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        shoppingCartTotalTv.setText("¥" + String.format("%.2f", total));
        tvOldPrice.setText("¥" + String.format("%.2f", old));
    }

    @OnClick(R.id.tv_settlement)
    public void onViewClicked() {
        // Each entry is a LinkedHashMap, which keeps id before num, so Gson writes for example
        // [{"id":7,"num":2}].
        List<Map<String, Integer>> cart = new ArrayList<>();
        for (RawGoods.Classes c : classes) {
            for (RawGoods.Good good : c.getGoods()) {
                if (good.getNum() > 0) {
                    Map<String, Integer> item = new LinkedHashMap<>();
                    item.put("id", good.getId());
                    item.put("num", good.getNum());
                    cart.add(item);
                }
            }
        }
        if (cart.isEmpty()) {
            ToastUtil.showToast("请选择采购商品");
            return;
        }
        HttpUtil.createRequest(TAG, BaseUrl.getInstance().rawSettle())
                .rawSettle(userToken, new Gson().toJson(cart))
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse> call, @NonNull Response<ApiResponse> response) {
                        if (response.body().getCode() == 1) {
                            ToastUtil.showToast("下单成功");
                            // Counts are cleared before the view check, so the cart data is
                            // emptied even when the views are no longer bound.
                            for (RawGoods.Classes c : classes) {
                                for (RawGoods.Good good : c.getGoods()) {
                                    good.setNum(0);
                                }
                            }
                            // A null shoppingCartTotalNum means the views are unbound; then
                            // nothing redraws and PayCommitActivity does not open.
                            if (shoppingCartTotalNum != null) {
                                rightAdapter.notifyDataSetChanged();
                                updateCart();
                                PayCommitActivity.actionStart(getActivity());
                            }
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ApiResponse> call, @NonNull Throwable t) {
                        ToastUtil.showToast("网络异常:采购下单失败");
                    }
                });
    }

    private class LeftAdapter extends BaseQuickAdapter<RawGoods.Classes, BaseViewHolder> {
        LeftAdapter() {
            super(R.layout.item_raw_class);
        }

        @Override
        protected void convert(BaseViewHolder helper, RawGoods.Classes item) {
            // The row whose adapter position equals selected gets the main colour on white; every
            // other row gets black on grey.
            boolean chosen = helper.getAdapterPosition() == selected;
            helper.setText(R.id.tv_class, item.getTitle());
            helper.setTextColor(R.id.tv_class, mContext.getResources().getColor(chosen ? R.color.colorMain : R.color.colorBlack));
            helper.setBackgroundRes(R.id.tv_class, chosen ? R.color.colorWhite : R.color.colorBGGray);
        }
    }

    private class RightAdapter extends BaseQuickAdapter<RawGoods.Good, BaseViewHolder> {
        RightAdapter() {
            super(R.layout.item_raw_goods);
        }

        @Override
        protected void convert(BaseViewHolder helper, RawGoods.Good item) {
            helper.setText(R.id.tv_name, item.getTitle());
            helper.setText(R.id.tv_unit, item.getUnit());
            helper.setText(R.id.tv_price, "¥" + String.format("%.2f", item.getPrice()));
            helper.setText(R.id.tv_old, "¥" + String.format("%.2f", item.getOld_price()));
            TextView old = helper.getView(R.id.tv_old);
            old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            helper.setText(R.id.tv_num, item.getNum() + "");
            // setGone shows the count and the minus button only when num is above zero.
            helper.setGone(R.id.tv_num, item.getNum() > 0);
            helper.setGone(R.id.tv_minus, item.getNum() > 0);
            // Sends taps on both buttons to the child-click listener set in initViews.
            helper.addOnClickListener(R.id.tv_minus, R.id.tv_add);
        }
    }
}
