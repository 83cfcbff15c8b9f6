/*
 * Robolectric tests of the video wallpaper flow. They cover the home grid and list screens opening
 * TikTok2Activity with an index and asset file, playback and swipes in the pager, preloading into
 * the proxy cache, the download and wallpaper buttons, and teardown after a failed or abandoned
 * video. A local server on port 18080 serves the media, and ShadowMediaPlayer records every data
 * source into played. Helpers build a playing screen, swipe, read dialogs and poll with waitFor,
 * which idles the main looper between sleeps so background work can post its results.
 */
package com.lanrilor.manfabz;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanrilor.manfabz.activty.*;
import com.lanrilor.manfabz.ad.*;
import com.lanrilor.manfabz.entity.*;
import com.lanrilor.manfabz.toktik.*;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import server.StubServer;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class DynamicWallpaperTest {
    /**
     * ANIME is an asset path read both by the app and by beans(). WRITE is the storage permission
     * that the download and wallpaper tests grant.
     */
    private static final String ANIME = "动态/动漫.json", WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static StubServer server;
    /**
     * Every data source handed to any media player in the test, in the order the players received
     * them.
     */
    private final List<Object> played = new ArrayList<>();

    @BeforeClass public static void startServer() throws IOException { server = StubServer.start(18080); }
    @AfterClass public static void stopServer() { server.stop(); }

    @Before public void setUp() {
        // MediaInfo(1000, 0) describes a 1000 ms clip that prepares without delay, so playback
        // begins as soon as the app asks for it.
        ShadowMediaPlayer.setMediaInfoProvider(s -> { played.add(s); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
        // Cache files are located by URL, so deleting v1 to v4 makes every test start with nothing
        // cached.
        for (int v = 1; v <= 4; v++) cache(v).delete();
    }

    /** Lets ButterKnife re-enable clicks before the looper goes. */
    @After public void idle() { idleMainLooper(); }

    /** An ad that stays open until the test closes it. */
    @Implements(AdFragment.class)
    public static class HeldAd {
        /**
         * The fragment whose showAd ran last, so the test can close that ad itself.
         */
        static AdFragment held;
        @RealObject AdFragment real;
        /**
         * Records the fragment instead of showing anything. The flow after the ad then waits until
         * the test calls onAdClosed.
         */
        @Implementation protected void showAd() { held = real; }
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to AdFragment, an app class that it
     * would not instrument otherwise.
     */
    @Test @Config(shadows = HeldAd.class, instrumentedPackages = "com.lanrilor.manfabz.ad")
    public void homeFirstTapOpensPlayerLaterTapAfterTheAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        // The home grid shows the first 21 entries of the anime asset. The lists are compared as
        // JSON, so the check does not depend on bean equality.
        assertEquals(json(beans(ANIME).subList(0, 21)), json(grid));
        tap(grid, 4);
        // The first tap opens the player at once, with no title extra, index 4 and the asset name.
        assertEquals(".toktik.TikTok2Activity null 4 " + ANIME, started(main));
        tap(grid, 7);
        // While the held ad is open the second tap starts nothing. Closing the ad then starts the
        // player at index 7.
        assertNull(started(main));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(HeldAd.held, "onAdClosed");
        idleMainLooper();
        assertEquals(".toktik.TikTok2Activity null 7 " + ANIME, started(main));
    }

    @Test
    public void eachShortcutOpensItsListWithItsTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each shortcut id pairs with the name at the same index. The started list receives that
        // name as its title, no index (-1), and an asset path built from the name.
        int[] ids = {R.id.ll_taikongren, R.id.ll_haizeiwang, R.id.ll_miaosu, R.id.ll_labixiaoxin};
        String[] names = {"太空人", "海贼王", "秒速五厘米", "蜡笔小新"};
        for (int k = 0; k < 4; k++) {
            main.findViewById(ids[k]).performClick();
            assertEquals(".activty.DongtaiListActivity " + names[k] + " -1 动态/" + names[k] + ".json", started(main));
        }
    }

    @Test
    public void listShowsFileTapOpensPlayerAtEntryBackCloses() throws Exception {
        String file = "动态/海贼王.json";
        DongtaiListActivity list = Robolectric.buildActivity(DongtaiListActivity.class,
                new Intent(getApplication(), DongtaiListActivity.class).putExtra("title", "海贼王").putExtra("fileName", file)).setup().get();
        assertEquals("海贼王", ((QMUITopBarLayout) list.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        RecyclerView grid = list.findViewById(R.id.list);
        assertEquals(json(beans(file)), json(grid));
        // tap returns the cell's title, which shows that the tapped cell displays entry 4.
        assertEquals(beans(file).get(4).title, tap(grid, 4));
        assertEquals(".toktik.TikTok2Activity null 4 " + file, started(list));
        // The top bar's back item finishes the list screen.
        list.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void playerPlaysEntrySwipePlaysNextBackCloses() throws Exception {
        // The screen opens at entry 1 and is idled until it plays. One upward swipe then moves to
        // entry 2.
        TikTok2Activity player = player(1);
        assertPlaying(player, 1);
        swipe(player, true);
        assertPlaying(player, 2);
        player.findViewById(R.id.ivBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void cachedVideoPlaysFromFilePreloadFollowsSwipe() throws Exception {
        TikTok2Activity player = player(2); // entry i plays v(i % 4 + 1).mp4
        swipe(player, false); // 2 -> 1 preloads 0
        waitFor(() -> cache(1).isFile());
        // Only the new neighbour is fetched. The videos of entries 2 and 3 (v3 and v4) are not
        // cached yet.
        assertFalse(cache(3).isFile() || cache(4).isFile());
        swipe(player, true); // 1 -> 2 preloads 3 (4 is v1, cached)
        waitFor(() -> cache(4).isFile());
        // v2, the video just played on entry 1, is still not in the cache.
        assertFalse(cache(2).isFile());
        swipe(player, true); // 2 -> 3; v3 came from its URL, v4 from the cache
        // played[0] is v3 at start and played[1] is v2 after the first swipe. Back on entry 2, v3
        // comes from its URL because it was never preloaded. Entry 3 then uses the v4 file
        // preloaded before.
        assertEquals(Arrays.asList(toDataSource(url(3)), toDataSource(cache(4).getPath())), played.subList(2, 4));
    }

    @Test
    public void downloadRefusedTipsGrantedSavesAndTipsAgainAtOnce() throws Exception {
        TikTok2Activity player = player(2);
        player.findViewById(R.id.btn_download).performClick();
        // Confirming the dialog leads to a permission request, which is answered here with a
        // denial (-1).
        shown("确定").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(player).getLastRequestedPermission();
        player.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        idleMainLooper();
        assertNotNull(shown("访问相册失败"));
        // Entry 2 plays v3, so the saved file carries that name inside the download folder.
        File file = new File(App.getInstance().getDownloadPath() + "v3.mp4");
        assertFalse(file.exists());
        shadowOf(getApplication()).grantPermissions(WRITE);
        player.findViewById(R.id.btn_download).performClick();
        waitFor(() -> shown("下载成功") != null);
        // Files.mismatch returns -1 only when the two files are byte-for-byte equal.
        assertEquals(-1, Files.mismatch(new File("stubs/server/media/v3.mp4").toPath(), file.toPath()));
        idleMainLooper();
        player.findViewById(R.id.btn_download).performClick();
        assertNotNull(shown("下载成功")); // at once: no loading, no new download
    }

    @Test
    public void wallpaperDownloadsThenHandsFileToVideoWallpaper() throws Exception {
        shadowOf(getApplication()).grantPermissions(WRITE);
        TikTok2Activity player = player(3);
        player.findViewById(R.id.btn_wallpaper).performClick();
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(player).getNextStartedActivity().getAction());
        // The path handed over is read back from the video_wallpaper preferences. Entry 3 maps to
        // v4.
        File file = new File(player.getSharedPreferences("video_wallpaper", 0).getString("path", null));
        assertEquals(new File(App.getInstance().getDownloadPath(), "v4.mp4"), file);
        assertTrue(file.isFile());
    }

    @Test
    public void failedVideoHidesLoadingLeavingStopsPollingAndPlayback() throws Exception {
        List<ShadowMediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> made.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(s -> { played.add(s); return new ShadowMediaPlayer.MediaInfo(1000, -1); }); // never prepares
        Intent intent = new Intent(getApplication(), TikTok2Activity.class).putExtra("index", 0).putExtra("fileName", ANIME);
        Robolectric.buildActivity(TikTok2Activity.class, intent).setup().pause().stop().destroy(); // left at once
        // In the first round the last created player reports an error. In the second round the
        // screen is left while still loading. After an error the loading dialog must close. In
        // both rounds no thread running code of the activity's nested classes may remain.
        for (boolean fails : new boolean[]{true, false}) {
            org.robolectric.android.controller.ActivityController<TikTok2Activity> screen = Robolectric.buildActivity(TikTok2Activity.class, intent).setup();
            idleMainLooper(600, MILLISECONDS);
            // By this point every created player has received exactly as many sources as there are
            // players.
            assertEquals(made.size(), played.size());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            if (fails) made.get(made.size() - 1).invokeErrorListener(1, -1004);
            else screen.pause().stop().destroy();
            // Stack frames are scanned for class names starting with TikTok2Activity$, meaning its
            // anonymous and inner classes, to prove that any work it started has ended.
            waitFor(() -> (!fails || !ShadowDialog.getLatestDialog().isShowing()) && Thread.getAllStackTraces().keySet().stream().noneMatch(t ->
                    Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(TikTok2Activity.class.getName() + "$"))));
        }
        assertEquals(2, played.size());
    }

    private TikTok2Activity player(int index) throws Exception {
        Intent intent = new Intent(getApplication(), TikTok2Activity.class).putExtra("index", index).putExtra("fileName", ANIME);
        TikTok2Activity player = Robolectric.buildActivity(TikTok2Activity.class, intent).setup().get();
        idleMainLooper(600, MILLISECONDS); // plays 500 ms after start
        // After 600 ms of looper time, the loading dialog still needs real time to close once
        // preparation finishes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return player;
    }

    /** Only the entry's page plays, its cover hidden; its title shows. */
    private static void assertPlaying(TikTok2Activity player, int index) throws IOException {
        ViewGroup pager = player.findViewById(R.id.vp);
        // Pages are found through the holder tag. Every page except the entry's must have no
        // playing VideoView in its container and a visible cover.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Tiktok2Adapter.ViewHolder page = (Tiktok2Adapter.ViewHolder) pager.getChildAt(i).getTag();
            View video = page.playerContainer.getChildAt(0);
            assertEquals(page.position == index, video instanceof VideoView && ((VideoView) video).isPlaying());
            assertEquals(page.position == index, page.tikTokView.getThumb().getVisibility() == View.GONE);
        }
        assertEquals(beans(ANIME).get(index).title, ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A finger drag up (next) or down, then frames (the host draws none). */
    private static void swipe(TikTok2Activity player, boolean up) {
        View pager = player.findViewById(R.id.vp);
        for (int i = 0; i <= 7; i++) { // down, six moves, up
            // For an upward swipe, y falls from 0.8 to 0.2 of the height, and event 7 repeats
            // event 6. For example, i=0 gives 0.5+(0-3)(-0.1)=0.8.
            float y = pager.getHeight() * (0.5f + (Math.min(i, 6) - 3) * (up ? -0.1f : 0.1f));
            // Action 0 is DOWN, 1 is UP and 2 is MOVE. Events are 10 ms apart, and x stays at a
            // tenth of the width.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? 0 : i == 7 ? 1 : 2, pager.getWidth() / 10f, y, 0));
        }
        // Sixty frames of 16 ms each. The looper runs posted work, and computeScroll advances the
        // pager's settle animation.
        for (int f = 0; f < 60; f++) {
            idleMainLooper(16, MILLISECONDS);
            pager.computeScroll();
        }
    }

    /** The latest dialog's view showing the text, null once closed. */
    private static View shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d.isShowing()) d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the cell and returns the title it shows. */
    private static String tap(RecyclerView grid, int index) {
        // Scrolling first makes sure the cell is laid out, so that
        // findViewHolderForAdapterPosition finds its holder.
        grid.scrollToPosition(index);
        idleMainLooper();
        View cell = grid.findViewHolderForAdapterPosition(index).itemView;
        cell.performClick();
        idleMainLooper();
        return ((TextView) cell.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The next started screen as "class title index fileName". */
    private static String started(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        // Missing extras read as null for strings and -1 for the index, and these values appear as
        // such in the compared string.
        return i == null ? null : i.getComponent().getShortClassName() + " " + i.getStringExtra("title")
                + " " + i.getIntExtra("index", -1) + " " + i.getStringExtra("fileName");
    }

    private static List<TiktokBean> beans(String asset) throws IOException {
        // The asset is parsed as a UTF-8 JSON array of beans, the same file the screens are given.
        return Arrays.asList(new Gson().fromJson(new InputStreamReader(getApplication().getAssets().open(asset), "UTF-8"), TiktokBean[].class));
    }

    private static String json(Object o) {
        // For a RecyclerView the adapter's data list is serialised, so asset contents and shown
        // lists compare as JSON text.
        return new Gson().toJson(o instanceof RecyclerView ? ((BaseQuickAdapter<?, ?>) ((RecyclerView) o).getAdapter()).getData() : o);
    }

    private static String url(int v) { return "http://127.0.0.1:18080/media/v" + v + ".mp4"; }

    /**
     * The path comes from the app's own cache manager, so it matches where preloads write.
     */
    private static File cache(int v) { return ProxyCacheManager.getInstance(getApplication()).getCacheFile(url(v)); }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 20 ms apart (about ten seconds), before failing.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            idleMainLooper();
            Thread.sleep(20);
        }
    }
}
