/*
 * Collects and submits an evaluation for an order. initView reads type, orderNum and goodsId from
 * the intent, then loads the evaluation parameters for that type. Each loaded parameter gets a
 * matching EvaluateParameter, set to satisfied by default and kept in the same order as the
 * adapter's rows. The adapter's callback changes a row's satisfaction flag by position.
 * submitOnclick wraps the text, order data and flags in an OceanRequest, turns it into JSON and
 * posts it. On success it posts an EventBusBundle with the order number, which makes an open order
 * detail screen reload, and then closes.
 */
package cn.selroren.ocean.ui.activity.server;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.utils.LogUtils;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.EvaluateAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.EvaluateParameter;
import cn.selroren.ocean.model.EvaluateParameterResult;
import cn.selroren.ocean.model.EvaluateVo;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：订单评价
 */
public class OrderEvaluateActivity extends BaseActivity {
    @Bind(R.id.et_eval_desc)
    EditText et_eval_desc;
    @Bind(R.id.rv_eval_item)
    RecyclerView rv_eval_item;
    /**
     * 1 is the default when the intent has no type; it selects the title, the parameter set
     * fetched and the request code.
     */
    int type = 1;
    private EvaluateAdapter evaluateAdapter;
    private String orderNum;
    private String goodsId;

    /**
     * Parallel to the adapter's data: index i here holds the choice for row i, which the callback
     * relies on.
     */
    private List<EvaluateParameter> evaluateParameters = new ArrayList<>();
    private EvaluateVo evaluateVo = new EvaluateVo();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        initTitle();
        type = getIntent().getIntExtra("type", 1);
        orderNum = getIntent().getStringExtra("orderNum");

        goodsId = getIntent().getStringExtra("goodsId");

        setCenterTitle(type == 1 ? "维修订单评价" : "服务订单评价");

        initAdapter();
        httpLoadEvalParamter();
    }

    @OnClick(R.id.btn_submit)
    public void submitOnclick() {
        // Blank text blocks submission; if the parameter list has not loaded yet, the list sent is
        // empty.
        if (TextUtils.isEmpty(et_eval_desc.getText().toString())) {
            MToast.makeTextShort(this, "评价内容不能为空").show();
        } else {
            //绑定数据
            evaluateVo.setContents(et_eval_desc.getText().toString());
            evaluateVo.setOrderNum(orderNum);
            evaluateVo.setGoodsId(goodsId);
            evaluateVo.setEvaluateParameter(evaluateParameters);
            // Type 2, which the order detail screen passes, uses P1002; every other type uses
            // P1001.
            String reqCode = "P1001";
            if (type == 2) {
                reqCode = "P1002";
            }
            OceanRequest<EvaluateVo> oceanRequest = new OceanRequest<>(reqCode, evaluateVo);
            String json = JSON.toJSONString(oceanRequest);
            LogUtils.logd("========================================================");
            LogUtils.logd(json);
            LogUtils.logd("========================================================");
            submitEvaluate(json);
        }

    }


    /**
     * Created as a field initializer, so it already exists when initAdapter hands it to the
     * adapter. position is a valid index into evaluateParameters only after the parameter load has
     * added one entry per row.
     */
    EvaluateAdapter.ChooseCallBack chooseCallBack = new EvaluateAdapter.ChooseCallBack() {
        @Override
        public void onChooseed(int position, boolean isYes) {
            if (isYes) {
                evaluateParameters.get(position).setIsSatisfaction(1);
            } else {
                evaluateParameters.get(position).setIsSatisfaction(0);
            }
        }
    };


    private void initAdapter() {
        rv_eval_item.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the rows arrive through setNewData after the parameter request
        // succeeds.
        evaluateAdapter = new EvaluateAdapter(null, chooseCallBack);
        rv_eval_item.setAdapter(evaluateAdapter);

        evaluateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    private void httpLoadEvalParamter() {

        OkGo.<OceanRequest<List<EvaluateParameterResult>>>get("http://203.0.113.1:8989/api/repair/getEvaluateParameter/" + type)
                .tag(this).execute(new DialogCallback<OceanRequest<List<EvaluateParameterResult>>>(this, "加载中...") {
            @Override
            public void onSuccess(Response<OceanRequest<List<EvaluateParameterResult>>> response) {

                // Entries are appended, not replaced, so this must run only once per screen;
                // initView is its only caller.
                for (EvaluateParameterResult p : response.body().getData()) {
                    EvaluateParameter evaluateParameter = new EvaluateParameter();
                    evaluateParameter.setIsSatisfaction(1);
                    evaluateParameter.setParameterId(p.getId());
                    evaluateParameters.add(evaluateParameter);
                }
                // The adapter gets the same list the entries were built from, which keeps
                // positions aligned.
                evaluateAdapter.setNewData(response.body().getData());
            }
        });
    }

    private void submitEvaluate(String json) {

        OkGo.<OceanResponse<String>>post("http://203.0.113.1:8989/api/repair/addEvaluate")
                .tag(this).upJson(json).execute(new DialogCallback<OceanResponse<String>>(this, "正在处理...") {
            @Override
            public void onSuccess(Response<OceanResponse<String>> response) {

                MToast.makeTextShort(OrderEvaluateActivity.this, "评价成功").show();

                Bundle bundle = new Bundle();
                bundle.putString("orderNum", orderNum);
                // The detail screen's subscriber does not check the EVALUATE key; it reloads on
                // the orderNum alone.
                EventBus.getDefault().post(new EventBusBundle("EVALUATE", bundle));
                finish();
            }
        });
    }
}
