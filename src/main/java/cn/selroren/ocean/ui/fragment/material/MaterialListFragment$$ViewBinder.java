/*
 * Connects MaterialListFragment's recycler view and swipe-refresh fields to the views with those
 * ids in the inflated layout, for ButterKnife.
 */
package cn.selroren.ocean.ui.fragment.material;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class MaterialListFragment$$ViewBinder<T extends MaterialListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails here with the quoted field name instead of
   * leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_material, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_material, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Clears both view references, so the fragment stops holding the views once unbinding runs.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
