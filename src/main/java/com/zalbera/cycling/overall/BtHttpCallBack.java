package com.zalbera.cycling.overall;

/**
 * http回调<br>
 * 请根据情况重写部分或者全部回调
 */
public abstract class BtHttpCallBack {

    /**
     * HTTP请求开始时回调
     */
    public void onStart() {

    }

    /**
     * HTTP请求成功时回调
     *
     * @param data 返回的字符串
     */
    public void onSucceed(String data) {

    }

    /**
     * HTTP请求失败时回调
     *
     * @param throwable 开发者需要关注此参数
     * @param msg   失败时输出的消息
     */
    public void onFailed(Throwable throwable, String msg) {

    }

    /**
     * HTTP请求结束时回调
     */
    public void onFinish() {

    }

    /**
     * HTTP请求上传回调
     *
     * @param bytesWritten
     *            已经上传的字节数
     * @param totalSize
     *            总共的字节数
     */
    public void onProgress(int bytesWritten, int totalSize) {
    }
}
