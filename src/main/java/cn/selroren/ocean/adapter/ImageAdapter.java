/*
 * Supplies image views for a list of image URLs to an AdapterView, reusing recycled views and
 * loading each URL through ImageLoaderUtils.
 */
package cn.selroren.ocean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;

import java.util.List;

/**
 * Desc：订单详情里横向排列的图片缩略图
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> imgList;

    public ImageAdapter(Context context, List<String> imgList) {
        this.mContext = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // The list is used by reference and must not be null.
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change when the list changes.
        return position;
    }

    /**
     * Each thumbnail is an 80dp square, cropped to fill.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is already configured and only gets the new image.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 80dp in pixels, e.g. 160 at density 2.0; the cast drops any fraction.
            int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            // The padding is 8 raw pixels, not dp, so it looks thinner on denser screens.
            imageView.setPadding(8, 8, 8, 8);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // ImageLoaderUtils skips the load when the context is a destroyed activity.
        ImageLoaderUtils.display(mContext, imageView, imgList.get(position));
        return imageView;
    }
}
