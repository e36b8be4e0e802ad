/*
 * Screen where the user types a text evaluation of one material order. initView reads the order
 * number from the launching intent. The submit click sends that number with the typed text. On
 * success it broadcasts an EVALUATE event carrying the same order number, then closes the screen.
 */
package cn.selroren.ocean.ui.activity.material;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanRequest;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class EvaluateMaterialActivity extends BaseActivity {

    @Bind(R.id.et_ad_desc)
    EditText et_ad_desc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_material;
    }

    private String orderNum;
    @Override
    public void initView() {
        initTitle();
        setCenterTitle("材料评价");
        // Kept in a field because both the submit request and the success event need it later.
        orderNum = getIntent().getStringExtra("orderNum");
    }

    @Override
    public void initPresenter() {

    }


    @OnClick({ R.id.btn_submit})
    public void setOnClick() {
        // Empty input stops here with a prompt, so no request is sent; text made only of spaces is
        // not empty and still goes through.
        if (TextUtils.isEmpty(et_ad_desc.getText().toString())){
            ToastUitl.showShort("请输入您的评价..");
            return;
        }
        OkGo.<OceanRequest<String>>post("http://203.0.113.1:8989/api/material/addEvaluate")
                .tag(this)
                .params("orderNum",orderNum)
                .params("contents",et_ad_desc.getText().toString())
                .execute(new DialogCallback<OceanRequest<String>>(this, "处理中...") {
                    @Override
                    public void onSuccess(Response<OceanRequest<String>> response) {
                        ToastUitl.showShort("评价成功");
                        Bundle b = new Bundle();
                        b.putString("orderNum",orderNum);
                        // Material_OrderDetailActivity receives this in refrshView and reloads the
                        // order named by orderNum, so its screen shows the new status once this
                        // one closes.
                        EventBus.getDefault().post(new EventBusBundle("EVALUATE", b));
                        finish();
                    }
                });
    }
}
