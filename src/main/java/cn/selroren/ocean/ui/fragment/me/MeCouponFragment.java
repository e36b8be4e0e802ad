/*
 * Shows the user's coupons of one kind, chosen by the type argument and loaded once from the
 * server behind a loading dialog. Type 1, type 2 and any other value each pick a different item
 * layout. A child button opens a dialog with the coupon's description. When the fragment was
 * opened with type 1 and flag 1, tapping a coupon posts it on EventBus as USER_COUPON and closes
 * the activity.
 */
package cn.selroren.ocean.ui.fragment.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.selroren.common.base.BaseFragment;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeCouponFragment extends BaseFragment {
    @Bind(R.id.rv_coupon_list)
    RecyclerView mRecyclerView;
    /**
     * Coupon kind, used both to pick the layout and in the request path; set from the arguments
     * with a default of 1.
     */
    private Integer type;
    /**
     * When 1, tapping a type-1 coupon selects it and returns; at the default of 0, item taps do
     * nothing.
     */
    private int flag = 0;
    private CouponAdapter couponAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me_coupon;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
            flag = getArguments().getInt("flag", 0);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        // Type 1 passes 0 as the adapter's last argument, while type 2 and every other value pass
        // 1, each with its own layout.
        if (type == 1) {
            couponAdapter = new CouponAdapter(R.layout.layout_coupon_unused_item, null, 0);
        } else if (type == 2) {
            couponAdapter = new CouponAdapter(R.layout.layout_coupon_expiress_item, null, 1);
        } else {
            couponAdapter = new CouponAdapter(R.layout.layout_coupon_used_item, null, 1);
        }
        couponAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MeCoupon coupon = (MeCoupon) adapter.getItem(position);
                // Only the usage-detail button reacts; taps on other child views are ignored.
                if (view.getId() == R.id.btn_use_detail) {
                    final NormalDialog dialog = new NormalDialog(getActivity());
                    dialog.style(NormalDialog.STYLE_TWO)
                            .title("使用说明")
                            .btnNum(1)
                            .btnText("知道了");
                    // The dialog has a single button and shows the coupon's description as its
                    // body.
                    dialog.content(coupon.getCouponDes())
                            .show();
                }
            }
        });

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MeCoupon coupon = (MeCoupon) adapter.getItem(position);
                // For example, type 1 with flag 1 sends the tapped coupon through EventBus and
                // finishes the activity, while type 1 with flag 0 does nothing.
                if (type == 1 && flag == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupon", coupon);
                    EventBus.getDefault().post(new EventBusBundle("USER_COUPON", bundle));
                    getActivity().finish();
                }
            }
        });

        couponAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(couponAdapter);
        loadNet();
    }

    private void loadNet() {
        // type fills the request path, followed by a fixed trailing 1; only this one request is
        // made.
        OkGo.<OceanResponse<List<MeCoupon>>>get("http://203.0.113.10:8989/api/coupon/getUserCoupon/" + type + "/1")
                .tag(this)
                .execute(new DialogCallback<OceanResponse<List<MeCoupon>>>(getActivity(), "正在加载...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<MeCoupon>>> response) {
                        List<MeCoupon> list = response.body().data;
                        // Replaces the adapter's list, which starts empty, with the reply's data.
                        couponAdapter.setNewData(list);
                    }
                });
    }

}
