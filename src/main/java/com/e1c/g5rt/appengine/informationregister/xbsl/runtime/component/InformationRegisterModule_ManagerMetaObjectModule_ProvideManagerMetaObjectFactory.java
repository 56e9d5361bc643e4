/*
 * Supplies a BslRuntimeSpi to Dagger by taking an InformationRegisterManagers from its provider
 * and passing it to InformationRegisterModule.ManagerMetaObjectModule.provideManagerMetaObject.
 * The instance path (get) and the static path both end in that module call, and the result is
 * checked for null.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.component;

import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSpi;
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManagers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class InformationRegisterModule_ManagerMetaObjectModule_ProvideManagerMetaObjectFactory implements Factory<BslRuntimeSpi> {
  private final Provider<InformationRegisterManagers> objectProvider;

  public InformationRegisterModule_ManagerMetaObjectModule_ProvideManagerMetaObjectFactory(Provider<InformationRegisterManagers> objectProvider) {
    this.objectProvider = objectProvider;
  }

  @Override
  public BslRuntimeSpi get() {
    // The provider is resolved on every call, so whether the managers object is shared depends on
    // how that provider is scoped.
    return provideManagerMetaObject(objectProvider.get());
  }

  public static InformationRegisterModule_ManagerMetaObjectModule_ProvideManagerMetaObjectFactory create(
      Provider<InformationRegisterManagers> objectProvider) {
    return new InformationRegisterModule_ManagerMetaObjectModule_ProvideManagerMetaObjectFactory(objectProvider);
  }

  public static BslRuntimeSpi provideManagerMetaObject(InformationRegisterManagers object) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null value never reaches the object graph.
    return Preconditions.checkNotNullFromProvides(InformationRegisterModule.ManagerMetaObjectModule.provideManagerMetaObject(object));
  }
}
