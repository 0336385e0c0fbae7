/*
 * Lists the goods of a stock count, one row per CheckGoods, with picture, name, barcode and
 * recorded stock. Each goods' status picks which result panel is visible. For a gain or a loss it
 * also picks the text giving the quantity difference and its value. Each row offers two answers.
 * The match button reports the recorded stock through OnItemSameClickListener. The mismatch button
 * opens an inline editor; its confirm parses the typed count, compares it with the recorded stock
 * and reports it through OnItemDifClickListener. Both listeners are looked up at tap time.
 */
package com.renvonor.dh.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvonor.dh.R;
import com.renvonor.dh.entity.CheckGoods;
import com.renvonor.dh.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckRightAdapter extends RecyclerView.Adapter {

    private final int MENU_TYPE = 0;
    private final int DISH_TYPE = 1;
    private final int HEAD_TYPE = 2;
    private int mItemCount;
    private Context mContext;

    /**
     * Holds the list passed to setData itself. setData does not notify the RecyclerView, so the
     * caller must refresh it after swapping data.
     */
    private List<CheckGoods> goodsList = new ArrayList<>();

    private OnItemSameClickListener mSameClickListener;
    private OnItemDifClickListener mDifClickListener;

    public void setData(List<CheckGoods> list){
        goodsList = list;
    }

    public CheckRightAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_goods_item, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final GoodsViewHolder viewholder = (GoodsViewHolder) holder;
        if (viewholder == null){
            return;
        }
        final CheckGoods goods = goodsList.get(position);
        // Glide fetches the picture into ivGoodsPic without blocking the bind.
        Glide.with(mContext).load(goods.getImage()).into(viewholder.ivGoodsPic);
        viewholder.tvGoodsName.setText(goods.getTitle());
        viewholder.tvCode.setText(goods.getBar_code());
        viewholder.tvGoodsKc.setText(goods.getLast_amount()+"");

        // Status -1 shows the unchecked panel, 0 the match panel, 1 the gain panel and 2 the loss
        // panel. Any other value leaves the panels as this holder's previous binding set them.
        switch (goods.getStatus()) {
            case -1:
                viewholder.layoutUn.setVisibility(View.VISIBLE);
                viewholder.layoutSame.setVisibility(View.GONE);
                viewholder.layoutUp.setVisibility(View.GONE);
                viewholder.layoutLow.setVisibility(View.GONE);
                break;
            case 0:
                viewholder.layoutUn.setVisibility(View.GONE);
                viewholder.layoutSame.setVisibility(View.VISIBLE);
                viewholder.layoutUp.setVisibility(View.GONE);
                viewholder.layoutLow.setVisibility(View.GONE);
                break;
            case 1:
                viewholder.layoutUn.setVisibility(View.GONE);
                viewholder.layoutSame.setVisibility(View.GONE);
                viewholder.layoutUp.setVisibility(View.VISIBLE);
                viewholder.layoutLow.setVisibility(View.GONE);
                //计算差额
                int wzNum = goods.getReal_number();
                int dbzNum = goods.getLast_amount();
                // Gain is counted minus recorded, e.g. real 12 against recorded 10 gives "盘盈2个".
                // The value shown is the stored amount, not one derived from the difference.
                int chae_num = wzNum-dbzNum;
                double amount = goods.getAmount();
                viewholder.tvUp.setText("盘盈"+chae_num+"个，价值：\u00a5"+amount);
                break;
            case 2:
                viewholder.layoutUn.setVisibility(View.GONE);
                viewholder.layoutSame.setVisibility(View.GONE);
                viewholder.layoutUp.setVisibility(View.GONE);
                viewholder.layoutLow.setVisibility(View.VISIBLE);
                //计算差额
                int wzNum1 = goods.getReal_number();
                int dbzNum1 = goods.getLast_amount();
                // Loss reverses the subtraction so the figure stays positive, e.g. recorded 10 and
                // real 7 give 3.
                int chae_num1 = dbzNum1-wzNum1;
                double amount1 = goods.getAmount();
                viewholder.tvLow.setText("盘亏"+chae_num1+"个，价值：\u00a5"+amount1);
                break;
        }

        viewholder.layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the recorded stock as the counted number, with the goods ID turned into
                // a String.
                mSameClickListener.onSameClick(position, goods.getGoods_id()+"",  goods.getLast_amount());
            }
        });
        viewholder.layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the editor clears any earlier entry, so the field starts empty each time
                // it opens.
                viewholder.layoutCheck.setVisibility(View.VISIBLE);
                viewholder.etNum.setText("");
            }
        });
        viewholder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewholder.layoutCheck.setVisibility(View.GONE);
            }
        });
        viewholder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = viewholder.etNum.getText().toString();
                if (num.isEmpty()){
                    ToastUtil.showToast("请输入盘点数");
                }else {
                    // Empty input is caught above. Text that is not a whole number, or exceeds int
                    // range, is asked for again like an empty one.
                    int i;
                    try {
                        i = Integer.parseInt(num);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast("请输入盘点数");
                        return;
                    }
                    // type is 1 when the typed count exceeds the recorded stock, 2 when it falls
                    // short and 0 when the two are equal. E.g. recorded 10 and input "8" send num
                    // 8 with type 2.
                    int  type = 0;
                    if (i > goods.getLast_amount()){//盘多
                        type = 1;
                    }else if(i < goods.getLast_amount()){//盘少
                        type = 2;
                    }
                    mDifClickListener.onDifClick(position, goods.getGoods_id()+"",  i,type);
                    // The editor closes only after a valid number was reported. An empty or
                    // unparsable entry leaves it open for another try.
                    viewholder.layoutCheck.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * 一致点击
     */
    public void setOnItemSameClickListener(OnItemSameClickListener listener) {
        this.mSameClickListener = listener;
    }

    public interface OnItemSameClickListener {
        void onSameClick(int position, String goodsId, int num);
    }

    /**
     * 不一致点击
     */
    public void setOnItemDifClickListener(OnItemDifClickListener mDifClickListener) {
        this.mDifClickListener = mDifClickListener;
    }

    public interface OnItemDifClickListener {
        void onDifClick(int position, String goodsId, int num,int error_type);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position it was built for.
        return position;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_goods_pic)
        ImageView ivGoodsPic;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.tv_goods_kc)
        TextView tvGoodsKc;
        @BindView(R.id.tv_low)
        TextView tvLow;
        @BindView(R.id.tv_up)
        TextView tvUp;
        @BindView(R.id.layout_un)
        LinearLayout layoutUn;
        @BindView(R.id.layout_right)
        LinearLayout layoutRight;
        @BindView(R.id.layout_error)
        LinearLayout layoutError;
        @BindView(R.id.layout_same)
        LinearLayout layoutSame;
        @BindView(R.id.layout_low)
        LinearLayout layoutLow;
        @BindView(R.id.layout_up)
        LinearLayout layoutUp;
        @BindView(R.id.right_dish_item)
        LinearLayout rightDishItem;

        @BindView(R.id.layout_check)
        RelativeLayout layoutCheck;
        @BindView(R.id.et_num)
        EditText etNum;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
