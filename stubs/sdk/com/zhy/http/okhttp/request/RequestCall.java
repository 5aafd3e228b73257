// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp.request): a built request, run by
// execute(); an upload reports its progress through the callback's inProgress.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private final Request request;
    private final boolean upload;

    public RequestCall(Request request) {
        this(request, false);
    }

    public RequestCall(Request request, boolean upload) {
        this.request = request;
        this.upload = upload;
    }

    public void execute(Callback<?> callback) {
        Request r = request;
        // Only a request with files and a callback gets the counting body here; okhttputils wraps
        // a form POST body for progress whenever a callback is given.
        if (upload && callback != null) {
            r = request.newBuilder().method(request.method(), new CountingBody(request.body(), callback)).build();
        }
        OkHttpUtils.getInstance().execute(r, 0, callback);
    }

    /** Counts the bytes written and reports the sent fraction on the main thread. */
    private static class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<?> callback;

        CountingBody(RequestBody delegate, Callback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1f / total : 0f;
                    OkHttpUtils.getInstance().runOnMain(() -> callback.inProgress(progress, total, 0));
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
