/*
 * Shows a merchant's name, address and image for a commodity whose id arrives in the launching
 * intent. initView sets the title, reads the "cmdId" extra and passes it to loadDate. loadDate
 * sends one GET request with that id in the path. On success, the callback fills the three views
 * that ButterKnife bound. The request is tagged with the activity instance.
 */
package cn.selroren.ocean.ui.activity.server;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ImageLoaderUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.server.ServiceMerchant;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ServiceCompanyInfoActivity extends BaseActivity {

    @Bind(R.id.tv_sj_name)
    TextView tv_sj_name;
    @Bind(R.id.tv_sj_address)
    TextView tv_sj_address;
    @Bind(R.id.iv_sj_zj)
    ImageView iv_sj_zj;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_company_info;
    }

    /**
     * Left empty because this screen has no presenter.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setCenterTitle("商家信息");
        initTitle();
        //获取从该页面携带的商品信息
        Intent intent = getIntent();
        String cmdId = intent.getStringExtra("cmdId");
        loadDate(cmdId);
    }

    private void loadDate(String cmdId){
        String url = "http://203.0.113.10:8989/api/server/getCommodityInfo/" + cmdId;
        // DialogCallback is built with the activity and a loading message; the response body is
        // parsed into an OceanResponse wrapping a ServiceMerchant.
        OkGo.<OceanResponse<ServiceMerchant>>get(url)
                .tag(this)
                .execute(new DialogCallback<OceanResponse<ServiceMerchant>>(this, "加载中...") {
                    @Override
                    public void onSuccess(Response<OceanResponse<ServiceMerchant>> response) {
                        // The merchant record is the data payload of the wrapper, and its quaimg
                        // value is the image source shown in iv_sj_zj.
                        ServiceMerchant s=response.body().data;
                        //设置商家信息图片
                        ImageLoaderUtils.display(mContext, iv_sj_zj, s.getQuaimg());
                        tv_sj_address.setText(s.getAddress());
                        tv_sj_name.setText(s.getCompanyname());
                    }
                });

    }

}
