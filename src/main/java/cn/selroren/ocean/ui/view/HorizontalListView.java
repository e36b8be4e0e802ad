/*
 * A horizontal strip that inflates every adapter item once into a single row inside a scroll view.
 * Each item gets a click handler that reports its position and the adapter's item id to the
 * registered listener.
 */
package cn.selroren.ocean.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：按adapter依次横排每一项，点击项时回调OnItemClickListener
 * （parent参数为null，position与id来自adapter）。
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout container;
    private AdapterView.OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hides the horizontal scrollbar.
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single direct child, so all items go into this container.
        // Its wrap_content width lets the row grow past the screen and scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 按adapter当前的数据排出各项（adapter之后的数据变化不会刷新）
     */
    public void setAdapter(final ListAdapter adapter) {
        // Clears the old items, so calling setAdapter again replaces the row instead of appending
        // to it.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each handler keeps its own copy of the index.
            final int position = i;
            // convertView is null, so every item is a new view and nothing is recycled.
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so setOnItemClickListener works
                    // whether it is called before or after setAdapter.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
