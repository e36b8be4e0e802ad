/*
 * Shows a confirm-order screen for one item, either a home service (type 1) or a material (type 2)
 * read from the launching intent, and works out the amount due from unit price, quantity and an
 * optional coupon. initView fills the views, seeds the quantity picker and registers with
 * EventBus. The address and coupon pickers it opens report back through EventBus events, which
 * showUserAddress and showUserCoupon handle. Those handlers and the quantity listener share price,
 * num, amountmoney, totalPrice and copyTotalPrice, and each one rebuilds totalPrice from them. pay
 * needs a chosen address, then packs contact details, coupon id and quantity into an order that
 * goes with totalPrice to a payment screen.
 */
package cn.selroren.ocean.ui.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.common.widget.AmountView;
import cn.selroren.ocean.R;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.HomeServerGoods;
import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.model.MeCoupon;
import cn.selroren.ocean.model.UserAddressInfo;
import cn.selroren.ocean.model.material.MaterialGoodsInfoVo;
import cn.selroren.ocean.model.material.MaterialOrderVo;
import cn.selroren.ocean.model.server.HomeServerOrder;
import cn.selroren.ocean.ui.activity.material.PayMaterialActivity;
import cn.selroren.ocean.ui.activity.me.AddressManageActivity;
import cn.selroren.ocean.ui.activity.me.UsableCouponActivity;
import cn.selroren.ocean.ui.activity.pay.PayServerActivity;

import com.flyco.dialog.widget.NormalDialog;
import com.maning.mndialoglibrary.MToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A coupon can be chosen only after an address, and a new address drops any coupon, so the usual
 * order of steps is address, then coupon, then pay.
 */
public class AddOrderActivity extends BaseActivity {
    @Bind(R.id.tv_s_name)
    TextView tv_s_name;
    @Bind(R.id.tv_s_phone)
    TextView tv_s_phone;
    @Bind(R.id.tv_s_address)
    TextView tv_s_address;
    @Bind(R.id.iv_s_pic)
    ImageView iv_s_pic;
    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;
    @Bind(R.id.tv_goods_desc)
    TextView tv_goods_desc;
    @Bind(R.id.tv_goods_price)
    TextView tv_goods_price;
    @Bind(R.id.tv_coupon_tip)
    TextView tv_coupon_tip;
    @Bind(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @Bind(R.id.tv_total_price)
    TextView tv_total_price;
    @Bind(R.id.tv_pay_disable)
    Button tv_pay_disable;
    @Bind(R.id.tv_pay)
    Button tv_pay;

    /**
     * Null until an ORDER_SELECT_ADDRESS event arrives; selectCoupon and pay both refuse to go on
     * while it is null.
     */
    UserAddressInfo userAddressInfo;
    /**
     * Set only when type is 2, from the intent extra materialGoods.
     */
    MaterialCommodity materialCommodity;
    private AmountView mAmountView;
    /**
     * Set only when type is 1, from the intent extra homeServerGoods.
     */
    private HomeServerGoods homeServerGoods;
    private String cid;
    private String goodsId;
    /**
     * Unit price parsed from the item's price string; Double.parseDouble throws
     * NumberFormatException for text that is not a number and NullPointerException for null.
     */
    private double price;
    /**
     * Amount due after the discount, clamped at zero; this is the value sent as totalFee to the
     * payment screen.
     */
    private double totalPrice;
    /**
     * Holds the pre-discount total from the moment a coupon is applied, following later quantity
     * changes, so a later address change can undo the discount.
     */
    private double copyTotalPrice;
    /**
     * Coupon chosen on the coupon screen, or null when none is applied; its id goes into the order
     * only when it is present.
     */
    private MeCoupon coupon;
    private int type = 1;//默认为家服务 1 ：家服务 2：材料
    /**
     * Discount of the current coupon, 0 when none is applied.
     */
    private double amountmoney = 0;
    /**
     * Quantity, kept in step with the quantity picker by its change listener.
     */
    private int num = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_order;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Writes into the bound views, so they must already be bound when this runs; it registers with
     * EventBus first so that replies from the pickers opened later reach this activity.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Defaults to 1, the home-service case, when the intent carries no type extra.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            homeServerGoods = (HomeServerGoods) getIntent().getSerializableExtra("homeServerGoods");
            LogUtils.logd("家服务商品信息：：：：" + homeServerGoods.toString());
            LogUtils.logd("家服务商品价格：：：" + homeServerGoods.getServerprice());
            tv_goods_name.setText(homeServerGoods.getServername());
            tv_goods_desc.setText(homeServerGoods.getServerdesc());
            ImageLoaderUtils.display(mContext, iv_s_pic, homeServerGoods.getImg());
            tv_total_price.setText("¥" + homeServerGoods.getServerprice());
            // The totalPrice set here is replaced by num * price further down; price is the value
            // that carries forward.
            totalPrice = Double.parseDouble(homeServerGoods.getServerprice());
            price = Double.parseDouble(homeServerGoods.getServerprice());
            cid = homeServerGoods.getCid();
            goodsId = homeServerGoods.getId();
            // A missing or zero quantity both become 1, so the picker never starts at 0; getNum()
            // values of null, 0 and 3 give num 1, 1 and 3.
            if (homeServerGoods.getNum() == null) {
                this.num = 1;
            } else {
                if (homeServerGoods.getNum() == 0) {
                    this.num = 1;
                } else {
                    this.num = homeServerGoods.getNum();
                }
            }
        } else if (type == 2) {
            // No quantity is read for material items, so num keeps its default of 1.
            materialCommodity = (MaterialCommodity) getIntent().getSerializableExtra("materialGoods");
            tv_goods_name.setText(materialCommodity.getMaterialname());
            tv_goods_desc.setText(materialCommodity.getMaterialdesc());
            ImageLoaderUtils.display(mContext, iv_s_pic, materialCommodity.getImg());
            tv_total_price.setText("¥" + materialCommodity.getPrice());
            totalPrice = Double.parseDouble(materialCommodity.getPrice());
            price = Double.parseDouble(materialCommodity.getPrice());
            cid = materialCommodity.getCid();
            goodsId = materialCommodity.getId();
        }
        setCenterTitle("确认订单");
        initTitle();
        // INVISIBLE hides the contact name and phone but keeps their space until showUserAddress
        // fills them.
        tv_s_phone.setVisibility(View.INVISIBLE);
        tv_s_name.setVisibility(View.INVISIBLE);
        tv_s_address.setText("请选择收货地址...");
        tv_coupon_tip.setText("已使用0张，抵用");
        tv_coupon_price.setText("¥0");

