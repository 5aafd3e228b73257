/*
 * Wraps one shared asynchronous HTTP client, with a persistent cookie store and a 15-second
 * timeout, behind static get and post helpers. One set of overloads passes a library text handler
 * straight through; the other adapts the library's byte-array handler to BtHttpCallBack, decoding
 * response bodies into strings and skipping each callback when the callback is null. A separate
 * synchronous client serves getSync.
 */
package com.zalbera.cycling.overall;

import android.content.Context;
import android.util.Log;

import com.zalbera.cycling.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class HttpClient {

	public static final String TAG = "HttpClient";

	private static AsyncHttpClient client = new AsyncHttpClient();

	private static SyncHttpClient syncHttpClient ;

	static{

		// Built from the application instance when the class is first loaded, so cookies persist
		// across launches and are shared by every request on client.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(BtApplication.getInstance());
		client.setCookieStore(myCookieStore);

		client.setTimeout(15000);

		// The synchronous client gets neither the cookie store nor the timeout set above.
		syncHttpClient = new SyncHttpClient();
	}

	public static AsyncHttpClient getClient(){
		return client;
	}

	public static void cancelAll(){
		// Affects only the async client; true lets requests already running be interrupted.
		client.cancelAllRequests(true);
	}

	public static void get(String url, RequestParams params, TextHttpResponseHandler res){
		get(null, url, params, res);
	}

	public static void get(Context context, String url, RequestParams params, TextHttpResponseHandler res){
		Log.i(TAG,"request url="+url+"\nparams={"
				+ (params != null ? params.toString() : "")+"}");
		client.get(context, url, params, res);
	}

	public static void post(String url, RequestParams params, TextHttpResponseHandler res){
		post(null, url, params, res);
	}

	public static void post(Context context, String url,RequestParams params, TextHttpResponseHandler res){
		Log.i(TAG, "request url="+url + "\nparams={" + (params != null ? params.toString() : "")+"}");
		client.post(context, url, params, res);
	}

	public static void get(String url, RequestParams params, final BtHttpCallBack callBack) {
		if (params == null) {
			params = new RequestParams();
		}
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if(callBack!=null){
					callBack.onStart();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
				if (callBack != null) {
					// Bodies are decoded with the platform default charset; a null body is passed
					// on as null.
					callBack.onSucceed(responseBody == null ? null : new String(responseBody));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				if (callBack != null) {
					// A failure with no body reports the cannot_connect_internet string instead of
					// null.
					callBack.onFailed(throwable, responseBody == null ? BtApplication.getInstance().getString(R.string.cannot_connect_internet) : new String(responseBody));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(callBack!=null){
					callBack.onFinish();
				}
			}

		});
		Log.i(TAG, "request url="+url+" \r\n params={"+ params.toString()+"}");
	}

	public static void post(String url,RequestParams params, final BtHttpCallBack callBack){
		if (params == null) {
			params = new RequestParams();
		}
		
		// Unlike get, this handler does not forward onStart, and its failure message is null when
		// the body is null.
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,	byte[] responseBody) {
				if (callBack != null) {
					callBack.onSucceed(responseBody == null ? null : new String(responseBody));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				if (callBack != null) {
					callBack.onFailed(throwable, responseBody == null ? null : new String(responseBody));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(callBack!=null){
					callBack.onFinish();
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				if(callBack!=null){
					// The library's long byte counts are narrowed to int for the callback.
					callBack.onProgress((int) bytesWritten, (int) totalSize);
				}
			}
		});
		
		Log.i(TAG, "request url="+url+" \r\n params={"+ params.toString()+"}");
	}

	public static void getSync(String url, RequestParams params, AsyncHttpResponseHandler callBack) {
		if (params == null) {
			params = new RequestParams();
		}
		// The synchronous client runs the request on the calling thread, so this call blocks until
		// the handler has run.
		syncHttpClient.get(url, params, callBack);
	}
}
