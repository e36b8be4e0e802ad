/*
 * Lists districts by name, making each name a clickable child so taps arrive through the adapter's
 * item-child click listener with the row position.
 */
package cn.selroren.ocean.adapter;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.District;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @desc ：区域列表
 */
public class DistrictAdapter extends BaseQuickAdapter<District, BaseViewHolder> {


    public DistrictAdapter(List<District> data) {
        super(R.layout.layout_district_t, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, District item) {
        helper.setText(R.id.tv_postion, item.getName());
        helper.addOnClickListener(R.id.tv_postion);
    }
}
