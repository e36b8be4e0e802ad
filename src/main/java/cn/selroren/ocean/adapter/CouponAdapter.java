/*
 * Shows each coupon's name, amount, validity period and description; with type 0 it also offers a
 * details button for long descriptions, whose taps reach the adapter's item-child click listener.
 */
package cn.selroren.ocean.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.MeCoupon;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @desc ：优惠券列表
 */
public class CouponAdapter extends BaseQuickAdapter<MeCoupon, BaseViewHolder> {
    private int type = 0;

    public CouponAdapter(@LayoutRes int layoutResId, @Nullable List<MeCoupon> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeCoupon item) {
        helper.setText(R.id.tv_use_range, item.getCouponName());
        // Appending "" passes the amount as text.
        helper.setText(R.id.tv_coupon_price, item.getCouponAmount() + "")
                .setText(R.id.tv_expiress_date, item.getTimeStart() + "至" + item.getTimeEnd());
        helper.setText(R.id.tv_coupon_des, item.getCouponDes());
        if (type == 0) {
            //优惠券详情内容超过25个字符时显示详情button
            if (item != null && item.getCouponDes() != null && item.getCouponDes().length() > 25) {
                helper.setVisible(R.id.btn_use_detail, true);
            } else {
                helper.setVisible(R.id.btn_use_detail, false);
            }
            helper.addOnClickListener(R.id.btn_use_detail);
        }

    }

}
