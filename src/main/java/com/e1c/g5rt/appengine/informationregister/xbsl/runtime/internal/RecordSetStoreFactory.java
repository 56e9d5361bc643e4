package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class RecordSetStoreFactory implements Factory<RuntimeEnvironmentFactory> {
  @Override
  public RuntimeEnvironmentFactory get() {
    return newStore();
  }

  public static RecordSetStoreFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static RuntimeEnvironmentFactory newStore() {
    return new RuntimeEnvironmentFactory();
  }

  private static final class SingletonHolder {
    private static final RecordSetStoreFactory INSTANCE = new RecordSetStoreFactory();
  }
}
