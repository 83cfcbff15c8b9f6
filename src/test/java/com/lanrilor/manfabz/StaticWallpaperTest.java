/*
 * Robolectric tests drive the static wallpaper screens against a StubServer on port 18080, started
 * once for the class: the third main tab with its three sub-tabs, the BizhiActivity grid, and the
 * ImgDetailActivity viewer's swipe, back, download and set-wallpaper actions. Expected URL lists
 * are read from asset JSON files (their sourceUrl fields) and compared with the adapters' smallUrl
 * values. The Wallpaper shadow records the bytes handed to WallpaperManager. Downloaded files are
 * compared byte for byte with files under stubs/server/media. Work finishes on background threads,
 * so waitFor idles the main looper and polls until the expected toast or dialog state appears.
 */
package com.lanrilor.manfabz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.*;
import com.lanrilor.manfabz.activty.*;
import com.lanrilor.manfabz.entity.ImgBean;
import com.lanrilor.manfabz.fragment.Tab3Fragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StaticWallpaperTest.Wallpaper.class)
public class StaticWallpaperTest {
    /**
     * Granted only in tests that must skip the app's permission prompt; the set-wallpaper test
     * leaves it ungranted so the prompt appears.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Shared by all tests; missing.png is requested from the same port 18080.
     */
    private static StubServer server;

    @BeforeClass public static void start() throws IOException { server = StubServer.start(18080); }
    @AfterClass public static void stop() { server.stop(); }
    /** Lets ButterKnife re-enable clicks before the next test. */
    @After public void idle() { ShadowLooper.idleMainLooper(); }

