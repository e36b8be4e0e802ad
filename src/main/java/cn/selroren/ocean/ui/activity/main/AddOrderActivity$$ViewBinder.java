/*
 * Wires the order screen's views to the fields of an AddOrderActivity and routes three clicks to
 * its methods. bind looks up each view by id in source, casts it to the field's type and stores it
 * on target. For the pay button, the address row and the coupon row it also installs a debouncing
 * click listener that calls pay, selectAddress or selectCoupon. unbind clears the same twelve
 * fields so the target stops holding the views, but it leaves the listeners on the views.
 */
package cn.selroren.ocean.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

/**
 * The type parameter lets one binder serve AddOrderActivity or any subclass, since it only touches
 * fields and methods declared there.
 */
public class AddOrderActivity$$ViewBinder<T extends AddOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a layout lacking any of these ids makes
     * binding fail with an exception whose message quotes the description string, instead of
     * leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is first taken as a plain View, and castView then converts it to the declared
        // field type, reporting the id and field name if the type does not match.
        view = (View) finder.findRequiredView(source, R.id.tv_s_name, "field 'tv_s_name'");
        target.tv_s_name = finder.castView(view, R.id.tv_s_name, "field 'tv_s_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_s_phone, "field 'tv_s_phone'");
        target.tv_s_phone = finder.castView(view, R.id.tv_s_phone, "field 'tv_s_phone'");
        view = (View) finder.findRequiredView(source, R.id.tv_s_address, "field 'tv_s_address'");
        target.tv_s_address = finder.castView(view, R.id.tv_s_address, "field 'tv_s_address'");
        view = (View) finder.findRequiredView(source, R.id.iv_s_pic, "field 'iv_s_pic'");
        target.iv_s_pic = finder.castView(view, R.id.iv_s_pic, "field 'iv_s_pic'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
        target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_desc, "field 'tv_goods_desc'");
        target.tv_goods_desc = finder.castView(view, R.id.tv_goods_desc, "field 'tv_goods_desc'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
        target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_tip, "field 'tv_coupon_tip'");
        target.tv_coupon_tip = finder.castView(view, R.id.tv_coupon_tip, "field 'tv_coupon_tip'");
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tv_coupon_price'");
        target.tv_coupon_price = finder.castView(view, R.id.tv_coupon_price, "field 'tv_coupon_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
        target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_disable, "field 'tv_pay_disable'");
        target.tv_pay_disable = finder.castView(view, R.id.tv_pay_disable, "field 'tv_pay_disable'");
        // tv_pay is both a bound field and a click target, so one lookup serves both, and its
        // description names the field and the method.
        view = (View) finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'pay'");
        target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap does not call pay twice and open two payment screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        // The address and coupon rows are click targets only, with no field to store, so unbind
        // has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.ll_select_address, "method 'selectAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAddress();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_select_coupon, "method 'selectCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCoupon();
            }
        });
    }

    /**
     * Only fields are nulled; the click listeners stay on the views and still refer to target
     * until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.tv_s_name = null;
        target.tv_s_phone = null;
        target.tv_s_address = null;
        target.iv_s_pic = null;
        target.tv_goods_name = null;
        target.tv_goods_desc = null;
        target.tv_goods_price = null;
        target.tv_coupon_tip = null;
        target.tv_coupon_price = null;
        target.tv_total_price = null;
        target.tv_pay_disable = null;
        target.tv_pay = null;
    }
}
