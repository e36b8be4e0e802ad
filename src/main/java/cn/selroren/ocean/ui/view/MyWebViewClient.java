/*
 * Injects a script after each page load that sends any image tap to imagelistener.openImage.
 */
package cn.selroren.ocean.ui.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成后给所有图片加上点击事件，点击时把图片地址交给 MJavascriptInterface（imagelistener）
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only images already in the page at this point get handlers. The raw src attribute is
        // sent, so it must match the imageUrls strings exactly to be found.
        view.loadUrl("javascript:(function(){"
                + "var imgs = document.getElementsByTagName('img');"
                + "for (var i = 0; i < imgs.length; i++) {"
                + "imgs[i].onclick = function() { window.imagelistener.openImage(this.getAttribute('src')); };"
                + "}})()");
    }
}
