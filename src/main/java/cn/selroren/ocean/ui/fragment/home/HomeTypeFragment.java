/*
 * Shows a three-column grid of top-level categories and opens a screen for the one tapped.
 * initView reads the optional type argument and builds the adapter before starting the request, so
 * the network callbacks always find homeTypeAdapter set. The request path ends in the type, and
 * both fresh and cached responses replace the adapter's data with the returned list. The click
 * handler reads the same type field: 1 goes to repair ordering, and any other value goes to a
 * service screen chosen by the category's isChildren flag.
 */
package cn.selroren.ocean.ui.fragment.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.HomeTypeAdapter;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.HomeCategory;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.ui.activity.repair.PlaceRepairOrderActivity;
import cn.selroren.ocean.ui.activity.server.HomeServerActivity;
import cn.selroren.ocean.ui.activity.server.HomeServerNoTypeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 首页类别Fragment
 */

public class HomeTypeFragment extends BaseFragment {

    @Bind(R.id.rv_home_type)
    RecyclerView recyclerView;

    private HomeTypeAdapter homeTypeAdapter;
    /**
     * Last category list received; it is the same list handed to the adapter.
     */
    private List<HomeCategory> list;

    // type 1：维修，其他：服务
    private Integer type = 1;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_server_type;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        initAdapter();
        loadCategory();
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
        // Starts empty; the list arrives later through setNewData in loadCategory.
        homeTypeAdapter = new HomeTypeAdapter(null);
        homeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeCategory homeCategory = (HomeCategory) adapter.getItem(position);
                // Repair categories also pass the service fee; for other types, isChildren 0 opens
                // the screen without sub-types and any other value opens the one with them.
                if (type == 1) {
                    PlaceRepairOrderActivity.startAction(rootView.getContext(),
                            homeCategory.getId(), homeCategory.getName(), homeCategory.getIsChildren()
                            , homeCategory.getServicefee());
                } else {
                    if (homeCategory.getIsChildren() == 0) {
                        HomeServerNoTypeActivity.startAction(rootView.getContext(), homeCategory.getId(),
                                homeCategory.getName(), homeCategory.getIsChildren());
                    } else {
                        HomeServerActivity.startAction(rootView.getContext(), homeCategory.getId(),
                                homeCategory.getName(), homeCategory.getIsChildren());
                    }
                }

            }
        });
        recyclerView.setAdapter(homeTypeAdapter);
    }

    private void loadCategory() {
        // Tags the request with this fragment so it can be cancelled by that tag; with type 1 the
        // path ends in /1.
        OkGo.<OceanResponse<List<HomeCategory>>>get("http://203.0.113.10:8989/api/repair/getParentCategory/"
                + type).tag(this)
                .execute(new JsonCallback<OceanResponse<List<HomeCategory>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<HomeCategory>>> response) {
                        OceanResponse<List<HomeCategory>> result = response.body();
                        list = result.data;
                        homeTypeAdapter.setNewData(list);
                    }

                    // Handled exactly like onSuccess, so cached data fills the grid the same way.
                    @Override
                    public void onCacheSuccess(Response<OceanResponse<List<HomeCategory>>> response) {
                        OceanResponse<List<HomeCategory>> result = response.body();
                        list = result.data;
                        homeTypeAdapter.setNewData(list);
                    }
                });
    }

}
