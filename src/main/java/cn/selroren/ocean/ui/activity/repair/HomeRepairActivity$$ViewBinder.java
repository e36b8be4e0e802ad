/*
 * Binds the fields of HomeRepairActivity to views of its inflated layout, and clears them again.
 * bind looks up each view id through the Finder, casts the view to the field's declared type and
 * stores it on the target. For five of the views it also installs a click listener that calls a
 * method on the target. unbind sets to null every field that bind assigned. bind must run before
 * the activity touches any of these fields.
 */
package cn.selroren.ocean.ui.activity.repair;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;

/**
 * Generic in T so the same binder accepts HomeRepairActivity or any subclass of it. The fields and
 * handler methods it touches are package-private in the activity, which is why this class sits in
 * the same package.
 */
public class HomeRepairActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.repair.HomeRepairActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single holder is reused for every lookup and each findRequiredView call overwrites it. So
    // a click listener must be attached right after its own lookup, before the next one runs.
    View view;
    // findRequiredView fails instead of returning null when the id is not in the layout. The
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.ll_repair_type, "field 'll_repair_type'");
    target.ll_repair_type = finder.castView(view, R.id.ll_repair_type, "field 'll_repair_type'");
    view = finder.findRequiredView(source, R.id.rv_repair_type, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_repair_type, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    // The description names both the field and the handler because this view is stored in a field
    // and also gets a click listener just below.
    view = finder.findRequiredView(source, R.id.btn_imgplus, "field 'btnImgPlus' and method 'setBtnImgPlusClick'");
    target.btnImgPlus = finder.castView(view, R.id.btn_imgplus, "field 'btnImgPlus'");
    // DebouncingOnClickListener filters out repeated rapid clicks before calling doClick, so a
    // burst of taps reaches setBtnImgPlusClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnImgPlusClick();
      }
    });
    // Plain field bindings with no listener. The photo row, recording row, voice tip and record
    // button are only read or changed by the activity's own code.
    view = finder.findRequiredView(source, R.id.ll_descimg_placeorder, "field 'll_descimg_placeorder'");
    target.ll_descimg_placeorder = finder.castView(view, R.id.ll_descimg_placeorder, "field 'll_descimg_placeorder'");
    view = finder.findRequiredView(source, R.id.ll_record_placeorder, "field 'll_record_placeorder'");
    target.ll_record_placeorder = finder.castView(view, R.id.ll_record_placeorder, "field 'll_record_placeorder'");
    view = finder.findRequiredView(source, R.id.tv_voice_tip, "field 'tv_voice_tip'");
    target.tv_voice_tip = finder.castView(view, R.id.tv_voice_tip, "field 'tv_voice_tip'");
    view = finder.findRequiredView(source, R.id.it_voice, "field 'it_voice'");
    target.it_voice = finder.castView(view, R.id.it_voice, "field 'it_voice'");
    view = finder.findRequiredView(source, R.id.tv_recording_time, "field 'tv_recording_time'");
    target.tv_recording_time = finder.castView(view, R.id.tv_recording_time, "field 'tv_recording_time'");
    view = finder.findRequiredView(source, R.id.it_del_voice, "field 'it_del_voice' and method 'delRecordClick'");
    target.it_del_voice = finder.castView(view, R.id.it_del_voice, "field 'it_del_voice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delRecordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_play_placeorder, "field 'tv_play_placeorder' and method 'playVoiceClick'");
    target.tv_play_placeorder = finder.castView(view, R.id.tv_play_placeorder, "field 'tv_play_placeorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_playing_placeorder, "field 'iv_playing_placeorder'");
    target.iv_playing_placeorder = finder.castView(view, R.id.iv_playing_placeorder, "field 'iv_playing_placeorder'");
    // Submit button. Each tap that gets past the debouncer runs btnSubmitClick, which validates
    // the form and starts the order flow.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btnSubmitClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_qes_desc, "field 'et_qes_desc'");
    target.et_qes_desc = finder.castView(view, R.id.et_qes_desc, "field 'et_qes_desc'");
    view = finder.findRequiredView(source, R.id.et_contact_name, "field 'et_contact_name'");
    target.et_contact_name = finder.castView(view, R.id.et_contact_name, "field 'et_contact_name'");
    view = finder.findRequiredView(source, R.id.et_contact_phone, "field 'et_contact_phone'");
    target.et_contact_phone = finder.castView(view, R.id.et_contact_phone, "field 'et_contact_phone'");
    // The service-time and house fields are EditTexts, but a click on them opens a date dialog or
    // another screen, so they act as pickers.
    view = finder.findRequiredView(source, R.id.et_server_time, "field 'et_server_time' and method 'selctServerDateClick'");
    target.et_server_time = finder.castView(view, R.id.et_server_time, "field 'et_server_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selctServerDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_hourse, "field 'et_hourse' and method 'selectHourseClick'");
    target.et_hourse = finder.castView(view, R.id.et_hourse, "field 'et_hourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHourseClick();
      }
    });
  }

  /**
   * Clears every field bind assigned, in the same order. The click listeners stay attached to the
   * views, not to the target.
   */
  @Override
  public void unbind(T target) {
    target.ll_repair_type = null;
    target.recyclerView = null;
    target.ll_root = null;
    target.btnImgPlus = null;
    target.ll_descimg_placeorder = null;
    target.ll_record_placeorder = null;
    target.tv_voice_tip = null;
    target.it_voice = null;
    target.tv_recording_time = null;
    target.it_del_voice = null;
    target.tv_play_placeorder = null;
    target.iv_playing_placeorder = null;
    target.btn_submit = null;
    target.et_qes_desc = null;
    target.et_contact_name = null;
    target.et_contact_phone = null;
    target.et_server_time = null;
    target.et_hourse = null;
  }
}
