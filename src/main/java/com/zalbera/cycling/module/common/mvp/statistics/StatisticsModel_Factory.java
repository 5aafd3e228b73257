/*
 * Supplies StatisticsModel instances for injection: get and newInstance each construct a new
 * model, and create always returns the one shared, stateless factory.
 */
package com.zalbera.cycling.module.common.mvp.statistics;

import dagger.internal.Factory;

public final class StatisticsModel_Factory implements Factory<StatisticsModel> {

    private static final StatisticsModel_Factory INSTANCE = new StatisticsModel_Factory();

    @Override
    public StatisticsModel get() {
        return new StatisticsModel();
    }

    public static StatisticsModel_Factory create() {
        return INSTANCE;
    }

    public static StatisticsModel newInstance() {
        return new StatisticsModel();
    }
}
