/*
 * Fills the confirm-order screen's view fields and click handlers for an AddMaterialOrderActivity.
 * bind looks up each required view by id and stores the seven display views in the target's
 * fields. It then routes taps on the address row, coupon row and pay button to the target's
 * selectAddress, selectCoupon and pay. unbind clears the seven view fields so the activity no
 * longer holds its views.
 */
package cn.selroren.ocean.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class AddMaterialOrderActivity$$ViewBinder<T extends AddMaterialOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.tv_s_name, "field 'tv_s_name'");
    target.tv_s_name = finder.castView(view, R.id.tv_s_name, "field 'tv_s_name'");
    view = finder.findRequiredView(source, R.id.tv_s_phone, "field 'tv_s_phone'");
    target.tv_s_phone = finder.castView(view, R.id.tv_s_phone, "field 'tv_s_phone'");
    view = finder.findRequiredView(source, R.id.tv_s_address, "field 'tv_s_address'");
    target.tv_s_address = finder.castView(view, R.id.tv_s_address, "field 'tv_s_address'");
    view = finder.findRequiredView(source, R.id.tv_coupon_tip, "field 'tv_coupon_tip'");
    target.tv_coupon_tip = finder.castView(view, R.id.tv_coupon_tip, "field 'tv_coupon_tip'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tv_coupon_price'");
    target.tv_coupon_price = finder.castView(view, R.id.tv_coupon_price, "field 'tv_coupon_price'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    // The RecyclerView with id order_detail goes into the field listview, so the message names the
    // field rather than the id.
    view = finder.findRequiredView(source, R.id.order_detail, "field 'listview'");
    target.listview = finder.castView(view, R.id.order_detail, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ll_select_address, "method 'selectAddress'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_coupon, "method 'selectCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay on the views.
    target.tv_s_name = null;
    target.tv_s_phone = null;
    target.tv_s_address = null;
    target.tv_coupon_tip = null;
    target.tv_coupon_price = null;
    target.tv_total_price = null;
    target.listview = null;
  }
}
