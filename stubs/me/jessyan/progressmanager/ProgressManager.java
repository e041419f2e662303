// Stand-in for ProgressManager (me.jessyan.progressmanager): an OkHttp interceptor, added by with(builder), that
// reports the download progress of the responses whose URL has listeners, on the main thread.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressManager {

    private static final long REFRESH_INTERVAL = 150;
    private static ProgressManager instance;
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            List<ProgressListener> listeners;
            synchronized (responseListeners) {
                listeners = responseListeners.get(chain.request().url().toString());
                listeners = listeners == null ? null : new ArrayList<>(listeners);
            }
            if (listeners == null || response.body() == null) {
                return response;
            }
            return response.newBuilder().body(new ProgressResponseBody(response.body(), listeners)).build();
        }
    };

    private ProgressManager() {
    }

    public static synchronized ProgressManager getInstance() {
        if (instance == null) {
            instance = new ProgressManager();
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(interceptor);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        synchronized (responseListeners) {
            List<ProgressListener> listeners = responseListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                responseListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final List<ProgressListener> listeners;
        private final long id = System.currentTimeMillis();
        private BufferedSource source;

        ProgressResponseBody(ResponseBody delegate, List<ProgressListener> listeners) {
            this.delegate = delegate;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    private long total, lastBytes, lastTime = System.currentTimeMillis();

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read;
                        try {
                            read = super.read(sink, byteCount);
                        } catch (final IOException e) {
                            post(null, e);
                            throw e;
                        }
                        total += read == -1 ? 0 : read;
                        long now = System.currentTimeMillis();
                        if (read == -1 || now - lastTime >= REFRESH_INTERVAL) {
                            post(new ProgressInfo(id, total, contentLength(), total - lastBytes, now - lastTime, read == -1), null);
                            lastBytes = total;
                            lastTime = now;
                        }
                        return read;
                    }
                });
            }
            return source;
        }

        private void post(final ProgressInfo info, final IOException error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ProgressListener listener : listeners) {
                        if (error != null) {
                            listener.onError(id, error);
                        } else {
                            listener.onProgress(info);
                        }
                    }
                }
            });
        }
    }
}
