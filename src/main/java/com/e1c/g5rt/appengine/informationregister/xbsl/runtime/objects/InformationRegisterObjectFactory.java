package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects;

import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider;
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class InformationRegisterObjectFactory implements Factory<InformationRegisterManagers> {
  private final Provider<RuntimeContext> runtimeContextProvider;

  private final Provider<MetadataTypeProvider> metadataTypesProvider;

  public InformationRegisterObjectFactory(Provider<RuntimeContext> runtimeContextProvider,
      Provider<MetadataTypeProvider> metadataTypesProvider) {
    this.runtimeContextProvider = runtimeContextProvider;
    this.metadataTypesProvider = metadataTypesProvider;
  }

  @Override
  public InformationRegisterManagers get() {
    return newObject(runtimeContextProvider.get(), metadataTypesProvider.get());
  }

  public static InformationRegisterObjectFactory create(
      Provider<RuntimeContext> runtimeContextProvider,
      Provider<MetadataTypeProvider> metadataTypesProvider) {
    return new InformationRegisterObjectFactory(runtimeContextProvider, metadataTypesProvider);
  }

  public static InformationRegisterManagers newObject(RuntimeContext runtimeContext,
      MetadataTypeProvider metadataTypes) {
    return new InformationRegisterManagers(runtimeContext, metadataTypes);
  }
}