        mAmountView = (AmountView) findViewById(R.id.amountView);
        mAmountView.setGoods_storage(500);
        mAmountView.setamount(num);
        // Recomputes the total from the quantity, replacing the single-unit total set above; num 3
        // at price 30 gives 90.
        totalPrice = num * price;
        tv_goods_price.setText(price + "");
        // The pricing rule shared with the quantity listener and showUserCoupon: line total minus
        // amountmoney, clamped at 0. Price 30, num 2 and discount 10 give 60 - 10 = 50, while a
        // discount of 80 gives 0.
        if (amountmoney > totalPrice) {
            totalPrice = 0;
            tv_total_price.setText("¥0");
        } else {
            totalPrice = totalPrice - amountmoney;
            tv_total_price.setText("¥" + totalPrice);
        }
        // Each quantity change rebuilds the total from scratch instead of adjusting the old one,
        // so an applied coupon's amount is taken off exactly once.
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // copyTotalPrice keeps the undiscounted line total so that a later address change
                // can restore it without the coupon.
                copyTotalPrice = totalPrice = amount * price;
                // After a change this view shows the line total amount * price, where initView
                // showed the unit price.
                tv_goods_price.setText(totalPrice + "");
                if (amountmoney > totalPrice) {
                    totalPrice = 0;
                    tv_total_price.setText("¥0");
                } else {
                    totalPrice = totalPrice - amountmoney;
                    tv_total_price.setText("¥" + totalPrice);
                }
                // num follows the picker, so pay sends, and showUserCoupon prices, the quantity
                // currently shown.
                num = amount;
            }
        });
    }

    /**
     * Opens the address list with flag 1; this screen takes the chosen address from an
     * ORDER_SELECT_ADDRESS event in showUserAddress, not from an activity result.
     */
    @OnClick(R.id.ll_select_address)
    public void selectAddress() {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivity(AddressManageActivity.class, bundle);
    }

    @OnClick(R.id.ll_select_coupon)
    public void selectCoupon() {
        // The coupon query sends the estate id of the chosen address, so without an address the
        // user only gets a toast.
        if (userAddressInfo == null) {
            MToast.makeTextShort(this, "请先选择地址").show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("itemId", cid);
            // rangetype is 2 for a home service and 3 for a material item, sent along with the
            // item's cid and id.
            if (type == 1)
                bundle.putInt("rangetype", 2);
            else if (type == 2)
                bundle.putInt("rangetype", 3);

            bundle.putString("goodsId", goodsId);
            bundle.putString("esId", userAddressInfo.getEstateId());
            startActivity(UsableCouponActivity.class, bundle);
        }
    }

    /**
     * Without an address only a toast appears; otherwise the order built below goes to the payment
     * screen in a Bundle as a Serializable, with the total as a string.
     */
    @OnClick(R.id.tv_pay)
    public void pay() {
        if (userAddressInfo == null) {
            MToast.makeTextShort(this, "请选择地址").show();
        } else {
            if (type == 1) {//家服务
                HomeServerOrder homeServerOrder = new HomeServerOrder();
                homeServerOrder.setContactnumber(userAddressInfo.getContactPhone());
                homeServerOrder.setContactuser(userAddressInfo.getContactUser());
                homeServerOrder.setContactaddress(userAddressInfo.getAddress());
                if (coupon != null)
                    homeServerOrder.setCouponid(coupon.getId());
                homeServerOrder.setServerId(homeServerGoods.getId());
                homeServerOrder.setNum(num);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serverOrder", homeServerOrder);
                // totalFee is the discounted, clamped total turned into text by concatenation, so
                // a total of 50 is sent as "50.0".
                bundle.putString("totalFee", totalPrice + "");
                startActivity(PayServerActivity.class, bundle);
            } else if (type == 2) {//材料
                MaterialGoodsInfoVo materialGoodsInfoVo = new MaterialGoodsInfoVo();
                materialGoodsInfoVo.setNum(num);
                materialGoodsInfoVo.setMid(materialCommodity.getId());
                materialGoodsInfoVo.setMaterialName(materialCommodity.getMaterialname());
                // The material line carries the unit price parsed again from the item, not the
                // discounted total, which travels on its own as totalFee.
                materialGoodsInfoVo.setPrice(Double.parseDouble(materialCommodity.getPrice()));
                materialGoodsInfoVo.setPicPath(materialCommodity.getImg());
                materialGoodsInfoVo.setMaterialNum(materialCommodity.getMaterialnumber());

                // The material order takes a list of lines, though this screen puts exactly one in
                // it.
                List<MaterialGoodsInfoVo> list = new ArrayList<MaterialGoodsInfoVo>();
                list.add(materialGoodsInfoVo);

                MaterialOrderVo materialOrderVo = new MaterialOrderVo();
                materialOrderVo.setContactnumber(userAddressInfo.getContactPhone());
                materialOrderVo.setContactuser(userAddressInfo.getContactUser());
                materialOrderVo.setContactaddress(userAddressInfo.getAddress());
                if (coupon != null)
                    materialOrderVo.setCouponid(coupon.getId());
                materialOrderVo.setMaterials(list);
                Bundle bundle = new Bundle();
                bundle.putSerializable("materialOrder", materialOrderVo);
                bundle.putString("totalFee", totalPrice + "");
                startActivity(PayMaterialActivity.class, bundle);
            }
        }
    }

    /**
     * Every EventBusBundle event reaches both subscriber methods; each one checks the key and
     * ignores events meant for the other.
     */
    @Subscribe
    public void showUserAddress(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("ORDER_SELECT_ADDRESS")) {
            userAddressInfo = (UserAddressInfo) eventBusBundle.getBundle().getSerializable("address");
            tv_s_phone.setVisibility(View.VISIBLE);
            tv_s_name.setVisibility(View.VISIBLE);
            tv_s_address.setText(userAddressInfo.getDetailAddress());
            tv_s_name.setText(userAddressInfo.getContactUser());
            tv_s_phone.setText(userAddressInfo.getContactPhone());
            // Paying is first enabled for the new address; the range checks below switch back to
            // the disabled button when the item does not serve it.
            tv_pay.setVisibility(View.VISIBLE);
            tv_pay_disable.setVisibility(View.GONE);
            // The item counts as out of range only when all four of its region names are non-empty
            // and either its province or its estate differs from the address; city and county must
            // be present but are not compared.
            if (type == 1) {
                String province_name = homeServerGoods.getProvincename();
                String city_name = homeServerGoods.getCityname();
                String country_name = homeServerGoods.getCountyname();
                String estate_name = homeServerGoods.getEstatename();
                //判断
                if (!TextUtils.isEmpty(province_name) && !TextUtils.isEmpty(city_name) && !TextUtils.isEmpty(country_name)
                        && !TextUtils.isEmpty(estate_name) &&
                        (!province_name.equals(userAddressInfo.getProvinceName())
                                || !estate_name.equals(userAddressInfo.getEstateName()))) {
                    tv_pay.setVisibility(View.GONE);
                    tv_pay_disable.setVisibility(View.VISIBLE);
                    //弹出
                    final NormalDialog dialog = new NormalDialog(this);
                    dialog.style(NormalDialog.STYLE_ONE)
                            .title("使用说明")
                            .btnNum(1)
                            .btnText("知道了");
                    // The dialog only informs; with tv_pay gone, pay cannot be clicked until
                    // another address passes the check.
                    dialog.content("该商品不在您所选地址的服务范围，请重新选择地址");
                    dialog.show();
                }
            }
            if (type == 2) {
                String province_name = materialCommodity.getProvincename();
                String city_name = materialCommodity.getCityname();
                String country_name = materialCommodity.getCountyname();
                String estate_name = materialCommodity.getEstatename();
                //判断
                if (!TextUtils.isEmpty(province_name) && !TextUtils.isEmpty(city_name) && !TextUtils.isEmpty(country_name)
                        && !TextUtils.isEmpty(estate_name) &&
                        (!province_name.equals(userAddressInfo.getProvinceName())
                                || !estate_name.equals(userAddressInfo.getEstateName()))) {
                    tv_pay.setVisibility(View.GONE);
                    tv_pay_disable.setVisibility(View.VISIBLE);
                    //弹出
                    final NormalDialog dialog = new NormalDialog(this);
                    dialog.style(NormalDialog.STYLE_ONE)
                            .title("使用说明")
                            .btnNum(1)
                            .btnText("知道了");
                    dialog.content("该商品不在您所选地址的服务范围，请重新选择地址");
                    dialog.show();
                }
            }
            // A new address drops any applied coupon, which was picked for the previous address's
            // estate. The total goes back to the undiscounted line total kept in copyTotalPrice,
            // so 50 returns to 60.
            if (amountmoney != 0) {
                tv_coupon_tip.setText("已使用0张，抵用");
                tv_coupon_price.setText("¥0");
                totalPrice = copyTotalPrice;
                amountmoney = 0;
                coupon = null;
                tv_total_price.setText("¥" + copyTotalPrice);
            }
        }
    }

    @Subscribe
    public void showUserCoupon(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("USER_COUPON")) {
            coupon = (MeCoupon) eventBusBundle.getBundle().getSerializable("coupon");
            // A new coupon replaces any earlier one: amountmoney is overwritten, not added to, and
            // the total is rebuilt from num * price.
            if (coupon != null) {
                tv_coupon_tip.setText("已使用1张，抵用");
                tv_coupon_price.setText("¥" + coupon.getCouponAmount());
                amountmoney = coupon.getCouponAmount();
                // copyTotalPrice is saved here so that showUserAddress can undo this discount
                // later.
                copyTotalPrice = totalPrice = num * price;
                // A discount above the line total makes the amount due 0 instead of negative; a
                // coupon of 100 on a total of 60 gives 0.
                if (amountmoney > totalPrice) {
                    totalPrice = 0;
                    tv_total_price.setText("¥0");
                } else {
                    totalPrice = totalPrice - amountmoney;
                    tv_total_price.setText("¥" + totalPrice);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so that events are no longer delivered to
        // this activity as it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
