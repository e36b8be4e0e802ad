/*
 * Binds the fragment's three annotated view fields to the views with the matching ids in the
 * inflated layout, and clears them again on unbind. Each lookup is a required view, so a missing
 * id fails at bind time with the quoted field name in the message.
 */
package cn.selroren.ocean.ui.fragment.server;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

import com.github.clans.fab.FloatingActionButton;

public class HomeServerFragment$$ViewBinder<T extends HomeServerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_home_server, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_home_server, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * Drops the view references so the fragment holds none of the old views once they are gone.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.fab = null;
  }
}
