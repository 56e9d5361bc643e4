/*
 * Resolves a record key to its stored record when script code asks for it. The register runtime is
 * looked up from the calling process's services on every call, and the lookup result is returned
 * as-is, so a key with no stored record yields null.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std

import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordKeyLookupStdMetaObjectSpec
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecord
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordKey
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime
import com.e1c.g5rt.xbsl.api.IBslProcess

object RecordKeyLookupStdMetaObject : RecordKeyLookupStdMetaObjectSpec<InformationRegisterRecordKey> {
    override fun getRecordByKey(receiver: InformationRegisterRecordKey, bslProcess: IBslProcess): InformationRegisterRecord? {
        // The false argument is the startTransaction flag of findRecordByKey, so the lookup is
        // asked not to open a transaction of its own.
        return bslProcess.getService(InformationRegisterRuntime::class.java).findRecordByKey(receiver, false)
    }
}
