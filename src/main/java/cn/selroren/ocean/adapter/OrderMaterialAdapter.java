/*
 * Lists the materials of an order, one item_order_material row each, with the name, the number in
 * parentheses, and the unit price times the quantity.
 */
package cn.selroren.ocean.adapter;

import android.support.annotation.Nullable;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.material.MaterialOrderitem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderMaterialAdapter extends BaseQuickAdapter<MaterialOrderitem, BaseViewHolder> {

    public OrderMaterialAdapter(@Nullable List<MaterialOrderitem> data) {
        super(R.layout.item_order_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialOrderitem item) {
        // Values are joined as they are, so a price of 12.5 and a quantity of 3 show as "¥12.5
        // ×3", with no total computed.
        helper.setText(R.id.tv_mName, item.getMaterialname() + " (" + item.getMaterialnumber() + ")")
              .setText(R.id.tv_mPrice, "¥" + item.getPrice() + " ×" + item.getNum());

    }
}
