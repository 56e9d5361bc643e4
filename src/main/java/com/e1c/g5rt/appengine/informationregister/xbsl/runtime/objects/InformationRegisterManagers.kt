/*
 * Enumerates every information register manager the runtime knows about, as an iterable script
 * value of type MANAGERS_TYPE. The list of register types is read once, when the object is built.
 * Each manager is obtained from the RuntimeContext, keyed by its register type, when it is needed.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects

import com.e1c.g5.datalayer.misc.FakeMutableIterator
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeSingleton
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterType
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.types.InformationRegisterTypes
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.collections.iface.IG5Iterable
import javax.inject.Inject

/**
 * Перечисление менеджеров регистров сведений.
 */
@RuntimeSingleton
class InformationRegisterManagers @Inject constructor(
    private val singletonsProvider: RuntimeContext,
    typeProvider: MetadataTypeProvider
) : IG5Iterable<InformationRegisterManager> {

    /**
     * Computed once at construction, so the types seen by iteration are fixed for the lifetime of
     * this singleton.
     */
    private val managerTypes = typeProvider.getTypes(InformationRegisterType.DESCRIPTOR.toMetadataType())

    fun getManager(managerType: InformationRegisterType): InformationRegisterManager {
        // Throws ClassCastException if the singleton registered for this type is not an
        // InformationRegisterManager.
        return singletonsProvider.getSingleton(managerType) as InformationRegisterManager
    }

    override fun iterator(): Iterator<InformationRegisterManager> {
        // The sequence is lazy, so each manager is fetched from the context only as iteration
        // reaches it, and a partial iteration fetches only part of them.
        return FakeMutableIterator(managerTypes.asSequence().map { getManager(it) }.iterator())
    }

    override val g5Type: IG5Type
        get() = InformationRegisterTypes.MANAGERS_TYPE
}
