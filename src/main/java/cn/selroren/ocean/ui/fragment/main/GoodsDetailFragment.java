/*
 * Shows the HTML body passed in the contents argument inside a WebView. initView reads the
 * arguments, configures the WebView, then loads the content, so the settings are in place before
 * the first load. The body is inserted into an asset template in place of its {content} marker.
 */
package cn.selroren.ocean.ui.fragment.main;

import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.common.utils.AssetsUtils;
import cn.selroren.ocean.R;

/**
 * 商品、服务详情
 */

public class GoodsDetailFragment extends BaseFragment {

    @Bind(R.id.wv_contents)
    WebView mWebView;

    private String detailId;
    private Integer type;
    private String contents;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            detailId = getArguments().getString("detailId");
            type = getArguments().getInt("type", 0);
            contents = getArguments().getString("contents");
        }
        initWebViewSettings();
        setWebView(contents);


    }

    private void initWebViewSettings() {

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        // Lays content out in one column and, with overview mode, opens zoomed out to fit the view
        // width.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes loads skip the cache and go to the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void setWebView(String content) {
        String htmlStr = AssetsUtils.loadText(rootView.getContext(), "www/template.html")
                .replace("{content}", content);
        // With a null base URL the page loads as about:blank, so relative links in the template
        // have no site to resolve against; the string is read as UTF-8 text/html.
        mWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
    }

}
