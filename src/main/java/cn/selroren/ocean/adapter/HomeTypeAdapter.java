/*
 * Fills each category cell of layout_home_type with the HomeCategory's name and its icon, which is
 * loaded from getIcon through ImageLoaderUtils using the adapter's context; BaseQuickAdapter calls
 * convert once per item.
 */
package cn.selroren.ocean.adapter;

import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.HomeCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeTypeAdapter extends BaseQuickAdapter<HomeCategory, BaseViewHolder> {

    public HomeTypeAdapter(List<HomeCategory> data) {
        super(R.layout.layout_home_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCategory item) {
        ImageView iv = helper.getView(R.id.icon);
        helper.setText(R.id.tv_type_title, item.getName());
        ImageLoaderUtils.display(mContext, iv, item.getIcon());
    }
}
