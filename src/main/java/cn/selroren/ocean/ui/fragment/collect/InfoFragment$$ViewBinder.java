/*
 * Binds the recyclerView field of InfoFragment to the view with id recyclerview, failing through
 * the finder if that view is missing, and nulls the field again on unbind.
 */
package cn.selroren.ocean.ui.fragment.collect;

import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class InfoFragment$$ViewBinder<T extends InfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
