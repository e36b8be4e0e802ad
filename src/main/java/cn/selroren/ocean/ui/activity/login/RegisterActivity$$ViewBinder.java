/*
 * Connects RegisterActivity's view fields to the views in its layout and routes clicks into the
 * activity's handler methods. bind looks up each required view, casts it to the field's type and
 * stores it on the target. It also attaches a debouncing listener to five click targets, each
 * forwarding to one of four handlers: setGetVerificationBtn, setOnClick, registerClick or
 * loginClick. unbind clears the same fourteen view fields, so the activity stops holding those
 * views.
 */
package cn.selroren.ocean.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source for each id. The quoted description names the field or method in
   * the error raised when a required view is missing, so a layout without one of these ids fails
   * here rather than leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view found just
    // before it, so a lookup and its listener must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.iv_msg_home, "field 'ivMsgHome'");
    target.ivMsgHome = finder.castView(view, R.id.iv_msg_home, "field 'ivMsgHome'");
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'et_register_phone'");
    target.et_register_phone = finder.castView(view, R.id.et_register_phone, "field 'et_register_phone'");
    view = finder.findRequiredView(source, R.id.et_register_verCode, "field 'et_register_verCode'");
    target.et_register_verCode = finder.castView(view, R.id.et_register_verCode, "field 'et_register_verCode'");
    // This view is both stored in a field and given a listener, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_register_getVerification, "field 'btn_register_getVerification' and method 'setGetVerificationBtn'");
    target.btn_register_getVerification = finder.castView(view, R.id.btn_register_getVerification, "field 'btn_register_getVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button for the handler's parameter; the numbers are
        // argument positions used only in its error message.
        target.setGetVerificationBtn(finder.<Button>castParam(p0, "doClick", 0, "setGetVerificationBtn", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    // The field is named tv_city but is bound to the et_city id. The et_city and et_area views
    // share setOnClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.et_city, "field 'tv_city' and method 'setOnClick'");
    target.tv_city = finder.castView(view, R.id.et_city, "field 'tv_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(finder.<TextView>castParam(p0, "doClick", 0, "setOnClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_area, "field 'tv_area' and method 'setOnClick'");
    target.tv_area = finder.castView(view, R.id.et_area, "field 'tv_area'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnClick(finder.<TextView>castParam(p0, "doClick", 0, "setOnClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_room, "field 'tv_room'");
    target.tv_room = finder.castView(view, R.id.et_room, "field 'tv_room'");
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'tv_weather'");
    target.tv_weather = finder.castView(view, R.id.tv_weather, "field 'tv_weather'");
    view = finder.findRequiredView(source, R.id.et_floor, "field 'et_floor'");
    target.et_floor = finder.castView(view, R.id.et_floor, "field 'et_floor'");
    view = finder.findRequiredView(source, R.id.et_unit, "field 'et_unit'");
    target.et_unit = finder.castView(view, R.id.et_unit, "field 'et_unit'");
    view = finder.findRequiredView(source, R.id.tv_postion, "field 'tv_postion'");
    target.tv_postion = finder.castView(view, R.id.tv_postion, "field 'tv_postion'");
    view = finder.findRequiredView(source, R.id.weather, "field 'weather'");
    target.weather = finder.castView(view, R.id.weather, "field 'weather'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    // The register and login-now buttons have no field on the activity, so they are looked up only
    // to attach a listener, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_register, "method 'registerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_now, "method 'loginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields; the listeners attached in bind stay on the views.
    target.ivMsgHome = null;
    target.et_register_phone = null;
    target.et_register_verCode = null;
    target.btn_register_getVerification = null;
    target.et_username = null;
    target.tv_city = null;
    target.tv_area = null;
    target.tv_room = null;
    target.tv_weather = null;
    target.et_floor = null;
    target.et_unit = null;
    target.tv_postion = null;
    target.weather = null;
    target.tv_tip = null;
  }
}
