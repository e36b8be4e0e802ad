/*
 * Shows a shopping cart as two non-scrolling lists, lets the user check out a selection, or switch
 * into an edit mode to select and delete items. initView loads the cart from the server; type 2
 * items go to a ShopCartAdapter and type 1 items to a ShopCartTwoAdapter, and this activity
 * registers as both adapters' price, selection, delete and update listener. Those callbacks keep
 * the shared state: the shown price, the chosen single item or item list, the ids to delete and
 * the pending item changes. The submit button either opens an order screen or asks to delete,
 * depending on its label, which Update toggles.
 */
package cn.selroren.ocean.ui.activity.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.ShopCartAdapter;
import cn.selroren.ocean.adapter.ShopCartTwoAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.HomeServerGoods;
import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.ShopCart;
import cn.selroren.ocean.ui.activity.main.AddMaterialOrderActivity;
import cn.selroren.ocean.ui.activity.main.AddOrderActivity;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * shopping cart
 */
public class ShoppingCartActivity extends BaseActivity implements ShopCartAdapter.OnPriceChagetListener, ShopCartTwoAdapter.OnSeclectChangeListener,
        ShopCartAdapter.OnDeleteListener, ShopCartTwoAdapter.OnDeleteListener,
        ShopCartAdapter.OnUpdateListener, ShopCartTwoAdapter.OnUpdateListener

