/*
 * Shows one service or material. initView reads the type and id, and loadData fetches the matching
 * record and copies its name, price, unit, image, monthly sales and HTML body into fields. initUI
 * then fills the header, a one-image banner and two tabs, detail and evaluation, from those
 * fields. The toolbar checks favorite status when the menu is created and can post a favorite or
 * share a link, while the bottom bar adds one unit to the cart or opens the order page with the
 * loaded record. Type 2 means material; the request, favorite, share and cart codes treat every
 * other value as service.
 */
package cn.selroren.ocean.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.selroren.common.base.BaseActivity;
import cn.selroren.common.base.BaseFragmentAdapter;
import cn.selroren.common.utils.GlideImageLoader;
import cn.selroren.common.utils.ToastUitl;
import cn.selroren.ocean.R;
import cn.selroren.ocean.callback.JsonCallback;
import cn.selroren.ocean.model.Collects;
import cn.selroren.ocean.model.HomeServerGoods;
import cn.selroren.ocean.model.MaterialCommodity;
import cn.selroren.ocean.model.OceanRequest;
import cn.selroren.ocean.model.OceanResponse;
import cn.selroren.ocean.model.ShopCart;
import cn.selroren.ocean.ui.fragment.main.GoodsDetailFragment;
import cn.selroren.ocean.ui.fragment.main.GoodsEvaluateFragment;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.maning.mndialoglibrary.MToast;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 材料、服务详情
 */

public class GoodsActivity extends BaseActivity {

    @Bind(R.id.detail_banner)
    Banner banner;

    @Bind(R.id.tv_server_name)
    TextView tv_server_name;

    @Bind(R.id.tv_server_price)
    TextView tv_server_price;

    @Bind(R.id.tv_server_unit)
    TextView tv_server_unit;

    @Bind(R.id.tv_month_sales)
    TextView tv_month_sales;

    @Bind(R.id.tablayout_detail)
    TabLayout tabLayout;

    @Bind(R.id.vp_detail)
    ViewPager viewPager;

    /**
     * Created on the first load and reused afterwards, with setFragments swapping in the new
     * pages.
     */
    private BaseFragmentAdapter fragmentAdapter;

    /**
     * These fields are filled by the loadData callbacks from whichever record was fetched; initUI,
     * the cart request and the favorite request read them, and before the reply arrives they are
     * still null.
     */
    private String id;
    private String serverName;
    private String price;
    private String unit;
    private String img;
    private Integer salesNum;
    private String contents;
    private Integer type = 1;
    MenuItem item;
    private boolean canCollect;
    /**
     * Only one of these two is set, matching type; buyOnClick passes that one on.
     */
    private HomeServerGoods homeServerGoods;
    MaterialCommodity materialCommodity;

