/*
 * Runs the material order confirmation screen: it lists the commodities passed in the intent and
 * keeps a payable total that the adapter pushes through updateTotalPrice. The address and coupon
 * are picked on other screens and arrive as EventBus events, handled by showUserAddress and
 * showUserCoupon. This needs the registration in initView paired with the unregistration in
 * onDestroy. A coupon can only be chosen after an address, and a new address drops the coupon and
 * restores the total before it. pay turns the address, coupon and commodities into a
 * MaterialOrderVo and opens the pay screen with the total as a two-decimal string.
 */
package cn.selroren.ocean.ui.activity.main;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.widget.AmountView;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.AddOrderAdapter;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.HomeServerGoods;
import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.model.MeCoupon;
import cn.selroren.ocean.model.UserAddressInfo;
import cn.selroren.ocean.model.material.MaterialGoodsInfoVo;
import cn.selroren.ocean.model.material.MaterialOrderVo;
import cn.selroren.ocean.ui.activity.material.PayMaterialActivity;
import cn.selroren.ocean.ui.activity.me.AddressManageActivity;
import cn.selroren.ocean.ui.activity.me.UsableCouponActivity;

import com.maning.mndialoglibrary.MToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认订单
 */
public class AddMaterialOrderActivity extends BaseActivity implements AddOrderAdapter.OnPriceChagetListener {

    @Bind(R.id.tv_s_name)
    TextView tv_s_name;

    @Bind(R.id.tv_s_phone)
    TextView tv_s_phone;

    @Bind(R.id.tv_s_address)
    TextView tv_s_address;

    @Bind(R.id.tv_coupon_tip)
    TextView tv_coupon_tip; //已使用0张，抵用

    @Bind(R.id.tv_coupon_price)
    TextView tv_coupon_price;//￥30

    @Bind(R.id.tv_total_price)
    TextView tv_total_price; //¥28.80

    @Bind(R.id.order_detail)
    RecyclerView listview; //明细listview;


    private AddOrderAdapter addOrderAdapter;
    private double price;
    UserAddressInfo userAddressInfo;
    /**
     * Raw price string from the intent, shown only until the adapter reports a total.
     */
    private String prices;
    /**
     * Payable amount after the coupon, never below 0; this is what pay sends as totalFee.
     */
    private double totalPrice;
    List<MaterialCommodity> materialCommodity;
    private int type = 1;
    private HomeServerGoods homeServerGoods;
    private MeCoupon coupon;
    private AmountView mAmountView;
    /**
     * Face value of the applied coupon, 0 when none is applied; showUserAddress tests it against 0
     * to tell whether a coupon is in effect.
     */
    private double amountmoney = 0;
    private int num = 1; //购买的数量
    /**
     * Total before the coupon was subtracted, kept up to date by updateTotalPrice, so a coupon is
     * taken off it once and it can be restored when the coupon is dropped.
     */
    private double copyTotalPrice;
    /**
     * The total label's format, two decimals as on the pay screen.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("######0.00");

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_materorder;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        //事件订阅
        EventBus.getDefault().register(this);
        prices = getIntent().getStringExtra("price");
        // The same list is handed to the adapter and later read by pay, so quantities changed in
        // the list are the ones ordered.
        materialCommodity = (List<MaterialCommodity>) getIntent().getSerializableExtra("materialGoods");
        //展示商品
        listview.setItemAnimator(new DefaultItemAnimator());
        listview.setLayoutManager(new LinearLayoutManager(this));
        addOrderAdapter = new AddOrderAdapter(materialCommodity);
        addOrderAdapter.setListener(this);
        addOrderAdapter.isFirstOnly(false);
        listview.setAdapter(addOrderAdapter);
        //设置标题
        setCenterTitle("确认订单");
        initTitle();
        //初始化数据，未选择地址
        tv_s_phone.setVisibility(View.INVISIBLE);
        tv_s_name.setVisibility(View.INVISIBLE);
        tv_s_address.setText("请选择收货地址...");
        //初始化数据，未选择优惠券
        tv_coupon_tip.setText("已使用0张，抵用");
        tv_coupon_price.setText("¥0");
        // The string is shown as passed, without a ¥ prefix; totalPrice and copyTotalPrice stay 0
        // until updateTotalPrice is called.
        if (prices != null) {
            tv_total_price.setText(prices);
        }
    }


    /**
     * 选择地址
     */
    @OnClick(R.id.ll_select_address)
    public void selectAddress() {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivity(AddressManageActivity.class, bundle);
    }

    /**
     * 选择优惠券
     */
    @OnClick(R.id.ll_select_coupon)
    public void selectCoupon() {
        // The coupon list is filtered by the estate id of the chosen address, so an address must
        // exist first.
        if (userAddressInfo == null) {
            MToast.makeTextShort(AddMaterialOrderActivity.this, "请先选择地址").show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("itemId", "-1");
            bundle.putInt("rangetype", 3);
            bundle.putString("goodsId", "-1");
            bundle.putString("esId", userAddressInfo.getEstateId());
            startActivity(UsableCouponActivity.class, bundle);
        }

    }

