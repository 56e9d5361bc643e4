/*
 * Builds ManagerHolderFactory instances for Dagger from five providers: access rights checker,
 * transaction manager, entity locker, entity lock table and information register runtime. get
 * resolves every provider and hands the values to newInstance, which passes them to the
 * constructor in the same order. create only wraps the providers. Nothing is kept beyond the
 * provider references, and no built value is cached between calls.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal;

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRightsChecker;
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLockTable;
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLocker;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ManagerHolderFactory_Factory implements Factory<ManagerHolderFactory> {
  /**
   * Each provider field is set once in the constructor and read only in get. The five fields
   * follow the same order as the ManagerHolderFactory constructor parameters.
   */
  private final Provider<AccessRightsChecker> accessControlProvider;

  private final Provider<TransactionManager> transactionProvider;

  private final Provider<EntityLocker> entityLockerProvider;

  private final Provider<EntityLockTable> lockTableProvider;

  private final Provider<InformationRegisterRuntime> registerRuntimeProvider;

  public ManagerHolderFactory_Factory(Provider<AccessRightsChecker> accessControlProvider,
      Provider<TransactionManager> transactionProvider,
      Provider<EntityLocker> entityLockerProvider, Provider<EntityLockTable> lockTableProvider,
      Provider<InformationRegisterRuntime> registerRuntimeProvider) {
    this.accessControlProvider = accessControlProvider;
    this.transactionProvider = transactionProvider;
    this.entityLockerProvider = entityLockerProvider;
    this.lockTableProvider = lockTableProvider;
    this.registerRuntimeProvider = registerRuntimeProvider;
  }

  @Override
  public ManagerHolderFactory get() {
    // Each call builds a new ManagerHolderFactory. Whether the five dependencies it receives are
    // fresh or shared depends on how each provider is scoped.
    return newInstance(accessControlProvider.get(), transactionProvider.get(), entityLockerProvider.get(), lockTableProvider.get(), registerRuntimeProvider.get());
  }

  public static ManagerHolderFactory_Factory create(
      Provider<AccessRightsChecker> accessControlProvider,
      Provider<TransactionManager> transactionProvider,
      Provider<EntityLocker> entityLockerProvider, Provider<EntityLockTable> lockTableProvider,
      Provider<InformationRegisterRuntime> registerRuntimeProvider) {
    return new ManagerHolderFactory_Factory(accessControlProvider, transactionProvider, entityLockerProvider, lockTableProvider, registerRuntimeProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers can skip the providers. No null
   * checks are made here, and the constructor receives exactly these arguments.
   */
  public static ManagerHolderFactory newInstance(
      AccessRightsChecker accessControl, TransactionManager transactionManager,
      EntityLocker entityLocker, EntityLockTable lockTable,
      InformationRegisterRuntime registerRuntime) {
    return new ManagerHolderFactory(accessControl, transactionManager, entityLocker, lockTable, registerRuntime);
  }
}
