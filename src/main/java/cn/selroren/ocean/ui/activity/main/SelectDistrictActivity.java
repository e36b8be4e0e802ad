/*
 * Lets the user search residential districts in the city passed as the "city" extra, then hands
 * the chosen or typed-in District to MainActivity. initView shows the city and prepares the list
 * and a reusable prompt dialog. A search click sends city and keyword to the server, and the reply
 * either fills the list or offers manual entry through setAddDistrict. Each choice posts a
 * "SELECT_DISTRICT" EventBus event with the District in a Bundle under "district", then brings
 * MainActivity forward with FLAG_ACTIVITY_CLEAR_TOP.
 */
package cn.selroren.ocean.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.ocean.R;
import cn.selroren.ocean.adapter.DistrictAdapter;
import cn.selroren.ocean.callback.DialogCallback;
import cn.selroren.ocean.model.District;
import cn.selroren.ocean.model.EventBusBundle;
import cn.selroren.ocean.model.OceanRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.maning.mndialoglibrary.MToast;
import com.siberiadante.customdialoglib.EditDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectDistrictActivity extends BaseActivity {
    @Bind(R.id.rv_district)
    RecyclerView mRecyclerView;
    private DistrictAdapter districtAdapter;
    private NormalDialog dialog;

    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_current_city)
    TextView tv_current_city;

    /**
     * keyWord holds the text of the last search attempt. city comes from the intent; it is sent
     * with every search and stored on a manually added district.
     */
    private String keyWord = null;
    String city = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_district;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getStringExtra gives null when the extra is absent; the label then ends in "null", and
        // null is sent as cityName.
        city = getIntent().getStringExtra("city");
        tv_current_city.setText("当前城市：" + city);
        initAdapter();
        // One NormalDialog serves every no-result prompt; loadHttpData only sets its content,
        // style and buttons before showing it.
        dialog = new NormalDialog(this);
        dialog.title("温馨提示").titleTextSize(23)
                .btnTextSize(16, 16);
    }

    private void initAdapter() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created without data; rows arrive later through setNewData in loadHttpData.
        districtAdapter = new DistrictAdapter(null);
        mRecyclerView.setAdapter(districtAdapter);
        // If MainActivity is already in the task, CLEAR_TOP closes every activity above it, this
        // one included; this handler does not call finish itself.
        districtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                District district = (District) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("district", district);
                // Receivers tell this event apart by the "SELECT_DISTRICT" key and read the
                // District back as a Serializable under "district".
                EventBus.getDefault().post(new EventBusBundle("SELECT_DISTRICT", bundle));
                Intent intent = new Intent(SelectDistrictActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SelectDistrictActivity.this.startActivity(intent);
            }
        });
        // Fires for child views the adapter registers for clicks; the handling is the same as a
        // whole-row click.
        districtAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                District district = (District) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("district", district);
                EventBus.getDefault().post(new EventBusBundle("SELECT_DISTRICT", bundle));
                Intent intent = new Intent(SelectDistrictActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SelectDistrictActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Sends cityName and key as form parameters. The request is tagged with this activity so OkGo
     * can cancel it by that tag.
     */
    private void loadHttpData(String cityName, String key) {
        OkGo.<OceanRequest<List<District>>>post("http://203.0.113.10:8989/api/common/findDistrict/")
                .tag(this)
                .params("cityName", cityName)
                .params("key", key)
                .execute(new DialogCallback<OceanRequest<List<District>>>(this, "加载中...") {
                    @Override
                    public void onSuccess(Response<OceanRequest<List<District>>> response) {
                        // A null list and an empty list both take the no-result branch, which
                        // empties the list so that rows from an earlier search go.
                        List<District> result = response.body().getData();
                        if (result != null && result.size() > 0) {
                            //如果搜索到就显示
                            districtAdapter.setNewData(response.body().getData());
                        } else {
                            //没有搜索到，弹窗，提示手动添加？
                            districtAdapter.setNewData(null);
                            // The empty view is inflated from item_empty_district, with the
                            // RecyclerView's parent as its ViewGroup, and replaces the list's
                            // visible content while no rows are set.
                            districtAdapter.setEmptyView(R.layout.item_empty_district, (ViewGroup) mRecyclerView.getParent());
                            // Example: a keyword matching nothing clears the list, shows the empty
                            // layout, then this two-button prompt. The left button only closes it
                            // so the user can search again; the right one closes it and opens the
                            // manual entry dialog.
                            dialog.content("没有找到您想要的结果，是否要手动添加小区？")
                                    .style(NormalDialog.STYLE_TWO)
                                    .btnText("继续查找", "手动添加")
                                    .show();
                            // Each no-result reply sets this pair of listeners again, replacing
                            // the pair from the previous prompt.
                            dialog.setOnBtnClickL(new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.superDismiss();
                                }
                            }, new OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    dialog.superDismiss();
                                    // The prompt is dismissed first so the entry dialog is not
                                    // stacked on top of it.
                                    setAddDistrict();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Leaves without posting any event.
     */
    @OnClick(R.id.ib_back)
    public void setBackClick() {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void setSeachClick() {
        // Example: an empty field shows a toast and sends nothing. A field holding only spaces is
        // not empty for TextUtils.isEmpty, so it is searched.
        keyWord = et_search.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            MToast.makeTextShort(mContext, "请输入要查询的小区").show();
        } else {
            //开始查询
            loadHttpData(city, keyWord);
        }
    }

    /**
     * 直接在这个页面完成小区的添加
     */
    public void setAddDistrict() {
        // This local EditDialog shadows the NormalDialog field; the listeners below act on the
        // local one.
        final EditDialog dialog = new EditDialog(this).builder();
        dialog.setTitle("添加小区");
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open with a toast, and nothing is posted.
                String msg = dialog.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    MToast.makeTextShort(SelectDistrictActivity.this, "请输入小区名称").show();
                } else {
                    // A manually added district carries only the city from the intent and the
                    // typed name.
                    District district = new District();
                    district.setCity(city);
                    district.setName(dialog.getMsg());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("district", district);
                    // Unlike the row clicks, this path also finishes the activity after starting
                    // MainActivity.
                    EventBus.getDefault().post(new EventBusBundle("SELECT_DISTRICT", bundle));
                    Intent intent = new Intent(SelectDistrictActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
        dialog.show();

    }
}
