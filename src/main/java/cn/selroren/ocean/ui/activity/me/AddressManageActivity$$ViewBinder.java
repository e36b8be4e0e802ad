/*
 * Connects an AddressManageActivity to its inflated views: bind finds the address RecyclerView and
 * the SwipeRefreshLayout by id and stores them in the activity's fields. It then puts a debounced
 * click listener on the add-address button that calls setIncomeAddressBtn with the clicked view
 * cast to Button. unbind nulls only the two fields; the button's listener is left in place.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class AddressManageActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.me.AddressManageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_my_address, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_my_address, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        // The button has no field; it is looked up only to attach the listener.
        view = finder.findRequiredView(source, R.id.btn_add_address, "method 'setIncomeAddressBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.setIncomeAddressBtn(
                                finder.<android.widget.Button>castParam(p0, "doClick", 0, "setIncomeAddressBtn", 0)
                        );
                    }
                });
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
