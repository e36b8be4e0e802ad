/*
 * Binds SearchMaterialActivity's search box, result list and refresh layout to its fields. It
 * routes taps on the back button and the search label to setBackClick and setSeachClick through
 * debouncing listeners. unbind clears the three view fields, so they must not be used again until
 * bind runs.
 */
package cn.selroren.ocean.ui.activity.material;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class SearchMaterialActivity$$ViewBinder<T extends SearchMaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    // The field name differs from the id, and the description uses the field name, so an error for
    // a missing view names the Java field.
    view = finder.findRequiredView(source, R.id.rv_material, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_material, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The back and search views are looked up only to attach listeners and are never stored, which
    // is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ib_back, "method 'setBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'setSeachClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSeachClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_search = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
