/*
 * Backs a shopping-cart list whose rows switch between two modes set by setUpdate. With type 0 a
 * row shows a fixed count, and ticking it adds it to seclectData and re-sums the price of all
 * ticked rows for OnPriceChagetListener. With any other type a row shows an editable AmountView,
 * and ticking it sends a comma-terminated id string to OnDeleteListener. Selection lives on each
 * ShopCart's selected flag (1 ticked, 0 not), which each bind copies back into the tick view.
 * Count edits are written straight into the models, Over hands the whole list to OnUpdateListener,
 * and Delete drops ticked rows from both lists.
 */
package cn.selroren.ocean.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.common.widget.AmountView;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.ShopCart;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.MyViewHolder> {
    /**
     * Running sum for talprice; it holds a value only while talprice runs and is zeroed after each
     * report, so every report starts from zero.
     */
    float totalPrice = 0.0f;
    int type = 0;// 0支付 1删除
    private OnPriceChagetListener listener;
    private OnUpdateListener updateListener;
    private OnDeleteListener deleteListener;

    public ShopCartAdapter(Context context, List<ShopCart> data) {
        this.context = context;
        this.data = data;
    }

    public OnPriceChagetListener getListener() {
        return listener;
    }

    public void setListener(OnPriceChagetListener listener) {
        this.listener = listener;
    }

    public OnUpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Deselects every row, empties seclectData and zeroes the total.
     */
    public void clear_all() {
        // Every row's flag must be cleared, not just the rows in seclectData, because talprice and
        // getIds read the flags rather than the list.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(0);
        }
        seclectData.clear();
        notifyDataSetChanged();
        totalPrice = 0.0f;
    }

    public interface OnPriceChagetListener {
        void updateTotalPrice(float totalPrice, List<ShopCart> list);
    }

    public interface OnDeleteListener {
        void updateDelete(String ids);
    }

    /**
     * Joins the ids of rows whose flag is 1 in list order, each followed by a comma: ids 3 and 7
     * give "3,7,", and no ticked rows give an empty string.
     */
    private String getIds() {
        String ids = "";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSelected() == 1) {
                ids = ids + data.get(i).getId() + ",";
            }
        }
        return ids;
    }

    /**
     * Collects the ticked rows first and removes them afterwards, so the loop never shifts indexes
     * under itself. seclectData loses the same rows so a later price report cannot include them.
     * No listener is told.
     */
    public void Delete() {
        List<ShopCart> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSelected() == 1) {
                datas.add(data.get(i));
            }
        }
        data.removeAll(datas);
        seclectData.removeAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Ticks every row and reports all ids to the delete listener; seclectData and the price
     * listener are left as they were.
     */
    public void AllSelect() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(1);
        }
        notifyDataSetChanged();
        if (deleteListener != null) {
            deleteListener.updateDelete(getIds());
        }
    }

    public interface OnUpdateListener {
        void Update(List<ShopCart> data);
    }

    /**
     * Rows ticked in pay mode, in the order they were ticked; passed as-is to the price listener.
     */
    private List<ShopCart> seclectData = new ArrayList<>();

    /**
     * Recomputes the total over all rows with flag 1 as the price parsed from text times the
     * count: rows at "12.5"×2 and "3"×1 give 28.0. A price string that is not a number makes
     * parseFloat throw NumberFormatException.
     */
    public void talprice() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSelected() == 1) {
                totalPrice += Float.parseFloat(data.get(i).getPrice()) * data.get(i).getNum();
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.updateTotalPrice(totalPrice, seclectData);
        }
        totalPrice = 0.0f;
    }

    /**
     * Switching mode drops all selections and empties seclectData, so ids picked for deletion never
     * carry over into a price total, or the other way round.
     */
    public void setUpdate(int type) {
        for (int j = 0; j < data.size(); j++) {
            data.get(j).setSelected(0);
        }
        seclectData.clear();
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Passes the live list, including counts changed through AmountView, to the update listener;
     * nothing is reset here.
     */
    public void Over() {
        if (updateListener != null) {
            updateListener.Update(data);
        }
    }

    private Context context;
    private List<ShopCart> data;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_shop_cart; viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageButton iv_type_sel;
        private TextView tv_type_name;
        private LinearLayout ll_header;
        private ImageView iv_child_sel, iv_cart_img;
        private TextView tv_goods_name, tv_goods_price, tv_goods_num;
        private AmountView amountview;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_child_sel = (ImageView) itemView.findViewById(R.id.iv_child_sel);
            iv_cart_img = (ImageView) itemView.findViewById(R.id.iv_cart_img);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
            amountview = (AmountView) itemView.findViewById(R.id.amountView);

        }

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ShopCart shopCart = data.get(position);
        ImageLoaderUtils.display(context, holder.iv_cart_img, shopCart.getImg());
        holder.tv_goods_name.setText(shopCart.getGoodsname());
        holder.tv_goods_price.setText("￥" + shopCart.getPrice());
        holder.tv_goods_num.setText("×" + shopCart.getNum());
        // Mode decides which count widget shows: fixed text for type 0, the editable AmountView
        // for any other value.
        if (type == 0) {
            holder.tv_goods_num.setVisibility(View.VISIBLE);
            holder.amountview.setVisibility(View.GONE);
        } else {
            holder.tv_goods_num.setVisibility(View.GONE);
            holder.amountview.setVisibility(View.VISIBLE);
        }
        holder.iv_child_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick view's selected state was copied from the model at the end of the last
                // bind, so it tells which way to toggle.
                if (type == 0) {
                    // Pay mode: the row joins or leaves seclectData, then talprice recomputes the
                    // total from the flags and redraws the list.
                    if (!holder.iv_child_sel.isSelected()) {
                        shopCart.setSelected(1);
                        seclectData.add(shopCart);
                        talprice();
                    } else {
                        seclectData.remove(shopCart);
                        shopCart.setSelected(0);
                        talprice();
                    }
                } else {
                    // Delete mode: only the flag changes, then the full id string of all ticked
                    // rows is resent.
                    if (!holder.iv_child_sel.isSelected()) {
                        shopCart.setSelected(1);

                    } else {
                        shopCart.setSelected(0);
                    }
                    notifyDataSetChanged();
                    if (deleteListener != null) {
                        deleteListener.updateDelete(getIds());
                    }

                }
            }
        });
        holder.amountview.setGoods_storage(500);//设置最大库存
        holder.amountview.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Count edits go straight into the model, so Over and later price sums see them;
                // the fixed-count text only changes on the next bind.
                shopCart.setNum(amount);
            }
        });
        holder.amountview.setamount(shopCart.getNum());
        // Set on every bind so a recycled holder never keeps the tick state of the row it showed
        // before; the click handler relies on it.
        holder.iv_child_sel.setSelected(data.get(position).getSelected() == 1);

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }
}
