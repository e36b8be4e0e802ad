/*
 * Connects Material_OrderDetailActivity's fields to views in its inflated layout. bind resolves
 * each ID with findRequiredView, which fails with an error naming the field when the view is
 * absent. It then casts the view to the field's declared type and assigns it. The operate button
 * also gets a debounced listener that calls setBtnOperateClick. unbind nulls each field again, so
 * the activity keeps no view references after teardown.
 */
package cn.selroren.ocean.ui.activity.material;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class Material_OrderDetailActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.material.Material_OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_re_0, "field 'iv_re_0'");
    target.iv_re_0 = finder.castView(view, R.id.iv_re_0, "field 'iv_re_0'");
    view = finder.findRequiredView(source, R.id.iv_re_1, "field 'iv_re_1'");
    target.iv_re_1 = finder.castView(view, R.id.iv_re_1, "field 'iv_re_1'");
    view = finder.findRequiredView(source, R.id.iv_re_2, "field 'iv_re_2'");
    target.iv_re_2 = finder.castView(view, R.id.iv_re_2, "field 'iv_re_2'");
    view = finder.findRequiredView(source, R.id.iv_re_3, "field 'iv_re_3'");
    target.iv_re_3 = finder.castView(view, R.id.iv_re_3, "field 'iv_re_3'");
    view = finder.findRequiredView(source, R.id.tv_re_0, "field 'tv_re_0'");
    target.tv_re_0 = finder.castView(view, R.id.tv_re_0, "field 'tv_re_0'");
    view = finder.findRequiredView(source, R.id.tv_re_1, "field 'tv_re_1'");
    target.tv_re_1 = finder.castView(view, R.id.tv_re_1, "field 'tv_re_1'");
    view = finder.findRequiredView(source, R.id.tv_re_2, "field 'tv_re_2'");
    target.tv_re_2 = finder.castView(view, R.id.tv_re_2, "field 'tv_re_2'");
    view = finder.findRequiredView(source, R.id.tv_re_3, "field 'tv_re_3'");
    target.tv_re_3 = finder.castView(view, R.id.tv_re_3, "field 'tv_re_3'");
    // The layout ID tv_orderNum is bound to the field named orderNum, a TextView that is separate
    // from the activity's orderNumStr string.
    view = finder.findRequiredView(source, R.id.tv_orderNum, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.tv_orderNum, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.tv_orderDate, "field 'tv_orderDate'");
    target.tv_orderDate = finder.castView(view, R.id.tv_orderDate, "field 'tv_orderDate'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.tv_contact_user, "field 'tv_contact_user'");
    target.tv_contact_user = finder.castView(view, R.id.tv_contact_user, "field 'tv_contact_user'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.all_meany, "field 'all_meany'");
    target.all_meany = finder.castView(view, R.id.all_meany, "field 'all_meany'");
    view = finder.findRequiredView(source, R.id.tv_order_wuliu, "field 'tv_order_wuliu'");
    target.tv_order_wuliu = finder.castView(view, R.id.tv_order_wuliu, "field 'tv_order_wuliu'");
    view = finder.findRequiredView(source, R.id.tv_order_wuliunum, "field 'tv_order_wuliunum'");
    target.tv_order_wuliunum = finder.castView(view, R.id.tv_order_wuliunum, "field 'tv_order_wuliunum'");
    // re_material holds the list of ordered materials; the activity gives it a layout manager and
    // adapter later, and only when the loaded order has materials.
    view = finder.findRequiredView(source, R.id.re_material, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.re_material, "field 'recyclerView'");
    // One lookup serves both the field and the click method, so the description names both and any
    // missing-view error points at either use.
    view = finder.findRequiredView(source, R.id.btn_operate, "field 'btn_operate' and method 'setBtnOperateClick'");
    target.btn_operate = finder.castView(view, R.id.btn_operate, "field 'btn_operate'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not open payment or confirm receipt twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnOperateClick();
      }
    });
    // The _m layout IDs map to fields without that suffix, so a rename on either side has to keep
    // the pair matched.
    view = finder.findRequiredView(source, R.id.ll_status_label_m, "field 'll_status_label'");
    target.ll_status_label = finder.castView(view, R.id.ll_status_label_m, "field 'll_status_label'");
    view = finder.findRequiredView(source, R.id.ll_status_img_m, "field 'll_status_img'");
    target.ll_status_img = finder.castView(view, R.id.ll_status_img_m, "field 'll_status_img'");
    // These three logistics containers are made visible by the activity once the order status is 2
    // or higher.
    view = finder.findRequiredView(source, R.id.ll_wl_info_title, "field 'll_wl_info_title'");
    target.ll_wl_info_title = finder.castView(view, R.id.ll_wl_info_title, "field 'll_wl_info_title'");
    view = finder.findRequiredView(source, R.id.ll_wl_line, "field 'll_wl_line'");
    target.ll_wl_line = finder.castView(view, R.id.ll_wl_line, "field 'll_wl_line'");
    view = finder.findRequiredView(source, R.id.ll_wl_info, "field 'll_wl_info'");
    target.ll_wl_info = finder.castView(view, R.id.ll_wl_info, "field 'll_wl_info'");
  }

  /**
   * Nulls the same 24 fields that bind set; the listener added to btn_operate is not removed from
   * the view.
   */
  @Override public void unbind(T target) {
    target.iv_re_0 = null;
    target.iv_re_1 = null;
    target.iv_re_2 = null;
    target.iv_re_3 = null;
    target.tv_re_0 = null;
    target.tv_re_1 = null;
    target.tv_re_2 = null;
    target.tv_re_3 = null;
    target.orderNum = null;
    target.tv_orderDate = null;
    target.tv_order_status = null;
    target.tv_contact_user = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.all_meany = null;
    target.tv_order_wuliu = null;
    target.tv_order_wuliunum = null;
    target.recyclerView = null;
    target.btn_operate = null;
    target.ll_status_label = null;
    target.ll_status_img = null;
    target.ll_wl_info_title = null;
    target.ll_wl_line = null;
    target.ll_wl_info = null;
  }
}
