/*
 * Pages through a list of image URLs, starting at a given index, with buttons to download the
 * image or set it as wallpaper. launch packs the index and URL list into the intent. initView
 * reads them back, fills imgList and the adapter, and moves the pager to the index. Both actions
 * check i.d for WRITE_EXTERNAL_STORAGE; when it returns false, a dialog's confirm button runs the
 * same action anyway. Downloads go through ImageDownloader, and each showLoading is paired with a
 * hideLoading in both callbacks.
 */
package com.lanrilor.manfabz.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.d.a.i;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.wallpaperlib.a;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.download.DownloadCallback;
import com.lanrilor.manfabz.download.ImageDownloader;
import com.lanrilor.manfabz.ad.AdActivity;
import com.lanrilor.manfabz.adapter.ImageDetailsAdapter;
import com.lanrilor.manfabz.view.SlidingRecyclerView;

import java.util.ArrayList;

public class ImgDetailActivity extends AdActivity implements ImageDetailsAdapter.PageSelectListener {

    /**
     * Overwritten in initView before setAsWallpaper can read it, so this initial value is never
     * passed on.
     */
    private String authority = "fileprovider";

    @BindView(R.id.rv_image)
    SlidingRecyclerView rvImage;
    @BindView(R.id.iv_download)
    TextView ivDownload;
    @BindView(R.id.iv_setting)
    TextView ivSetting;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;
    private ImageDetailsAdapter adapter;

    /**
     * Index into imgList of the image both actions use. It is read from the "position" extra,
     * defaults to 0 and follows the page shown after a swipe.
     */
    private int position;

    /**
     * Comes from the "ivTouxiang" extra, which launch never sets, so activities started through
     * launch keep it false. When true, the wallpaper button is hidden and the wallpaper path skips
     * downloading.
     */
    private boolean isAvatar = false;

    private ArrayList<String> imgList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return 2131427363;
    }

    @Override
    protected void initView() {
        authority = "com.lanrilor.manfabz.fileprovider";
        position = getIntent().getIntExtra("position", 0);
        isAvatar = getIntent().getBooleanExtra("ivTouxiang", false);
        adapter = new ImageDetailsAdapter(this, this);
        rvImage.setAdapter(adapter);

        // addAll throws NullPointerException if the "imgList" extra is absent, so callers must
        // supply it, as launch does.
        imgList.addAll(getIntent().getStringArrayListExtra("imgList"));
        adapter.setData(imgList);
        rvImage.moveToPosition(position);

        if (isAvatar)
            ivSetting.setVisibility(View.GONE);

        showBanner(bannerView,bannerView2);

    }

    /**
     * Packs the start index and URL list into the intent; for example, launch(ctx, 2, urls) makes
     * urls.get(2) the image both buttons act on.
     */
    public static void launch(Context context, int position, ArrayList<String > imgList) {
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgList", imgList);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_download, R.id.iv_setting, R.id.iv_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_download:
                // When i.d returns true, saveImage runs at once. Otherwise a dialog explains the
                // storage use: Cancel only closes it, and Confirm closes it and saves.
                if (i.d(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    new QMUIDialog.MessageDialogBuilder(activity).show().dismiss();
                    saveImage();
                } else {
                    new QMUIDialog.MessageDialogBuilder(activity)
                            .setTitle("提示：")
                            .setMessage("未授予储存权限，无法获取本地资源。存储权限用于下载静态壁纸。")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    saveImage();
                                }
                            })
                            .show();

                }
                break;
            case R.id.iv_setting:
                // Same flow as the download case, ending in setAsWallpaper instead of saveImage.
                if (i.d(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    new QMUIDialog.MessageDialogBuilder(activity).show().dismiss();
                    setAsWallpaper();
                } else {
                    new QMUIDialog.MessageDialogBuilder(activity)
                            .setTitle("提示：")
                            .setMessage("未授予储存权限，无法获取本地资源。存储权限用于设置静态壁纸。")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    setAsWallpaper();
                                }
                            })
                            .show();

                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    private void setAsWallpaper() {
        // In avatar mode the URL itself goes to a.a. Otherwise the image is downloaded first, and
        // a.a gets the local path passed to onSuccess.
        if (isAvatar) {

            a.a(activity, imgList.get(position), authority);

            Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();

        } else {
            showLoading("");
            // hideLoading runs in both callbacks, so the indicator clears on success and on
            // failure.
            ImageDownloader.INSTANCE.download(this, imgList.get(position), new DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    a.a(activity, path, authority);
                    hideLoading();
                    Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure() {
                    hideLoading();
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    /**
     * Uses the same loading pairing as the wallpaper path. The downloaded path is only
     * acknowledged with a toast.
     */
    private void saveImage() {
        showLoading("");
        ImageDownloader.INSTANCE.download(this, imgList.get(position), new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
