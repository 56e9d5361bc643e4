/*
 * Invokes user-written record set handlers for write and delete events. Each call is routed
 * through the UserHandlersSupport base class with the qualified names of the matching event. The
 * handlers mode is read once from RuntimeServices at construction, and when it is DISABLED both
 * methods return without calling anything. Otherwise the flag and any extra arguments are
 * forwarded unchanged.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal

import com.e1c.g5rt.appengine.core.appliedcontexts.runtime.AppliedContextRegistry
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntimeApi
import com.e1c.g5rt.appengine.core.entity.xbsl.runtime.UserHandlersSupport
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeServices
import com.e1c.g5rt.appengine.core.runtime.api.UserHandlersMode
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordSet
import com.e1c.g5rt.appengine.informationregister.runtime.spi.RecordSetHandlersInvoker
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.RecordSetEvents

import dagger.Lazy

import javax.inject.Inject

class RecordSetUserHandlers @Inject constructor(
    bslModuleProvider: Lazy<BslRuntimeApi>,
    request: RuntimeServices,
    contextsService: AppliedContextRegistry
) : UserHandlersSupport<InformationRegisterRecordSet>(
    bslModuleProvider, contextsService
), RecordSetHandlersInvoker {
    /**
     * Captured once at construction, so a later change of the mode in RuntimeServices does not
     * affect this instance.
     */
    private val userHandlersMode: UserHandlersMode = request.userHandlersMode

    override fun invokeWriteHandlers(
        recordSet: InformationRegisterRecordSet,
        flag: Boolean,
        vararg customArgs: Any?
    ) {
        if (userHandlersMode == UserHandlersMode.DISABLED) {
            return
        }
        invokeHandlers(
            recordSet,
            RecordSetEvents.writeEvent().qNames,
            flag,
            *customArgs
        )
    }

    /**
     * Mirrors invokeWriteHandlers and differs only in passing the delete event's names.
     */
    override fun invokeDeleteHandlers(
        recordSet: InformationRegisterRecordSet,
        flag: Boolean,
        vararg customArgs: Any?
    ) {
        if (userHandlersMode == UserHandlersMode.DISABLED) {
            return
        }
        invokeHandlers(
            recordSet,
            RecordSetEvents.deleteEvent().qNames,
            flag,
            *customArgs
        )
    }
}
