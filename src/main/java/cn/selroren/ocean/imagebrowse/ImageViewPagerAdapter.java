/*
 * Pages through a list of image URLs. Each position gets a new ImageFragment that carries its URL
 * in its arguments and shows it in a PhotoView loaded by Glide. The adapter keeps the caller's
 * list reference, so the page count and items follow that list. Any change to the list needs the
 * adapter to be notified.
 */
package cn.selroren.ocean.imagebrowse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览适配器，每页一张可缩放的图片
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> imageList;

    public ImageViewPagerAdapter(FragmentManager fm, List<String> imageList) {
        super(fm);
        this.imageList = imageList;
    }

    @Override
    public Fragment getItem(int position) {
        // A state pager adapter may destroy pages and rebuild them through this method, so each
        // fragment takes everything it needs from its arguments.
        return ImageFragment.newInstance(imageList.get(position));
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    /**
     * 单张图片页：PhotoView 显示，Glide 加载
     */
    public static class ImageFragment extends Fragment {

        public static ImageFragment newInstance(String url) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            // The URL goes into the arguments rather than a field, so it survives the fragment
            // being recreated from saved state.
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // No layout is inflated; the PhotoView itself is the whole view of the page.
            PhotoView photoView = new PhotoView(getActivity());
            // PhotoView 不支持Glide的渐显动画，直接显示
            Glide.with(this).load(getArguments().getString("url")).dontAnimate().into(photoView);
            return photoView;
        }
    }
}
