/*
 * Keeps a disk cache of videos so pages can play from a local file. Callers register URLs by page
 * position, ask getPlayUrl for the file or the URL, and call resumePreload as the current page
 * changes. The position-to-URL map decides which videos one background thread downloads, and the
 * tasks map tracks those downloads so they can be cancelled.
 */
package com.lanrilor.manfabz.toktik;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Video cache under cacheDir/video-cache. Pages register their URL by position; resumePreload
 * downloads the next videos in the direction of travel, pausePreload stops those downloads. A video
 * counts as cached only once it has been downloaded whole (written to a .tmp file, then renamed).
 */
public class ProxyCacheManager {

    /**
     * How many pages beyond the current one are downloaded ahead.
     */
    private static final int PRELOAD_COUNT = 2;
    private static final int TIMEOUT_MS = 15000;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile ProxyCacheManager instance;

    private final File cacheDir;
    /**
     * Maps page position to URL; a later put for the same position replaces the earlier URL.
     */
    private final Map<Integer, String> urls = new ConcurrentHashMap<>();
    /**
     * Maps each URL to its download; it is a plain HashMap and is only touched inside the
     * synchronized resume and pause methods.
     */
    private final Map<String, Future<?>> tasks = new HashMap<>();
    /**
     * A single thread, so downloads run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ProxyCacheManager(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static ProxyCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProxyCacheManager.class) {
                if (instance == null) {
                    instance = new ProxyCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null URLs are ignored rather than stored, since ConcurrentHashMap rejects null values.
     */
    public void addPreloadTask(String url, int position) {
        if (url != null) {
            urls.put(position, url);
        }
    }

    public void removePreloadTask(int position) {
        urls.remove(position);
    }

    /**
     * The cached file's absolute path when the whole video is cached, else the URL itself.
     */
    public String getPlayUrl(String url) {
        if (url == null) return null;
        File file = getCacheFile(url);
        return file.isFile() ? file.getAbsolutePath() : url;
    }

    public File getCacheFile(String url) {
        // The name is the MD5 of the full URL plus its extension. For example, clip.mp4?x=1 maps
        // to that hex string plus .mp4, so the query changes the name but not the extension.
        return new File(cacheDir, md5(url) + extension(url));
    }

    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        Set<String> wanted = new HashSet<>();
        for (int i = 1; i <= PRELOAD_COUNT; i++) {
            // Example: at position 5 going forward, positions 6 and 7 are checked; going back,
            // positions 4 and 3 are checked.
            String url = urls.get(isReverseScroll ? position - i : position + i);
            if (url != null && !getCacheFile(url).isFile()) {
                wanted.add(url);
            }
        }
        // Downloads no longer ahead of the current page are dropped, those still wanted go on.
        Iterator<Map.Entry<String, Future<?>>> it = tasks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Future<?>> entry = it.next();
            // Finished tasks are removed as well, so a failed download of a video that is still
            // wanted gets another try below.
            if (entry.getValue().isDone() || !wanted.contains(entry.getKey())) {
                entry.getValue().cancel(true);
                it.remove();
            }
        }
        for (String url : wanted) {
            if (!tasks.containsKey(url)) {
                tasks.put(url, executor.submit(() -> download(url)));
            }
        }
    }

    /**
     * Cancels every queued or running preload; the registered URLs and finished files are kept, so
     * a later resumePreload can start the downloads again.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        for (Future<?> task : tasks.values()) {
            task.cancel(true);
        }
        tasks.clear();
    }

    private void download(String url) {
        File file = getCacheFile(url);
        if (file.isFile()) return;
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        boolean done = false;
        try {
            // The cache folder is created here on first use; if that fails, the preload is quietly
            // dropped.
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) return;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return;
            // This is -1 when the server sends no Content-Length, in which case any length is
            // accepted below.
            long length = connection.getContentLengthLong();
            long total = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Cancellation interrupts this thread, and the check runs once per chunk, so
                    // the download stops after the current read returns.
                    if (Thread.currentThread().isInterrupted()) return;
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            // Example: with a Content-Length of 1000 but only 800 bytes read, done stays false;
            // the rename only runs when the sizes agree or no length was sent.
            done = (length < 0 || total == length) && tmp.renameTo(file);
        } catch (IOException e) {
            // A failed preload leaves nothing behind; the video still plays from its URL.
        } finally {
            if (connection != null) connection.disconnect();
            // This also runs on every early return and exception, so no .tmp file outlives a
            // failed or cancelled download.
            if (!done) tmp.delete();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The extension of the URL's last path segment (e.g. ".mp4"), or "" when it has none.
     */
    private static String extension(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) return "";
        String ext = name.substring(dot);
        // Example: "a/clip.mp4?t=1" gives ".mp4", while "x.dir/video" gives "" because only the
        // last segment is searched; extensions longer than five characters, or containing symbols,
        // are rejected.
        return ext.length() <= 6 && ext.substring(1).matches("[A-Za-z0-9]+") ? ext : "";
    }
}
