/*
 * Binds each TransFormCase by loading its image URL into iv_case_img.
 */
package cn.selroren.ocean.adapter;

import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.TransFormCase;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TransFormCaseMultipleItemAdapter extends BaseMultiItemQuickAdapter<TransFormCase,BaseViewHolder> {

    public TransFormCaseMultipleItemAdapter(List<TransFormCase> data) {
        super( data);
        // Types 1 and 2 map to the same layout, so both render the same way.
        addItemType(1, R.layout.item_transform_case);
        addItemType(2, R.layout.item_transform_case);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransFormCase item) {
        ImageView iv = helper.getView(R.id.iv_case_img);
        String url = item.getImg();
        // Only the image is bound; mContext comes from the base adapter.
        ImageLoaderUtils.display(mContext,iv,url);
    }

}
