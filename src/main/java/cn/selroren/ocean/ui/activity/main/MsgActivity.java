/*
 * Shows the notice list. initView sets the title and configures the RecyclerView, then loadData
 * fetches the notices. Once they arrive, it builds the adapter and its click handling. Tapping an
 * item opens ContentWebViewActivity for that notice.
 */
package cn.selroren.ocean.ui.activity.main;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.CollectAdpter;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.Collect;
import cn.selroren.ocean.model.OceanResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 消息列表
 */
public class MsgActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.tv_tip)
    TextView textView;

    CollectAdpter collectadapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initTitle();
        setCenterTitle("消息中心");
        initAdapter();
        loadData();
    }



    /**
     * Only the animator and layout manager are set here; the adapter is created in loadData once
     * the data has arrived.
     */
    private void initAdapter() {

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadData() {

        // The list is requested once per initView call. The adapter is set only inside onSuccess,
        // so until a successful reply the RecyclerView has no adapter.
        OkGo.<OceanResponse<List<Collect>>>get("http://203.0.113.10:8989/api/news/getNoticeList/0")
                .tag(this)
                .execute(new JsonCallback<OceanResponse<List<Collect>>>(this) {
                    @Override
                    public void onSuccess(Response<OceanResponse<List<Collect>>> response) {
                        final List<Collect> data = response.body().data;
                        collectadapter = new CollectAdpter(R.layout.fragment_info_item,data,1);
                        recyclerView.setAdapter(collectadapter);

                        // The listener captures data, so position indexes the same list the
                        // adapter shows. Each tap passes that item's id and title, plus type "1"
                        // as a string extra.
                        collectadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intnet = new Intent(MsgActivity.this,ContentWebViewActivity.class);
                                intnet.putExtra("id",data.get(position).getId());
                                intnet.putExtra("title",data.get(position).getTitle());
                                intnet.putExtra("type","1");
                                startActivity(intnet);
                            }
                        });
                    }

                    // No extra work is done here when the request finishes.
                    @Override
                    public void onFinish() {

                    }
                });

    }
}