    /** Records the wallpaper set (Robolectric's own shadow needs SDK 36 classes). */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static so a test can read what the app passed in; the set-wallpaper test resets it to
         * null first so a value from an earlier test cannot satisfy its assertion.
         */
        static byte[] set;
        /**
         * Reads the whole stream so the bytes can be compared later, and returns 1 as a nonzero
         * wallpaper id.
         */
        @Implementation protected int setStream(InputStream in, Rect crop, boolean backup, int which) throws IOException {
            set = in.readAllBytes();
            return 1;
        }
    }

    @Test
    public void staticTabsShowTheirFileAndTapOpensViewerAtIndex() throws Exception {
        // selectTab(2) picks the third tab; resumed() then takes the one fragment that is resumed
        // as the page on screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.main_tabs)).selectTab(2);
        ShadowLooper.idleMainLooper();
        Tab3Fragment tab3 = (Tab3Fragment) resumed(main.getSupportFragmentManager().getFragments());
        String[] tags = {"动漫", "唯美", "经典"};
        // Sub-tab k reads 静态/<tag>.json and taps item k + 1, so each tab checks a different index;
        // for k = 0 the 动漫 list is tapped at 1 and the viewer must get position 1.
        for (int k = 0; k < tags.length; k++) {
            ((QMUITabSegment) tab3.getView().findViewById(R.id.tabSegment)).selectTab(k);
            ShadowLooper.idleMainLooper();
            RecyclerView flow = resumed(tab3.getChildFragmentManager().getFragments()).getView().findViewById(R.id.recycler_character);
            ArrayList<String> urls = urls("静态/" + tags[k] + ".json");
            assertEquals(urls, smallUrls(flow));
            tap(flow, k + 1);
            // getNextStartedActivity takes the intent started by this round's tap.
            assertViewer(shadowOf(main).getNextStartedActivity(), k + 1, urls);
        }
    }

    @Test
    public void viewerShowsPositionSwipesToNextAndBackCloses() throws Exception {
        // Opens the 动漫 list at index 2; the next line shows that this file holds six entries.
        ImgDetailActivity viewer = viewer(2, urls("静态/动漫.json"));
        RecyclerView pager = viewer.findViewById(R.id.rv_image);
        assertEquals(6, pager.getAdapter().getItemCount());
        assertEquals(2, shown(pager));
        swipe(pager);
        // One swipe must move exactly one page, from 2 to 3.
        assertEquals(3, shown(pager));
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void downloadAfterSwipeSavesShownImageAndTipsSuccess() throws Exception {
        shadowOf(app()).grantPermissions(WRITE);
        ImgDetailActivity viewer = viewer(0, urls("静态/唯美.json")); // p3, p4, ...
        // After the swipe p4 is on screen, so a download of the start image p3 would fail the
        // asserts below.
        swipe(viewer.findViewById(R.id.rv_image));
        viewer.findViewById(R.id.iv_download).performClick();
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(media("p4.png"), Files.readAllBytes(downloaded("p4.png").toPath()));
        assertFalse(downloaded("p3.png").exists());
        // The loading dialog must be closed once the success toast has appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutPermissionConfirmSetsSwipedImageAsWallpaper() throws Exception {
        Wallpaper.set = null;
        ImgDetailActivity viewer = viewer(0, urls("静态/经典.json")); // p5, p6, ...
        swipe(viewer.findViewById(R.id.rv_image));
        viewer.findViewById(R.id.iv_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog(); // permission not granted: 提示 with 取消/确定
        ArrayList<View> ok = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text is 确定 is the confirm button of the prompt.
        ok.get(0).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(media("p6.png"), Wallpaper.set);
        // Setting the wallpaper also leaves the image in the download folder.
        assertTrue(downloaded("p6.png").exists());
    }

    @Test
    public void failedDownloadHidesLoadingAndToastsFailure() throws Exception {
        shadowOf(app()).grantPermissions(WRITE);
        // A single URL with no file behind it, so the download fails.
        ImgDetailActivity viewer = viewer(0, new ArrayList<>(List.of("http://127.0.0.1:18080/media/missing.png")));
        // Both buttons must show a loading dialog and close it on failure.
        for (int id : new int[]{R.id.iv_download, R.id.iv_setting}) {
            viewer.findViewById(id).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
        }
        Thread.sleep(200); // a late success toast would show now
        ShadowLooper.idleMainLooper();
        // The last toast must still be the failure text, with no success toast after it.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The failed download must not leave a file behind.
        assertFalse(downloaded("missing.png").exists());
    }

    @Test
    public void bizhiShowsFileGridAndTapOpensViewerAtIndex() throws Exception {
        // The title extra is expected on the top bar and fileName picks the asset list.
        Intent intent = new Intent(app(), BizhiActivity.class)
                .putExtra("title", "唯美").putExtra("fileName", "静态/唯美.json");
        BizhiActivity bizhi = Robolectric.buildActivity(BizhiActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("唯美", ((QMUITopBarLayout) bizhi.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        RecyclerView grid = bizhi.findViewById(R.id.list);
        ArrayList<String> urls = urls("静态/唯美.json");
        assertEquals(urls, smallUrls(grid));
        // Index 4 is below the first rows, so tap scrolls to it first.
        tap(grid, 4);
        assertViewer(shadowOf(bizhi).getNextStartedActivity(), 4, urls);
    }

    private static void assertViewer(Intent viewer, int position, List<String> urls) {
        // Besides the target class, checks that the extras arrive: -1 for position means the extra
        // was missing.
        assertEquals(ImgDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(position, viewer.getIntExtra("position", -1));
        assertEquals(urls, viewer.getStringArrayListExtra("imgList"));
    }

    private static Fragment resumed(List<Fragment> fragments) {
        // The first resumed fragment wins; the test fails if none is resumed.
        for (Fragment f : fragments) if (f.isResumed()) return f;
        throw new AssertionError("no resumed page");
    }

    private static ArrayList<String> urls(String asset) throws IOException {
        ArrayList<String> out = new ArrayList<>();
        try (Reader r = new InputStreamReader(app().getAssets().open(asset), StandardCharsets.UTF_8)) {
            // Keeps file order; each array element must be an object with a string sourceUrl.
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonArray()) out.add(e.getAsJsonObject().get("sourceUrl").getAsString());
        }
        return out;
    }

    private static ArrayList<String> smallUrls(RecyclerView list) {
        ArrayList<String> out = new ArrayList<>();
        // Each adapter item is cast to ImgBean, so another item type fails with
        // ClassCastException.
        for (Object bean : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((ImgBean) bean).smallUrl);
        return out;
    }

    private static void tap(RecyclerView list, int index) {
        // RecyclerView creates holders only near the visible area; without this scroll
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(index);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Runs the work posted by the click, such as starting the viewer.
        ShadowLooper.idleMainLooper();
    }

    private static ImgDetailActivity viewer(int position, ArrayList<String> urls) {
        Intent intent = new Intent(app(), ImgDetailActivity.class)
                .putExtra("position", position).putStringArrayListExtra("imgList", urls);
        ImgDetailActivity a = Robolectric.buildActivity(ImgDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static int shown(RecyclerView pager) {
        // While the pager is at rest, one page fills it; this gives -1 when no item is fully
        // visible.
        return ((LinearLayoutManager) pager.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    /** A finger drag from right to left across the pager, then the snap settles. */
    private static void swipe(RecyclerView pager) {
        long t = SystemClock.uptimeMillis();
        // The drag runs along the vertical middle of the pager.
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        // Six moves of 0.12 width every 10 ms take x from 0.9w to 0.18w (0.9 − 6 × 0.12), fast
        // enough to fling to the next page; UP ends at that same point.
        for (int i = 1; i <= 6; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.12f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, w * 0.18f, y, 0));
        // Advances the clock in 16 ms frames, at most 200 of them (3.2 s), until the snap stops.
        for (int i = 0; i < 200 && pager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, pager.getScrollState());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s, with the main looper idled each round so results
        // posted from background threads get delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File downloaded(String name) {
        // The file name is appended directly, so getDownloadPath must end with a separator.
        return new File(App.getInstance().getDownloadPath() + name);
    }

    private static byte[] media(String name) throws IOException {
        // Resolved against the working directory: the stub server's own copy of each image.
        return Files.readAllBytes(new File("stubs/server/media", name).toPath());
    }
}
