// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.common.types: типы регистров сведений.
package com.e1c.g5rt.appengine.informationregister.common.types

import com.e1c.g5rt.appengine.core.entity.common.EntityItemType
import com.e1c.g5rt.appengine.core.mdd.common.types.GenericMetadataTypeDescriptor
import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataTypeDescriptor
import com.e1c.g5rt.appengine.core.mdd.common.types.TypeClass
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.struct.layout.StructureLayout

/** Регистр сведений (тип его менеджера) с измерениями и ресурсами */
class InformationRegisterManagerType(
    qNames: QNames,
    val dimensions: List<QNames>,
    val resources: List<QNames>
) : G5TypeSpec(qNames) {
    private val recordType = InformationRegisterRecordType(this)
    private val keyType = InformationRegisterKeyStructType(this)
    private val structType = InformationRegisterRecordStructType(this)
    private val filterType = InformationRegisterRecordSetFilterType(this)
    val recordSetType = InformationRegisterRecordSetType(this)
    val metadata = Metadata(DESCRIPTOR, this)

    /** Поля записи — измерения, затем ресурсы; ключ и структура записи — измерения */
    private val layouts = listOf(
        StructureLayout(recordType, dimensions + resources),
        StructureLayout(keyType, dimensions),
        StructureLayout(structType, dimensions)
    )

    fun layout(type: IG5Type) = layouts.find { it.type() == type }

    fun metaType() = this
    fun registerRef() = this
    fun recordType() = recordType
    fun keyType() = keyType
    fun keyRef() = keyType
    fun structRef() = structType
    fun filterType() = filterType

    class Metadata(val descriptor: MetadataTypeDescriptor, val referenceType: G5TypeSpec)

    companion object {
        val DESCRIPTOR = GenericMetadataTypeDescriptor(TypeClass(InformationRegisterManagerType::class.java))

        fun typeClass() = DESCRIPTOR.toMetadataType()
    }
}

typealias InformationRegisterType = InformationRegisterManagerType

/** Ключ или структура записи регистра */
interface RecordType : IG5Type {
    fun metaType(): InformationRegisterManagerType
}

/** Запись или набор записей регистра */
interface RecordSetType : IG5Type {
    fun registerTypes(): InformationRegisterManagerType
}

interface RecordSetFilterType : IG5Type

/** Тип, принадлежащий регистру [register] */
abstract class InformationRegisterMemberType(private val register: InformationRegisterManagerType, ru: String, en: String) :
    G5TypeSpec(QNames("${register.qNames.ru()}.$ru", "${register.qNames.en()}.$en")) {
    fun registerType() = register
    fun registerTypes() = register
    fun metaType() = register
}

class InformationRegisterRecordType(register: InformationRegisterManagerType) :
    InformationRegisterMemberType(register, "Запись", "Record"), RecordSetType, EntityItemType

class InformationRegisterKeyStructType(register: InformationRegisterManagerType) :
    InformationRegisterMemberType(register, "Ключ", "Key"), RecordType

class InformationRegisterRecordStructType(register: InformationRegisterManagerType) :
    InformationRegisterMemberType(register, "Структура", "Structure"), RecordType

class InformationRegisterRecordSetType(register: InformationRegisterManagerType) :
    InformationRegisterMemberType(register, "НаборЗаписей", "RecordSet"), RecordSetType

class InformationRegisterRecordSetFilterType(register: InformationRegisterManagerType) :
    InformationRegisterMemberType(register, "Отбор", "Filter"), RecordSetFilterType
