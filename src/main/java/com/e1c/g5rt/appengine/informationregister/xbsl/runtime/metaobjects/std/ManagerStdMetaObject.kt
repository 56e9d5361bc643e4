/*
 * Binds the script-level access recompute operations declared by ManagerStdMetaObjectSpec to a
 * concrete InformationRegisterManager. Both operations ignore the process argument and forward
 * straight to the receiver, which passes them on to its AccessRightsChecker.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std

import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.ManagerStdMetaObjectSpec
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManager
import com.e1c.g5rt.xbsl.api.IBslProcess

object ManagerStdMetaObject : ManagerStdMetaObjectSpec<InformationRegisterManager> {
    override fun recomputeAllAccess(
        receiver: InformationRegisterManager,
        bslProcess: IBslProcess,
    ) {
        receiver.recomputeAllAccess()
    }

    override fun recomputeAccessForRecords(
        receiver: InformationRegisterManager,
        bslProcess: IBslProcess,
    ) {
        // Passes null as the record list because the script-level operation takes no records; the
        // AccessRightsChecker receives that null unchanged.
        receiver.recomputeAccessForRecords(null)
    }
}
