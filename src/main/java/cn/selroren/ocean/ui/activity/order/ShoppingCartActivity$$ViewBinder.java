/*
 * Connects the views of the cart activity's layout to its fields and click handlers. bind looks up
 * each view by resource id in the given source, casts it to the field's declared type and assigns
 * it. For submit, update and the select-all text it also installs a click listener that calls
 * Submit, Update or AllSelect on the activity. unbind nulls the same eleven fields, and bind must
 * have run before any of them is used.
 */
package cn.selroren.ocean.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // layout, so a layout lacking any of these ids stops binding. castView then converts the found
    // View to the field's type.
    view = finder.findRequiredView(source, R.id.rv_cartshop, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_cartshop, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rv_cartshops, "field 'recyclerViews'");
    target.recyclerViews = finder.castView(view, R.id.rv_cartshops, "field 'recyclerViews'");
    view = finder.findRequiredView(source, R.id.server_is, "field 'server_is'");
    target.server_is = finder.castView(view, R.id.server_is, "field 'server_is'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.iv_type_sel, "field 'iv_type_sel'");
    target.iv_type_sel = finder.castView(view, R.id.iv_type_sel, "field 'iv_type_sel'");
    // The looked-up view stays in view so the listener below is set on it; the description names
    // both the field and the bound method for error messages.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'Submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts, so a rapid double tap calls Submit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.Submit();
        }
      });
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'Update'");
    target.update = finder.castView(view, R.id.update, "field 'update'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Unlike Submit, Update and AllSelect receive the clicked view.
          target.Update(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shopcart_addselect, "field 'all' and method 'AllSelect'");
    target.all = finder.castView(view, R.id.tv_shopcart_addselect, "field 'all'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.AllSelect(view);
        }
      });
    view = finder.findRequiredView(source, R.id.all_price, "field 'all_price'");
    target.all_price = finder.castView(view, R.id.all_price, "field 'all_price'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'll_header'");
    target.ll_header = finder.castView(view, R.id.ll_header, "field 'll_header'");
    view = finder.findRequiredView(source, R.id.server_tt, "field 'server_tt'");
    target.server_tt = finder.castView(view, R.id.server_tt, "field 'server_tt'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on the views.
    target.recyclerView = null;
    target.recyclerViews = null;
    target.server_is = null;
    target.tv_price = null;
    target.iv_type_sel = null;
    target.submit = null;
    target.update = null;
    target.all = null;
    target.all_price = null;
    target.ll_header = null;
    target.server_tt = null;
  }
}
