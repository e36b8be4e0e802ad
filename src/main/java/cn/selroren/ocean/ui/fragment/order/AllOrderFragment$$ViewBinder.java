/*
 * Binds three views from the fragment's inflated layout onto its package-visible fields, then
 * clears them again. bind looks up each id through the finder and casts it to the field's type;
 * unbind drops the references so the fragment keeps no views once its view is gone.
 */
package cn.selroren.ocean.ui.fragment.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

import com.github.clans.fab.FloatingActionButton;

public class AllOrderFragment$$ViewBinder<T extends AllOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error when the id is absent from the layout, and the quoted
        // field name goes into that error message.
        view = (View) finder.findRequiredView(source, R.id.rv_order_list, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_order_list, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all three fields means any use after unbind fails fast instead of touching a
        // detached view.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.fab = null;
    }
}
