/*
 * Exposes a RecordValidity's isValid property to script code as a Boolean, unchanged.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std

import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordValidityStdMetaObjectSpec
import com.e1c.g5rt.appengine.informationregister.runtime.RecordValidity

object RecordValidityStdMetaObject : RecordValidityStdMetaObjectSpec<RecordValidity> {
    override fun isValid(receiver: RecordValidity): Boolean {
        return receiver.isValid
    }
}
