/*
 * Binds each HomeServerGoods into a service row: name and description as given, the price prefixed
 * with a yuan sign, and a unit label built from serverlong and unit, e.g. 2 and "h" give "/2h".
 * The picture URL from getImg is loaded into the row's image through ImageLoaderUtils with the
 * adapter's context.
 */
package cn.selroren.ocean.adapter;

import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.HomeServerGoods;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Row adapter for service goods, bound to layout_home_server rows.
 */
public class HomeServerAdapter extends BaseQuickAdapter<HomeServerGoods, BaseViewHolder> {

    public HomeServerAdapter(List<HomeServerGoods> data) {
        super(R.layout.layout_home_server, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeServerGoods item) {
        helper.setText(R.id.tv_server_category, item.getServername())
                .setText(R.id.tv_server_desc, item.getServerdesc())
                .setText(R.id.tv_server_price, "￥" + item.getServerprice())
                .setText(R.id.tv_server_unit, "/" + item.getServerlong() + item.getUnit());
        ImageView iv = helper.getView(R.id.iv_server_pic);
        String url = item.getImg();
        ImageLoaderUtils.display(mContext, iv, url);
    }
}
