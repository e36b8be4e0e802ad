/*
 * Shows a user's saved addresses as a BaseQuickAdapter list, one layout_myaddress_item row per
 * UserAddressInfo, filling in the address, contact name and phone.
 */
package cn.selroren.ocean.adapter;

import android.support.annotation.Nullable;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.UserAddressInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MeAddressAdapter extends BaseQuickAdapter<UserAddressInfo,BaseViewHolder>{

    public MeAddressAdapter(@Nullable List<UserAddressInfo> data) {
        super(R.layout.layout_myaddress_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAddressInfo item) {
        helper.setText(R.id.tv_address,item.getDetailAddress())
             .setText(R.id.tv_contact_user,item.getContactUser())
             .setText(R.id.tv_contact_phone,item.getContactPhone());

        // Delete and edit taps go to the adapter's child-click listener, which receives the row
        // position to act on.
        helper.addOnClickListener(R.id.tv_address_del)
              .addOnClickListener(R.id.tv_address_edit);
    }
}