{

    @Bind(R.id.rv_cartshop)
    RecyclerView recyclerView;
    @Bind(R.id.rv_cartshops)
    RecyclerView recyclerViews;
    @Bind(R.id.server_is)
    TextView server_is;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.iv_type_sel)
    ImageView iv_type_sel;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.update)
    TextView update;
    @Bind(R.id.tv_shopcart_addselect)
    TextView all;
    @Bind(R.id.all_price)
    LinearLayout all_price;
    @Bind(R.id.ll_header)
    LinearLayout ll_header;//表头
    @Bind(R.id.server_tt)
    LinearLayout server_tt;


    private RecyclerView.LayoutManager mLayoutManagers;
    /**
     * Confirmation dialog reused for every delete prompt in Submit.
     */
    private NormalDialog dialog;
    private ShopCartAdapter shopCartAdapter;
    private ShopCartTwoAdapter shopCartAdapters;
    /**
     * Changed cart items collected from both adapters' update callbacks; posted and cleared in
     * updateChart when edit mode ends.
     */
    private List<ShopCart> updateData = new ArrayList<>();
    /**
     * Id string of the last delete prompt: id1 plus id2 with the final character dropped.
     */
    private String ids="";
    /**
     * Ids reported through updateDelete; id2 holds those from updatesDelete. Both are emptied when
     * select-all is turned off.
     */
    private String id1="";
    private String id2="";
    /**
     * Select-all state used by AllSelect: 0 off, 1 on.
     */
    private int flog=0;

    /**
     * Single item chosen through showPrice. It is set only there, and updateTotalPrice nulls it
     * whenever it sets seclectData, so at most one of the two is non-null and Submit runs one
     * branch.
     */
    private ShopCart seclectShopCart;
    /**
     * Item list from updateTotalPrice; nulled by showPrice and on entering edit mode.
     */
    private List<ShopCart> seclectData; //确认订单数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mLayoutManagers = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The dialog's title and sizes are set once here; Submit sets only its content, style and
        // buttons for each prompt.
        dialog = new NormalDialog(this);
        dialog.title("温馨提示").titleTextSize(23)
                .btnTextSize(16f, 16f);
        initTitle();
        setCenterTitle("购物车");
        loadData();
    }


    @OnClick(R.id.submit)
    public void Submit() {
        // The label decides the action: Update sets the checkout label (结算) outside edit mode and
        // the delete label inside it. With neither selection set, a checkout tap does nothing.
        if (submit.getText().toString().equals("结算")) {
            // A single item goes to AddOrderActivity as a HomeServerGoods with type 1.
            if(seclectShopCart!=null){
                 //单个服务物资选择
                HomeServerGoods hs=new HomeServerGoods();
                hs.setId(seclectShopCart.getGid());
                hs.setImg(seclectShopCart.getImg());
                hs.setServerprice(seclectShopCart.getPrice());
                hs.setServername(seclectShopCart.getGoodsname());
                hs.setServerdesc(seclectShopCart.getDescription());
                hs.setNum(seclectShopCart.getNum());
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                bundle.putSerializable("homeServerGoods",hs);
                startActivity(AddOrderActivity.class,bundle);
            }
            // A list selection is copied field by field into MaterialCommodity objects and sent
            // with the shown total to AddMaterialOrderActivity.
            if(seclectData!=null){
                //多个物资选择
                List<MaterialCommodity> mts=new ArrayList<>();
                for(int i=0;i<seclectData.size();i++){
                    MaterialCommodity mat=new MaterialCommodity();
                    mat.setId(seclectData.get(i).getGid());
                    mat.setImg(seclectData.get(i).getImg());
                    mat.setMaterialname(seclectData.get(i).getGoodsname());
                    mat.setMaterialdesc(seclectData.get(i).getDescription());
                    mat.setPrice(seclectData.get(i).getPrice());
                    mat.setNum(seclectData.get(i).getNum());
                    mts.add(mat);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("materialGoods",(Serializable)mts);
                bundle.putString("price",tv_price.getText().toString());
                startActivity(AddMaterialOrderActivity.class,bundle);
            }
        } else {
            // Delete mode joins the ids both adapters reported; if both are empty a toast asks the
            // user to pick items instead.
            String str = id1+id2;
            LogUtils.logi("错误日志",str);
            if(str.length()>0){
                // The final character is dropped, so a joined value "3,5," is sent as "3,5".
                ids = str.substring(0, str.length() - 1);
                dialog.content("确认要删除吗？").style(NormalDialog.STYLE_TWO)
                        .btnText("删除", "取消")
                        .show();
                // The confirm button deletes the stored ids; the cancel button only closes the
                // dialog.
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        DeleteData(ids);
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.superDismiss();
                    }
                });
            }else {
                ToastUitl.showShort("请选择商品");
            }
        }
    }

    //删除数据
    private void DeleteData(String ids) {
        // The id string is appended to the request path, and the request is tagged with this
        // activity.
        OkGo.<OceanResponse<String>>get("http://203.0.113.10:8989/api/cart/deleteShopCart/" + ids)
                .tag(this)
                .execute(new DialogCallback<OceanResponse<String>>(this, "处理中..") {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        // The prompt is closed only here, on success, and then each adapter's
                        // Delete runs; id1 and id2 keep their old values.
                        dialog.superDismiss();
                        shopCartAdapter.Delete();
                        shopCartAdapters.Delete();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    /**
     * Both adapters are created only here, after this request succeeds. The edit, select-all and
     * price callbacks all use them; edit and select-all do nothing until then.
     */
    private void loadData() {
        OkGo.<OceanResponse<List<ShopCart>>>get("http://203.0.113.10:8989/api/cart/getShopCart")
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<ShopCart>>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<ShopCart>>> response) {
                        List<ShopCart> cart=response.body().data;
                        // A null data list hides the header and the services section and goes on
                        // with an empty cart, so both adapters are still created and the buttons
                        // keep working.
                        if (cart == null) {
                            ll_header.setVisibility(View.GONE);
                            server_tt.setVisibility(View.GONE);
                            cart=new ArrayList<ShopCart>();
                        }
                        List<ShopCart> server=new ArrayList<ShopCart>();
                        List<ShopCart> mater=new ArrayList<ShopCart>();
                        // Type 1 items go to the services list and type 2 to the materials list;
                        // an item of any other type appears in neither.
                        for(int i=0;i<cart.size();i++){
                            if(cart.get(i).getType()==1){
                                server.add(cart.get(i));
                            }
                            if(cart.get(i).getType()==2){
                                mater.add(cart.get(i));
                            }
                        }
                        // Each list gets its own layout manager with scrolling switched off.
                        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext);
                        CustomLinearLayoutManager linearLayoutManagers = new CustomLinearLayoutManager(mContext);
                        // Materials bind to recyclerView through ShopCartAdapter; services bind to
                        // recyclerViews through ShopCartTwoAdapter.
                        shopCartAdapter = new ShopCartAdapter(ShoppingCartActivity.this, mater);
                        shopCartAdapter.setListener(ShoppingCartActivity.this);
                        shopCartAdapter.setDeleteListener(ShoppingCartActivity.this);
                        shopCartAdapter.setUpdateListener(ShoppingCartActivity.this);
                        linearLayoutManager.setScrollEnabled(false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(shopCartAdapter);
                        shopCartAdapters = new ShopCartTwoAdapter(ShoppingCartActivity.this, server);
                        shopCartAdapters.setListener(ShoppingCartActivity.this);
                        shopCartAdapters.setDeleteListener(ShoppingCartActivity.this);
                        shopCartAdapters.setUpdateListener(ShoppingCartActivity.this);
                        linearLayoutManagers.setScrollEnabled(false);
                        recyclerViews.setLayoutManager(linearLayoutManagers);
                        recyclerViews.setAdapter(shopCartAdapters);
                    }
                });
    }

    //改变状态
    @OnClick(R.id.update)
    public void Update(View v) {
        // Both adapters are created together in loadData, so checking one covers both.
        if (shopCartAdapter == null) return;
        // Entering edit mode drops any checkout selection and zeroes the price so a later checkout
        // cannot reuse it; the select-all control replaces the price block.
        if (update.getText().toString().equals("编辑")) {
            update.setText("完成");
            submit.setText("删除");
            shopCartAdapter.setUpdate(1);
            shopCartAdapters.setUpdate(1);
            seclectShopCart=null;
            seclectData=null;
            tv_price.setText("0.0");
            all.setVisibility(View.VISIBLE);
            all_price.setVisibility(View.GONE);
        } else {
            // Leaving edit mode ends it on both adapters with setUpdate(0) and Over, then posts
            // the collected item changes.
            update.setText("编辑");
            submit.setText("结算");
            shopCartAdapter.setUpdate(0);
            shopCartAdapter.Over();
            shopCartAdapters.setUpdate(0);
            shopCartAdapters.Over();
            all.setVisibility(View.GONE);
            all_price.setVisibility(View.VISIBLE);
            updateChart();
        }
    }

    //全选
    @OnClick(R.id.tv_shopcart_addselect)
    public void AllSelect(View v) {
        if (shopCartAdapter == null) return;
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_radio);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_radio_ok);
        drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // flog toggles: the first tap selects everything in both adapters, the next clears both
        // and empties id1 and id2, so a delete then finds nothing selected.
        if(flog==0){
            shopCartAdapter.AllSelect();
            shopCartAdapters.AllSelect();
            flog=1;
            all.setCompoundDrawables(drawable2, null, null, null);
        }else {
            shopCartAdapter.clear_all();
            shopCartAdapters.clearState();
            id1="";
            id2="";
            flog=0;
            all.setCompoundDrawables(drawable, null, null, null);
        }
    }

    //更新数据
    private void updateChart() {
        if (updateData != null) {
            OceanRequest<List<ShopCart>> oceanRequest = new OceanRequest<>(updateData);
            // updateData is wrapped in an OceanRequest and sent as JSON, even when empty. It is
            // cleared only on success, so after a failed post the same items are sent again with
            // later changes.
            String json = JSON.toJSONString(oceanRequest);
            OkGo.<OceanResponse<String>>post("http://203.0.113.10:8989/api/cart/modifyShopCart").tag(this).upJson(json).execute(new JsonCallback<OceanResponse<String>>(this) {
                @Override
                public void onSuccess(Response<OceanResponse<String>> response) {
                    updateData.clear();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit menu item only shows a toast; every item counts as handled because true is
        // returned.
        switch (item.getItemId()) {
            case R.id.edit:
                ToastUitl.showShort("功能开发中");
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void updateDelete(String ids) {
        // Each delete callback replaces, not extends, its own id string.
        id1 =ids;
    }

    @Override
    public void updatesDelete(String ids) {
       id2=ids;
    }

    @Override
    public void Update(List<ShopCart> shopcarts) {
        if(shopcarts!=null){
            updateData.addAll(shopcarts);
        }
    }

    @Override
    public void Updates(List<ShopCart> shopcarts) {
        if(shopcarts!=null){
            updateData.addAll(shopcarts);
        }
    }

    @Override
    public void updateTotalPrice(float totalPrice,List<ShopCart> list) {
        if(list==null){
            iv_type_sel.setSelected(false);
        }
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        String p=decimalFormat.format(totalPrice);
        tv_price.setText(p);
        seclectData=list;
        shopCartAdapters.clearState();
        iv_type_sel.setSelected(list != null);
        seclectShopCart=null;
    }



    @Override
    public void showPrice(float price,ShopCart shopcart) {
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        String p=decimalFormat.format(price);
        tv_price.setText(p);
        if(shopcart!=null){
            seclectShopCart=shopcart;
        }
        if(price==0.0){
            seclectShopCart=null;
        }
        shopCartAdapter.clear_all();
        iv_type_sel.setSelected(false);
        seclectData=null;
    }


    /**
     * Layout manager whose vertical scrolling can be switched off; both cart lists use it with
     * scrolling off.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }


        /**
         * Starts true, so scrolling behaves normally until setScrollEnabled(false) is called.
         */
        private boolean isScrollEnabled = true;

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            //重写该方法，return false 即可让 RecyclerView 禁止滚动
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
