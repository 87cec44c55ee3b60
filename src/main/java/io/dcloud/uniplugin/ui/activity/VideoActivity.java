/*
 * Plays a vertically swiped list of videos passed in as a JSON string, reusing one VideoView that
 * is moved into whichever page is selected. start packs the index and list into the Intent.
 * onCreate wires the VideoViewModel callback, then initView parses the list, sets up the pager,
 * player and buttons, and posts the first startPlay. Each startPlay sets mCurrentId, clears
 * mCurrentVideoInfo and requests that video's info, which later fills the like state, counters and
 * avatar. The like, comment and share buttons act on mCurrentId, and the lifecycle methods pause,
 * resume and release the shared player.
 */
package io.dcloud.uniplugin.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dueeeke.videoplayer.util.L;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.dcloud.uniplugin.MiniVideoCommonPopWindow;
import io.dcloud.uniplugin.MiniVideoCommonSharePopWindow;
import io.dcloud.uniplugin.bean.MiniVideoCommonDataBean;
import io.dcloud.uniplugin.bean.MiniVideoInfoDataBean;
import io.dcloud.uniplugin.bean.MyVideoBean;
import io.dcloud.uniplugin.cache.PreloadManager;
import io.dcloud.uniplugin.customview.TikTokController;
import io.dcloud.uniplugin.customview.TikTokRenderViewFactory;
import io.dcloud.uniplugin.customview.VerticalViewPager;
import io.dcloud.uniplugin.ui.Tiktok2Adapter;
import io.dcloud.uniplugin.ui.VideoViewModel;
import io.dcloud.uniplugin.util.AppDataUtil;
import io.dcloud.uniplugin.util.AppJsonUtil;

import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

/**
 * 视频播放2
 */
public class VideoActivity extends Activity {
    /**
     * Intent extra keys written by start and read back in initView.
     */
    public static final String KEY_VIDEO_INDEX = "VideoIndex";
    public static final String KEY_VIDEO_LIST = "VideoList";

    //当前视频ID
    String mCurrentId;

    /**
     * Source of play URLs, and preloading is paused or resumed as the pager scrolls.
     */
    private PreloadManager mPreloadManager;
    /**
     * One player for the whole screen; startPlay detaches it from the old page and attaches it to
     * the new one.
     */
    private VideoView<AbstractPlayer> mVideoView;
    private TikTokController mController;
    private Tiktok2Adapter mTiktok2Adapter;
    private VerticalViewPager mViewPager;
    /**
     * Last page handed to startPlay; onPageSelected returns early when the selected page equals
     * it, so a page is not restarted.
     */
    private int mCurrentPosition = 0;
    private int mVideoIndex = 0;
    /**
     * The same list instance is handed to Tiktok2Adapter, so the pager and startPlay index the
     * same items.
     */
    private List<MyVideoBean> mVideoList;

    /**
     * Stays null until the comment button is first clicked, then the same window is reused.
     */
    private MiniVideoCommonPopWindow mWindow;

    private MiniVideoCommonSharePopWindow mSharePopWindow;
    private VideoViewModel mViewModel;

    //视频信息
    MiniVideoInfoDataBean.DatasDTO.InfoDTO mCurrentVideoInfo;

    FrameLayout mRootLayout;
    private CircleImageView mIvLike;
    private CircleImageView mIvComment;
    private CircleImageView mIvShare;
    TextView mTv_like_num_text;
    TextView mTv_comment_num_text;
    CircleImageView mAnchorCircleImageView;
    /**
     * videoList must be a JSON array of MyVideoBean, and curPos must be a valid index into it,
     * because initView calls get(curPos) without a check.
     */
    public static void start(Context context, int curPos, String videoList) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(KEY_VIDEO_INDEX, curPos);
        intent.putExtra(KEY_VIDEO_LIST, videoList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tiktok2);
        initStatusBar();

        mRootLayout = findViewById(R.id.activity_tiktok);
        mIvLike = findViewById(R.id.iv_like);
        mIvComment = findViewById(R.id.iv_comment);
        mIvShare = findViewById(R.id.iv_share);

        mTv_like_num_text = findViewById(R.id.tv_like_num);
        mTv_comment_num_text = findViewById(R.id.tv_comment_num);
        mAnchorCircleImageView = findViewById(R.id.iv_user);

