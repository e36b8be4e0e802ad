/*
 * Connects a ComplainAndAdviceActivity to its views: bind stores the description EditText in
 * et_ad_desc and gives the submit button a debounced click listener that calls setOnClick with no
 * arguments. unbind clears only et_ad_desc.
 */
package cn.selroren.ocean.ui.activity.me;

import android.view.View;

import butterknife.ButterKnife;

import cn.selroren.ocean.R;

public class ComplainAndAdviceActivity$$ViewBinder<T extends cn.selroren.ocean.ui.activity.me.ComplainAndAdviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_ad_desc, "field 'et_ad_desc'");
        target.et_ad_desc = finder.castView(view, R.id.et_ad_desc, "field 'et_ad_desc'");
        // The submit button is looked up only for its listener and is kept in no field.
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'setOnClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.setOnClick();
                    }
                });
    }

    @Override public void unbind(T target) {
        target.et_ad_desc = null;
    }
}
