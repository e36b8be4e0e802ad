/*
 * JavaScript bridge for image taps in a web page. openImage looks the tapped address up in the
 * page's image list, orders the list to begin with it, and opens ImageBrowseActivity with that
 * list.
 */
package cn.selroren.ocean.ui.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.selroren.ocean.ui.activity.main.ImageBrowseActivity;

import java.util.ArrayList;

/**
 * 网页图片点击的JS接口，页面中以 window.imagelistener 调用（脚本由 MyWebViewClient 注入）
 */
public class MJavascriptInterface {

    private Context context;
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * 打开图片浏览。ImageBrowseActivity 从第一张开始显示，所以列表从点击的那张开始排（其余按页面顺序接在后面）
     */
    @JavascriptInterface
    public void openImage(String img) {
        ArrayList<String> list = new ArrayList<>();
        int start = -1;
        // With duplicate addresses, the first match sets the start. Every entry of imageUrls must
        // be non-null for equals to be called on it.
        for (int i = 0; i < imageUrls.length; i++) {
            if (imageUrls[i].equals(img)) {
                start = i;
                break;
            }
        }
        // An address that is not in the list opens on its own.
        if (start < 0) {
            list.add(img);
        } else {
            for (int i = 0; i < imageUrls.length; i++) {
                // Rotates the list. With a, b, c, d and c tapped, start is 2 and the list becomes
                // c, d, a, b.
                list.add(imageUrls[(start + i) % imageUrls.length]);
            }
        }
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("imagelist", list);
        // NEW_TASK lets startActivity work when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
