/*
 * Connects the activity's mRecyclerView field to the rv_coupon_list view on bind and drops that
 * reference on unbind.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class UsableCouponActivity$$ViewBinder<T extends UsableCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no rv_coupon_list, using the given description in
    // its message.
    view = finder.findRequiredView(source, R.id.rv_coupon_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_coupon_list, "field 'mRecyclerView'");
  }

  /**
   * Nulling the field lets the unbound activity release its view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
