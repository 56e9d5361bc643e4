/*
 * Builds InformationRegisterManagers for Dagger from a RuntimeContext and a MetadataTypeProvider,
 * each taken from its own provider. get resolves both and passes them to newInstance, which calls
 * the constructor. create only stores the two providers. The resulting managers object is the
 * input that the manager meta-object factory turns into a BslRuntimeSpi.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects;

import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class InformationRegisterManagers_Factory implements Factory<InformationRegisterManagers> {
  private final Provider<RuntimeContext> runtimeContextProvider;

  private final Provider<MetadataTypeProvider> metadataTypesProvider;

  public InformationRegisterManagers_Factory(Provider<RuntimeContext> runtimeContextProvider,
      Provider<MetadataTypeProvider> metadataTypesProvider) {
    this.runtimeContextProvider = runtimeContextProvider;
    this.metadataTypesProvider = metadataTypesProvider;
  }

  @Override
  public InformationRegisterManagers get() {
    // Both providers are resolved on every call, so each call yields a new managers object.
    return newInstance(runtimeContextProvider.get(), metadataTypesProvider.get());
  }

  public static InformationRegisterManagers_Factory create(
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<MetadataTypeProvider> metadataTypesProvider) {
    return new InformationRegisterManagers_Factory(runtimeContextProvider, metadataTypesProvider);
  }

  public static InformationRegisterManagers newInstance(RuntimeContext runtimeContext,
      MetadataTypeProvider metadataTypes) {
    return new InformationRegisterManagers(runtimeContext, metadataTypes);
  }
}
