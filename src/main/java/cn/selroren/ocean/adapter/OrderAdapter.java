/*
 * Binds each MyOrder to a layout_me_order row: labels, time, number, title, description, price and
 * picture, plus an action button whose text depends on the order type and status.
 */
package cn.selroren.ocean.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.MyOrder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<MyOrder, BaseViewHolder> {

    public OrderAdapter(List<MyOrder> data) {
        super(R.layout.layout_me_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrder item) {
        helper.setText(R.id.tvOrderType, item.getOrdertypelabel())
              .setText(R.id.tvOrderStatus, item.getStatusLabel())
              .setText(R.id.tvOrderTime, "订单时间：" + item.getOrderdate())
              .setText(R.id.tvOrderNum, "订单号：" + item.getOrdernum())
              .setText(R.id.tvOrderTitle, item.getTitle())
              .setText(R.id.tvOrderDesc, item.getDescription())
              .setText(R.id.tvOrderPirce, "¥" + item.getTotalprices());

        ImageView iv = helper.getView(R.id.ivOrderImg);
        ImageLoaderUtils.display(mContext,iv,item.getPic());

        Button button = helper.getView(R.id.btn_op);
        // Taps on the button go to the adapter's child-click listener along with the row position.
        helper.addOnClickListener(R.id.btn_op);
        // recycled rows may have hidden the button before
        button.setVisibility(View.VISIBLE);

        // The conditions are tried in order. Status 0 or 7 shows pay for any type. Type 1 at
        // status 4, and type 2 or 3 at status 3, show review. Type 3 at status 2 shows confirm
        // receipt. Anything else hides the button with GONE, which removes its space. For example,
        // type 2 at status 2 falls through to the else.
        if (item.getStatusValue() == 0 ||item.getStatusValue() == 7) {
            helper.setText(R.id.btn_op,"去支付");
        } else if (item.getOrdertypevalue() == 1 && item.getStatusValue() == 4) {
            helper.setText(R.id.btn_op,"去评价");
        } else if (item.getOrdertypevalue() == 2 && item.getStatusValue() == 3) {
            helper.setText(R.id.btn_op,"去评价");
        } else if (item.getOrdertypevalue() == 3 && item.getStatusValue() == 3) {
            helper.setText(R.id.btn_op,"去评价");
        }else if (item.getOrdertypevalue() == 3 && item.getStatusValue() == 2) {
            helper.setText(R.id.btn_op,"确认收货");
        }
        else {
            button.setVisibility(View.GONE);
        }
    }

}
