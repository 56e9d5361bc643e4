// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.runtime: записи, ключи, наборы и отборы.
package com.e1c.g5rt.appengine.informationregister.runtime

import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterManagerType
import com.e1c.g5rt.bytes.ByteString
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.struct.layout.IStructureLayout
import com.e1c.g5rt.types.struct.layout.StructureField
import com.e1c.g5rt.types.vals.IG5TypeHolder

/** Ключ записи: значения измерений */
data class InformationRegisterRecordKey(val registerType: InformationRegisterManagerType, private val values: Map<QNames, Any?>) :
    IG5TypeHolder {
    override val g5Type: IG5Type get() = registerType.keyType()

    fun getFieldValue(names: QNames) = values[names]

    fun bytes() = ByteString.copyFromUtf8("${registerType.qNames.en()}$values")

    override fun toString() = "$values"
}

/** Запись регистра: заданные значения полей и включённые флаги ресурсов */
class InformationRegisterRecord(val registerType: InformationRegisterManagerType) : IG5TypeHolder {
    val values = LinkedHashMap<QNames, Any?>()
    val flags = mutableSetOf<QNames>()

    override val g5Type: IG5Type get() = registerType.recordType()
    val layout: IStructureLayout get() = registerType.layout(g5Type)!!

    fun setFieldValue(field: StructureField, value: Any?) = setFieldValue(field.names(), value)

    fun setFieldValue(names: QNames, value: Any?) {
        values[names] = value
    }

    fun key() = InformationRegisterRecordKey(registerType, registerType.dimensions.associateWith { values[it] })

    fun setKey(key: InformationRegisterRecordKey) = registerType.dimensions.forEach { values[it] = key.getFieldValue(it) }

    fun keyBytes() = key().bytes()

    fun resource(names: QNames) = RecordResource(this, names)

    fun copy() = InformationRegisterRecord(registerType).also { it.values += values; it.flags += flags }

    override fun toString() = "$values"
}

/** Ресурс записи */
class RecordResource(private val record: InformationRegisterRecord, private val names: QNames) {
    var value: Any?
        get() = record.values[names]
        set(value) {
            record.values[names] = value
        }

    val isSet get() = names in record.values

    var flag: Boolean
        get() = names in record.flags
        set(flag) {
            if (flag) record.flags += names else record.flags -= names
        }
}

/** Отбор набора записей: по полю на измерение */
class RecordSetFilterHolder(val registerType: InformationRegisterManagerType) : IG5TypeHolder {
    private val fields = registerType.dimensions.map { Field(it) }

    /** Установлен ли отбор */
    var isValid = false
        private set

    override val g5Type: IG5Type get() = registerType.filterType()

    fun fields() = fields

    fun setApplied(applied: Boolean) {
        isValid = applied
    }

    val lockKey get() = fields.filter { it.isUsed() }.associate { it.qName() to it.value() }

    fun matches(record: InformationRegisterRecord) =
        record.registerType == registerType && fields.all { !it.isUsed() || record.values[it.qName()] == it.value() }

    override fun toString() = "$lockKey"

    class Field(private val qName: QNames) {
        private var used = false
        private var value: Any? = null

        fun qName() = qName
        fun isUsed() = used
        fun value() = value

        fun setUsed(used: Boolean) {
            this.used = used
        }

        fun setValue(value: Any?) {
            this.value = value
        }
    }
}

/** Набор записей с отбором */
class InformationRegisterRecordSet(val registerType: InformationRegisterManagerType) : IG5TypeHolder {
    val records = mutableListOf<InformationRegisterRecord>()
    val filter = RecordSetFilterHolder(registerType)
    val validity: RecordValidity get() = filter

    override val g5Type: IG5Type get() = registerType.recordSetType
}

typealias RecordKey = InformationRegisterRecordKey
typealias InformationRegisterRecordRuntime = InformationRegisterRecord
typealias InformationRegisterRecordSetRuntime = InformationRegisterRecordSet
typealias RecordFilter = RecordSetFilterHolder
typealias RecordValidity = RecordSetFilterHolder
