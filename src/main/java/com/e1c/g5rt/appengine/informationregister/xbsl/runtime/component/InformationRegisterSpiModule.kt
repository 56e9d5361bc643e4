/*
 * Registers RuntimeEnvironmentFactory with Dagger as one more element of the multibound set of
 * BslRuntimeSupportFactory implementations, so whoever injects that set also gets this one.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.component

import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSupportFactory
import com.e1c.g5rt.appengine.core.commons.di.ApplicationScope
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal.RuntimeEnvironmentFactory

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
abstract class InformationRegisterSpiModule {
    @ApplicationScope
    @Binds
    @IntoSet
    abstract fun bindRuntimeFactory(factory: RuntimeEnvironmentFactory): BslRuntimeSupportFactory
}
