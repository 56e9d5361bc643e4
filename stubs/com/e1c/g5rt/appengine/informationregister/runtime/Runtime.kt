// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.runtime: хранение записей
// регистров сведений, здесь — в памяти.
package com.e1c.g5rt.appengine.informationregister.runtime

import com.e1c.g5rt.appengine.core.entity.common.EntityRecordValues
import com.e1c.g5rt.appengine.core.entity.common.EntityType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterManagerType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterRecordType
import com.e1c.g5rt.appengine.informationregister.common.types.RecordSetType
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterNotUniqueRecordException
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterRecordDoesntMatchFilterException
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterRecordSetFilterNotInitializedException
import com.e1c.g5rt.appengine.informationregister.runtime.spi.RecordSetHandlersInvoker
import com.e1c.g5rt.bytes.ByteString

/** Записи регистров сведений */
interface InformationRegisterRuntime {
    fun createRecordSet(type: RecordSetType): InformationRegisterRecordSet
    fun addRecord(recordSet: InformationRegisterRecordSet): InformationRegisterRecord
    fun newRecord(registerType: InformationRegisterManagerType): InformationRegisterRecord
    fun createRecord(key: InformationRegisterRecordKey): InformationRegisterRecord
    fun createRecordOfType(type: EntityType): InformationRegisterRecord
    fun getRecordFromSet(recordSet: InformationRegisterRecordSet): InformationRegisterRecord

    /** Записывает набор; [replace] — сначала удалить записи его отбора */
    fun writeRecordSet(recordSet: InformationRegisterRecordSet, replace: Boolean, customArgs: Array<Any?>)
    fun writeRecordSetWithArgs(recordSet: InformationRegisterRecordSet, startTransaction: Boolean, customArgs: Array<Any?>)

    /** Заменяет записи отбора записями набора: пустой набор их удаляет */
    fun writeRecordSet(recordSet: InformationRegisterRecordSet)

    fun findRecordByKey(recordKey: InformationRegisterRecordKey, startTransaction: Boolean): InformationRegisterRecord?
    fun getRecordByKey(recordKey: InformationRegisterRecordKey): InformationRegisterRecord
    fun writeRecord(record: InformationRegisterRecord)
    fun writeRecordChecked(record: InformationRegisterRecord, startTransaction: Boolean)

    /** Записывает запись вместо записи [oldKey], если та не изменилась после получения [versionSignature] */
    fun writeRecordWithKey(record: InformationRegisterRecord, oldKey: InformationRegisterRecordKey?, versionSignature: ByteString?)

    /** Удаляет запись, если она не изменилась после получения [versionSignature] */
    fun removeRecordByKey(recordKey: InformationRegisterRecordKey, versionSignature: ByteString? = null)
    fun clearRecordByKey(recordKey: InformationRegisterRecordKey): Nothing
    fun getRecordValues(record: InformationRegisterRecord): EntityRecordValues
    fun getKeyBytes(recordKey: InformationRegisterRecordKey): ByteString

    /** Версия записи: её байты */
    fun getRecordBytes(record: InformationRegisterRecord): ByteString
}

/** Записи всех регистров в памяти, по ключу */
class InformationRegisterStorage(private val handlers: RecordSetHandlersInvoker) : InformationRegisterRuntime {
    private val records = LinkedHashMap<InformationRegisterRecordKey, InformationRegisterRecord>()

    override fun createRecordSet(type: RecordSetType) = InformationRegisterRecordSet(type.registerTypes())
    override fun addRecord(recordSet: InformationRegisterRecordSet) = newRecord(recordSet.registerType).also { recordSet.records += it }
    override fun newRecord(registerType: InformationRegisterManagerType) = InformationRegisterRecord(registerType)
    override fun createRecord(key: InformationRegisterRecordKey) = newRecord(key.registerType).apply { setKey(key) }
    override fun createRecordOfType(type: EntityType) = newRecord((type as InformationRegisterRecordType).registerType())
    override fun getRecordFromSet(recordSet: InformationRegisterRecordSet) = recordSet.records.single()

    override fun writeRecordSet(recordSet: InformationRegisterRecordSet, replace: Boolean, customArgs: Array<Any?>) =
        replaceRecords(recordSet, replace) { handlers.invokeWriteHandlers(recordSet, replace, *customArgs) }

    override fun writeRecordSetWithArgs(recordSet: InformationRegisterRecordSet, startTransaction: Boolean, customArgs: Array<Any?>) =
        writeRecordSet(recordSet, true, customArgs)

    override fun writeRecordSet(recordSet: InformationRegisterRecordSet) =
        replaceRecords(recordSet, true) { handlers.invokeDeleteHandlers(recordSet, true) }

    private fun replaceRecords(recordSet: InformationRegisterRecordSet, replace: Boolean, invokeHandlers: () -> Unit) {
        val filter = recordSet.filter
        if (!filter.isValid) throw InformationRegisterRecordSetFilterNotInitializedException("Отбор набора записей не установлен")
        invokeHandlers()
        if (!recordSet.records.all(filter::matches)) {
            throw InformationRegisterRecordDoesntMatchFilterException("Запись не соответствует отбору набора записей $filter")
        }
        val kept = if (replace) records.filterValues { !filter.matches(it) } else records
        val keys = recordSet.records.map { it.key() }
        if (keys.toSet().size != keys.size || keys.any { it in kept }) {
            throw InformationRegisterNotUniqueRecordException("Запись с таким ключом уже есть")
        }
        if (replace) records.values.removeIf(filter::matches)
        recordSet.records.forEach { records[it.key()] = it.copy() }
    }

    override fun findRecordByKey(recordKey: InformationRegisterRecordKey, startTransaction: Boolean) = records[recordKey]?.copy()
    override fun getRecordByKey(recordKey: InformationRegisterRecordKey) = checkNotNull(findRecordByKey(recordKey, false)) { "Записи с ключом $recordKey нет" }
    override fun writeRecord(record: InformationRegisterRecord) = writeRecordChecked(record, false)

    override fun writeRecordChecked(record: InformationRegisterRecord, startTransaction: Boolean) {
        records[record.key()] = record.copy()
    }

    override fun writeRecordWithKey(record: InformationRegisterRecord, oldKey: InformationRegisterRecordKey?, versionSignature: ByteString?) {
        if (oldKey != null) removeRecordByKey(oldKey, versionSignature)
        writeRecordChecked(record, false)
    }

    override fun removeRecordByKey(recordKey: InformationRegisterRecordKey, versionSignature: ByteString?) {
        if (versionSignature != null && records[recordKey]?.let(::getRecordBytes) != versionSignature) {
            throw IllegalStateException("Запись с ключом $recordKey изменена или удалена")
        }
        records.remove(recordKey)
    }

    override fun clearRecordByKey(recordKey: InformationRegisterRecordKey) = throw UnsupportedOperationException("Запись регистра сведений не очищается")
    override fun getRecordValues(record: InformationRegisterRecord) = EntityRecordValues(record.values.toMap())
    override fun getKeyBytes(recordKey: InformationRegisterRecordKey) = recordKey.bytes()
    override fun getRecordBytes(record: InformationRegisterRecord) = ByteString.copyFromUtf8("${record.key().bytes()}${record.values}${record.flags}")
}
