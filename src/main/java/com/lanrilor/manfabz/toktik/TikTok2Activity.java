/*
 * Plays a vertical, swipeable feed of videos listed in an asset JSON file, and lets the user save
 * the current video or pass its file to VideoWallpaper. launch supplies a start index and a file
 * name. init loads the list, builds the pager and one shared VideoView, then selects the index and
 * starts playback 500 ms later. On each page change, playVideo moves the single VideoView into the
 * matching page holder, plays the URL from ProxyCacheManager and records currentIndex, which both
 * save actions read. ProxyCacheManager preloading is paused while the pager scrolls and resumed
 * when it settles.
 */
package com.lanrilor.manfabz.toktik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import b.d.a.c_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dingmouren.videowallpaper.VideoWallpaper;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.lanrilor.manfabz.App;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.entity.TiktokBean;

import f.f.i.p;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TikTok2Activity extends TiktokBaseActivity<VideoView> {

    @BindView(R.id.layout_right) View layoutRight;
    @BindView(R.id.nodata) TextView nodata;
    @BindView(R.id.bannerView) FrameLayout bannerView;
    @BindView(R.id.bannerView2) FrameLayout bannerView2;
    @BindView(R.id.tv_title) TextView tvTitle;


    /**
     * The position whose video is playing. It is set only in playVideo and read by the save
     * actions and the preload calls.
     */
    private int currentIndex;
    private ProxyCacheManager proxyHelper;
    /**
     * Filled by loadList before initViewPager, which hands this same list instance to
     * Tiktok2Adapter.
     */
    private List<TiktokBean> tiktokList = new ArrayList<>();
    /**
     * Attached to videoView in initPlayer. playVideo adds the current page's tikTokView to it.
     */
    private TikTokController controller;
    /**
     * Read by the polling thread started in playVideo, and cleared once playback or an error is
     * seen.
     */
    private volatile boolean polling = true;
    private Tiktok2Adapter adapter;

    private VerticalViewPager pager;

    private VideoWallpaper wallpaper;

    /**
     * On the b.d.a.i object for activity, g receives the storage permission name and i receives
     * the callback. In callback b, when all is true, the current bean's video is saved under the
     * download folder; otherwise an error tip is shown.
     */
    private void downloadVideo() {
        b.d.a.i permission = b.d.a.i.k(activity);
        permission.g("android.permission.WRITE_EXTERNAL_STORAGE");
        permission.i(new c_2() {
            @Override
            public void b(List<String> permissions, boolean all) {
                if (all) {
                    final TiktokBean bean = tiktokList.get(currentIndex);
                    if (bean != null) {
                        // The file name is the part of movUrl after its last slash, e.g. a movUrl
                        // ending in /clips/abc.mp4 gives the download path followed by abc.mp4. A
                        // URL without a slash keeps its whole text, because lastIndexOf returns -1
                        // and substring starts at 0.
                        String path = App.getInstance().getDownloadPath() + bean.movUrl.substring(bean.movUrl.lastIndexOf("/") + 1);
                        // A file already at that path counts as saved, so the chain below is
                        // skipped and the success tip is shown at once.
                        if (new File(path).exists()) {
                            showSuccessTip(pager, "下载成功");
                            return;
                        }
                        showLoading("");
                        // The chain starts from movUrl, receives the target path through c, is
                        // tied to this activity through com.rxjava.rxlife.h.c, and reports to
                        // onSuccess or onFailure. Both handlers hide the loader shown above.
                        p.m(bean.movUrl)
                                .c(path)
                                .to(com.rxjava.rxlife.h.c(TikTok2Activity.this))
                                .a(this::onSuccess, this::onFailure);
                    }
                } else {
                    showErrorTip(layoutRight, "访问相册失败");
                }
            }

            private void onFailure(Throwable throwable) {
                hideLoading();
                showErrorTip(layoutRight, "下载失败");
            }

            private void onSuccess(String path) {
                showSuccessTip(pager, "下载成功");
                hideLoading();
            }
        });
    }

    /**
     * Creates the single VideoView that every page reuses. It loops, uses the render factory from
     * RenderViewFactoryProvider, and has the TikTokController attached.
     */
    private void initPlayer() {
        videoView = new VideoView(this);
        videoView.setLooping(true);
        videoView.setRenderViewFactory(RenderViewFactoryProvider.create());
        controller = new TikTokController(this);
        videoView.setVideoController(controller);
    }

    private void initViewPager() {
        pager = findViewById(R.id.vp);
        // Keeps up to four pages on each side attached. playVideo can only find pages that are
        // among the pager's current children.
        pager.setOffscreenPageLimit(4);
        adapter = new Tiktok2Adapter(tiktokList);
        pager.setAdapter(adapter);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // lastPosition is the item when a drag began, and backward records whether the scroll
            // moved toward a lower position. Both are passed to the preload calls.
            private int lastPosition;
            private boolean backward;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While the reported position still equals lastPosition, the direction is left
                // unchanged. For example, dragging from page 5 toward 4 reports position 4, and
                // since 4 < 5, backward becomes true. Dragging toward 6 keeps reporting 5.
                if (position == lastPosition)
                    return;
                backward = position < lastPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the page that is already playing is ignored, so its playback is not
                // restarted.
                if (position == currentIndex)
                    return;
                playVideo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    lastPosition = pager.getCurrentItem();
                }
                // Preloading resumes only in the idle state and is paused while dragging or
                // settling, each time around currentIndex in the last known direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    proxyHelper.resumePreload(currentIndex, backward);
                } else {
                    proxyHelper.pausePreload(currentIndex, backward);
                }
            }
        });
    }

    /**
     * The delayed entry point from init. It skips playback if the activity was destroyed during
     * the 500 ms wait.
     */
    private void playPosition(int position) {
        if (!isDestroyed())
            playVideo(position);
    }

    /**
     * Uses the same permission and path steps as downloadVideo, but the file at the path, whether
     * it already existed or was just saved, goes to wallpaper.b together with activity instead of
     * a success tip.
     */
    private void downloadWallpaper() {
        b.d.a.i permission = b.d.a.i.k(activity);
        permission.g("android.permission.WRITE_EXTERNAL_STORAGE");
        permission.i(new c_2() {
            @Override
            public void b(List<String> permissions, boolean all) {
                if (all) {
                    final TiktokBean bean = tiktokList.get(currentIndex);
                    if (bean != null) {
                        String path = App.getInstance().getDownloadPath() + bean.movUrl.substring(bean.movUrl.lastIndexOf("/") + 1);
                        if (new File(path).exists()) {
                            wallpaper.b(activity, path);
                            return;
                        }
                        showLoading("");
                        p.m(bean.movUrl)
                                .c(path)
                                .to(com.rxjava.rxlife.h.c(TikTok2Activity.this))
                                .a(result -> onSuccess(path), this::onFailure);
                    }
                } else {
                    showErrorTip(layoutRight, "访问相册失败");
                }
            }

            private void onFailure(Throwable throwable) {
                hideLoading();
                showErrorTip(layoutRight, "下载失败");
            }

            private void onSuccess(String path) {
                wallpaper.b(activity, path);
                hideLoading();
            }
        });
    }

    /**
     * index is the start position in the feed, and fileName names the asset JSON that loadList
     * reads.
     */
    public static void launch(Context context, int index, String fileName) {
        Intent intent = new Intent(context, TikTok2Activity.class);
        intent.putExtra("index", index);
        intent.putExtra("fileName", fileName);
        context.startActivity(intent);
    }

    /**
     * Searches the pager's attached children for the holder whose position equals position. If
     * none is attached, nothing happens. Since a view can have only one parent, the shared
     * VideoView is released and removed from its old parent before being added at index 0 of the
     * new holder's container.
     */
    private void playVideo(int position) {
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.position != position) continue;
            videoView.release();
            PlayerViewUtils.removeFromParent(videoView);
            TiktokBean bean = tiktokList.get(position);
            // Playback uses the URL returned by ProxyCacheManager.getPlayUrl rather than movUrl
            // directly.
            String proxyUrl = proxyHelper.getPlayUrl(bean.movUrl);
            L.d("startPlay: position: " + position + "  url: " + proxyUrl);
            videoView.setUrl(proxyUrl);

            showLoading("正在加载...");
            controller.addControlComponent(holder.tikTokView, true);
            holder.playerContainer.addView(videoView, 0);
            videoView.start();
            // Recorded only after start, so currentIndex changes only when a matching holder was
            // found.
            currentIndex = position;
            tvTitle.setText(bean.title);
            // Polls until playback has started or failed, then hides the loading indicator. It also
            // stops once the screen is destroyed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Checks every 100 ms. Once playback or an error is seen, it clears the flag
                    // and hides the loader on the UI thread through post.
                    polling = true;
                    do {
                        if (videoView.isPlaying() || videoView.getCurrentPlayState() == VideoView.STATE_ERROR) {
                            polling = false;
                            videoView.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (polling && !isDestroyed());
                }
            }).start();
            // Only the first holder with a matching position is used.
            break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.videoplayer_activity;
    }

    @Override
    protected int getTitleId() {
        return R.string.app_name;
    }

    /**
     * loadList must run before initViewPager, because the adapter receives tiktokList. Playback is
     * posted 500 ms later rather than run now, since playVideo acts only on pages that are already
     * attached as pager children.
     */
    @Override
    protected void init() {
        super.init();
        loadList();

        wallpaper = new VideoWallpaper();
        initView();
        initViewPager();
        initPlayer();
        proxyHelper = ProxyCacheManager.getInstance(this);
        // A missing extra gives -1, which is passed on unchanged to setCurrentItem and
        // playPosition.
        int index = getIntent().getIntExtra("index", -1);
        pager.setCurrentItem(index);
        pager.postDelayed(() -> playPosition(index), 500);
        showBanner(bannerView, bannerView2);
    }

    /**
     * Appends the entries read from the asset named by the fileName extra to tiktokList, which the
     * adapter shares.
     */
    public void loadList() {
        final String fileName = getIntent().getStringExtra("fileName");
        List<TiktokBean> list = AssetJsonLoader.loadTiktokList(activity, fileName);
        tiktokList.addAll(list);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields and connects onViewClick to the views of this activity's
        // layout.
        ButterKnife.bind(this);
    }

    /**
     * For download and wallpaper, when b.d.a.i.d returns true for the storage permission name, the
     * matching method runs at once. Otherwise a dialog is prepared whose confirm action dismisses
     * it and runs that same method, and whose cancel action only dismisses it.
     */
    @OnClick({R.id.ivBack, R.id.btn_download, R.id.btn_wallpaper})
    public void onViewClick(View view) {
        QMUIDialog.MessageDialogBuilder builder = null;
        switch (view.getId()) {
            case R.id.btn_download:
                if (b.d.a.i.d(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    new QMUIDialog.MessageDialogBuilder(activity).show().dismiss();
                    downloadVideo();
                } else {
                    builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setTitle("提示：");
                    builder.setMessage("未授予储存权限，无法获取本地资源。存储权限用于下载动态壁纸。");
                    builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });
                    builder.addAction("确定", new QMUIDialogAction.ActionListener() {

                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            downloadVideo();
                        }
                    });
                }
                break;
            case R.id.btn_wallpaper: {
                if (b.d.a.i.d(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    new QMUIDialog.MessageDialogBuilder(activity).show().dismiss();
                    downloadWallpaper();
                } else {
                    builder = new QMUIDialog.MessageDialogBuilder(activity);
                    builder.setTitle("提示：");
                    builder.setMessage("未授予储存权限，无法获取本地资源。存储权限用于设置动态壁纸。");
                    builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });
                    builder.addAction("确定", new QMUIDialogAction.ActionListener() {

                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            downloadWallpaper();
                        }
                    });
                }
            }
            // This break keeps the wallpaper case from falling into the back case, which would
            // finish the activity.
            break;
            case R.id.ivBack:
                finish();
                break;
        }
        // builder is still null after the granted branches and after back, so the dialog appears
        // only when the permission check failed.
        if (builder != null)
            builder.show();

    }
}
