/*
 * Lists the objects of one bucket on an OSS client and writes the result to the log.
 * asyncListObjects returns at once; the outcome arrives later in one of two callbacks. On success
 * each object's key and size go to debug logging. On failure the stack trace or the service error
 * code is logged, and nothing is returned to the caller.
 */
package com.zalbera.cycling.module.common.helper;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;

/**
 * 对某个bucket做的OSS操作（调试用）
 */
public class OssService {

    private static final String TAG = "OssService";

    private final OSS oss;
    private final String bucket;

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * 异步列出bucket里的文件，结果只打到日志
     */
    public void asyncListObjectsWithBucketName() {
        // The request carries only the bucket name, with no prefix or other filter.
        ListObjectsRequest listObjects = new ListObjectsRequest(bucket);
        oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    Log.d(TAG, "object: " + summary.getKey() + " size: " + summary.getSize());
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException, ServiceException serviceException) {
                // The client-side and service-side exceptions are checked separately because
                // either one may be null.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                // Only the error code and raw message of the service's answer are logged.
                if (serviceException != null) {
                    Log.e(TAG, "ErrorCode: " + serviceException.getErrorCode() + " RawMessage: " + serviceException.getRawMessage());
                }
            }
        });
    }
}
