/*
 * Turns Retrofit response bodies into the declared return type with fastjson, and encodes request
 * bodies as JSON bytes. Retrofit asks the factory for a converter per method. Each
 * ResponseConverter keeps that method's target type and reads the whole body as text. It then
 * checks the envelope in a fixed order: unparseable text, a null object, a login message, and
 * finally the status. Only a status of 0 lets the data field through; every other outcome is
 * thrown as UnLoginException or AppException.
 */
package com.zalbera.cycling.retrofit.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalbera.cycling.module.common.UnLoginException;
import com.zalbera.cycling.overall.AppException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义转换器（fastjson）
 * 接口返回 {"status":0,"message":"","data":...}：status 为 0 时把 data 转成接口声明的类型；
 * 提示需要登录时抛出 UnLoginException，其他非 0 状态抛出带服务器提示的 AppException。
 */
public class CustomConverterFactory extends Converter.Factory {

    /**
     * Every request body gets this media type, whatever the parameter's declared type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static CustomConverterFactory create() {
        return new CustomConverterFactory();
    }

    private CustomConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A converter is returned for every type, and the annotations are ignored, so this factory
        // takes every response it is asked about.
        return new ResponseConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The value is serialized with fastjson's defaults; the parameter annotations are not
        // consulted.
        return value -> RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
    }

    private static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        /**
         * The method's declared return type, with its generic arguments; it is used only to parse
         * the data field.
         */
        private final Type type;

        ResponseConverter(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String body;
            // The body is read fully into memory and closed even if reading throws, so the
            // connection is released before any parsing starts.
            try {
                body = value.string();
            } finally {
                value.close();
            }
            JSONObject jsonObject;
            // Text that is not a JSON object makes fastjson throw; only the rejection page maps to
            // a login error, and anything else is rethrown unchanged.
            try {
                jsonObject = JSON.parseObject(body);
            } catch (RuntimeException e) {
                // The server answers a request it rejects with a page instead of JSON; that means
                // the login is no longer valid.
                if (body.contains("您当前的访问请求当中含有非法字符，已经被系统拒绝")) {
                    throw new UnLoginException();
                }
                throw e;
            }
            // A body that parses to null becomes the generic failure instead of a
            // NullPointerException on the reads below.
            if (jsonObject == null) {
                throw new AppException("获取数据失败", null);
            }
            String message = jsonObject.getString("message");
            // The login check runs before the status check, so a login message wins even when
            // status is 0.
            if (!TextUtils.isEmpty(message) && (message.contains("请先登录") || message.contains("重新登录") || message.contains("please login"))) {
                throw new UnLoginException();
            }
            Integer status = jsonObject.getInteger("status");
            // A missing status fails like any non-zero one. For example,
            // {"status":1,"message":"x"} throws AppException("x"), while an empty message falls
            // back to the generic text.
            if (status == null || status != 0) {
                throw new AppException(TextUtils.isEmpty(message) ? "获取数据失败" : message, null);
            }
            // Parsed from text, not cast from the map: the cast keeps JSONObject elements in the
            // List fields of Kotlin data classes (built through their constructors).
            return JSON.parseObject(jsonObject.getString("data"), type);
        }
    }
}
