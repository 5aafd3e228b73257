/*
 * Supplies StatisticsPresenter instances for injection. get asks the provider for a model on each
 * call and builds a new presenter around it. newInstance does the same with a model passed in
 * directly, and create wraps a provider in a new factory.
 */
package com.zalbera.cycling.module.common.mvp.statistics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {

    private final Provider<StatisticsModel> modelProvider;

    public StatisticsPresenter_Factory(Provider<StatisticsModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public StatisticsPresenter get() {
        return new StatisticsPresenter(modelProvider.get());
    }

    public static StatisticsPresenter_Factory create(Provider<StatisticsModel> modelProvider) {
        return new StatisticsPresenter_Factory(modelProvider);
    }

    public static StatisticsPresenter newInstance(StatisticsModel model) {
        return new StatisticsPresenter(model);
    }
}
