/*
 * Robolectric tests of the settings tab: the recommendation switch, feedback, the about page, and
 * policy and agreement texts loaded over the network. Before each test a local server starts on
 * the port of ApiConfig.baseUrl, and it stops after. mine() builds the main activity once per test
 * and reselects tab 3 on every call, so it still works after recreate. open() taps a row, checks
 * which activity was requested and builds that activity from the same intent.
 */
package com.lanrilor.manfabz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanrilor.manfabz.activty.AboutActivity;
import com.lanrilor.manfabz.activty.FeedbackActivity;
import com.lanrilor.manfabz.activty.PrivacyActivity;
import com.lanrilor.manfabz.entity.ApiConfig;
import com.lanrilor.manfabz.fragment.SettingFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Resource ids compared with the id the switch icon's drawable was created from. ON is the
     * state expected before the first tap.
     */
    private static final int OFF = 0x7f0c0034, ON = 0x7f0c0035;
    private ActivityController<MainActivity> controller;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(ApiConfig.baseUrl).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private View mine() {
        // Created lazily. JUnit makes a new instance for each test, so every test starts with a
        // fresh activity.
        if (controller == null) controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) controller.get().findViewById(R.id.main_tabs)).selectTab(3);
        ShadowLooper.idleMainLooper();
        // The fragment is looked up on every call because recreate replaces it with a new
        // instance.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) return f.requireView();
        }
        throw new AssertionError("no SettingFragment");
    }

    /** Taps a row of 我的 and starts the activity it asked for. */
    private <T extends Activity> T open(int row, Class<T> type) {
        click(mine().findViewById(row));
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // The intent must name the expected class, or the test fails before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int icon(View mine) {
        // Reads, through the shadow, which resource the current icon drawable was created from.
        return shadowOf(((ImageView) mine.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchFlipsIconToastsAndStoredValueSurvivesRecreate() {
        View sw = mine().findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, sw.getVisibility());
        assertEquals(ON, icon(mine()));
        click(sw);
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(OFF, icon(mine()));
        // After recreate the icon is still OFF, which shows the value was stored rather than kept
        // only in the old activity.
        controller.recreate();
        assertEquals(OFF, icon(mine()));
        click(mine().findViewById(R.id.qib_user_notice));
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(ON, icon(mine()));
    }

    private static void tipShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view with the text, inside a dialog that is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && found.size() == 1);
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs the work the click posted, so toasts and dialogs exist before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedbackTipsAndEmptiesTheFieldAlsoWhenEmpty() {
        FeedbackActivity feedback = open(R.id.feedback, FeedbackActivity.class);
        EditText field = feedback.findViewById(R.id.et_content);
        field.setText("壁纸很好看");
        click(feedback.findViewById(R.id.ok));
        // Kept so the second, empty submit can be shown to open a new dialog instead of reusing
        // this one.
        Dialog first = ShadowDialog.getLatestDialog();
        tipShows("提交成功");
        // Submitting empties the field, so the next tap submits an empty text.
        assertEquals("", field.getText().toString());
        click(feedback.findViewById(R.id.ok));
        assertNotSame(first, ShadowDialog.getLatestDialog());
        tipShows("提交成功");
    }

    @Test
    public void aboutShowsVersionAndBackCloses() {
        AboutActivity about = open(R.id.about, AboutActivity.class);
        assertEquals("关于我们", ((QMUITopBarLayout) about.findViewById(R.id.top_bar)).getTitleView().getText().toString());
        assertEquals("V2.5", ((TextView) about.findViewById(R.id.version)).getText().toString());
        click(about.findViewById(R.id.back_button));
        assertTrue(about.isFinishing());
    }

    private static String shown(PrivacyActivity activity) throws InterruptedException {
        TextView content = activity.findViewById(R.id.content);
        // Polls up to 500 times, 20 ms apart, until text arrives. If none arrives, the empty text
        // is returned as it is.
        for (int i = 0; i < 500 && content.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return content.getText().toString();
    }

    @Test
    public void policyAndAgreementShowTheirTextForThisChannel() throws Exception {
        String policy = shown(open(R.id.privacy_policy, PrivacyActivity.class));
        // The loaded text is also the assertion message, so a failure prints what was actually
        // shown.
        assertTrue(policy, policy.startsWith("隐私政策") && policy.contains("vivo渠道版"));
        String agreement = shown(open(R.id.user_agreement, PrivacyActivity.class));
        assertTrue(agreement, agreement.startsWith("用户协议") && agreement.contains("vivo渠道版"));
    }

    @Test
    public void policySaysSoForAnotherCodeAndWhenNothingAnswers() throws Exception {
        // A code other than 0 or 1 yields this message as the page text.
        PrivacyActivity.launch(mine().getContext(), 7);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("unknown type: 7 (0 = privacy policy, 1 = user agreement)",
                shown(Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get()));
        String saved = ApiConfig.baseUrl;
        // Port 0 picks a free port. The socket is closed before use, so nothing listens there and
        // the load fails.
        try (ServerSocket free = new ServerSocket(0)) {
            ApiConfig.baseUrl = "http://127.0.0.1:" + free.getLocalPort() + "/m/";
        }
        // baseUrl is static, so finally restores it for later tests even when this one fails.
        try {
            assertEquals("加载失败，请检查网络", shown(open(R.id.privacy_policy, PrivacyActivity.class)));
        } finally {
            ApiConfig.baseUrl = saved;
        }
    }
}
