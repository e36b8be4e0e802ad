/*
 * Looks up the required web view by its id and stores it in the activity's mWebView field on bind,
 * then clears that field on unbind so the activity no longer holds the view.
 */
package cn.selroren.ocean.ui.activity.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class ContentWebViewActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.main.ContentWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_contents, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_contents, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
