/*
 * Maps script operations on a single record resource onto a RecordResource's value and flag
 * properties. Reads and writes go directly to the receiver with no conversion, and the value is
 * typed Any, so the script side supplies a non-null value.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std

import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordResourceStdMetaObjectSpec
import com.e1c.g5rt.appengine.informationregister.runtime.RecordResource

object RecordResourceStdMetaObject : RecordResourceStdMetaObjectSpec<RecordResource, Any> {

    override fun getResourceValue(receiver: RecordResource) = receiver.value

    override fun setResourceValue(receiver: RecordResource, value: Any) {
        receiver.value = value
    }

    override fun isResourceSet(receiver: RecordResource) = receiver.isSet

    override fun setResourceFlag(receiver: RecordResource, flag: Boolean) {
        receiver.flag = flag
    }

    /**
     * Writes the value before raising the flag, so a reader that checks the flag after this call
     * also sees the new value; setResourceValue alone leaves the flag as it was.
     */
    override fun setResourceValueAndEnable(receiver: RecordResource, value: Any) {
        receiver.value = value
        receiver.flag = true
    }

}
