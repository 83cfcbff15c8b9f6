/*
 * Builds a fixed list of six ZixunEntity articles, held in code rather than loaded from anywhere.
 * Each call returns a new mutable ArrayList, so a caller can change its copy without affecting
 * later calls.
 */
package com.lanrilor.manfabz.data;

import com.lanrilor.manfabz.entity.ZixunEntity;

import java.util.ArrayList;
import java.util.List;

public final class WenanDataProvider {

    /**
     * Base path for the article images; the third constructor argument of most entries is this
     * base plus a file name.
     */
    private static final String MEDIA = "http://127.0.0.1:18080/media/";

    private WenanDataProvider() {
    }

    public static List<ZixunEntity> getZixunList() {
        List<ZixunEntity> list = new ArrayList<>();
        list.add(new ZixunEntity("动态壁纸会不会很耗电？",
                "动态壁纸只在桌面可见时播放，打开其他应用后会自动暂停，日常使用对续航的影响并不大。"
                        + "如果比较在意电量，可以优先选择画面变化平缓、时长较短的视频，并在省电模式下切换回静态壁纸。",
                MEDIA + "p1.png", "了解动态壁纸的耗电原理，合理选择更省电"));
        list.add(new ZixunEntity("如何挑选适合手机屏幕的壁纸",
                "现在的手机多为全面屏，比例在 19.5:9 到 21:9 之间。挑选壁纸时尽量选择竖版、分辨率不低于屏幕分辨率的图片，"
                        + "主体放在画面中上部，避免被时钟和图标遮挡，这样设置后画面才不会被拉伸或裁切得太多。",
                MEDIA + "p2.png", "分辨率、比例和构图，三步选出合适的壁纸"));
        // The empty string here, in place of a MEDIA path, makes this entry, like the last one, an
        // article without a picture.
        list.add(new ZixunEntity("深色壁纸真的更护眼吗",
                "在夜间或弱光环境下，深色壁纸能减少屏幕整体亮度带来的刺激；OLED 屏幕显示大面积黑色时还能节省一些电量。"
                        + "不过白天强光下深色画面反而不易看清，建议配合系统的深色模式按时间自动切换。",
                "", "深色壁纸的优点与适用场景"));
        list.add(new ZixunEntity("本周热门：治愈系动漫风景壁纸",
                "本周下载量最高的是一组动漫风景壁纸：夕阳下的电车站、雨后的街道和盛夏的海边。"
                        + "柔和的色调和干净的构图让桌面看起来更清爽，也很适合搭配简约风格的图标。",
                MEDIA + "p3.png", "夕阳、街道与海边，一组清新的动漫风景"));
        list.add(new ZixunEntity("锁屏和桌面用不同壁纸的小技巧",
                "设置壁纸时，系统通常会询问应用到锁屏、桌面还是两者。锁屏可以选择人物或主体突出的图片，"
                        + "桌面则适合留白较多、颜色较淡的图片，这样图标和文字更清晰，两个界面也更有层次感。",
                MEDIA + "p4.png", "锁屏突出主体，桌面注重留白"));
        list.add(new ZixunEntity("下载的壁纸保存在哪里",
                "在大图页点击下载后，图片会保存到应用的下载目录中，下载完成会提示“下载成功”。"
                        + "如果想要直接使用，可以在大图页点击“设为壁纸”，应用会自动下载并完成设置，无需手动查找文件。",
                "", "下载与设置壁纸的常见问题"));
        return list;
    }
}
