/*
 * Binds each MaterialCommodity into layout_material_list, reusing the service-row view ids for the
 * material's name, description and price, and loads its getImg picture through ImageLoaderUtils.
 * The unit text is set to an empty string on every bind, so material rows show no unit label.
 */
package cn.selroren.ocean.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.MaterialCommodity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 材料产品列表适配器
 */

public class MaterialAdapter extends BaseQuickAdapter<MaterialCommodity, BaseViewHolder> {

    public MaterialAdapter(@Nullable List<MaterialCommodity> data) {
        super(R.layout.layout_material_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialCommodity item) {
        // Price gets the yuan sign prepended, e.g. a price of 99 shows as "￥99".
        helper.setText(R.id.tv_server_category, item.getMaterialname())
                .setText(R.id.tv_server_desc, item.getMaterialdesc())
                .setText(R.id.tv_server_price, "￥" + item.getPrice())
                .setText(R.id.tv_server_unit, "");
        ImageView iv = helper.getView(R.id.iv_server_pic);
        String url = item.getImg();
        ImageLoaderUtils.display(mContext, iv, url);
    }
}
