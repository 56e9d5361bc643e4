/*
 * Builds the runtime holder for an information register manager type. It passes the type, together
 * with the five services injected into this factory, to a new InformationRegisterManager. The
 * factory keeps no state besides those services, and typeClass reports the type class the factory
 * is declared for.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRightsChecker
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLockTable
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLocker
import com.e1c.g5rt.appengine.core.runtime.api.spi.TypeHolderFactory
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterManagerType
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManager
import com.e1c.g5rt.appengine.core.mdd.common.types.TypeClass
import com.e1c.g5rt.types.vals.IG5TypeHolder

import javax.inject.Inject

class ManagerHolderFactory @Inject constructor(
    private val accessDescriptorsRecomputeService: AccessRightsChecker,
    private val transactionManager: TransactionManager,
    private val lockManager: EntityLocker,
    private val lockSpaceProvider: EntityLockTable,
    private val managerImpl: InformationRegisterRuntime
) : TypeHolderFactory<InformationRegisterManagerType> {

    /**
     * Each call creates a new manager object. All holders made by one factory share the same
     * service instances, so their state lives in those services rather than here.
     */
    override fun createHolder(type: InformationRegisterManagerType): IG5TypeHolder {
        return InformationRegisterManager(
            type, accessDescriptorsRecomputeService, transactionManager,
            lockManager, lockSpaceProvider, managerImpl
        )
    }

    override val typeClass: TypeClass<InformationRegisterManagerType>
        get() = InformationRegisterManagerType.typeClass()
}
