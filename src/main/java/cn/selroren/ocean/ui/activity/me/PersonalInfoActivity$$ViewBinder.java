/*
 * Connects PersonalInfoActivity's layout to the activity. bind finds each view by id and stores
 * the avatar image and the three text views in the activity. It also attaches debouncing click
 * listeners that call setPhoneNumberClick, setUserNameClick and setHeadPic. unbind clears the four
 * stored fields.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.common.widget.CircleImageView;
import cn.selroren.ocean.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_head_pic, "field 'civ_head_pic'");
    target.civ_head_pic = finder.castView(view, R.id.civ_head_pic, "field 'civ_head_pic'");
    // The phone view is both stored and clickable, so one lookup serves the field and the
    // listener. findRequiredView fails with this description text if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'setPhoneNumberClick'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPhoneNumberClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName' and method 'setUserNameClick'");
    target.tv_userName = finder.castView(view, R.id.tv_userName, "field 'tv_userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUserNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    // The head-picture row is only clickable and is not stored, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.info_rl_head_pic, "method 'setHeadPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeadPic();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.civ_head_pic = null;
    target.tv_phone = null;
    target.tv_userName = null;
    target.tv_address = null;
  }
}
