/*
 * Spreads a list of HomeCategory items across ViewPager pages, six buttons per page. The
 * constructor and refresh both run initView, which inflates one page per group of six, binds the
 * shared button fields to that page, fills them with setPagerViewData and attaches the click
 * listener. Between rebuilds the button fields point at the last page built. notifyDataSetChanged
 * and getItemPosition work together so that after a refresh each attached page is reported as
 * gone, and the pager takes the rebuilt views.
 */
package cn.selroren.ocean.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.selroren.ocean.R;
import cn.selroren.ocean.model.HomeCategory;

import java.util.ArrayList;
import java.util.List;

public class MaterialCategoryAdapter extends PagerAdapter {
    private Context context;
    private View pageView;
    /**
     * Prebuilt pages indexed by pager position; instantiateItem only attaches them and never
     * inflates.
     */
    private List<View> itemViews;
    /**
     * Countdown of pages still to be reported as POSITION_NONE after notifyDataSetChanged.
     */
    private int mChildCount = 0;
    private List<HomeCategory> homeCategoryList;
    private View.OnClickListener onClickListener;
    /**
     * Number of pages, which getCount returns. For example, 7 categories give (7 - 1) / 6 + 1 = 2
     * pages, 6 give 1, and an empty list gives 1 page with every button hidden.
     */
    int pages;

    public MaterialCategoryAdapter(Context context, List<HomeCategory> homeCategoryList, View.OnClickListener onClickListener) {
        this.homeCategoryList = homeCategoryList;
        this.context = context;
        this.onClickListener = onClickListener;
        itemViews = new ArrayList<View>();
        initView(homeCategoryList);
    }

    private void initView(List<HomeCategory> list) {
        itemViews.clear();
        // Integer division rounds down, so the -1 and +1 give the ceiling of size / 6: 12 items
        // give 11 / 6 + 1 = 2 pages, 13 give 3.
        pages = ((list.size() - 1) / 6) + 1;

        // Create Page View
        for (int i = 0; i < pages; i++) {
            pageView = View.inflate(context, R.layout.layout_material_category, null);
            // Rebinding has to come before setPagerViewData and initListener, because both act on
            // the button fields, which must point at this page's buttons.
            ButterKnife.bind(this, pageView);
            setPagerViewData(i);
            itemViews.add(pageView);

            // Add Listener for Pager Content
            initListener();
        }
    }

    private void initListener() {
        btn_m1.setOnClickListener(onClickListener);
        btn_m2.setOnClickListener(onClickListener);
        btn_m3.setOnClickListener(onClickListener);
        btn_m4.setOnClickListener(onClickListener);
        btn_m5.setOnClickListener(onClickListener);
        btn_m6.setOnClickListener(onClickListener);
    }

    /**
     * Button k (1 to 6) on page pageNum shows item pageNum * 6 + k - 1. For page 1 of an 8-item
     * list, buttons 1 and 2 show items 6 and 7, and buttons 3 to 6 become INVISIBLE, which keeps
     * their space in the layout. Only the currently bound buttons are touched.
     */
    public void setPagerViewData(int pageNum) {
        if (homeCategoryList.size() > pageNum * 6 + 0) {
            btn_m1.setVisibility(View.VISIBLE);
            btn_m1.setText(homeCategoryList.get(pageNum * 6 + 0).getName());
            setButtonStatus(homeCategoryList.get(pageNum * 6 + 0).isSelected(),btn_m1);
        } else {
            btn_m1.setVisibility(View.INVISIBLE);
        }

        if (homeCategoryList.size() > pageNum * 6 + 1) {
            btn_m2.setVisibility(View.VISIBLE);
            btn_m2.setText(homeCategoryList.get(pageNum * 6 + 1).getName());
            setButtonStatus(homeCategoryList.get(pageNum * 6 + 1).isSelected(),btn_m2);
        } else {
            btn_m2.setVisibility(View.INVISIBLE);
        }

        if (homeCategoryList.size() > pageNum * 6 + 2) {
            btn_m3.setVisibility(View.VISIBLE);
            btn_m3.setText(homeCategoryList.get(pageNum * 6 + 2).getName());
            setButtonStatus(homeCategoryList.get(pageNum * 6 + 2).isSelected(),btn_m3);
        } else {
            btn_m3.setVisibility(View.INVISIBLE);
        }

        if (homeCategoryList.size() > pageNum * 6 + 3) {
            btn_m4.setVisibility(View.VISIBLE);
            btn_m4.setText(homeCategoryList.get(pageNum * 6 + 3).getName());
            setButtonStatus(homeCategoryList.get(pageNum * 6 + 3).isSelected(),btn_m4);
        } else {
            btn_m4.setVisibility(View.INVISIBLE);
        }

        if (homeCategoryList.size() > pageNum * 6 + 4) {
            btn_m5.setVisibility(View.VISIBLE);
            btn_m5.setText(homeCategoryList.get(pageNum * 6 + 4).getName());
            setButtonStatus(homeCategoryList.get(pageNum * 6 + 4).isSelected(),btn_m5);
        } else {
            btn_m5.setVisibility(View.INVISIBLE);
        }

        if (homeCategoryList.size() > pageNum * 6 + 5) {
            btn_m6.setVisibility(View.VISIBLE);
            btn_m6.setText(homeCategoryList.get(pageNum * 6 + 5).getName());
            setButtonStatus(homeCategoryList.get(pageNum * 6 + 5).isSelected(),btn_m6);
        } else {
            btn_m6.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selected items get the active border and theme text color, others the plain border and mbtn
     * color; each branch sets both properties.
     */
    private void setButtonStatus(boolean isSelected,Button btn) {
        if (isSelected) {
            btn.setBackgroundResource(R.drawable.btn_material_boder_ac);
            btn.setTextColor(context.getResources().getColor(R.color.themeColor));
        } else {
            btn.setBackgroundResource(R.drawable.btn_material_boder);
            btn.setTextColor(context.getResources().getColor(R.color.mbtn));
        }
    }


    @Bind(R.id.btn_m1)
    Button btn_m1;
    @Bind(R.id.btn_m2)
    Button btn_m2;
    @Bind(R.id.btn_m3)
    Button btn_m3;
    @Bind(R.id.btn_m4)
    Button btn_m4;
    @Bind(R.id.btn_m5)
    Button btn_m5;
    @Bind(R.id.btn_m6)
    Button btn_m6;

    // 显示的页卡总数
    @Override
    public int getCount() {
        return pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View objects come back on every call, so isViewFromObject can compare by
        // identity.
        container.addView(itemViews.get(position));
        return itemViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    /**
     * Replaces the list and rebuilds every page before notifying, so getCount already reports the
     * new page count when the pager asks.
     */
    public void refresh(List<HomeCategory> itemBeanList) {
        this.homeCategoryList = itemBeanList;
        initView(itemBeanList);
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Records the current page count before the pager starts asking getItemPosition about its
        // attached pages.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // The first mChildCount queries answer POSITION_NONE, so the pager destroys those pages
        // and instantiates the rebuilt ones. Once the countdown reaches zero, the default
        // POSITION_UNCHANGED applies. With 2 pages, two queries return NONE and a third falls
        // through.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
