/*
 * Fills each order-review row with the reviewer's phone number passed through
 * StringUtil.splitPhone, the review time and the review text; the time and text come straight from
 * the EvaluateOrder item.
 */
package cn.selroren.ocean.adapter;

import cn.selroren.common.utils.StringUtil;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.EvaluateOrder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EvaluateOrderAdapter extends BaseQuickAdapter<EvaluateOrder, BaseViewHolder> {


    public EvaluateOrderAdapter(List<EvaluateOrder> data) {
        super(R.layout.item_order_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateOrder item) {
        helper.setText(R.id.tv_user_phone, StringUtil.splitPhone(item.getMobilePhone()))
                .setText(R.id.tv_eval_time, item.getEvaluateTime())
                .setText(R.id.tv_eval_desc, item.getContents());
    }
}
