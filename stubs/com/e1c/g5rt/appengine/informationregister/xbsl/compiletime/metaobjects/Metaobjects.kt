// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects:
// члены типов регистров сведений времени компиляции.
package com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects

import com.e1c.g5rt.appengine.accesscontrol.api.xbsl.AccessDescriptors
import com.e1c.g5rt.appengine.core.bsl.runtime.util.MetaObjectBuilder
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewHolder
import com.e1c.g5rt.appengine.core.entity.common.model.EntityMetadataModel
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ICustomHandlersMetadata
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterManagerType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterRecordSetFilterType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterRecordSetType
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaConstructor
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaMethod
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaProperty

private fun method(owner: IG5Type, ru: String, en: String) = BslCtMetaMethod(owner, QNames(ru, en))

class InformationRegisterManagerMetaObjectBuilder(override val type: InformationRegisterManagerType) :
    MetaObjectBuilder<InformationRegisterManagerType, InformationRegisterManagerMetaObjectBuilder.Marker> {
    enum class Marker {
        LOCK_BY_KEY_METHOD, LOCK_BY_FILTER_METHOD, RECOMPUTE_FOR_OBJECTS_METHOD, WRITE_WITH_CHECK_METHOD,
        WRITE_METHOD, DELETE_WITH_CHECK_METHOD, DELETE_METHOD
    }

    override val members = listOf(
        method(type, "ЗаблокироватьПоКлючу", "LockByKey") to Marker.LOCK_BY_KEY_METHOD,
        method(type, "ЗаблокироватьПоОтбору", "LockByFilter") to Marker.LOCK_BY_FILTER_METHOD,
        BslCtMetaMethod(type, AccessDescriptors.RECOMPUTE_METHOD) to Marker.RECOMPUTE_FOR_OBJECTS_METHOD,
        method(type, "ЗаписатьСПроверкой", "WriteWithCheck") to Marker.WRITE_WITH_CHECK_METHOD,
        method(type, "Записать", "Write") to Marker.WRITE_METHOD,
        method(type, "УдалитьСПроверкой", "DeleteWithCheck") to Marker.DELETE_WITH_CHECK_METHOD,
        method(type, "Удалить", "Delete") to Marker.DELETE_METHOD
    )
}

class InformationRegisterRecordSetMetaObjectBuilder(
    override val type: InformationRegisterRecordSetType,
    val entityModel: EntityMetadataModel,
    val handlersMetadata: ICustomHandlersMetadata
) : MetaObjectBuilder<InformationRegisterRecordSetType, InformationRegisterRecordSetMetaObjectBuilder.Marker> {
    enum class Marker { FILTER_PROPERTY, ADD_RECORD_METHOD, WRITE_METHOD, DATA_LOAD_ACTIVE_METHOD, DEFAULT_CONSTRUCTOR }

    override val members = listOf(
        BslCtMetaProperty(type, QNames("Отбор", "Filter")) to Marker.FILTER_PROPERTY,
        method(type, "ДобавитьЗапись", "AddRecord") to Marker.ADD_RECORD_METHOD,
        method(type, "Записать", "Write") to Marker.WRITE_METHOD,
        method(type, "ЗагрузкаДанныхАктивна", "DataLoadActive") to Marker.DATA_LOAD_ACTIVE_METHOD,
        BslCtMetaConstructor(type) to Marker.DEFAULT_CONSTRUCTOR
    )
}

/** Отбор: по свойству на измерение, с его именем, и метод `Установить` */
class InformationRegisterRecordSetFilterMetaObjectBuilder(
    override val type: InformationRegisterRecordSetFilterType,
    entityModel: EntityMetadataModel,
    val viewHolder: ViewHolder
) : MetaObjectBuilder<InformationRegisterRecordSetFilterType, InformationRegisterRecordSetFilterMetaObjectBuilder.Marker> {
    enum class Marker { KEY_FIELD_PROPERTY, SET_METHOD }

    override val members = entityModel.dimensions.map { BslCtMetaProperty(type, it) to Marker.KEY_FIELD_PROPERTY } +
        (method(type, "Установить", "Set") to Marker.SET_METHOD)
}

object RecordMetaObjectBuilder {
    fun keyTerm() = QNames("Ключ", "Key")
    fun structureTerm() = QNames("Структура", "Structure")
}

object RecordCompileTimeMetaObject {
    object LoadRecordMethods {
        fun loadMethod(type: IG5Type): ICompileTimeMetaMethod = method(type, "Загрузить", "Load")
    }
}

object RecordSetCompileMethods {
    fun filterTerm() = QNames("Отбор", "Filter")
    fun keyMethod(type: IG5Type): Any = method(type, "КлючВБайтах", "KeyBytes")
}
