/*
 * Supplies ReportModelImpl objects to Dagger. The model takes no arguments, so one shared factory
 * instance serves every caller, while get and newInstance each build a fresh model.
 */
package com.zalbera.cycling.module.information.model;

import dagger.internal.Factory;

public final class ReportModelImpl_Factory implements Factory<ReportModelImpl> {
  private static final ReportModelImpl_Factory INSTANCE = new ReportModelImpl_Factory();

  @Override
  public ReportModelImpl get() {
    return new ReportModelImpl();
  }

  public static ReportModelImpl_Factory create() {
    return INSTANCE;
  }

  public static ReportModelImpl newInstance() {
    return new ReportModelImpl();
  }
}
