/*
 * Gives script code the key of an information register record by calling the record's own key()
 * method, with no caching or conversion here.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std

import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordToKeyStdMetaObjectSpec
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecord
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordKey

object RecordToKeyStdMetaObject : RecordToKeyStdMetaObjectSpec<InformationRegisterRecord, InformationRegisterRecordKey> {
    override fun getRecordKey(receiver: InformationRegisterRecord) = receiver.key()
}
