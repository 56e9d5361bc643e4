// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std:
// стандартные интерфейсы регистров сведений и метаобъекты, вызывающие их реализации.
package com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std

import com.e1c.g5rt.appengine.informationregister.common.types.std.ManagerStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordKeyLookupStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordResourceStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordSetStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordToKeyStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordValidityStdType
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaMethodProxy
import com.e1c.g5rt.xbsl.engine.runtime.BslMetaObject
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaMethod

object StdTypes {
    val KEY = QNames("Ключ", "Key")
}

interface ManagerStdMetaObjectSpec<R> {
    fun recomputeAllAccess(receiver: R, bslProcess: IBslProcess)
    fun recomputeAccessForRecords(receiver: R, bslProcess: IBslProcess)
}

interface RecordKeyLookupStdMetaObjectSpec<K> {
    fun getRecordByKey(receiver: K, bslProcess: IBslProcess): Any?
}

interface RecordResourceStdMetaObjectSpec<R, V> {
    fun getResourceValue(receiver: R): V?
    fun setResourceValue(receiver: R, value: V)
    fun isResourceSet(receiver: R): Boolean
    fun setResourceFlag(receiver: R, flag: Boolean)
    fun setResourceValueAndEnable(receiver: R, value: V)
}

interface RecordSetStdMetaObjectSpec<S> {
    fun getRecordSetValues(receiver: S): Any
    fun deleteRecordSet(receiver: S, bslProcess: IBslProcess)
}

interface RecordToKeyStdMetaObjectSpec<R, K> {
    fun getRecordKey(receiver: R): K
}

interface RecordValidityStdMetaObjectSpec<V> {
    fun isValid(receiver: V): Boolean
}

/** Метаобъект стандартного интерфейса [type]: его методы вызывают реализацию */
abstract class StdMetaObjectAdapter<R>(type: G5TypeSpec) : BslMetaObject(type, null) {
    protected fun method(ru: String, en: String, body: (receiver: R, params: Array<out Any?>, bslProcess: IBslProcess) -> Any?) =
        addMethod(object : CtToRtMetaMethodProxy<R>(BslCtMetaMethod(type, QNames(ru, en))) {
            override fun invoke(receiver: R, params: Array<out Any?>, bslProcess: IBslProcess) = body(receiver, params, bslProcess)
        })
}

class ManagerStdMetaObjectAdapter<R>(spec: ManagerStdMetaObjectSpec<R>) : StdMetaObjectAdapter<R>(ManagerStdType.SPEC) {
    init {
        method("ПересчитатьВесьДоступ", "RecomputeAllAccess") { r, _, p -> spec.recomputeAllAccess(r, p) }
        method("ПересчитатьДоступДляЗаписей", "RecomputeAccessForRecords") { r, _, p -> spec.recomputeAccessForRecords(r, p) }
    }
}

class RecordKeyLookupMetaObjectAdapter<K>(spec: RecordKeyLookupStdMetaObjectSpec<K>) : StdMetaObjectAdapter<K>(RecordKeyLookupStdType.SPEC) {
    init {
        method("ПолучитьЗапись", "GetRecord") { r, _, p -> BslMetaObject.nullToBslUndefined(spec.getRecordByKey(r, p)) }
    }
}

@Suppress("UNCHECKED_CAST")
class RecordResourceMetaObjectAdapter<R, V>(spec: RecordResourceStdMetaObjectSpec<R, V>) : StdMetaObjectAdapter<R>(RecordResourceStdType.SPEC) {
    init {
        method("ПолучитьЗначение", "GetValue") { r, _, _ -> BslMetaObject.nullToBslUndefined(spec.getResourceValue(r)) }
        method("УстановитьЗначение", "SetValue") { r, a, _ -> spec.setResourceValue(r, a.single() as V) }
        method("Установлен", "IsSet") { r, _, _ -> spec.isResourceSet(r) }
        method("УстановитьФлаг", "SetFlag") { r, a, _ -> spec.setResourceFlag(r, a.single() as Boolean) }
        method("УстановитьЗначениеИВключить", "SetValueAndEnable") { r, a, _ -> spec.setResourceValueAndEnable(r, a.single() as V) }
    }
}

class RecordSetStdMetaObjectAdapter<S>(spec: RecordSetStdMetaObjectSpec<S>) : StdMetaObjectAdapter<S>(RecordSetStdType.SPEC) {
    init {
        method("Значения", "Values") { r, _, _ -> spec.getRecordSetValues(r) }
        method("Удалить", "Delete") { r, _, p -> spec.deleteRecordSet(r, p) }
    }
}

class RecordToKeyMetaObjectAdapter<R, K>(spec: RecordToKeyStdMetaObjectSpec<R, K>) : StdMetaObjectAdapter<R>(RecordToKeyStdType.SPEC) {
    init {
        method("ПолучитьКлюч", "GetKey") { r, _, _ -> spec.getRecordKey(r) }
    }
}

class RecordValidityMetaObjectAdapter<V>(spec: RecordValidityStdMetaObjectSpec<V>) : StdMetaObjectAdapter<V>(RecordValidityStdType.SPEC) {
    init {
        method("Действителен", "IsValid") { r, _, _ -> spec.isValid(r) }
    }
}
