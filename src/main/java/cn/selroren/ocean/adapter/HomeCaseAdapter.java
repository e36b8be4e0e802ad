/*
 * Shows the home page's case list as images only: each row loads its News item's image URL into
 * iv_case_img through ImageLoaderUtils, and no text is bound.
 */
package cn.selroren.ocean.adapter;

import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.News;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Desc：首页案例列表
 */
public class HomeCaseAdapter extends BaseQuickAdapter<News, BaseViewHolder> {


    public HomeCaseAdapter(List<News> data) {
        super(R.layout.layout_home_case, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv_case_img);
        String url = item.getImg();
        ImageLoaderUtils.display(mContext, iv, url);
    }
}
