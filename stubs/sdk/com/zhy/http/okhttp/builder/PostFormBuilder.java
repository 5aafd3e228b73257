// Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp.builder): a form POST, or a
// multipart POST when files are added; encode() sets the charset of the parameter values.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();
    private String charset = "UTF-8";

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public PostFormBuilder encode(String charset) {
        this.charset = charset;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = files.isEmpty() ? formBody() : multipartBody();
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (tag != null) request.tag(tag);
        return new RequestCall(request.build(), !files.isEmpty());
    }

    private RequestBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value goes out as an empty string here; okhttputils hands each value
                // unchanged to OkHttp's FormBody.Builder.add, which fails on null.
                String value = e.getValue() == null ? "" : e.getValue();
                builder.addEncoded(URLEncoder.encode(e.getKey(), charset), URLEncoder.encode(value, charset));
            }
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
        return builder.build();
    }

    private RequestBody multipartBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Charset cs = Charset.forName(charset);
        for (Map.Entry<String, String> e : params.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue();
            builder.addPart(MultipartBody.Part.createFormData(e.getKey(), null,
                    RequestBody.create(null, value.getBytes(cs))));
        }
        for (Object[] f : files) {
            String filename = (String) f[1];
            String mime = URLConnection.guessContentTypeFromName(filename);
            MediaType type = MediaType.parse(mime != null ? mime : "application/octet-stream");
            builder.addFormDataPart((String) f[0], filename, RequestBody.create(type, (File) f[2]));
        }
        return builder.build();
    }
}