    /**
     * 支付
     */
    @OnClick(R.id.tv_pay)
    public void pay() {
        LogUtils.logd("=========价格==============" + totalPrice);
        // Same pattern as priceFormat, so 28.8 is sent as "28.80".
        DecimalFormat df = new DecimalFormat("######0.00");
        String totalPriceTmp = df.format(totalPrice);
        if (userAddressInfo == null) {
            MToast.makeTextShort(AddMaterialOrderActivity.this, "请选择地址").show();
        } else {
            List<MaterialGoodsInfoVo> list = new ArrayList<>();
            // One MaterialGoodsInfoVo is built per commodity; Double.parseDouble throws
            // NumberFormatException if a price string is not numeric.
            for (int i = 0; i < materialCommodity.size(); i++) {
                MaterialGoodsInfoVo materialGoodsInfoVo = new MaterialGoodsInfoVo();
                materialGoodsInfoVo.setNum(materialCommodity.get(i).getNum());
                materialGoodsInfoVo.setMid(materialCommodity.get(i).getId());
                materialGoodsInfoVo.setMaterialName(materialCommodity.get(i).getMaterialname());
                materialGoodsInfoVo.setPrice(Double.parseDouble(materialCommodity.get(i).getPrice()));
                materialGoodsInfoVo.setPicPath(materialCommodity.get(i).getImg());
                materialGoodsInfoVo.setMaterialNum(materialCommodity.get(i).getMaterialnumber());
                list.add(materialGoodsInfoVo);
            }
            MaterialOrderVo orderVo = new MaterialOrderVo();
            orderVo.setContactnumber(userAddressInfo.getContactPhone());
            orderVo.setContactuser(userAddressInfo.getContactUser());
            orderVo.setContactaddress(userAddressInfo.getAddress());
            // The coupon id is only set when a coupon is applied; otherwise the order goes without
            // one.
            if (coupon != null) {
                orderVo.setCouponid(coupon.getId());
            }
            orderVo.setMaterials(list);
            Bundle bundle = new Bundle();
            bundle.putSerializable("materialOrder", orderVo);
            bundle.putString("totalFee", totalPriceTmp + "");
            startActivity(PayMaterialActivity.class, bundle);
        }
    }

    /**
     * 更新总价格
     *
     * @param totalPrice
     */
    @Override
    public void updateTotalPrice(float totalPrice) {

        // The float is widened to double, so any float rounding carries into the total; the label
        // shows it with two decimals, as the pay screen does.
        copyTotalPrice = this.totalPrice = totalPrice;
        // Example: total 58.80 with a 30 coupon gives 28.80, shown "¥28.80"; total 20 with the
        // same coupon is clamped to 0 and shown "¥0".
        if (amountmoney > totalPrice) {
            this.totalPrice = 0;
            tv_total_price.setText("¥0");

        } else {
            this.totalPrice = totalPrice - amountmoney;
            tv_total_price.setText("¥" + priceFormat.format(this.totalPrice));
        }
    }

    /**
     * 显示用户地址
     *
     * @param eventBusBundle
     */
    @Subscribe
    public void showUserAddress(EventBusBundle eventBusBundle) {
        // Both subscriber methods receive every EventBusBundle, so each acts only on its own key.
        if (eventBusBundle.getKey().equals("ORDER_SELECT_ADDRESS")) {
            userAddressInfo = (UserAddressInfo) eventBusBundle.getBundle().getSerializable("address");
            tv_s_phone.setVisibility(View.VISIBLE);
            tv_s_name.setVisibility(View.VISIBLE);
            tv_s_address.setText(userAddressInfo.getDetailAddress());
            tv_s_name.setText(userAddressInfo.getContactUser());
            tv_s_phone.setText(userAddressInfo.getContactPhone());
            // 如果选择优惠券后，修改地址，优惠券失效
            if (amountmoney != 0) {
                tv_coupon_tip.setText("已使用0张，抵用");
                tv_coupon_price.setText("¥0");
                totalPrice = copyTotalPrice;
                amountmoney = 0;
                coupon = null;
                tv_total_price.setText("¥" + priceFormat.format(copyTotalPrice));
            }
        }

    }

    /**
     * 显示用户优惠券
     *
     * @param eventBusBundle
     */
    @Subscribe
    public void showUserCoupon(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("USER_COUPON")) {
            // Replaces any earlier coupon; only one is ever applied.
            coupon = (MeCoupon) eventBusBundle.getBundle().getSerializable("coupon");
            tv_coupon_tip.setText("已使用1张，抵用");
            tv_coupon_price.setText("¥" + coupon.getCouponAmount());
            amountmoney = coupon.getCouponAmount();
            // Starts from the total before any coupon, so a coupon picked again is not taken off twice.
            totalPrice = copyTotalPrice;
            // When the coupon equals the total, the else branch runs and shows "¥0.00"; only a
            // larger coupon takes the "¥0" branch.
            if (amountmoney > totalPrice) {
                totalPrice = 0;
                tv_total_price.setText("¥0");

            } else {
                totalPrice = totalPrice - amountmoney;
                tv_total_price.setText("¥" + priceFormat.format(totalPrice));
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so no event arrives after the views are
        // released.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
