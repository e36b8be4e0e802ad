/*
 * Binds each News item to a row by loading its image into iv_case_img and its title into
 * tv_case_title; the caller chooses the row layout.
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
 * Desc：首页改造案例、样板间案例。两种布局（item_transform_case / item_transform_case_case）都有图片和标题
 */
public class TransFormCaseAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    public TransFormCaseAdapter(int layoutResId, List<News> data) {
        // Either layout can be passed, as long as it has both ids.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        ImageView iv = helper.getView(R.id.iv_case_img);
        ImageLoaderUtils.display(mContext, iv, item.getImg());
        helper.setText(R.id.tv_case_title, item.getTitle());
    }
}
