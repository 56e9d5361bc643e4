/*
 * Script-facing manager for one information register type, combining the register's record
 * operations with locking and access rights recompute. Record operations all end up in the
 * injected InformationRegisterRuntime: some through explicit overrides, the rest through Kotlin
 * interface delegation to the same instance. Locking methods first require an active transaction
 * from the TransactionManager, then hand the key or filter to the EntityLocker. Access recompute
 * passes this manager itself to the AccessRightsChecker.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlled
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRightsChecker
import com.e1c.g5rt.appengine.core.entity.common.EntityRecordValues
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLockTable
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLocker
import com.e1c.g5rt.appengine.core.lock.espi.LockMode
import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataTypeDescriptor
import com.e1c.g5rt.appengine.core.runtime.api.transaction.NoActiveTransactionException
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterType
import com.e1c.g5rt.appengine.informationregister.common.types.RecordSetType
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecord
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordKey
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordSet
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime
import com.e1c.g5rt.appengine.informationregister.runtime.RecordValidity
import com.e1c.g5rt.bytes.ByteString
import com.e1c.g5rt.types.IG5Type

/**
 * The class delegation and the explicit overrides below both target managerImpl, so record
 * behaviour is defined there; this class adds the type, locking and access recompute.
 */
class InformationRegisterManager(
    private val managerType: InformationRegisterType,
    private val accessDescriptorsRecomputeService: AccessRightsChecker,
    private val transactionManager: TransactionManager,
    private val lockManager: EntityLocker,
    private val lockSpaceProvider: EntityLockTable,
    private val managerImpl: InformationRegisterRuntime
) : AccessControlled, InformationRegisterRuntime by managerImpl {

    override fun getRecordFromSet(recordSet: InformationRegisterRecordSet): InformationRegisterRecord {
        return managerImpl.getRecordFromSet(recordSet)
    }

    override fun createRecordSet(type: RecordSetType): InformationRegisterRecordSet {
        return managerImpl.createRecordSet(type)
    }

    override fun writeRecord(record: InformationRegisterRecord) {
        managerImpl.writeRecord(record)
    }

    override val g5Type: IG5Type
        get() = managerType

    /**
     * Read through managerType on each access, so it always matches the metadata of the type this
     * manager was built for.
     */
    val typeDescriptor: MetadataTypeDescriptor
        get() = managerType.metadata.descriptor
    override fun getRecordValues(record: InformationRegisterRecord): EntityRecordValues = managerImpl.getRecordValues(record)
    override fun getKeyBytes(recordKey: InformationRegisterRecordKey) = managerImpl.getKeyBytes(recordKey)
    /**
     * Declared as Nothing, so this call never returns normally; it can only end by throwing, and
     * the delegated clearRecordByKey must be typed Nothing too.
     */
    override fun clearRecordByKey(recordKey: InformationRegisterRecordKey): Nothing {
        managerImpl.clearRecordByKey(recordKey)
    }

    override fun getRecordBytes(record: InformationRegisterRecord): ByteString {
        return managerImpl.getRecordBytes(record)
    }

    override fun getRecordByKey(recordKey: InformationRegisterRecordKey): InformationRegisterRecord {
        return managerImpl.getRecordByKey(recordKey)
    }


    /**************************
     * InformationRegisterRuntime delegate
     */

    override fun createRecordOfType(type: EntityType): InformationRegisterRecord = managerImpl.createRecordOfType(type)
    override fun writeRecordSet(recordSet: InformationRegisterRecordSet) = managerImpl.writeRecordSet(recordSet)
    override fun findRecordByKey(recordKey: InformationRegisterRecordKey, startTransaction: Boolean) = managerImpl.findRecordByKey(recordKey, startTransaction)
    override fun writeRecordChecked(record: InformationRegisterRecord, startTransaction: Boolean) = managerImpl.writeRecordChecked(record, startTransaction)
    override fun writeRecordSetWithArgs(recordSet: InformationRegisterRecordSet, startTransaction: Boolean, customArgs: Array<Any?>) = managerImpl.writeRecordSetWithArgs(recordSet, startTransaction, customArgs)

    /***************************
     * Locks.
     */
    fun lockRecordKey(key: InformationRegisterRecordKey) {
        // Runs before locking so a lock request outside a transaction fails with
        // NoActiveTransactionException and never reaches the locker.
        checkActiveTransaction()
        lockManager.lock(key)
    }

    /**
     * Locks all records selected by the filter exclusively, rather than a single key.
     */
    fun lockByFilter(filter: RecordValidity) {
        checkActiveTransaction()
        // The lock space is found from the filter's own register reference type, not from
        // managerType, and its English name is used as the lock type.
        val type = lockSpaceProvider.getLockSpaceDefinition(filter.registerType.metadata.referenceType)
            .name().en()
        lockManager.lock(
            type,
            filter.lockKey,
            LockMode.EXCLUSIVE
        )
    }

    /**
     * Access rights check.
     */

    fun recomputeAllAccess() {
        // Passes this manager, which is AccessControlled, so the checker recomputes access for the
        // whole register it represents.
        accessDescriptorsRecomputeService.recomputeAccess(this)
    }

    fun recomputeAccessForRecords(records: List<InformationRegisterRecord>?) {
        // The list, possibly null, goes to the checker unchanged together with this manager.
        accessDescriptorsRecomputeService.recomputeAccessForRecords(this, records)
    }

    /**
     * Shared guard for both lock methods.
     */
    private fun checkActiveTransaction() {
        if (!transactionManager.isActive()) {
            throw NoActiveTransactionException()
        }
    }
}
