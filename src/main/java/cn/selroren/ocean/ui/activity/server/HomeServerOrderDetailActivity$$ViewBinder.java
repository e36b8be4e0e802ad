/*
 * Connects HomeServerOrderDetailActivity's view fields to the views of its inflated layout and
 * wires two click handlers. bind looks up each id in source through the finder, casts the view to
 * the field's type and stores it on the target. The views tv_shangjia and btn_operate also get
 * debouncing click listeners, which call goToinfo and setBtnOperateClick on the target. unbind
 * clears every field that bind set, so the target must not use these views after it runs.
 */
package cn.selroren.ocean.ui.activity.server;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class HomeServerOrderDetailActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.server.HomeServerOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, so each of the two clickable views gets its listener before
    // the next lookup overwrites the variable.
    View view;
    // findRequiredView fails with an error naming the description string if the id is absent from
    // source, so every one of these views must exist in the layout; castView fails the same way if
    // the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.tv_re_1, "field 'tv_re_1'");
    target.tv_re_1 = finder.castView(view, R.id.tv_re_1, "field 'tv_re_1'");
    view = finder.findRequiredView(source, R.id.tv_re_2, "field 'tv_re_2'");
    target.tv_re_2 = finder.castView(view, R.id.tv_re_2, "field 'tv_re_2'");
    view = finder.findRequiredView(source, R.id.tv_re_3, "field 'tv_re_3'");
    target.tv_re_3 = finder.castView(view, R.id.tv_re_3, "field 'tv_re_3'");
    view = finder.findRequiredView(source, R.id.iv_re_1, "field 'iv_re_1'");
    target.iv_re_1 = finder.castView(view, R.id.iv_re_1, "field 'iv_re_1'");
    view = finder.findRequiredView(source, R.id.iv_re_2, "field 'iv_re_2'");
    target.iv_re_2 = finder.castView(view, R.id.iv_re_2, "field 'iv_re_2'");
    view = finder.findRequiredView(source, R.id.iv_re_3, "field 'iv_re_3'");
    target.iv_re_3 = finder.castView(view, R.id.iv_re_3, "field 'iv_re_3'");
    view = finder.findRequiredView(source, R.id.tv_orderNum, "field 'tv_orderNum'");
    target.tv_orderNum = finder.castView(view, R.id.tv_orderNum, "field 'tv_orderNum'");
    view = finder.findRequiredView(source, R.id.tv_orderDate, "field 'tv_orderDate'");
    target.tv_orderDate = finder.castView(view, R.id.tv_orderDate, "field 'tv_orderDate'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.tv_server_name, "field 'tv_server_name'");
    target.tv_server_name = finder.castView(view, R.id.tv_server_name, "field 'tv_server_name'");
    view = finder.findRequiredView(source, R.id.tv_contact_user, "field 'tv_contact_user'");
    target.tv_contact_user = finder.castView(view, R.id.tv_contact_user, "field 'tv_contact_user'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // The description names both the field and the click method, so a missing view reports both
    // bindings in the error.
    view = finder.findRequiredView(source, R.id.tv_shangjia, "field 'tv_shangjia' and method 'goToinfo'");
    target.tv_shangjia = finder.castView(view, R.id.tv_shangjia, "field 'tv_shangjia'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling the previous one, so a quick double tap calls goToinfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToinfo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    view = finder.findRequiredView(source, R.id.ll_status_label, "field 'll_status_label'");
    target.ll_status_label = finder.castView(view, R.id.ll_status_label, "field 'll_status_label'");
    view = finder.findRequiredView(source, R.id.ll_status_img, "field 'll_status_img'");
    target.ll_status_img = finder.castView(view, R.id.ll_status_img, "field 'll_status_img'");
    view = finder.findRequiredView(source, R.id.ll_status_line, "field 'll_status_line'");
    target.ll_status_line = finder.castView(view, R.id.ll_status_line, "field 'll_status_line'");
    // Same pattern as tv_shangjia: the operate button is both a field and the trigger for
    // setBtnOperateClick.
    view = finder.findRequiredView(source, R.id.btn_operate, "field 'btn_operate' and method 'setBtnOperateClick'");
    target.btn_operate = finder.castView(view, R.id.btn_operate, "field 'btn_operate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnOperateClick();
      }
    });
  }

  /**
   * Nulls the same fields that bind set; the listeners stay attached to the views, but the target
   * no longer holds those views.
   */
  @Override
  public void unbind(T target) {
    target.tv_re_1 = null;
    target.tv_re_2 = null;
    target.tv_re_3 = null;
    target.iv_re_1 = null;
    target.iv_re_2 = null;
    target.iv_re_3 = null;
    target.tv_orderNum = null;
    target.tv_orderDate = null;
    target.tv_order_status = null;
    target.tv_server_name = null;
    target.tv_contact_user = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.tv_shangjia = null;
    target.tv_price = null;
    target.tv_num = null;
    target.tv_total_price = null;
    target.ll_status_label = null;
    target.ll_status_img = null;
    target.ll_status_line = null;
    target.btn_operate = null;
  }
}
