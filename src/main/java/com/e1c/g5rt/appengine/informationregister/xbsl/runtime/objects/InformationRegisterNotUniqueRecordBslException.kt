/*
 * Wraps the runtime's non-unique record error as a script exception of type
 * NOT_UNIQUE_RECORD_TYPE. The original exception's message and the exception itself are passed to
 * BslException, so the cause chain is kept.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects

import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterNotUniqueRecordException
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.types.InformationRegisterExceptionTypes
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.xbsl.api.BslException

class InformationRegisterNotUniqueRecordBslException(cause: InformationRegisterNotUniqueRecordException) :
    BslException(cause.message, cause) {
    override val g5Type: IG5Type
        get() = InformationRegisterExceptionTypes.NOT_UNIQUE_RECORD_TYPE
}
