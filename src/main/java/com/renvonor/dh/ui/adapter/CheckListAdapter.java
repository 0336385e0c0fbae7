/*
 * Fills one stock-count record row per CheckListItem.Data through BaseQuickAdapter's convert
 * callback. Identifiers, counts, loss and gain figures and notes go straight into TextViews. The
 * status code picks the status label, its colour and whether the confirm button is shown.
 */
package com.renvonor.dh.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvonor.dh.R;
import com.renvonor.dh.entity.CheckListItem;

import java.util.List;

public class CheckListAdapter extends BaseQuickAdapter<CheckListItem.Data, BaseViewHolder> {
    public CheckListAdapter(int layoutResId, List<CheckListItem.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckListItem.Data item) {
        helper.setText(R.id.tv_order_number,item.getPd_no());
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_time,item.getPd_time());
        helper.setText(R.id.tv_phone,item.getPd_mobile());

        TextView tvSure = helper.getView(R.id.tv_sure);
        // Only status 1 shows tv_sure. A status outside 0 to 2 changes neither the label nor the
        // button, so a reused row keeps whatever its last binding set.
        int status = item.getStatus();
        //状态标示【0为盘点中  1盘点完成，待确定  2盘点已确定】
        if (status == 0){
            helper.setText(R.id.tv_status,"盘点中");
            helper.setTextColor(R.id.tv_status, mContext.getColor(R.color.colorRedPay));
            tvSure.setVisibility(View.GONE);
        }else if (status == 1){
            helper.setText(R.id.tv_status,"待确认");
            helper.setTextColor(R.id.tv_status, mContext.getColor(R.color.tag_blue_bg));
            tvSure.setVisibility(View.VISIBLE);
        }else if (status == 2){
            helper.setText(R.id.tv_status,"已确认");
            helper.setTextColor(R.id.tv_status, mContext.getColor(R.color.tag_green_bg));
            tvSure.setVisibility(View.GONE);
        }


        // Appending an empty string turns the counts into text, which also keeps setText from
        // taking the int as a string resource ID.
        helper.setText(R.id.tv_low_num, item.getLoss_number()+"");
        helper.setText(R.id.tv_low_money, item.getLoss_amount());
        helper.setText(R.id.tv_up_num, item.getProfit_number()+"");
        helper.setText(R.id.tv_up_money, item.getProfit_amount());
        helper.setText(R.id.tv_tip, item.getAbs());
        helper.setText(R.id.tv_notice, item.getRemark());

        // Routes taps on tv_sure to the adapter's item-child click listener, so the owner handles
        // confirmation with the row position.
        helper.addOnClickListener(R.id.tv_sure);
    }
}
