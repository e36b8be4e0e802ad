/*
 * Lists the evaluations for one item, fetched by the detailId argument. initView reads the
 * arguments and starts the request. The RecyclerView gets its layout manager and adapter only once
 * a successful response arrives, and each success builds a fresh adapter. A non-empty list becomes
 * the adapter's data, while a null or empty one shows the item_empty layout instead.
 */
package cn.selroren.ocean.ui.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.EvaluateOrderAdapter;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.EvaluateOrder;
import cn.selroren.ocean.model.OceanResponse;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 商品、服务详情评价
 */

public class GoodsEvaluateFragment extends BaseFragment {

    @Bind(R.id.rv_eval)
    RecyclerView recyclerView;
    private String detailId;
    private Integer type;
    private EvaluateOrderAdapter evaluateOrderAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_goods_evaluate;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            detailId = getArguments().getString("detailId");
            type = getArguments().getInt("type", 0);
        }
        loadEvaluateList();
    }

    private void loadEvaluateList() {
        // The path ends in detailId and then a fixed 1, e.g. detailId 42 gives .../42/1. The
        // request is tagged with this fragment so it can be cancelled by tag.
        OkGo.<OceanResponse<List<EvaluateOrder>>>get("http://203.0.113.10:8989/api/material/getMaterialEvaluateList/"
                + detailId + "/1").tag(this)
                .execute(new JsonCallback<OceanResponse<List<EvaluateOrder>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<EvaluateOrder>>> response) {

                        List<EvaluateOrder> list = response.body().data;
                        initAdapter();
                        if(list != null && list.size() > 0){
                            evaluateOrderAdapter.setNewData(list);
                        }else {
                            // The empty view is inflated against the RecyclerView's parent so its
                            // layout params fit that container.
                            evaluateOrderAdapter.setEmptyView(R.layout.item_empty
                                    ,(ViewGroup) recyclerView.getParent());
                        }
                     }

                });
    }

    /**
     * Called from the response callback, so the views must still be bound when the response
     * arrives.
     */
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        evaluateOrderAdapter = new EvaluateOrderAdapter(null);
        recyclerView.setAdapter(evaluateOrderAdapter);
    }
}
