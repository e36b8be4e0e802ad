/*
 * Lists a user's UserHourseinfo records, one row each, as a single address line with delete and
 * edit buttons reported to the adapter's child-click listener.
 */
package cn.selroren.ocean.adapter;

import android.support.annotation.Nullable;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.UserHourseinfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MeHourseAdapter extends BaseQuickAdapter<UserHourseinfo,BaseViewHolder>{

    public MeHourseAdapter(@Nullable List<UserHourseinfo> data) {
        super(R.layout.layout_myhourse_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHourseinfo item) {
        // The parts are joined with no separators: province, city, county and estate, then floor,
        // unit and room, with fixed Chinese suffixes between the last three.
        String info =item.getProvinceName()+item.getCityName()+item.getCountyName()+
                item.getEstateName()+item.getFloor()+"号楼"+item.getEstateUnit()+
                "单元"+item.getRoomNum();
        helper.setText(R.id.tv_address,info);

        helper.addOnClickListener(R.id.tv_hourse_del)
                .addOnClickListener(R.id.tv_hourse_edit);
    }
}
