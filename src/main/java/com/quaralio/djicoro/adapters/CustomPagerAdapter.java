/*
 * Supplies the pages of an image slider: each page is a slider_item layout whose ImageView is
 * filled asynchronously by Universal Image Loader from the entry's image URL. The display options
 * are built once in the constructor and shared by all pages. The pager identifies each page by the
 * inflated layout itself, which instantiateItem returns, isViewFromObject compares and destroyItem
 * removes.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.ImageSlider;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    List<ImageSlider> data;
    private DisplayImageOptions options;


    public CustomPagerAdapter(Context context, List<ImageSlider> data) {
        mContext = context;
        this.data = data;
        // The same drawable stands in while loading, for an empty URI and on failure; RGB_565 uses
        // 2 bytes per pixel instead of the 4 of ARGB_8888, and EXIF orientation is applied when
        // decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.signupimg)
                .showImageForEmptyUri(R.drawable.signupimg)
                .showImageOnFail(R.drawable.signupimg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View layout = inflater.inflate(R.layout.slider_item, container, false);
        ImageView imageView = layout.findViewById(R.id.imageView);
        String imagess = data.get(position).getImage();
        // Uses the library's singleton, which must have been initialised with a configuration
        // before any page is built.
        ImageLoader.getInstance().displayImage(imagess, imageView, options);
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // The cast requires the root of slider_item to be a LinearLayout; any other root type
        // throws ClassCastException here.
        container.removeView((LinearLayout) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null, together with the empty restoreState, means the pager keeps no adapter state
     * across recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


}
