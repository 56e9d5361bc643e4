/*
 * Dagger factory for RuntimeEnvironmentFactory, which needs no inputs: create always returns one
 * shared factory built in InstanceHolder when first used, while get and newInstance build a new
 * RuntimeEnvironmentFactory on every call.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class RuntimeEnvironmentFactory_Factory implements Factory<RuntimeEnvironmentFactory> {
  @Override
  public RuntimeEnvironmentFactory get() {
    return newInstance();
  }

  public static RuntimeEnvironmentFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuntimeEnvironmentFactory newInstance() {
    return new RuntimeEnvironmentFactory();
  }

  private static final class InstanceHolder {
    private static final RuntimeEnvironmentFactory_Factory INSTANCE = new RuntimeEnvironmentFactory_Factory();
  }
}
