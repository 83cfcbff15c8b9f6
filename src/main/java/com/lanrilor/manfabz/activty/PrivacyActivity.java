/*
 * Shows the user agreement or the privacy policy text, fetched from the server. launch passes a
 * type extra, and initView picks the title from it: 1 gives the agreement, any other value the
 * policy. initView then calls loadPolicy, which shows a loading dialog and fetches and parses JSON
 * on a background thread. The text, or an error message, is then posted back to the UI thread.
 */
package com.lanrilor.manfabz.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanrilor.manfabz.R;
import com.lanrilor.manfabz.base.BaseActivity;
import com.lanrilor.manfabz.entity.ApiConfig;
import com.lanrilor.manfabz.entity.ChannelIdConfig;
import com.lanrilor.manfabz.entity.PolicyInfoModel;
import com.lanrilor.manfabz.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PrivacyActivity extends BaseActivity {

    private TextView content;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra("type", 0);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(type == 1 ? "用户协议" : "隐私政策");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        content = findViewById(R.id.content);
        loadPolicy(type);
    }

    private void loadPolicy(int type) {
        // The type is sent unchanged as the request's type parameter, alongside the channel id.
        String url = ApiConfig.baseUrl + ApiConfig.getPolicyInfo + "?channelId=" + ChannelIdConfig.getValue()
                + "&type=" + type;
        showLoading("加载中");
        new Thread(() -> {
            String text;
            try {
                PolicyInfoModel model = fetch(url);
                // Gson returns null for an empty response body, which is treated like a network
                // failure.
                if (model == null) {
                    text = "加载失败，请检查网络";
                } else if (model.getCode() == PolicyModel.SUCCESSCODE && model.getObj() != null) {
                    text = model.getObj().getPrivContent();
                } else {
                    // A non-success code or a missing payload shows the server's message instead.
                    text = model.getMsg();
                }
            } catch (IOException | JsonParseException e) {
                text = "加载失败，请检查网络";
            }
            // Copied into an effectively final local so the UI lambda can capture it.
            String shown = text;
            runOnUiThread(() -> {
                // The activity may have been closed while the request ran; in that case its dialog
                // and views are left untouched.
                if (isDestroyed()) {
                    return;
                }
                hideLoading();
                content.setText(shown);
            });
        }).start();
    }

    private static PolicyInfoModel fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten-second connect and read timeouts bound how long the loading dialog stays up when the
        // server does not answer.
        conn.setConnectTimeout(10_000);
        conn.setReadTimeout(10_000);
        try (InputStream in = conn.getInputStream();
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, PolicyInfoModel.class);
        } finally {
            conn.disconnect();
        }
    }
}
