/*
 * Binds the settings screen. exit_Btn goes into exitBtn, and its debounced click calls setExitBtn;
 * tv_version goes into tv_version. unbind nulls both fields.
 */
package cn.selroren.ocean.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.exit_Btn, "field 'exitBtn' and method 'setExitBtn'");
    target.exitBtn = finder.castView(view, R.id.exit_Btn, "field 'exitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button to match setExitBtn's parameter. The numbers
        // give the argument positions on each side for its error message.
        target.setExitBtn(finder.<Button>castParam(p0, "doClick", 0, "setExitBtn", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
  }

  @Override
  public void unbind(T target) {
    target.exitBtn = null;
    target.tv_version = null;
  }
}
