// Stands in for RxHttp's (minified) GET request: c(path) downloads the URL into a file.
package f.f.i;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class p {

    private final String url;

    private p(String url) {
        this.url = url;
    }

    public static p m(String url) {
        return new p(url);
    }

    /** Emits path once the whole body is in that file; a partial download stays in path + ".part" and is deleted. */
    public Observable<String> c(String path) {
        return Observable.<String>create(emitter -> {
            File file = new File(path);
            File tmp = new File(path + ".part");
            HttpURLConnection conn = null;
            try {
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15_000);
                conn.setReadTimeout(30_000);
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) throw new IOException("HTTP " + code + " for " + url);
                long expected = conn.getContentLengthLong();
                long written = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[16 * 1024];
                    for (int n; (n = in.read(buf)) != -1; written += n) {
                        if (emitter.isDisposed()) return;
                        out.write(buf, 0, n);
                    }
                }
                if (expected >= 0 && written != expected) {
                    throw new IOException("Got " + written + " of " + expected + " bytes from " + url);
                }
                if (!tmp.renameTo(file)) throw new IOException("Cannot move " + tmp + " to " + file);
                emitter.onNext(path);
                emitter.onComplete();
            } catch (IOException e) {
                emitter.tryOnError(e);
            } finally {
                if (conn != null) conn.disconnect();
                tmp.delete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
