/*
 * Shows a news item or a message as HTML in a web view. The type extra decides where the HTML
 * comes from: type 1 fetches the news body by id from the server, type 2 takes the HTML from the
 * intent, and both end in setWebView, which fills a bundled template and loads it. For news the
 * menu also asks whether the item is already a favorite. That answer is kept in canCollect
 * together with the captured menu item, and it decides whether tapping collect posts a favorite or
 * only shows a toast.
 */
package cn.selroren.ocean.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.AssetsUtils;
import cn.selroren.common.utils.StringUtil;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.Collects;
import cn.selroren.ocean.model.News;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.ui.view.MJavascriptInterface;
import cn.selroren.ocean.ui.view.MyWebViewClient;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MToast;

/**
 * @desc 新闻、消息详情显示
 */

public class ContentWebViewActivity extends BaseActivity {

    @Bind(R.id.wv_contents)
    WebView mWebView;

    private String contents;
    private String[] imageUrls;//所有图片
    //1-新闻，2-消息
    private int type = 1;
    private String detailId;
    private String title;
    MenuItem item;
    /**
     * Starts false and turns true only when the status reply is 0, so a tap on collect before that
     * reply arrives takes the already-collected branch.
     */
    private boolean canCollect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_web_view;
    }

    /**
     * No type extra is put, so initView falls back to type 1 and loads the body by id.
     */
    public static void startAction(Context mContext, String id, String title) {
        Intent intent = new Intent(mContext, ContentWebViewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 使用xml中定义好的菜单
        getMenuInflater().inflate(R.menu.toolbar_collect_share, menu);
        item = menu.findItem(R.id.collect);
        // Messages have no id to check, so for type 2 canCollect stays false.
        if (type == 1) {
            ynCollect();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, matched or not, returns true, so the superclass never handles a selection
        // here.
        switch (item.getItemId()) {
            case R.id.share:
                shareText();
                break;
            case R.id.collect:
                if(canCollect) {
                    setCollect(item);
                } else {
                    ToastUitl.showShort("已收藏");
                }
                break;
        }
        return true;
    }

    public void shareText() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The link path ends with the item id and a trailing 1, the same code setCollect uses as
        // the news favorite type.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://203.0.113.10:8989/api/common/shareUrl/" + detailId + "/1");
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));

    }

    @Override
    public void initView() {
        // Read first because the title and the source of the HTML both depend on it; any value
        // other than 1 or 2 loads nothing.
        type = getIntent().getIntExtra("type", 1);
        initTitle();
        //webview
        initWebViewSettings();
        if (type == 1) {
            detailId = getIntent().getStringExtra("id");
            title = getIntent().getStringExtra("title");
            setCenterTitle(title);
            loadData(detailId);
        } else if (type == 2) {
            setCenterTitle("消息详情");
            contents = getIntent().getStringExtra("contents");
            setWebView(contents);
        }

    }

    private void ynCollect() {
        // The reply's data is 0 when the item is not yet a favorite; any other value marks it as
        // collected and switches the icon.
        GetRequest<OceanResponse<Integer>> getRequest = OkGo.<OceanResponse<Integer>>get("http://203.0.113.10:8989/api//common/getFavoriteStatus/" + detailId).tag(this);
        getRequest.execute(new JsonCallback<OceanResponse<Integer>>(this) {
            @Override
            public void onSuccess(Response<OceanResponse<Integer>> response) {
                if (response.body().data == 0) {
                    canCollect = true;
                }else{
                    item.setIcon(R.mipmap.collect);
                    canCollect = false;
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The favorite is sent with type 1 and no image, wrapped in an OceanRequest and serialized by
     * fastjson as the JSON body; on success canCollect is cleared so later taps only show the
     * toast.
     */
    private void setCollect(final MenuItem item) {
        Collects collects = new Collects();
        collects.setFkid(detailId);
        collects.setTitle(title);
        collects.setImg(null);
        collects.setType(1);
        OceanRequest<Collects> request = new OceanRequest<>(collects);
        String reString = JSON.toJSONString(request);
        PostRequest<OceanResponse<String>> postRequest = OkGo.<OceanResponse<String>>post("http://203.0.113.10:8989/api/common/addMyFavorite").tag(this);
        postRequest.upJson(reString).execute(new JsonCallback<OceanResponse<String>>(this) {
            @Override
            public void onSuccess(Response<OceanResponse<String>> response) {
                MToast.makeTextShort(ContentWebViewActivity.this, "添加收藏成功").show();
                item.setIcon(R.mipmap.collect);
                canCollect = false;
            }
        });
    }


    /**
     * JavaScript is on and local file access is off; pages lay out in a single column, and the
     * cache mode bypasses the HTTP cache on each load.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDatabaseEnabled(true);
    }


    private void loadData(final String detailId) {
        // A loading dialog covers the request; only the record's contents field is handed to
        // setWebView.
        GetRequest<OceanResponse<News>> getRequest = OkGo.<OceanResponse<News>>get("http://203.0.113.10:8989/api/news/getNewsContents/" + detailId).tag(this);
        getRequest.execute(new DialogCallback<OceanResponse<News>>(this, "正在加载...") {
            @Override
            public void onSuccess(Response<OceanResponse<News>> response) {

                setWebView(response.body().data.getContents());
            }
        });
    }

    private void setWebView(String contents) {

        //设置图片点击
        imageUrls = StringUtil.returnImageUrlsFromHtml(contents);
        // The image list is rebuilt from this HTML and given to the script interface registered as
        // imagelistener before the page loads.
        mWebView.addJavascriptInterface(new MJavascriptInterface(this, imageUrls), "imagelistener");
        mWebView.setWebViewClient(new MyWebViewClient());
        String model = AssetsUtils.loadText(ContentWebViewActivity.this, "www/template.html");
        // String.replace swaps every literal {content} in the template for the HTML; a template
        // without that marker shows none of the body.
        model = model.replace("{content}", contents);
        mWebView.loadDataWithBaseURL(null, model, "text/html", "UTF-8", null);

    }

}
