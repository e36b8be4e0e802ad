/*
 * Binds the activity's three view fields by looking up each required view by id in the source and
 * casting it to the field's type. unbind nulls the same fields so the activity stops holding the
 * views.
 */
package cn.selroren.ocean.ui.activity.server;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

import com.github.clans.fab.FloatingActionButton;

public class HomeServerNoTypeActivity$$ViewBinder<T extends HomeServerNoTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id, so all three ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.rv_home_server, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_home_server, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.fab = null;
  }
}
