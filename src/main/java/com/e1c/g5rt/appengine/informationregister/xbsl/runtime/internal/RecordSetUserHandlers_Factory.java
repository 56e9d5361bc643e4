/*
 * Builds RecordSetUserHandlers for Dagger from a BSL runtime API, runtime services and an applied
 * context registry. get resolves the services and the registry at once. The BSL API provider is
 * instead wrapped in DoubleCheck.lazy, so that dependency is fetched only on first use and then
 * reused by the same handler object.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal;

import com.e1c.g5rt.appengine.core.appliedcontexts.runtime.AppliedContextRegistry;
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntimeApi;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeServices;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RecordSetUserHandlers_Factory implements Factory<RecordSetUserHandlers> {
  private final Provider<BslRuntimeApi> bslApiProvider;

  private final Provider<RuntimeServices> runtimeApiProvider;

  private final Provider<AppliedContextRegistry> appliedContextsProvider;

  public RecordSetUserHandlers_Factory(Provider<BslRuntimeApi> bslApiProvider,
      Provider<RuntimeServices> runtimeApiProvider,
      Provider<AppliedContextRegistry> appliedContextsProvider) {
    this.bslApiProvider = bslApiProvider;
    this.runtimeApiProvider = runtimeApiProvider;
    this.appliedContextsProvider = appliedContextsProvider;
  }

  @Override
  public RecordSetUserHandlers get() {
    // A new Lazy wrapper is made on each get call, so the memoised BSL API is cached per handler
    // object, not across handlers. Deferring it means the BSL API provider is not invoked while
    // the handlers are being constructed.
    return newInstance(DoubleCheck.lazy(bslApiProvider), runtimeApiProvider.get(), appliedContextsProvider.get());
  }

  public static RecordSetUserHandlers_Factory create(
      Provider<BslRuntimeApi> bslApiProvider, Provider<RuntimeServices> runtimeApiProvider,
      Provider<AppliedContextRegistry> appliedContextsProvider) {
    return new RecordSetUserHandlers_Factory(bslApiProvider, runtimeApiProvider, appliedContextsProvider);
  }

  /**
   * Accepts the Lazy as is, so a caller outside Dagger must supply its own Lazy wrapper rather
   * than a plain BslRuntimeApi.
   */
  public static RecordSetUserHandlers newInstance(Lazy<BslRuntimeApi> bslApi,
      RuntimeServices runtimeApi, AppliedContextRegistry appliedContexts) {
    return new RecordSetUserHandlers(bslApi, runtimeApi, appliedContexts);
  }
}
