package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.component;

import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSpi;
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManagers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class InformationRegisterSpiFactory implements Factory<BslRuntimeSpi> {
  private final Provider<InformationRegisterManagers> objectProvider;

  public InformationRegisterSpiFactory(Provider<InformationRegisterManagers> objectProvider) {
    this.objectProvider = objectProvider;
  }

  @Override
  public BslRuntimeSpi get() {
    return provideService(objectProvider.get());
  }

  public static InformationRegisterSpiFactory create(
      Provider<InformationRegisterManagers> objectProvider) {
    return new InformationRegisterSpiFactory(objectProvider);
  }

  public static BslRuntimeSpi provideService(InformationRegisterManagers object) {
    return Preconditions.checkNotNullFromProvides(InformationRegisterModule.ManagerMetaObjectModule.provideManagerMetaObject(object));
  }
}
