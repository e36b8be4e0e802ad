/*
 * Binds each top-level category to a list row by writing its name into tv_type_name; the row
 * layout is chosen by whoever builds the adapter.
 */
package cn.selroren.ocean.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.HomeCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @desc ：商品大分类
 */
public class CategoryAdapter extends BaseQuickAdapter<HomeCategory, BaseViewHolder> {

    public CategoryAdapter(@LayoutRes int layoutResId, @Nullable List<HomeCategory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCategory item) {
        helper.setText(R.id.tv_type_name, item.getName());
    }
}
