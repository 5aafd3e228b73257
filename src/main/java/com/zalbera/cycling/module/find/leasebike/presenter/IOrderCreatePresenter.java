package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * 订单生成界面网络请求逻辑和交互逻辑
 */

public interface IOrderCreatePresenter {
    /**
     * 初始化起租时间和结束时间
     */
    void initTime();

    /**
     * 起租时间控件处理方法
     * @param year 当前选择的年
     * @param month 当前选择的月
     * @param day 当前选择的日
     * @param hour 当前选择的时
     * @param min 当前选择的分
     * @param montname 当前选择的月名称
     *
     */
    void selectStartTime(final int year, final int month, final int day, final int hour, final int min, final String montname);

    /**
     * 结束时间控件处理方法
     * @param year 当前选择的年
     * @param month 当前选择的月
     * @param day 当前选择的日
     * @param hour 当前选择的时
     * @param min 当前选择的分
     * @param monthName 当前选择的月名称
     */
    void selectEndTime(final int year, final int month, final int day, final int hour, final int min, final String monthName);

    /**
     * 根据站点id 添加订单
     * @param stationId
     */
    void doCreateOrder(String stationId);

    /**
     * 减号
     */
    void minus();

    /**
     * 加号
     */
    void add();

    /**
     * 验证手机号格式
     * @param text
     */
    void doCheckMobile(CharSequence text);
}
