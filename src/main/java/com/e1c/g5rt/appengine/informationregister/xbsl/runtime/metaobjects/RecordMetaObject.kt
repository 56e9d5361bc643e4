/*
 * Attaches two runtime constructors to the meta-object of a record type. Each one wraps a
 * compile-time constructor descriptor that is built in init. One takes a single
 * InformationRegisterRecord and returns its key. The other takes a single RecordKey and builds a
 * G5Structure from that key's field values.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects

import com.e1c.g5rt.appengine.informationregister.common.types.RecordType
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecord
import com.e1c.g5rt.appengine.informationregister.runtime.RecordKey
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.RecordMetaObjectBuilder
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.struct.G5Structure
import com.e1c.g5rt.types.struct.layout.IStructureLayout
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.IParameterCollection
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaCtorProxy
import com.e1c.g5rt.xbsl.engine.runtime.BslOperations
import com.e1c.g5rt.xbsl.engine.runtime.StructureMetaObject
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaConstructor
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter

/** Мета-объект типа [RecordType] */
internal class RecordMetaObject(type: RecordType, layout: IStructureLayout): StructureMetaObject(type, layout) {

    /** Конструктор из записи: возвращает её ключ */
    private class KeyConstructor(ctConstructor: IParameterCollection): CtToRtMetaCtorProxy(ctConstructor) {
        /**
         * Kotlin's single() throws unless exactly one argument is passed, and require rejects a
         * non-RecordType type or a non-record argument.
         */
        override fun invoke(type: IG5Type, params: Array<out Any>, bslProcess: IBslProcess): Any {
            require(type is RecordType)
            val record = params.single()
            require(record is InformationRegisterRecord)
            return record.key()
        }
    }

    /** Конструктор из ключа записи: копирует значения полей в структуру */
    private class StructureConstructor(ctConstructor: BslCtMetaConstructor): CtToRtMetaCtorProxy(ctConstructor) {
        override fun invoke(type: IG5Type, params: Array<out Any>, bslProcess: IBslProcess): Any {
            require(type is RecordType)
            // The field list comes from the layout that the current stack frame resolves for this
            // record type.
            val structureLayout = BslOperations.getStructureLayout(bslProcess.stackFrame, type)
            val key = params.single()
            require(key is RecordKey)
            // The builder uses the environment's layout for the same structure type, and the cast
            // fails if that layout is not an IStructureLayoutEx.
            val structBuilder = G5Structure.builder(bslProcess.environment.getLayout(structureLayout.type()) as IStructureLayoutEx)
            // Fields are visited in the stack-frame layout's order, and each value is looked up in
            // the key by the field's names rather than its position.
            for (keyField in structureLayout.fields()) {
                val fieldValue = key.getFieldValue(keyField.names())
                structBuilder.setField(keyField, fieldValue)
            }
            return structBuilder.build()
        }
    }

    /**
     * Each constructor is bound to a descriptor whose only parameter pairs a term from
     * RecordMetaObjectBuilder with a type reference taken from the record's meta-type.
     */
    init {
        addConstructor(KeyConstructor(BslCtMetaConstructor(type,
            BslMetaParameter.param(RecordMetaObjectBuilder.keyTerm(), type.metaType().keyRef()))))
        addConstructor(StructureConstructor(BslCtMetaConstructor(type,
            BslMetaParameter.param(RecordMetaObjectBuilder.structureTerm(), type.metaType().structRef()))))
    }
}
