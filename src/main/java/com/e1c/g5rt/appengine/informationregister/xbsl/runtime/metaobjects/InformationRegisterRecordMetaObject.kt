/*
 * Exposes an information register record to the script runtime by registering a Key property, a
 * parameterless key method and two constructors, one from a record key and one from a record set
 * filter. The property and the method read and write through the InformationRegisterRecord
 * receiver. Both constructors get InformationRegisterRuntime from the calling process as a
 * service, so creating the record is left to that runtime.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects

import com.e1c.g5rt.appengine.informationregister.common.types.RecordSetType
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecord
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime
import com.e1c.g5rt.appengine.informationregister.runtime.RecordKey
import com.e1c.g5rt.appengine.informationregister.runtime.RecordSetFilterHolder
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.RecordSetCompileMethods
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.StdTypes
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.util.MetaObjectUtil
import com.e1c.g5rt.bytes.ByteString
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.struct.layout.IStructureLayout
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod
import com.e1c.g5rt.xbsl.api.proxy.BslMetaHelpers
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaMethodProxy
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaPropertyProxy
import com.e1c.g5rt.xbsl.engine.runtime.BslMetaObject
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeMetaConstructor

/**
 * Every member is built from the same RecordSetType, so the key and filter parameter types come
 * from that type's register types.
 */
class InformationRegisterRecordMetaObject(type: RecordSetType, layout: IStructureLayout) : BslMetaObject(type, layout) {
    init {
        addProperty(KeyProperty(type))
        addConstructor(RecordFromKeyConstructor(type))
        addConstructor(RecordFromFilterConstructor(type))
        addMethod(KeyMethod(type))
    }

    private class KeyProperty(type: RecordSetType) : CtToRtMetaPropertyProxy<InformationRegisterRecord>(
        BslMetaHelpers.override(type, StdTypes.KEY, type.registerTypes().keyType().asTypeSet(), false)
    ) {
        /**
         * Returning true matches the descriptor built with BslMetaHelpers.override for
         * StdTypes.KEY, so this property takes the place of that standard member.
         */
        override fun isOverride(): Boolean {
            return true
        }

        override fun get(receiver: InformationRegisterRecord, bslProcess: IBslProcess): Any {
            return receiver.key()
        }

        override fun set(receiver: InformationRegisterRecord, value: Any, bslProcess: IBslProcess) {
            // The cast throws ClassCastException when the assigned value is not a RecordKey.
            receiver.setKey(value as RecordKey)
        }
    }

    private class RecordFromKeyConstructor(type: RecordSetType) : RuntimeMetaConstructor(
        type,
        listOf(BslMetaParameter.param(MetaObjectUtil.recordTerm(), type.registerTypes().keyType()))
    ) {
        override fun invoke(type: IG5Type, params: Array<Any?>, bslProcess: IBslProcess): Any {
            // Any type other than RecordSetType fails here with IllegalArgumentException.
            require(type is RecordSetType)

            // single() throws unless exactly one argument is passed, matching the sole record
            // parameter declared above.
            return bslProcess.getService(InformationRegisterRuntime::class.java)
                .createRecord(params.single() as RecordKey)
        }
    }

    private class RecordFromFilterConstructor(type: RecordSetType) : RuntimeMetaConstructor(
        type,
        listOf(BslMetaParameter.param(RecordSetCompileMethods.filterTerm(), type.registerTypes().filterType()))
    ) {
        override fun invoke(type: IG5Type, params: Array<Any?>, bslProcess: IBslProcess): Any {
            require(type is RecordSetType)

            val filterHolder = params.single()
            // A filter argument of the wrong type fails here with IllegalArgumentException.
            require(filterHolder is RecordSetFilterHolder)

            // Starts from a new record for the register that the type refers to, then fills its
            // fields by qualified name from the filter.
            val record = bslProcess.getService(InformationRegisterRuntime::class.java)
                .newRecord(type.registerTypes().registerRef())

            // переносим только используемые поля фильтра
            for (filter in filterHolder.fields()) {
                // An unused filter field leaves the record field as newRecord set it. For example,
                // with two filter fields of which only one is used, exactly one record field is
                // assigned.
                if (filter.isUsed()) {
                    record.setFieldValue(filter.qName(), filter.value())
                }
            }

            return record
        }
    }

    private class KeyMethod(type: RecordSetType) : CtToRtMetaMethodProxy<InformationRegisterRecord>(
        RecordSetCompileMethods.keyMethod(type) as ICompileTimeMetaMethod
    ) {
        override fun invoke(receiver: InformationRegisterRecord, params: Array<Any?>, bslProcess: IBslProcess): ByteString {
            // The method is declared without parameters, so any argument count other than zero
            // fails before the key bytes are read.
            require(params.isEmpty())
            return receiver.keyBytes()
        }
    }
}
