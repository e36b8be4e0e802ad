/*
 * Lists the items of an order with a quantity stepper per row and keeps the order total current.
 * Each bind fills a row, sets the item's line total on first sight, wires the stepper to update
 * the item and rebind the list, and then recomputes the whole total and hands it to the listener.
 */
package cn.selroren.ocean.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.common.widget.AmountView;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.MaterialCommodity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @desc ：订单商品Adapter
 */
public class AddOrderAdapter extends BaseQuickAdapter<MaterialCommodity, BaseViewHolder> {
    private OnPriceChagetListener listener;
    /**
     * The order's total, summed again over every row on each bind.
     */
    float totalPrices = 0.0f;
    /**
     * Formats prices with exactly two decimals, e.g. 20.0 becomes "20.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public AddOrderAdapter(@Nullable List<MaterialCommodity> data) {
        super(R.layout.activity_add_order_item, data);
    }

    public OnPriceChagetListener getListener() {
        return listener;
    }

    public void setListener(OnPriceChagetListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MaterialCommodity item) {
        helper.setText(R.id.tv_goods_name, item.getMaterialname())
                .setText(R.id.tv_goods_desc, item.getMaterialdesc());
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_s_pic), item.getImg());
        final AmountView mAmountView = (AmountView) helper.getView(R.id.amountView);
        mAmountView.setGoods_storage(500);

        // A null totalPrice marks a first bind: line total = unit price × quantity, e.g. price
        // "12.5" and quantity 2 give 25.0; a price that is not a number makes parseFloat throw.
        if (item.getTotalPrice() == null) {
            mAmountView.setamount(item.getNum());
            item.setTotalPrice(Float.parseFloat(item.getPrice()) * item.getNum());
        } else {
            // A recycled stepper still shows the quantity of the row it was bound to before.
            mAmountView.setamount(item.getNum());
            item.setTotalPrice(item.getTotalPrice());
        }

        //商品总价的计算：总价=商品单价*商品数量
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // The new line total uses the stepper's amount, and the following
                // notifyDataSetChanged rebinds every row so the sum is recomputed.
                Float totalPrice = amount * Float.parseFloat(item.getPrice());
                item.setTotalPrice(totalPrice);
                item.setNum(amount);
                item.setAmount(amount);
                //修改后重新计算总价
                totalPrices = 0.0f;
                //数据发生变化了
                notifyDataSetChanged();
            }
        });
        helper.setText(R.id.tv_goods_price, decimalFormat.format(item.getTotalPrice()));
        // The sum covers every row, bound or not, so rebinding a row never counts it twice.
        totalPrices = 0.0f;
        for (MaterialCommodity commodity : mData) {
            // Uses price × num per row rather than the stored totalPrice, e.g. rows of "10" × 2
            // and "3.5" × 1 give 23.5.
            totalPrices += Float.parseFloat(commodity.getPrice()) * commodity.getNum();
        }
        // Without a listener the total is still computed but nobody is told.
        if (listener != null) {
            listener.updateTotalPrice(totalPrices);
        }

    }

    /**
     * 计算商品总价的回调
     */
    public interface OnPriceChagetListener {
        void updateTotalPrice(float totalPrice);
    }
}
