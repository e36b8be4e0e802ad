/*
 * Backs a second shopping-cart list that uses the same row layout and mode switch, but with type 0
 * allows only one ticked row. Ticking a row there clears every other flag and reports that row's
 * price times count, with the row itself, to OnSeclectChangeListener; unticking reports 0 and
 * null. With any other type, rows tick independently and each change resends the comma-terminated
 * ids of all ticked rows to OnDeleteListener. Counts edited through AmountView are written into
 * the models, and Over hands the whole list to OnUpdateListener.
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

public class ShopCartTwoAdapter extends RecyclerView.Adapter<ShopCartTwoAdapter.MyViewHolder> {

    OnUpdateListener updateListener;
    OnDeleteListener deleteListener;
    OnSeclectChangeListener listener;

    public interface OnDeleteListener {
        void updatesDelete(String ids);
    }

    public interface OnUpdateListener {
        void Updates(List<ShopCart> data);
    }

    /**
     * 0 picks a single row for pricing; any other value picks rows for deletion and shows the
     * editable count.
     */
    private int type = 0;

    /**
     * Clears every flag and redraws without telling any listener, so a price or id string already
     * reported stays until the next click.
     */
    public void clearState() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears flags before switching so a choice made in one mode never carries into the other.
     */
    public void setUpdate(int type) {
        for (int j = 0; j < data.size(); j++) {
            data.get(j).setSelected(0);
        }
        this.type = type;
        notifyDataSetChanged();
    }

    public void Over() {
        if (updateListener != null) {
            updateListener.Updates(data);
        }
    }

    /**
     * Ticks all rows and reports their ids to the delete listener; the price listener is not told.
     */
    public void AllSelect() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(1);
        }
        notifyDataSetChanged();
        if (deleteListener != null) {
            deleteListener.updatesDelete(getIds());
        }
    }

    /**
     * Ids of ticked rows in list order, each followed by a comma: ids 4 and 9 give "4,9,", and
     * none give an empty string.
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
     * Removes ticked rows after the scan so indexes don't shift mid-loop; no listener is told.
     */
    public void Delete() {
        List<ShopCart> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSelected() == 1) {
                datas.add(data.get(i));
            }
        }
        data.removeAll(datas);
        notifyDataSetChanged();
    }

    public ShopCartTwoAdapter(Context context, List<ShopCart> data) {
        this.context = context;
        this.data = data;

    }

    private Context context;
    private List<ShopCart> data;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ShopCart shopCart = data.get(position);
        ImageLoaderUtils.display(context, holder.iv_cart_img, shopCart.getImg());
        holder.tv_goods_name.setText(shopCart.getGoodsname());
        holder.tv_goods_price.setText("￥" + shopCart.getPrice());
        holder.tv_goods_num.setText("×" + shopCart.getNum());
        // Copies the tick from the model on each bind; the click handler reads it to choose the
        // toggle direction.
        holder.iv_child_sel.setSelected(shopCart.getSelected() == 1);
        holder.amountview.setamount(shopCart.getNum());
        if (type == 0) {
            holder.tv_goods_num.setVisibility(View.VISIBLE);
            holder.amountview.setVisibility(View.GONE);
        } else {
            holder.tv_goods_num.setVisibility(View.GONE);
            holder.amountview.setVisibility(View.VISIBLE);
        }
        holder.amountview.setGoods_storage(500);//设置最大库存
        holder.amountview.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                shopCart.setNum(amount);
            }
        });
        holder.iv_child_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read from data at the bound position; the rebind after each
                // notifyDataSetChanged keeps that position current.
                ShopCart shopCart = data.get(position);
                if (type == 0) {
                    if (!holder.iv_child_sel.isSelected()) {
                        // Ticking one row unticks all others, keeping at most one flag set. The
                        // reported amount is price times count: "9.9"×3 gives about 29.7.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == position) {
                                data.get(i).setSelected(1);
                            } else {
                                data.get(i).setSelected(0);
                            }
                        }
                        if (listener != null) {
                            listener.showPrice(Float.parseFloat(shopCart.getPrice()) * shopCart.getNum(), shopCart);
                        }
                    } else {
                        // Unticking clears all flags and reports 0 with a null row, so the
                        // listener must accept null.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelected(0);
                        }
                        if (listener != null) {
                            listener.showPrice(0, null);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // Delete mode allows many ticked rows; each toggle resends the whole id
                    // string.
                    if (!holder.iv_child_sel.isSelected()) {
                        shopCart.setSelected(1);
                    } else {
                        shopCart.setSelected(0);
                    }
                    notifyDataSetChanged();
                    if (deleteListener != null) {
                        deleteListener.updatesDelete(getIds());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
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

    public OnSeclectChangeListener getListener() {
        return listener;
    }

    /**
     * 选中商品改变 事件
     */
    public interface OnSeclectChangeListener {
        /**
         * Receives the chosen row's price times count and the row itself, or 0 and null when
         * nothing is chosen.
         */
        void showPrice(float totalPrice, ShopCart shopCart);
    }

    public void setListener(OnSeclectChangeListener listener) {
        this.listener = listener;
    }
}
