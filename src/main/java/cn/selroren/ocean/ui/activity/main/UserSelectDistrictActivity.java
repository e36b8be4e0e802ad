/*
 * Searches districts within a province, city and county passed as intent extras. It posts the
 * chosen or typed-in District over EventBus, then finishes and returns to the screen that opened
 * it. A search click sends the three names with the keyword to the server; the reply either fills
 * the list or, when empty, offers addDistrict. List choices go out as "SELECT_USER_DISTRICT"
 * events and manual entries as "SD_SELECT_USER_DISTRICT", both with the District under "district".
 */
package cn.selroren.ocean.ui.activity.main;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

public class UserSelectDistrictActivity extends BaseActivity {
    @Bind(R.id.rv_district)
    RecyclerView mRecyclerView;
    private DistrictAdapter districtAdapter;
    private NormalDialog dialog;

    @Bind(R.id.et_search)
    EditText et_search;

    //搜索关键字
    private String keyWord = null;

    /**
     * cName is the city, pName the province and nName the county. loadHttpData sends them as
     * cityName, provinceName and countyName, and addDistrict stores them through setCity,
     * setProvince and setDistrict.
     */
    String cName = null;
    String pName = null;
    String nName = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_select_district;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // An absent extra reads as null and is passed on to the request as it is.
        cName = getIntent().getStringExtra("cName");
        pName = getIntent().getStringExtra("pName");
        nName = getIntent().getStringExtra("nName");
        initAdapter();
        dialog = new NormalDialog(this);
        dialog.title("温馨提示").titleTextSize(23)
                .btnTextSize(16, 16);
    }

    private void initAdapter() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        districtAdapter = new DistrictAdapter(null);
        // SCALEIN animates rows as they appear; isFirstOnly(false) replays it whenever a row
        // scrolls into view, not only the first time.
        districtAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        districtAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(districtAdapter);
        // Both row and child clicks post the tapped District and finish. No activity is started
        // here, so control returns to whichever screen opened this one.
        districtAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                District district = (District) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("district", district);
                EventBus.getDefault().post(new EventBusBundle("SELECT_USER_DISTRICT", bundle));
                finish();
            }
        });
        districtAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                District district = (District) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("district", district);
                EventBus.getDefault().post(new EventBusBundle("SELECT_USER_DISTRICT", bundle));
                finish();
            }
        });
    }

    /**
     * 加载网络数据
     */
    private void loadHttpData(String pName, String cityName, String nName, String key) {
        // All four values go as form parameters. The request is tagged with this activity so OkGo
        // can cancel it by that tag.
        OkGo.<OceanRequest<List<District>>>post("http://203.0.113.10:8989/api/common/findAllDistrict/")
                .tag(this)
                .params("provinceName", pName)
                .params("cityName", cityName)
                .params("countyName", nName)
                .params("key", key)
                .execute(new DialogCallback<OceanRequest<List<District>>>(this, "加载中...") {
                    @Override
                    public void onSuccess(Response<OceanRequest<List<District>>> response) {
                        // A null list and an empty list both take the no-result branch, which
                        // empties the list so that earlier rows go.
                        List<District> result = response.body().getData();
                        if (result != null && result.size() > 0) {
                            //如果搜索到就显示
                            districtAdapter.setNewData(response.body().getData());
                        } else {
                            //没有搜索到，弹窗，提示手动添加？
                            districtAdapter.setNewData(null);
                            // The empty view is inflated from item_empty_district, with the
                            // RecyclerView's parent as its ViewGroup.
                            districtAdapter.setEmptyView(R.layout.item_empty_district, (ViewGroup) mRecyclerView.getParent());
                            // Example: a keyword matching nothing clears the list and shows the
                            // empty layout, then this prompt. "继续查找" only closes it; "手动添加" closes
                            // it and opens addDistrict.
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
                                    addDistrict();
                                }
                            });
                        }
                    }
                });
    }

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
            loadHttpData(pName, cName, nName, keyWord);
        }
    }

    /**
     * 直接在这个页面完成小区的添加
     */
    private void addDistrict() {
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
                String msg = dialog.getMsg();
                // An empty name keeps the dialog open with a toast, and nothing is posted.
                if (TextUtils.isEmpty(msg)) {
                    MToast.makeTextShort(UserSelectDistrictActivity.this, "请输入小区名称").show();
                } else {
                    // The typed name and the three place names from the intent make up the
                    // District; nothing is sent to the server on this path.
                    District district = new District();
                    district.setCity(cName);
                    district.setProvince(pName);
                    district.setDistrict(nName);
                    district.setName(dialog.getMsg());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("district", district);
                    // Manual entries use their own event key, separate from the
                    // "SELECT_USER_DISTRICT" key used for list picks.
                    EventBus.getDefault().post(new EventBusBundle("SD_SELECT_USER_DISTRICT", bundle));
                    finish();
                }
            }
        });
        dialog.show();

    }
}
