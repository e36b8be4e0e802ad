/*
 * Binds MeCouponFragment's coupon list field to the RecyclerView with that id, for ButterKnife,
 * failing with the field name if the id is missing, and clears the field on unbind.
 */
package cn.selroren.ocean.ui.fragment.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class MeCouponFragment$$ViewBinder<T extends MeCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_coupon_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_coupon_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
