/*
 * Connects the inflated repair order detail layout to the activity's view fields and two click
 * handlers. bind looks up each id through the finder, casts the view to the field's declared type
 * and stores it on the target. The views for tv_play_placeorder and pay_order also get click
 * listeners that call back into the activity. unbind sets each field that bind assigned back to
 * null. bind must run before the activity reads any of these fields, and after unbind they are
 * null again.
 */
package cn.selroren.ocean.ui.activity.repair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.selroren.ocean.R;
import cn.selroren.ocean.ui.view.HorizontalListView;

/**
 * The type parameter is bounded by the activity so the target's fields can be written directly.
 * Those fields have no access modifier in the activity, so this class has to sit in the same
 * package to reach them.
 */
public class HomeRepairDetailActivityHome$$ViewBinder<T extends cn.selroren.ocean.ui.activity.repair.HomeRepairDetailActivityHome> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and it always holds the view most recently found.
    View view;
    // The id ll_status_label is stored in the field named type, and ll_status_img (next pair) in
    // typei. To follow a field back to the layout, read the id rather than the field name.
    view = (View) finder.findRequiredView(source, R.id.ll_status_label, "field 'type'");
    // castView checks the found view against the field type and reports a mismatch with the same
    // description text, so changing a widget class in the layout needs a matching field type.
    target.type = (LinearLayout) finder.castView(view, R.id.ll_status_label, "field 'type'");
    view = (View) finder.findRequiredView(source, R.id.ll_status_img, "field 'typei'");
    target.typei = (LinearLayout) finder.castView(view, R.id.ll_status_img, "field 'typei'");
    view = (View) finder.findRequiredView(source, R.id.mart, "field 'mart'");
    target.mart = (LinearLayout) finder.castView(view, R.id.mart, "field 'mart'");
    view = (View) finder.findRequiredView(source, R.id.tv_re_0, "field 'tv_re_0'");
    target.tv_re_0 = (TextView) finder.castView(view, R.id.tv_re_0, "field 'tv_re_0'");
    view = (View) finder.findRequiredView(source, R.id.tv_re_1, "field 'tv_re_1'");
    target.tv_re_1 = (TextView) finder.castView(view, R.id.tv_re_1, "field 'tv_re_1'");
    view = (View) finder.findRequiredView(source, R.id.tv_re_2, "field 'tv_re_2'");
    target.tv_re_2 = (TextView) finder.castView(view, R.id.tv_re_2, "field 'tv_re_2'");
    view = (View) finder.findRequiredView(source, R.id.tv_re_3, "field 'tv_re_3'");
    target.tv_re_3 = (TextView) finder.castView(view, R.id.tv_re_3, "field 'tv_re_3'");
    view = (View) finder.findRequiredView(source, R.id.tv_re_4, "field 'tv_re_4'");
    target.tv_re_4 = (TextView) finder.castView(view, R.id.tv_re_4, "field 'tv_re_4'");
    // The description names both a field and a method because the same view is bound to
    // tv_play_placeorder and also receives a click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_play_placeorder, "field 'tv_play_placeorder' and method 'playVoiceClick'");
    target.tv_play_placeorder = (TextView) finder.castView(view, R.id.tv_play_placeorder, "field 'tv_play_placeorder'");
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs on
    // the main thread, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final in the signature so that this anonymous listener can capture it. Each
        // accepted click starts or stops the voice note in the activity.
        target.playVoiceClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_playing_placeorder, "field 'iv_playing_placeorder'");
    target.iv_playing_placeorder = (ImageView) finder.castView(view, R.id.iv_playing_placeorder, "field 'iv_playing_placeorder'");
    // pay_order follows the same pattern: the field is assigned and its view receives a debounced
    // listener that calls payOrder.
    view = (View) finder.findRequiredView(source, R.id.pay_order, "field 'pay_order' and method 'payOrder'");
    target.pay_order = (Button) finder.castView(view, R.id.pay_order, "field 'pay_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // payOrder decides from the stored order status whether to open payment, open evaluation
        // or do nothing.
        target.payOrder();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_re_0, "field 'iv_re_0'");
    target.iv_re_0 = (ImageView) finder.castView(view, R.id.iv_re_0, "field 'iv_re_0'");
    view = (View) finder.findRequiredView(source, R.id.iv_re_1, "field 'iv_re_1'");
    target.iv_re_1 = (ImageView) finder.castView(view, R.id.iv_re_1, "field 'iv_re_1'");
    view = (View) finder.findRequiredView(source, R.id.iv_re_2, "field 'iv_re_2'");
    target.iv_re_2 = (ImageView) finder.castView(view, R.id.iv_re_2, "field 'iv_re_2'");
    view = (View) finder.findRequiredView(source, R.id.iv_re_3, "field 'iv_re_3'");
    target.iv_re_3 = (ImageView) finder.castView(view, R.id.iv_re_3, "field 'iv_re_3'");
    view = (View) finder.findRequiredView(source, R.id.iv_re_4, "field 'iv_re_4'");
    target.iv_re_4 = (ImageView) finder.castView(view, R.id.iv_re_4, "field 'iv_re_4'");
    // service is bound here even though the activity never reads it. Its id must still exist in
    // the layout or binding fails.
    view = (View) finder.findRequiredView(source, R.id.service, "field 'service'");
    target.service = (TextView) finder.castView(view, R.id.service, "field 'service'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderNum, "field 'tv_orderNum'");
    target.tv_orderNum = (TextView) finder.castView(view, R.id.tv_orderNum, "field 'tv_orderNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderDate, "field 'tv_orderDate'");
    target.tv_orderDate = (TextView) finder.castView(view, R.id.tv_orderDate, "field 'tv_orderDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = (TextView) finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = (View) finder.findRequiredView(source, R.id.tv_server_name, "field 'tv_server_name'");
    target.tv_server_name = (TextView) finder.castView(view, R.id.tv_server_name, "field 'tv_server_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_dess, "field 'tv_dess'");
    target.tv_dess = (TextView) finder.castView(view, R.id.tv_dess, "field 'tv_dess'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tv_total_price'");
    target.tv_total_price = (TextView) finder.castView(view, R.id.tv_total_price, "field 'tv_total_price'");
    // HorizontalListView is the app's own widget, so the layout has to declare that exact class at
    // this id for the cast to pass.
    view = (View) finder.findRequiredView(source, R.id.hlv_descimg_orderdetail, "field 'hlv_descimg_orderdetail'");
    target.hlv_descimg_orderdetail = (HorizontalListView) finder.castView(view, R.id.hlv_descimg_orderdetail, "field 'hlv_descimg_orderdetail'");
    view = (View) finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
    target.ll_voice = (LinearLayout) finder.castView(view, R.id.ll_voice, "field 'll_voice'");
    view = (View) finder.findRequiredView(source, R.id.ll_status_line, "field 'll_status_line'");
    target.ll_status_line = (LinearLayout) finder.castView(view, R.id.ll_status_line, "field 'll_status_line'");
    view = (View) finder.findRequiredView(source, R.id.ll_worker_info, "field 'll_worker_info'");
    target.ll_worker_info = (LinearLayout) finder.castView(view, R.id.ll_worker_info, "field 'll_worker_info'");
    view = (View) finder.findRequiredView(source, R.id.ll_repair_info, "field 'll_repair_info'");
    target.ll_repair_info = (LinearLayout) finder.castView(view, R.id.ll_repair_info, "field 'll_repair_info'");
    view = (View) finder.findRequiredView(source, R.id.tv_worker, "field 'tv_worker'");
    target.tv_worker = (TextView) finder.castView(view, R.id.tv_worker, "field 'tv_worker'");
    view = (View) finder.findRequiredView(source, R.id.tv_worker_phone, "field 'tv_worker_phone'");
    target.tv_worker_phone = (TextView) finder.castView(view, R.id.tv_worker_phone, "field 'tv_worker_phone'");
    // Two horizontal lists are bound: the first shows the order's images and this one the repair's
    // finished images. The activity gives each its own adapter and its own click handler.
    view = (View) finder.findRequiredView(source, R.id.hlv_descimg_finish, "field 'hlv_descimg_finish'");
    target.hlv_descimg_finish = (HorizontalListView) finder.castView(view, R.id.hlv_descimg_finish, "field 'hlv_descimg_finish'");
    view = (View) finder.findRequiredView(source, R.id.tv_wtime, "field 'tv_wtime'");
    target.tv_wtime = (TextView) finder.castView(view, R.id.tv_wtime, "field 'tv_wtime'");
    view = (View) finder.findRequiredView(source, R.id.tv_vcailiao, "field 'tv_vcailiao'");
    target.tv_vcailiao = (TextView) finder.castView(view, R.id.tv_vcailiao, "field 'tv_vcailiao'");
  }

  /**
   * Clears the references in the same order they were bound. The click listeners set in bind are
   * not removed here and remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.type = null;
    target.typei = null;
    target.mart = null;
    target.tv_re_0 = null;
    target.tv_re_1 = null;
    target.tv_re_2 = null;
    target.tv_re_3 = null;
    target.tv_re_4 = null;
    target.tv_play_placeorder = null;
    target.iv_playing_placeorder = null;
    target.pay_order = null;
    target.iv_re_0 = null;
    target.iv_re_1 = null;
    target.iv_re_2 = null;
    target.iv_re_3 = null;
    target.iv_re_4 = null;
    target.service = null;
    target.tv_orderNum = null;
    target.tv_orderDate = null;
    target.tv_order_status = null;
    target.tv_server_name = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_start_time = null;
    target.tv_dess = null;
    target.tv_price = null;
    target.tv_num = null;
    target.tv_total_price = null;
    target.hlv_descimg_orderdetail = null;
    target.ll_voice = null;
    target.ll_status_line = null;
    target.ll_worker_info = null;
    target.ll_repair_info = null;
    target.tv_worker = null;
    target.tv_worker_phone = null;
    target.hlv_descimg_finish = null;
    target.tv_wtime = null;
    target.tv_vcailiao = null;
  }
}
