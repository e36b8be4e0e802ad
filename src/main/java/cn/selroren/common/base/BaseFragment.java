/*
 * Base for the app's fragments. Each time the fragment's view is created, it inflates the subclass
 * layout, binds ButterKnife fields to it, then calls initPresenter followed by initView, so both
 * run again whenever the view is rebuilt. It also sets the centred title found in that view and
 * starts activities by class with an optional Bundle, using the host activity as the intent's
 * context.
 */
package cn.selroren.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.selroren.common.R;

/**
 * 基类Fragment：子类提供布局、presenter和界面初始化，每次创建视图时依次调用。
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * 获取布局文件
     */
    protected abstract int getLayoutResource();

    /**
     * 简单页面无需mvp就不用管此方法即可
     */
    public abstract void initPresenter();

    /**
     * 初始化view
     */
    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initView();
        return rootView;
    }

    /**
     * 设置布局中居中标题tv_centerTitle的文字；布局没有该标题时不做任何事
     */
    public void setCenterTitle(String string) {
        // The title view is looked up in rootView on every call rather than cached.
        TextView tvCenterTitle = (TextView) rootView.findViewById(R.id.tv_centerTitle);
        if (tvCenterTitle != null) {
            tvCenterTitle.setText(string);
        }
    }

    /**
     * 通过Class跳转界面
     */
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 含有Bundle通过Class跳转界面；bundle为null时不带参数
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // The host activity supplies the package for the explicit intent.
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
