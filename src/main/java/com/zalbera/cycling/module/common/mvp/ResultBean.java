package com.zalbera.cycling.module.common.mvp;

/**
 * 接口返回数据的通用外层：
 * <pre>
 * {"status": 0, "message": "...", "data": T, "coin": {"popup": 1, "info": "..."}}
 * </pre>
 * status 0 means success, any other value is an error described by message. data is the payload
 * (its shape is T; absent or null when there is none). coin is present only when the action
 * earned coins (see CoinBean). A message asking to log in ("请先登录" / "重新登录") makes
 * the callbacks treat the answer as a lost login.
 *
 * @param <T> type of data
 */
public class ResultBean<T> {
    private int status;
    private String message;
    private T data;
    private CoinBean coin;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public CoinBean getCoin() {
        return coin;
    }

    public void setCoin(CoinBean coin) {
        this.coin = coin;
    }

    @Override
    public String toString() {
        return "ResultBean{status=" + status + ", message='" + message + "', data=" + data + "}";
    }
}
