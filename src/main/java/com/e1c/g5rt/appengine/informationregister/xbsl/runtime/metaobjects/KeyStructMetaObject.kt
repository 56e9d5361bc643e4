/*
 * Gives record-key structures a runtime load method. The key meta-object registers a method whose
 * declaration comes from the compile-time record meta-object. Invoking it on a key asks the
 * information register runtime service for the matching record and returns BSL Undefined when
 * nothing is found.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects

import com.e1c.g5rt.appengine.informationregister.common.types.RecordType
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime
import com.e1c.g5rt.appengine.informationregister.runtime.RecordKey
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.RecordCompileTimeMetaObject
import com.e1c.g5rt.types.struct.layout.IStructureLayout
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaMethodProxy
import com.e1c.g5rt.xbsl.engine.runtime.BslMetaObject

class KeyStructMetaObject(type: RecordType, layout: IStructureLayout) : BslMetaObject(type, layout) {

    init {
        addMethod(LoadRecordMethod(type))
    }

    private class LoadRecordMethod(type: RecordType) : CtToRtMetaMethodProxy<RecordKey>(
        RecordCompileTimeMetaObject.LoadRecordMethods.loadMethod(
            type
        )
    ) {
        override fun isOverride() = true

        override fun invoke(receiver: RecordKey, params: Array<Any?>, bslProcess: IBslProcess): Any? {
            // The method takes no arguments, so any passed argument fails this check with
            // IllegalArgumentException.
            require(params.isEmpty())
            // The service is fetched from the calling process on each call, and the key itself is
            // the receiver.
            return BslMetaObject.nullToBslUndefined(bslProcess.getService(InformationRegisterRuntime::class.java).findRecordByKey(receiver, false))
        }
    }
}
