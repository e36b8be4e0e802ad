/*
 * Lists the favorites returned by getMyFavorite/1 and deletes a chosen set after the user confirms
 * in a two-button dialog. initView prepares the RecyclerView and adapter, requests the list, then
 * builds the dialog. The adapter is attached only when the list arrives. The adapter receives this
 * fragment as its OnDeleteListener, and updateDelete overwrites the ids field with whatever string
 * it is given. Delete checks ids before prompting, and SendDelete puts ids, minus its last
 * character, into the delete URL. AllSelect and Update forward their argument to the adapter.
 */
package cn.selroren.ocean.ui.fragment.collect;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import cn.selroren.common.base.BaseFragment;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.CollectAdpter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.Collect;
import cn.selroren.ocean.model.OceanResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CommodityServiceFragment extends BaseFragment implements CollectAdpter.OnDeleteListener {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    LayoutInflater inflater = null;
    CollectAdpter collectadapter;
    private NormalDialog dialog;
    /**
     * Starts empty, so Delete shows the "choose an item" toast until updateDelete supplies a
     * value. If ids were "12,15,", SendDelete would send "12,15".
     */
    private String ids = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_commodity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(rootView.getContext());
        initAdapter();
        getData();
        // Title and text sizes are set once here; Delete sets the content, style and button texts
        // each time it shows the dialog.
        dialog = new NormalDialog(getActivity());
        dialog.title("温馨提示").titleTextSize(23)
                .btnTextSize(16f, 16f);
    }

    private void initAdapter() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // The list starts null and is supplied later by setNewData. InfoFragment builds the same
        // adapter with its own item layout and 1 as the last argument.
        collectadapter = new CollectAdpter(R.layout.fragment_collect_item, null, 0);
    }

    private void getData() {
        String url = "http://203.0.113.10:8989/api//common/getMyFavorite/1";
        //收藏类-我的收藏列表
        OkGo.<OceanResponse<List<Collect>>>get(url)
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<Collect>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<Collect>>> response) {
                        // setNewData, setListener and setAdapter all run here, so the RecyclerView
                        // has no adapter attached until the first successful response.
                        List<Collect> result = response.body().data;
                        collectadapter.setNewData(result);
                        collectadapter.setListener(CommodityServiceFragment.this);
                        recyclerView.setAdapter(collectadapter);
                        collectadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * Forwards flog unchanged to the adapter's select.
     */
    public void AllSelect(int flog) {
        if (flog == 0) {
            collectadapter.select(flog);
        } else {
            collectadapter.select(flog);
        }
    }

    public void Delete() {
        // Delect(0) runs before ids is read, so any updateDelete call made during it is already
        // reflected in the length check below.
        collectadapter.Delect(0);
        if (ids.length() > 0) {
            //双按钮对话框
            dialog.content("确认要删除吗？")
                    .style(NormalDialog.STYLE_TWO)
                    .btnText("删除", "取消")
                    .show();
            // The first listener handles the 删除 button by sending the request, and the second
            // handles 取消 by dismissing, matching the order given to btnText.
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            SendDelete();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.superDismiss();
                        }
                    }
            );
        } else {
            // Reached when ids is empty; no dialog is shown and no request is sent.
            ToastUitl.showShort("请选择商品");
        }

    }

    private void SendDelete() {
        // Delete only shows the confirming dialog when ids is non-empty. With an empty string,
        // substring(0, -1) would throw StringIndexOutOfBoundsException.
        String idsa = ids.substring(0, ids.length() - 1);
        String url = "http://203.0.113.10:8989/api//common/deleteMyFavorite/" + idsa;
        //收藏类 - 删除我的收藏
        OkGo.<OceanResponse<String>>get(url)
                .tag(this)
                .execute(new DialogCallback<OceanResponse<String>>(getActivity(), "处理中..") {
                    @Override
                    public void onSuccess(Response<OceanResponse<String>> response) {
                        // On success, the dialog is dismissed first and then the adapter is called
                        // with 1.
                        dialog.superDismiss();
                        collectadapter.Delect(1);
                    }

                    @Override
                    public void onFinish() {
                        // Keeps DialogCallback's own finishing behaviour, unlike the empty
                        // onFinish in getData.
                        super.onFinish();
                    }
                });
    }

    /**
     * Passes type straight to the adapter's Update.
     */
    public void Update(int type) {
        collectadapter.Update(type);
    }

    /**
     * Replaces rather than appends, so each call's string becomes the whole selection that Delete
     * and SendDelete will use.
     */
    @Override
    public void updateDelete(String id) {
        ids = "";
        ids = id;
    }
}
