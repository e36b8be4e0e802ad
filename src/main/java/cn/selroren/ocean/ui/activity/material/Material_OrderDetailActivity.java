/*
 * Shows one material order and offers its next step according to its status. initView registers
 * with EventBus and loads the order whose number came in the intent. The loaded detail fills the
 * text views, the material list, the logistics block and the step indicator. It also stores the
 * status, order number and amount in fields. The operate button reads those fields: status 0 opens
 * payment, status 2 confirms receipt and reloads, status 3 opens the evaluation screen. Any
 * EventBusBundle that carries an orderNum starts another load, and onDestroy unregisters.
 */
package cn.selroren.ocean.ui.activity.material;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.app.AppManager;
import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.OrderMaterialAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.material.MaterialOrderitem;
import cn.selroren.ocean.model.material.Material_Order_Detail;
import cn.selroren.ocean.ui.activity.main.MainActivity;
import cn.selroren.ocean.ui.activity.main.PayCommonActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Material_OrderDetailActivity extends BaseActivity {
    @Bind(R.id.re_material)
    RecyclerView recyclerView;
    @Bind(R.id.iv_re_0)
    ImageView iv_re_0;
    @Bind(R.id.iv_re_1)
    ImageView iv_re_1;
    @Bind(R.id.iv_re_2)
    ImageView iv_re_2;
    @Bind(R.id.iv_re_3)
    ImageView iv_re_3;

    @Bind(R.id.tv_re_0)
    TextView tv_re_0;
    @Bind(R.id.tv_re_1)
    TextView tv_re_1;
    @Bind(R.id.tv_re_2)
    TextView tv_re_2;
    @Bind(R.id.tv_re_3)
    TextView tv_re_3;

    @Bind(R.id.tv_orderNum)
    TextView orderNum;

    @Bind(R.id.tv_order_wuliunum)
    TextView tv_order_wuliunum;

    @Bind(R.id.tv_orderDate)
    TextView tv_orderDate;

    @Bind(R.id.tv_order_status)
    TextView tv_order_status;
    @Bind(R.id.tv_contact_user)
    TextView tv_contact_user;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Bind(R.id.all_meany)
    TextView all_meany;
    @Bind(R.id.tv_order_wuliu)
    TextView tv_order_wuliu;

    @Bind(R.id.btn_operate)
    Button btn_operate;
    @Bind(R.id.ll_status_label_m)
    LinearLayout ll_status_label;
    @Bind(R.id.ll_status_img_m)
    LinearLayout ll_status_img;
    @Bind(R.id.ll_wl_info_title)
    LinearLayout ll_wl_info_title;
    @Bind(R.id.ll_wl_line)
    LinearLayout ll_wl_line;
    @Bind(R.id.ll_wl_info)
    LinearLayout ll_wl_info;


    private List<MaterialOrderitem> materials;
    /**
     * Stays 0 until the first detail arrives; setValue then overwrites it with the server's status
     * value.
     */
    private Integer orderStaus = 0;
    private String orderNumStr;
    private String totalPrice;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_cailiao_detail;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The last detail returned by the server, replaced on each reload.
     */
    Material_Order_Detail materialOrder;

    @Override
    public void initView() {
        // Registered before the first load so that events posted while this screen exists refresh
        // it; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initTitle2();
        setCenterTitle("订单详情");
        String orderNum = getIntent().getStringExtra("orderNum");
        httpMaterialDetail(orderNum);
    }


    /**
     * Used in place of initTitle. Its back arrow asks AppManager to return to MainActivity and
     * then finishes this screen.
     */
    protected void initTitle2() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.navigate_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().returnToActivity(MainActivity.class);
                finish();
            }
        });
        mTvCenterTitle = (TextView) findViewById(R.id.tv_centerTitle);

    }

    @OnClick({R.id.btn_operate})
    public void setBtnOperateClick() {
        // Status 0 means unpaid. Payment opens with orderType 3 and the amount and order number
        // from the last load, and this screen closes.
        if (orderStaus == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderType", 3);
            bundle.putString("totalPrice",totalPrice);
            bundle.putString("orderNum",orderNumStr);
            startActivity(PayCommonActivity.class, bundle);
            finish();
        } else if (orderStaus==2){
            // Status 2: confirm receipt for the stored order number, then reload the detail so the
            // status, step icons and button text follow the change.
            OkGo.<OceanResponse<String>>get("http://203.0.113.1:8989/api/material/confirmReceipt/"+orderNumStr)
                    .execute(new DialogCallback<OceanResponse<String>>(this, "正在处理...") {
                        @Override
                        public void onSuccess(Response<OceanResponse<String>> response) {
                            httpMaterialDetail(orderNumStr);
                        }
                    });
        } else if (orderStaus==3){
            // Status 3: opens evaluation without finishing, so the EVALUATE event posted after a
            // successful evaluation reaches refrshView here. Statuses 1 and 4 do nothing.
            Bundle b = new Bundle();
            b.putString("orderNum", orderNumStr);
            startActivity(EvaluateMaterialActivity.class, b);
        }
    }

    /**
     * Each call shows a progress dialog through DialogCallback and refreshes the whole screen from
     * the response. The tag groups the request under this activity for OkGo's cancel-by-tag.
     */
    private void httpMaterialDetail(String orderNum) {
        OkGo.<OceanResponse<Material_Order_Detail>>get("http://203.0.113.1:8989/api/material/getMaterialOrderDetail/"+orderNum)
                .tag(this)
                .execute(new DialogCallback<OceanResponse<Material_Order_Detail>>(this, "正在加载...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<Material_Order_Detail>> response) {
                        // If data is null, setValue returns without touching any view or field.
                        materialOrder = response.body().data;
                        setValue(materialOrder);
                    }
                });
    }

    private void setValue(Material_Order_Detail detail) {
        if (detail != null) {
            // Status, materials, order number and amount are stored here because the button
            // handler and the reload after receipt depend on them.
            orderStaus = detail.getStatusValue();
            materials = detail.getMaterials();
            orderNumStr = detail.getOrdernum();
            orderNum.setText("订单编号：" + detail.getOrdernum());
            tv_orderDate.setText("下单时间：" + detail.getOrdertime());
            tv_order_status.setText(detail.getStatusLabel());
            tv_contact_user.setText(detail.getContactUser());
            tv_address.setText(detail.getAddress());
            tv_phone.setText(detail.getContactPhone());
            // getAmountpaid returns a String; it is shown as is and passed on to payment as
            // totalPrice.
            all_meany.setText("" + detail.getAmountpaid());
            totalPrice = detail.getAmountpaid();
            // The logistics views are only ever made visible in this code. For example, status 2
            // or 3 shows the courier company and tracking number.
            if (detail.getStatusValue()>=2){
                ll_wl_info.setVisibility(View.VISIBLE);
                ll_wl_info_title.setVisibility(View.VISIBLE);
                ll_wl_line.setVisibility(View.VISIBLE);
                tv_order_wuliu.setText("物流公司："+detail.getExpressname());
                tv_order_wuliunum.setText("物流单号："+detail.getExpressnum());
            }


            // If the list is null or empty, no adapter is set and the list keeps its earlier
            // state.
            if (materials != null&& materials.size() > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                OrderMaterialAdapter mOrderAdapter = new OrderMaterialAdapter(materials);
                recyclerView.setAdapter(mOrderAdapter);
            }
            // Runs after the fields are set; each reload applies it again with the new status.
            setType(detail.getStatusValue());

        }


    }

    /**
     * Maps the status to the step indicator and the button. 0 hides both step rows and shows the
     * button with its pay text. Statuses 1 to 4 highlight the step label and icon at index status
     * minus 1. 2 and 3 show the button with the receipt or evaluate text, 4 hides it, and 1 leaves
     * it as it was. Any other value changes nothing.
     */
    private void setType(Integer statusValuel) {
        if (statusValuel==0){
            ll_status_img.setVisibility(View.GONE);
            ll_status_label.setVisibility(View.GONE);
            btn_operate.setVisibility(View.VISIBLE);
            btn_operate.setText("去支付");
        } else if (statusValuel==1){
            tv_re_0.setTextColor(getResources().getColor(R.color.themeColor));
            iv_re_0.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_0_1));
        }else if (statusValuel==2){
            btn_operate.setVisibility(View.VISIBLE);
            btn_operate.setText("确认收货");
            tv_re_1.setTextColor(getResources().getColor(R.color.themeColor));
            iv_re_1.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_1_1));
        } else if (statusValuel==3){
            btn_operate.setVisibility(View.VISIBLE);
            btn_operate.setText("去评价");
            tv_re_2.setTextColor(getResources().getColor(R.color.themeColor));
            iv_re_2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_2_1));
        }else if (statusValuel==4){
            btn_operate.setVisibility(View.GONE);
            tv_re_3.setTextColor(getResources().getColor(R.color.themeColor));
            iv_re_3.setImageDrawable(getResources().getDrawable(R.mipmap.icon_repair_3_1));
        }
    }



    /**
     * Receives every EventBusBundle posted on the default bus, not only EVALUATE ones, and its
     * bundle must be non-null. A missing or empty orderNum is ignored; otherwise that order number
     * is loaded, even if it differs from the one shown.
     */
    @Subscribe
    public void refrshView(EventBusBundle eventBusBundle) {
        String orderNum = eventBusBundle.getBundle().getString("orderNum");
        if (!TextUtils.isEmpty(orderNum)){
            httpMaterialDetail(orderNum);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no event reaches this screen once it is being
        // destroyed; it matches the single register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
