package com.zalbera.cycling.module.find.leasebike.presenter;

/**
 * The implementation treats page 1 as the first page of favourites.
 */
public interface ICollectListPresenter {
    /**
     * 获取收藏列表数据
     * @param page
     */
    void getCollectListData(int page);

    /**
     * 收藏
     * @param station_id
     */
        void collectByStationId(final String station_id);
}
