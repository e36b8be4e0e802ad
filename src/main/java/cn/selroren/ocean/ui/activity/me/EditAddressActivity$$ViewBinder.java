/*
 * Binds the address form's views and click handlers onto an EditAddressActivity. bind fills five
 * EditText fields and sets up three debounced click listeners. The city and estate fields both
 * call setOnClick, and the save button calls setDeleteBtn. unbind clears the fields afterwards.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class EditAddressActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.me.EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // a renamed or removed view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.et_person, "field 'et_person'");
    target.et_person = finder.castView(view, R.id.et_person, "field 'et_person'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'et_city' and method 'setOnClick'");
    target.et_city = finder.castView(view, R.id.et_city, "field 'et_city'");
    // The debouncing listener drops rapid repeat taps. castParam casts the clicked view to
    // EditText to match setOnClick's parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setOnClick(finder.<EditText>castParam(view, "doClick", 0, "setOnClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.et_xiaoqu, "field 'et_xiaoqu' and method 'setOnClick'");
    target.et_xiaoqu = finder.castView(view, R.id.et_xiaoqu, "field 'et_xiaoqu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setOnClick(finder.<EditText>castParam(view, "doClick", 0, "setOnClick", 0));
      }
    });
    // The save button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'setDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setDeleteBtn(finder.<Button>castParam(view, "doClick", 0, "setDeleteBtn", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the listeners stay attached to the views.
    target.et_person = null;
    target.et_phone = null;
    target.et_city = null;
    target.et_address = null;
    target.et_xiaoqu = null;
  }
}
