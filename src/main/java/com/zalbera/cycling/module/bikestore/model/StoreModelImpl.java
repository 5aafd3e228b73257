/*
 * Implements the bike-store model on top of OkHttpUtils: lookup lists (categories, brands, hot
 * brands, cities, areas) and the store list and detail are fetched with GET, while photo upload
 * and store submission use POST with the access token appended to the URL. Each request is tagged
 * with this instance and answered through a GeneralCallback that unwraps a ResultBean, passing
 * data to onSuccess on status 0 and the server message to onFailure otherwise. The class holds no
 * fields; every call builds its own request from its arguments and the token kept in
 * BtApplication.
 */
package com.zalbera.cycling.module.bikestore.model;

import android.text.TextUtils;

import com.zalbera.cycling.module.bikestore.bean.StoreBean;
import com.zalbera.cycling.module.bikestore.bean.StoreList;
import com.zalbera.cycling.module.bikestore.bean.UploadPhotoBean;
import com.zalbera.cycling.module.common.mvp.GeneralCallback;
import com.zalbera.cycling.module.common.mvp.ModelCallback;
import com.zalbera.cycling.module.common.mvp.ResultBean;
import com.zalbera.cycling.overall.BtApplication;
import com.zalbera.cycling.overall.Url;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StoreModelImpl implements IStoreModel {
    @Override
    public void getStoreList(String cate_id, String brand_id, String province_id, String city_id, String area_id, int start, int num, double lon, double lat, int is_nearby, final ModelCallback<StoreList> listener) {
        Map<String, String> params = new HashMap<>();
        // Filters are optional: each string filter is added only when non-null and non-empty, so
        // leaving cate_id, brand_id or any region id empty omits that filter from the query.
        if (!TextUtils.isEmpty(cate_id))
            params.put("cate_id", cate_id);
        if (!TextUtils.isEmpty(province_id))
            params.put("province_id", province_id);
        if (!TextUtils.isEmpty(city_id))
            params.put("city_id", city_id);
        if (!TextUtils.isEmpty(area_id))
            params.put("area_id", area_id);
        if (!TextUtils.isEmpty(brand_id))
            params.put("brand_id", brand_id);
        // Numeric values are always sent; doubles use Java's Double text form, so 116.397 becomes
        // "116.397", 0 becomes "0.0" and a tiny value such as 0.0005 becomes "5.0E-4".
        params.put("start", start + "");
        params.put("num", num + "");
        params.put("lon", lon + "");
        params.put("lat", lat + "");
        params.put("is_nearby", is_nearby + "");
        // The store list request carries no access token, only the filters, paging and location
        // above.
        GetBuilder builder = OkHttpUtils.get().url(Url.GET_BIKE_STORE_LIST);
        // tag(this) labels the request with this model instance, the key OkHttpUtils uses when
        // requests are cancelled by tag.
        builder.params(params).tag(this).build().execute(new GeneralCallback<ResultBean<StoreList>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<StoreList> response) {
                // Status 0 is the only success case; a status-0 reply reaches onSuccess with
                // whatever getData returns, even if that is empty.
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void getBrandList(final ModelCallback<HashMap<String, String>> listener) {
        // No parameters or token are sent; the reply's data is a string-to-string map handed to
        // the caller as is.
        OkHttpUtils.get().url(Url.GET_BIKE_STORE_BRAND_LIST).tag(this).build().execute(new GeneralCallback<ResultBean<HashMap<String, String>>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<HashMap<String, String>> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void getHotBrandList(final ModelCallback<HashMap<String, String>> listener) {
        // Same shape as getBrandList, only against Url.GET_BIKE_STORE_HOT_BRAND_LIST.
        OkHttpUtils.get().url(Url.GET_BIKE_STORE_HOT_BRAND_LIST).tag(this).build().execute(new GeneralCallback<ResultBean<HashMap<String, String>>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<HashMap<String, String>> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void getBrandDetail(String shop_id, final ModelCallback<StoreBean> listener) {
        // The detail request adds the token when present, unlike the list request.
        String access_token = BtApplication.getInstance().getUserInfo().getAccess_token();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(shop_id))
            params.put("shop_id", shop_id);
        if (!TextUtils.isEmpty(access_token))
            params.put("access_token", access_token);
        GetBuilder builder = OkHttpUtils.get().url(Url.GET_BIKE_STORE_DETAIL);
        builder.params(params).tag(this).build().execute(new GeneralCallback<ResultBean<StoreBean>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<StoreBean> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void uploadImg(String filePath, final ModelCallback<UploadPhotoBean> listener) {
        // The file is checked before any request: a missing path reports 图片文件不存在 ('image file does
        // not exist') to onFailure at once, on the caller's thread, and returns without network
        // work.
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onFailure("图片文件不存在");
            return;
        }
        // The token is appended directly to the end of Url.UPLOAD_STORE_IMG, and the image goes as
        // a multipart part named Shop[file] carrying the file's own name.
        OkHttpUtils.post()
                .url(Url.UPLOAD_STORE_IMG + BtApplication.getInstance().getUserInfo().getAccess_token())
                .addFile("Shop[file]", file.getName(), file)
                .tag(this).build().execute(new GeneralCallback<ResultBean<UploadPhotoBean>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<UploadPhotoBean> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void issueBikeStore(String name, String cate_id, String brands, String description, String contact, String province_id, String city_id, String area_id, String address, String business_hours, String lon, String lat, String photos, final ModelCallback<String> listener) {
        Map<String, String> params = new HashMap<>();
        // Every field is optional at this level: null or empty values are left out of the form, so
        // this method itself enforces no required field.
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(cate_id))
            params.put("cate_id", cate_id);
        if (!TextUtils.isEmpty(brands))
            params.put("brands", brands);
        if (!TextUtils.isEmpty(description))
            params.put("description", description);
        if (!TextUtils.isEmpty(contact))
            params.put("contact", contact);
        if (!TextUtils.isEmpty(province_id))
            params.put("province_id", province_id);
        if (!TextUtils.isEmpty(city_id))
            params.put("city_id", city_id);
        if (!TextUtils.isEmpty(area_id))
            params.put("area_id", area_id);
        if (!TextUtils.isEmpty(address))
            params.put("address", address);
        if (!TextUtils.isEmpty(business_hours))
            params.put("business_hours", business_hours);
        // Coordinates arrive here as strings and are sent unchanged, unlike getStoreList, which
        // formats doubles.
        if (!TextUtils.isEmpty(lon))
            params.put("lon", lon);
        if (!TextUtils.isEmpty(lat))
            params.put("lat", lat);
        if (!TextUtils.isEmpty(photos))
            params.put("photos", photos);
        // As with the upload, the token is joined onto the end of Url.ISSUE_BIKE_STORE instead of
        // being placed in the form.
        PostFormBuilder builder = OkHttpUtils.post().url(Url.ISSUE_BIKE_STORE + BtApplication.getInstance().getUserInfo().getAccess_token());
        // The reply is read as ResultBean<Void>, so no data is parsed; on status 0 the caller
        // receives the server's message string.
        builder.params(params).tag(this).build().execute(new GeneralCallback<ResultBean<Void>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<Void> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getMessage());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void getCategory(final ModelCallback<HashMap<String, String>> listener) {
        // Like the brand lists, categories come back as a string-to-string map with no parameters
        // or token sent.
        OkHttpUtils.get().url(Url.GET_BIKE_STORE_CATEGORY).tag(this).build().execute(new GeneralCallback<ResultBean<HashMap<String, String>>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<HashMap<String, String>> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void getAllCity(final ModelCallback<HashMap<String, String>> listener) {
        // The full city map is fetched in one GET without parameters; areas of a single city come
        // from getAreaByCityId.
        OkHttpUtils.get().url(Url.GET_ALL_CITY).tag(this).build().execute(new GeneralCallback<ResultBean<HashMap<String, String>>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<HashMap<String, String>> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }

    @Override
    public void getAreaByCityId(String cityId, final ModelCallback<HashMap<String, String>> listener) {
        // cityId is sent as the pid parameter without the emptiness check used elsewhere, so it
        // goes through addParams exactly as given.
        OkHttpUtils.get().url(Url.GET_AREA_BY_CITY_ID).addParams("pid", cityId).tag(this).build().execute(new GeneralCallback<ResultBean<HashMap<String, String>>>() {
            @Override
            public void onError(String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onResponse(ResultBean<HashMap<String, String>> response) {
                if (response.getStatus() == 0)
                    listener.onSuccess(response.getData());
                else
                    listener.onFailure(response.getMessage());
            }
        });
    }
}
