/*
 * Builds the runtime support as a MetaObjectProvider fed by the metadata and structure layout
 * providers from the supplied services.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal

import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSupport
import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSupportFactory
import com.e1c.g5rt.appengine.core.commons.di.ApplicationScope
import com.e1c.g5rt.appengine.core.rtmetadata.api.IEnvironmentType

import javax.inject.Inject

@ApplicationScope
class RuntimeEnvironmentFactory @Inject constructor() : BslRuntimeSupportFactory {
    /**
     * environmentType is ignored, so every environment type gets the same kind of provider.
     */
    override fun create(
        environmentType: IEnvironmentType,
        services: BslRuntimeSupportFactory.Services
    ): BslRuntimeSupport {
        // Each call builds a new provider, even though the factory itself is application-scoped.
        return MetaObjectProvider(
            services.mdProvider(),
            services.structureLayoutProvider()
        )
    }
}
