/*
 * Backs the vertical feed pager with one inflated page per MyVideoBean. Each page's view also
 * serves as the pager's key object, and its tag carries a ViewHolder, so the page's player
 * container and control view can be reached from the view alone. The adapter keeps
 * PreloadManager's task set in step with the pages the pager holds: creating a page registers its
 * URL and position, and destroying it cancels that task.
 */
package io.dcloud.uniplugin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import io.dcloud.uniplugin.bean.MyVideoBean;
import io.dcloud.uniplugin.cache.PreloadManager;
import io.dcloud.uniplugin.customview.TikTokView;
import uni.dcloud.io.uniplugin_module.R;

/**
 * One page a video; each page carries its ViewHolder as tag and adds a preload task for its video.
 */
public class Tiktok2Adapter extends PagerAdapter {
    /**
     * The adapter keeps a reference to the caller's list rather than a copy, so any change to that
     * list must be followed by notifyDataSetChanged, as PagerAdapter requires.
     */
    private final List<MyVideoBean> mVideoBeans;

    public Tiktok2Adapter(List<MyVideoBean> videoBeans) {
        mVideoBeans = videoBeans;
    }

    @Override
    public int getCount() {
        return mVideoBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container below, after its tag
        // and preload task are set.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_tik_tok, container, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mPosition = position;
        view.setTag(viewHolder);
        PreloadManager.getInstance(container.getContext()).addPreloadTask(mVideoBeans.get(position).getVideo_url(), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The same position's URL is looked up again, so the list must still hold that entry when
        // the pager destroys the page.
        PreloadManager.getInstance(container.getContext()).removePreloadTask(mVideoBeans.get(position).getVideo_url());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public static class ViewHolder {
        public int mPosition;
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mPlayerContainer = itemView.findViewById(R.id.container);
        }
    }
}
