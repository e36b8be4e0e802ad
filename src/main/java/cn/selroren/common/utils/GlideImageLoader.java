/*
 * Adapts Glide to the Banner library's ImageLoader so each banner page loads its image with Glide.
 */
package cn.selroren.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图（Banner）的图片加载器，也用于首页弹窗图片。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is handed to Glide unchanged, so any source Glide can load, such as a URL string,
        // works.
        Glide.with(context).load(path).into(imageView);
    }
}
