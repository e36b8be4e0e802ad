/*
 * Feeds UserServerAddress rows to a quick-adapter base class that inflates layout_district and
 * calls convert once per row.
 */
package cn.selroren.ocean.adapter;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.UserServerAddress;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of layout_district, each showing a UserServerAddress's area name, city and county.
 */
public class UserDistrictAdapter extends BaseQuickAdapter<UserServerAddress, BaseViewHolder> {
    public UserDistrictAdapter(List<UserServerAddress> data) {
        super(R.layout.layout_district, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserServerAddress item) {
        helper.setText(R.id.tv_district,item.getAreaname());
        // City and county are joined with no separator; a null county adds nothing, so city "A"
        // with no county shows "A".
        helper.setText(R.id.tv_city,item.getCityname()+(item.getCountyname()==null?"":item.getCountyname()));
    }
}
