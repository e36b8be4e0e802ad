/*
 * Shows the coupons the user can apply to a given purchase and passes the chosen one back over
 * EventBus. initView reads itemId, rangetype, goodsId and esId from the launching intent. It then
 * calls initAdapter, which builds the list and calls loadNet. loadNet posts those four values and
 * fills the adapter with the returned coupons. Tapping a row posts that coupon under "USER_COUPON"
 * and closes the screen. Tapping a row's detail button instead shows the coupon's description in a
 * one-button dialog.
 */
package cn.selroren.ocean.ui.activity.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.CouponAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.MeCoupon;
import cn.selroren.ocean.model.OceanResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 可用优惠券
 */
public class UsableCouponActivity extends BaseActivity {


    @Bind(R.id.rv_coupon_list)
    RecyclerView mRecyclerView;
    /**
     * itemId, rangetype, goodsId and esId are filled in initView and sent unchanged as request
     * parameters by loadNet.
     */
    private String itemId;


    private int rangetype;
    private String esId;
    /**
     * Created in initAdapter before loadNet runs, so the response callback always has an adapter
     * to fill.
     */
    private CouponAdapter couponAdapter;
    private String goodsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_usable_coupon;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initTitle();
        setCenterTitle("可用优惠券");

        // The extras must be read before initAdapter, because initAdapter starts the request that
        // sends them.
        itemId = getIntent().getStringExtra("itemId");
        // With no int extra under "rangetype", the value sent is 1.
        rangetype = getIntent().getIntExtra("rangetype",1);
        goodsId = getIntent().getStringExtra("goodsId");
        esId = getIntent().getStringExtra("esId");
        initAdapter();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no data; rows appear only once loadNet's response replaces the
        // list.
        couponAdapter = new CouponAdapter(R.layout.layout_coupon_unused_item, null,0);
        couponAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MeCoupon coupon = (MeCoupon) adapter.getItem(position);
                // Only btn_use_detail is handled; clicks on other child views do nothing here.
                switch (view.getId()){
                    case R.id.btn_use_detail:

                        NormalDialog dialog = new NormalDialog(UsableCouponActivity.this);
                        dialog.style(NormalDialog.STYLE_TWO).title("使用说明").btnNum(1).btnText("知道了");
                        dialog.content(coupon.getCouponDes());
                        dialog.show();
                        break;
                }
            }


        });

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeCoupon coupon = (MeCoupon) adapter.getItem(position);


                Bundle bundle = new Bundle();
                // The coupon is stored as Serializable under "coupon", the key the subscriber must
                // use to read it back.
                bundle.putSerializable("coupon",coupon);
                EventBus.getDefault().post(new EventBusBundle("USER_COUPON",bundle));
                // Finishing right after posting returns the user to the screen that opened this
                // list.
                UsableCouponActivity.this.finish();
            }

        });
        // With isFirstOnly false, the scale-in animation plays each time a row is bound, not only
        // the first time.
        couponAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(couponAdapter);

        loadNet();
    }

    private void loadNet() {

        // tag(this) marks the request with this activity so OkGo can cancel it by that tag.
        OkGo.<OceanResponse<List<MeCoupon>>>post("http://203.0.113.10:8989/api/coupon/findUserUsableCoupon/")
                .tag(this)
                .params("itemid",itemId)
                .params("rangetype",rangetype)
                .params("goodsId",goodsId)
                .params("esId",esId)
                .execute(new DialogCallback<OceanResponse<List<MeCoupon>>>(this,"正在加载...") {
            @Override
            public void onSuccess(Response<OceanResponse<List<MeCoupon>>> response) {
                List<MeCoupon> data = response.body().data;
                // setNewData replaces whatever the adapter held with the coupons from the response
                // body.
                couponAdapter.setNewData(data);

            }
        });

    }


}
