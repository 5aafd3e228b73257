/*
 * Shared paging constants: 10 items per load, first page 1, plus BG_BLUR_SAMPLING.
 */
package com.zalbera.cycling.module.information;

public interface Constants {

    /**
     * 一次加载项目的数量
     */
    int PZ = 10;

    /**
     * 起始页
     */
    int START_PAGE = 1;

    int BG_BLUR_SAMPLING = 4;
}
