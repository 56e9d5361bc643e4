/*
 * Adapts information register record sets to the standard record-set meta-object spec: values come
 * from the set's validity, and deletion empties the set, then writes it through the runtime
 * service.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std

import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordSetStdMetaObjectSpec
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordSet
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime
import com.e1c.g5rt.xbsl.api.IBslProcess

object RecordSetStdMetaObject : RecordSetStdMetaObjectSpec<InformationRegisterRecordSet> {
    override fun getRecordSetValues(receiver: InformationRegisterRecordSet) = receiver.validity

    override fun deleteRecordSet(receiver: InformationRegisterRecordSet, bslProcess: IBslProcess) {
        // Clearing comes first, so writeRecordSet receives the set with no records; the receiver
        // itself is left empty afterwards.
        receiver.records.clear()
        bslProcess.getService(InformationRegisterRuntime::class.java).writeRecordSet(receiver)
    }
}
