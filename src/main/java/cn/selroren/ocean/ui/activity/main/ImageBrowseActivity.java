/*
 * Shows a full-screen pager of images whose URLs come from the imagelist extra, with a counter of
 * the form current/total.
 */
package cn.selroren.ocean.ui.activity.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import cn.selroren.ocean.R;
import cn.selroren.ocean.imagebrowse.HackyViewPager;
import cn.selroren.ocean.imagebrowse.ImageViewPagerAdapter;

import java.util.List;

public class ImageBrowseActivity extends AppCompatActivity {
    private HackyViewPager imagePager;
    private ImageViewPagerAdapter imageAdapter;
    private TextView tv_count;
    private int totalCount;

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        //全屏模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window flags are set before this call and setContentView, so the first layout is
        // already full screen.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_browse);
        List<String> list = getIntent().getStringArrayListExtra("imagelist");
        imagePager = (HackyViewPager) findViewById(R.id.pager);
        tv_count = (TextView) findViewById(R.id.tv_count);
        // A missing or empty list leaves the pager without an adapter and totalCount at 0.
        if (list != null && list.size()>0) {
            totalCount = list.size();

            imageAdapter = new ImageViewPagerAdapter(getSupportFragmentManager(), list);
            imagePager.setAdapter(imageAdapter);
        }

        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position + 1 is added as integers before the string join, so on the first of 5
                // images this reads 1/5, not 01/5.
                tv_count.setText(position+1+"/"+totalCount);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