    // tab
    private List<String> mTiles = new ArrayList<>(Arrays.asList("详情", "评价"));

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        type = getIntent().getIntExtra("type", 1);//1--服务 2--材料
        id = getIntent().getStringExtra("id");
        setCenterTitle(type == 2 ? "材料详情" : "服务详情");
        initTitle();
        // serverName is not loaded yet at this point, so the name view stays empty until initUI
        // sets it again.
        tv_server_name.setText(serverName);
        loadData(id, type);
    }

    /**
     * Runs only from a successful load callback, after every field it reads has been set.
     */
    private void initUI() {
        tv_server_name.setText(serverName);
        tv_server_price.setText("¥" + price);
        tv_server_unit.setText(unit);
        // Both callbacks turn a missing monthly count into 0, so this reads 销量：0 rather than null.
        tv_month_sales.setText("销量：" + salesNum);
        initBanner(img);
        initTabLayout(contents, id);
    }

    /**
     * Type 2 requests the material record; any other type requests the service record from reqUrl,
     * which the material branch never uses.
     */
    private void loadData(String id, Integer type) {
        String reqUrl = "http://203.0.113.10:8989/api/server/getServerDetail/" + id;
        if (type == 2) {
            GetRequest<OceanResponse<MaterialCommodity>> get = OkGo.<OceanResponse<MaterialCommodity>>get("http://203.0.113.10:8989/api/material/getMaterialItem/" + id).tag(this);
            get.execute(new JsonCallback<OceanResponse<MaterialCommodity>>(this) {
                @Override
                public void onSuccess(Response<OceanResponse<MaterialCommodity>> response) {
                    materialCommodity = response.body().data;
                    serverName = materialCommodity.getMaterialname();
                    price = materialCommodity.getPrice();
                    salesNum = materialCommodity.getSaleMonthNum() == null ? 0 : materialCommodity.getSaleMonthNum();
                    img = materialCommodity.getImg();
                    // Materials carry no unit, so an empty string keeps the unit view blank.
                    unit = "";
                    contents = materialCommodity.getContent();
                    initUI();
                }
            });
        } else {
            GetRequest<OceanResponse<HomeServerGoods>> get = OkGo.<OceanResponse<HomeServerGoods>>get(reqUrl).tag(this);
            get.execute(new JsonCallback<OceanResponse<HomeServerGoods>>(this) {
                @Override
                public void onSuccess(Response<OceanResponse<HomeServerGoods>> response) {
                    homeServerGoods = response.body().data;
                    serverName = homeServerGoods.getServername();
                    price = homeServerGoods.getServerprice();
                    salesNum = homeServerGoods.getSaleMonthNum() == null ? 0 : homeServerGoods.getSaleMonthNum();
                    // With serverlong 2 and unit "h" this yields "/2h", shown after a price such
                    // as ¥50; without a unit the view stays blank.
                    unit = homeServerGoods.getUnit() == null ? "" : "/" + homeServerGoods.getServerlong() + homeServerGoods.getUnit();
                    img = homeServerGoods.getImg();
                    contents = homeServerGoods.getContent();
                    initUI();
                }

            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 使用xml中定义好的菜单
        getMenuInflater().inflate(R.menu.toolbar_collect_share, menu);
        item = menu.findItem(R.id.collect);
        // Unlike the news page, every goods page asks for favorite status, keyed by id alone.
        ynCollect();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                shareText();
                break;
            case R.id.collect:
                if (canCollect) {
                    setCollect(item);
                } else {
                    ToastUitl.showShort("已收藏");
                }
                break;
        }
        return true;
    }

    public void shareText() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The trailing code is 2 for materials and 3 for services, the reverse of the favorite
        // types that setCollect sends.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://203.0.113.10:8989/api/common/shareUrl/" + id + "/" + ((type == 2) ? 2 : 3));
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "分享到"));

    }

    private void ynCollect() {
        GetRequest<OceanResponse<Integer>> getRequest = OkGo.<OceanResponse<Integer>>get("http://203.0.113.10:8989/api//common/getFavoriteStatus/" + id).tag(this);
        getRequest.execute(new JsonCallback<OceanResponse<Integer>>(this) {
            @Override
            public void onSuccess(Response<OceanResponse<Integer>> response) {
                if (response.body().data == 0) {
                    canCollect = true;
                } else {
                    item.setIcon(R.mipmap.collect);
                    canCollect = false;
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Posts the loaded name and image as a favorite; on success the icon changes and canCollect is
     * cleared so later taps only show the toast.
     */
    private void setCollect(final MenuItem item) {
        Collects collects = new Collects();
        collects.setFkid(id);
        collects.setTitle(serverName);
        collects.setImg(img);
        collects.setType(type == 2 ? 3 : 2);//1-新闻，2-服务，3-材料
        OceanRequest<Collects> request = new OceanRequest<>(collects);
        String reString = JSON.toJSONString(request);
        PostRequest<OceanResponse<String>> postRequest = OkGo.<OceanResponse<String>>post("http://203.0.113.10:8989/api/common/addMyFavorite").tag(this);
        postRequest.upJson(reString).execute(new JsonCallback<OceanResponse<String>>(this) {
            @Override
            public void onSuccess(Response<OceanResponse<String>> response) {
                MToast.makeTextShort(GoodsActivity.this, "添加收藏成功").show();
                item.setIcon(R.mipmap.collect);
                canCollect = false;
            }
        });
    }

    /**
     * Both fragments receive the same Bundle, so each sees the type, the HTML body and the id.
     */
    private void initTabLayout(String contents, String id) {
        List<Fragment> fragments = new ArrayList<>();

        GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("contents", contents);
        bundle.putString("detailId", id);
        goodsDetailFragment.setArguments(bundle);
        fragments.add(goodsDetailFragment);

        GoodsEvaluateFragment goodsEvaluateFragment = new GoodsEvaluateFragment();
        goodsEvaluateFragment.setArguments(bundle);
        fragments.add(goodsEvaluateFragment);

        // On a repeat load the existing adapter is given the new pages instead of being replaced.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, mTiles);
        } else {
            fragmentAdapter.setFragments(getSupportFragmentManager(), fragments, mTiles);
        }
        // The first child of a TabLayout is the strip that holds the tab views; a middle divider
        // draws the vertical line between the two tabs, inset 10 pixels at top and bottom.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider_vertical));
        // The adapter is set before setupWithViewPager because TabLayout builds its tabs from the
        // pager's adapter at that call.
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The list always has exactly one entry, the record's image URL, even when that URL is null.
     */
    private void initBanner(String img) {
        List<String> urls = new ArrayList<>();
        urls.add(img);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(urls);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Clicks on the banner are accepted but do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        //开始轮播
        banner.start();
    }

    //    加入购物车
    @OnClick(R.id.ll_cart)
    public void cartOnClick() {
        // Each tap sends a new add request for one unit at the loaded price; the success reply
        // only shows a toast and changes no state here.
        ShopCart shopCart = new ShopCart();
        shopCart.setGid(id);
        shopCart.setGoodsname(serverName);
        shopCart.setImg(img);
        shopCart.setNum(1);//默认是加一次
        shopCart.setPrice(price);
        shopCart.setType(type == 2 ? 2 : 1);//1-服务 2-材料
        OceanRequest<ShopCart> oceanRequest = new OceanRequest<>(shopCart);
        String reqStr = JSON.toJSONString(oceanRequest);

        PostRequest<OceanResponse<String>> postRequest = OkGo.<OceanResponse<String>>post("http://203.0.113.10:8989/api/cart/addShopCart").tag(this);
        postRequest.upJson(reqStr).execute(new JsonCallback<OceanResponse<String>>(this) {
            @Override
            public void onSuccess(Response<OceanResponse<String>> response) {
                MToast.makeTextShort(GoodsActivity.this, "已加入到购物车").show();
            }
        });
    }

    //    购买
    @OnClick(R.id.ll_buy)
    public void buyOnClick() {
        // The loaded record is passed whole as a Serializable extra; if the detail reply has not
        // arrived the value passed is null, and a type other than 1 or 2 opens nothing.
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeServerGoods", homeServerGoods);
            bundle.putInt("type", 1);//1:服务
            startActivity(AddOrderActivity.class, bundle);
        } else if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("materialGoods", materialCommodity);
            bundle.putInt("type", 2);//2:材料
            startActivity(AddOrderActivity.class, bundle);
        }

    }
}
