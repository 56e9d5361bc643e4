/*
 * Wires the information register runtime into Dagger. It adds the manager type-holder factory to a
 * multibound set of TypeHolderFactory entries and binds the record set handler invoker interface
 * to its implementation. It also puts the managers object into a class-keyed map of BslRuntimeSpi
 * entries. Every binding here is request scoped, so each request-scoped component holds its own
 * instances.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.component

import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSpi
import com.e1c.g5rt.appengine.core.runtime.api.RequestScope
import com.e1c.g5rt.appengine.core.runtime.api.spi.TypeHolderFactory
import com.e1c.g5rt.appengine.informationregister.runtime.spi.RecordSetHandlersInvoker
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal.ManagerHolderFactory
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal.RecordSetUserHandlers
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManagers

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet

@Module
abstract class InformationRegisterModule {
    @RequestScope
    @Binds
    @IntoSet
    abstract fun bindManagerTypeHolder(managerHolderFactory: ManagerHolderFactory): TypeHolderFactory<*>

    @RequestScope
    @Binds
    abstract fun bindRecordSetHandlersInvoker(recordSetUserHandlers: RecordSetUserHandlers): RecordSetHandlersInvoker

    @Module
    companion object ManagerMetaObjectModule {
        @Provides
        @IntoMap
        @RequestScope
        @ClassKey(InformationRegisterManagers::class)
        fun provideManagerMetaObject(manager: InformationRegisterManagers): BslRuntimeSpi {
            // The lambda captures the injected managers instance and returns it on each call, so
            // this map entry always yields that same request-scoped object.
            return BslRuntimeSpi { manager }
        }
    }
}