        mViewModel = new VideoViewModel();
        // The callbacks refresh state from the server rather than changing it locally, so the
        // screen always shows the server's values.
        mViewModel.mCallback = new VideoViewModel.VideoViewModelCallback() {
            @Override
            public void onLikeVideoLike(boolean isLike) {
                // isLike is not used; the info is fetched again so the icon and count come from
                // the reply.
                mViewModel.getVideoInfo(AppDataUtil.getToken(), mCurrentId);
            }

            @Override
            public void onCommentVideo() {
                mViewModel.getVideoInfo(AppDataUtil.getToken(), mCurrentId);
                // After a comment is sent, the info is refreshed for the new count, and the
                // comment list is reloaded with true, the same flag the pull-to-refresh uses.
                mViewModel.getVideoComment(AppDataUtil.getToken(), mCurrentId, true);
            }

            @Override
            public void onGetVideoInfo(final MiniVideoInfoDataBean.DatasDTO.InfoDTO info) {
                // A late reply for a video that is no longer shown is dropped.
                if (!info.id.equals(mCurrentId)) return;
                mCurrentVideoInfo = info;

                mCurrentId = info.id;
                // The widget updates are queued through a view's post so they run on the main
                // thread.
                mRootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        //是否喜欢
                        mIvLike.setImageDrawable(getResources().getDrawable(1 == info.is_like ? R.drawable.ic_liked : R.drawable.ic_home_unlike));

                        //喜欢数量
                        mTv_like_num_text.setText(info.likes_num);

                        //评论数量
                        String commentStr = info.comment_num;
                        // A count of "0" shows the label text in place of the number, so "0" shows
                        // the label and "12" shows 12.
                        String commentParam = "0".equals(commentStr) ? "评论" : commentStr;
                        mTv_comment_num_text.setText(commentParam);


                        Glide.with(VideoActivity.this)
                                .load(info.member_avatar)
                                .into(mAnchorCircleImageView);


                    }
                });
            }

            @Override
            public void onGetCommondData(final int page, final MiniVideoCommonDataBean.DatasDTO datas) {
                // Page 1 replaces the comment list and later pages append to it, on the main
                // thread; this needs mWindow, which only the comment button creates.
                mIvLike.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page == 1) {
                            mWindow.mDataSourceArr.clear();
                        }
                        mWindow.mDataSourceArr.addAll(datas.list);
                        mWindow.mAdapter.setList(mWindow.mDataSourceArr);
                        mWindow.mLayout.finishRefresh();
                        mWindow.mLayout.finishLoadMore();
                        if (datas.paged.hasmore) {
                            mWindow.mLayout.resetNoMoreData();
                        } else {
                            mWindow.mLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });

            }
        };

        initView(savedInstanceState);

    }

    private void initStatusBar() {
        // On Lollipop and later, the layout extends under a transparent status bar; on KitKat,
        // only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView(Bundle savedInstanceState) {

        // When the extra is missing, the first video is used.
        mVideoIndex = getIntent().getIntExtra(KEY_VIDEO_INDEX, 0);

        mVideoList = new ArrayList<>();
        String videoListJson = getIntent().getStringExtra(KEY_VIDEO_LIST);
        mVideoList.addAll(AppJsonUtil.parseStringToList(videoListJson, MyVideoBean.class));

        // An empty list or an index out of range throws here, before any view is built.
        mCurrentId = mVideoList.get(mVideoIndex).getId();

        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build();
        // The global player config is set before initVideoView creates the VideoView, so the new
        // view uses the Exo player factory.
        VideoViewManager.setConfig(config);

        mPreloadManager = PreloadManager.getInstance(this);
        // The pager must exist before setCurrentItem and startPlay, and the listeners need the
        // views found in onCreate.
        initViewPager();
        initVideoView();
        initListener();

        mViewPager.setCurrentItem(mVideoIndex);
        // startPlay searches the pager's attached children, and those exist only after layout, so
        // the first play is posted instead of being called directly.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(mVideoIndex);
            }
        });
    }

    private void initListener() {
        mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞: ignored until the current video's like state has arrived
                if (mCurrentVideoInfo == null) return;
                // A value of 0 means the video is not liked; any other value sends a cancel.
                if (mCurrentVideoInfo.is_like == 0) {
                    //没喜欢，喜欢视频
                    mViewModel.likeVideo(AppDataUtil.getToken(), mCurrentId);
                } else {
                    //已经喜欢，取消
                    mViewModel.cancelLikeVideo(AppDataUtil.getToken(), mCurrentId);
                }
            }
        });

        mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                if (mWindow == null) {
                    // The listeners are attached only once, and because they read mCurrentId when
                    // they fire, they always act on the video shown now.
                    mWindow = new MiniVideoCommonPopWindow(VideoActivity.this);
                    mWindow.mLayout.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(RefreshLayout refreshLayout) {
                            //刷新评论
                            mViewModel.getVideoComment(AppDataUtil.getToken(), mCurrentId, true);
                        }
                    });
                    mWindow.mLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(RefreshLayout refreshLayout) {
                            //加载更多评论
                            mViewModel.getVideoComment(AppDataUtil.getToken(), mCurrentId, false);
                        }
                    });
                    mWindow.mCommentCallback = new MiniVideoCommonPopWindow.MiniVideoCommonPopWindowCommentCallback() {
                        @Override
                        public void onSend(String str) {
                            mViewModel.commentMiniVideo(AppDataUtil.getToken(), mCurrentId, str);
                        }
                    };

                }
                mWindow.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);//位置

                // Every open reloads the first page of comments, which replaces any comments left
                // over from a previous video.
                mViewModel.getVideoComment(AppDataUtil.getToken(), mCurrentId, true);
            }
        });


        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSharePopWindow == null) {
                    mSharePopWindow = new MiniVideoCommonSharePopWindow(VideoActivity.this);
                    // The share result code is not acted on.
                    mSharePopWindow.mOnClickListener = new MiniVideoCommonSharePopWindow.OnClickListener() {
                        @Override
                        public void onClick(int resultCode) {

                        }
                    };
                }
                mSharePopWindow.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);//位置
            }
        });
    }

    private void initVideoView() {
        mVideoView = new VideoView<>(this);
        // Looping keeps the current video replaying until the user swipes away.
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Up to four pages on each side are kept attached, which raises the chance that startPlay
        // finds the target page among the children.
        mViewPager.setOffscreenPageLimit(4);

        mTiktok2Adapter = new Tiktok2Adapter(
                mVideoList
        );
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // mCurItem is the page at the start of a drag. For example, starting at page 5, a
            // scroll reporting position 4 sets mIsReverseScroll to true.
            private int mCurItem = 0;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While the drag stays on the starting page, the direction from the last change is
                // kept.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                if (mCurrentPosition == position) {
                    return;
                }
                mCurrentPosition = position;
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The starting page is recorded only when a drag begins, not while the pager
                // settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }

                if (state == ViewPager.SCROLL_STATE_IDLE) {//滑动后静止
                    // Preloading runs only while the pager is at rest, around the current page and
                    // in the last scroll direction, and is paused during drag and settle.
                    mPreloadManager.resumePreload(mCurrentPosition, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurrentPosition, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * 播放指定位置的视频
     */
    private void startPlay(int position) {
        // If no attached child holds the requested position, the method does nothing and the
        // previous video stays detached only if it was already released. Every child's tag is
        // assumed to be a Tiktok2Adapter.ViewHolder.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // The player is stopped and detached first, because a view can have only one
                // parent and must be removed before it is added to the new page.
                mVideoView.release();
                removeViewFormParent(mVideoView);

                MyVideoBean myVideoBean = mVideoList.get(position);
                // The item's original URL is passed through PreloadManager, which returns the URL
                // the player actually opens.
                String playUrl = mPreloadManager.getPlayUrl(myVideoBean.getVideo_url());
                L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);
                mController.addControlComponent(viewHolder.mTikTokView, true);

                // Index 0 places the video beneath the page's other views, such as the controls.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurrentPosition = position;

                mCurrentId = myVideoBean.getId();
                // Clearing the info makes like clicks do nothing until this video's info arrives,
                // and onGetVideoInfo drops replies whose id is not mCurrentId.
                mCurrentVideoInfo = null;
                mViewModel.getVideoInfo(AppDataUtil.getToken(), mCurrentId);
                break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The shared player follows the Activity lifecycle, so playback stops while the screen is
        // hidden.
        mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.release();
        // Pending preload tasks are dropped together with the player.
        mPreloadManager.removeAllPreloadTask();
    }


    /**
     * Detaches v only when its parent is a FrameLayout; a null view, no parent or any other parent
     * type leaves it unchanged.
     */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }


}
