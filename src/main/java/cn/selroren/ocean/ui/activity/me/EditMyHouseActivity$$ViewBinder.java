/*
 * Connects the house-editing screen's views to its fields and click handlers. bind looks up the
 * required views by id in the source, stores most of them in the target's fields, and attaches
 * debounced listeners that pass taps on to the target. unbind later nulls the stored fields.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class EditMyHouseActivity$$ViewBinder<T extends EditMyHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The city and estate fields share one handler method. castParam casts the clicked view to
    // EditText so setOnClick can switch on its id.
    view = finder.findRequiredView(source, R.id.et_city, "field 'et_city' and method 'setOnClick'");
    target.et_city = finder.castView(view, R.id.et_city, "field 'et_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(finder.<EditText>castParam(p0, "doClick", 0, "setOnClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_xiaoqu, "field 'et_xiaoqu' and method 'setOnClick'");
    target.et_xiaoqu = finder.castView(view, R.id.et_xiaoqu, "field 'et_xiaoqu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(finder.<EditText>castParam(p0, "doClick", 0, "setOnClick", 0));
      }
    });
    // Room, floor and unit fields and the tip label are only stored, with no listener.
    // findRequiredView fails if the layout lacks the id, and the message names the field.
    view = finder.findRequiredView(source, R.id.et_room, "field 'et_room'");
    target.et_room = finder.castView(view, R.id.et_room, "field 'et_room'");
    view = finder.findRequiredView(source, R.id.et_floor, "field 'et_floor'");
    target.et_floor = finder.castView(view, R.id.et_floor, "field 'et_floor'");
    view = finder.findRequiredView(source, R.id.et_unit, "field 'et_unit'");
    target.et_unit = finder.castView(view, R.id.et_unit, "field 'et_unit'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    // The save button only gets a listener and is never stored on the target, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'setSaveOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSaveOnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops the target's references to the bound views. The listeners set on the views themselves
    // are not removed here.
    target.et_city = null;
    target.et_xiaoqu = null;
    target.et_room = null;
    target.et_floor = null;
    target.et_unit = null;
    target.tv_tip = null;
  }
}
