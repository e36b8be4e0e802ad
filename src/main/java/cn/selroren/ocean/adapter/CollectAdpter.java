/*
 * Lists saved favourites with an optional per-row selector used for batch deletion. flog, fixed at
 * construction, picks which views a row fills, while sel toggles selector visibility through
 * Update. Selection lives on each Collect item, set by row taps or select, and Delect either sends
 * the selected ids to the listener or drops the selected items locally.
 */
package cn.selroren.ocean.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.Collect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的收藏
 */

public class CollectAdpter extends BaseQuickAdapter<Collect, BaseViewHolder> {
    private int sel = 1;    //为0时显示右侧选择按钮
    /**
     * 0 binds title, description and image; any other value binds title and creation time.
     */
    private int flog;

    public CollectAdpter(@LayoutRes int layoutResId, @Nullable List<Collect> data, int flog) {
        super(layoutResId, data);
        this.flog = flog;
    }

    /**
     * 0 selects every item and any other value clears every selection; the views then refresh
     * through a rebind.
     */
    public void select(int flog) {
        if (flog == 0) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelect(1);
            }
        } else {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelect(0);

            }
        }
        notifyDataSetChanged();
    }

    public void Update(int type) {
        sel = type;
        notifyDataSetChanged();
    }

    public void Delect(int type) {
        if (type == 0) {
            // Joins the ids of selected items, each followed by a comma, e.g. ids 3 and 7 give
            // "3,7,"; with none selected the listener gets an empty string.
            String id = "";
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getSelect() == 1) {
                    id += mData.get(i).getId() + ",";

                }
            }
            // With no listener set, type 0 leaves everything as it is.
            if (listener != null) {
                System.out.println("删除的主键-" + id);
                listener.updateDelete(id);
            }

        } else {
            // Selected items are collected first and removed afterwards, so the list is not
            // changed while it is being walked.
            List<Collect> datas = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getSelect() == 1) {
                    datas.add(mData.get(i));
                }
            }
            mData.removeAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final Collect item) {
        if (flog == 0) {
            helper.setText(R.id.collect_name, item.getTitle())
                    .setText(R.id.collect_full, item.getDescription());
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.collec_pic), item.getImg());
        } else {
            helper.setText(R.id.info, item.getTitle())
                    .setText(R.id.time, item.getCreatetime());
        }
        final ImageView radius = (ImageView) helper.getView(R.id.radius);
        if (sel == 0) {
            radius.setVisibility(View.VISIBLE);
        } else {
            radius.setVisibility(View.GONE);

        }
        radius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state stands for the item's old value, so a tap flips it;
                // the rebind then syncs the view from the item.
                if (!radius.isSelected()) {
                    item.setSelect(1);
                } else {
                    item.setSelect(0);
                }
                notifyDataSetChanged();
            }
        });
        radius.setSelected(item.getSelect() == 1);
    }

    OnDeleteListener listener;

    public OnDeleteListener getListener() {
        return listener;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void updateDelete(String id);
    }
}
