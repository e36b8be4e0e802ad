/*
 * Binds the district-search screen's views to its activity. bind looks up each required view in
 * the source by id. It either casts the view into a field of the target or attaches a debounced
 * click listener that calls a target method. unbind later nulls the three view fields again.
 */
package cn.selroren.ocean.ui.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class SelectDistrictActivity$$ViewBinder<T extends SelectDistrictActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the member the view is for, and it appears in the error raised when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tv_current_city'");
    target.tv_current_city = finder.castView(view, R.id.tv_current_city, "field 'tv_current_city'");
    view = finder.findRequiredView(source, R.id.rv_district, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_district, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ib_back, "method 'setBackClick'");
    // DebouncingOnClickListener filters repeated clicks that arrive together, so a quick double
    // tap runs setBackClick once.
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
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.et_search = null;
    target.tv_current_city = null;
    target.mRecyclerView = null;
  }
}
