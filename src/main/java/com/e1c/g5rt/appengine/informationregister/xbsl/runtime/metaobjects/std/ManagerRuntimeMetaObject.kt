/*
 * Publishes the register managers collection to script code as the runtime value of the
 * MANAGERS_TYPE type, and fetches that value from the calling process's services rather than
 * building it here.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std

import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.types.InformationRegisterTypes
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManagers
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeMetaObject

class ManagerRuntimeMetaObject : RuntimeMetaObject<InformationRegisterManagers>(InformationRegisterTypes.MANAGERS_TYPE) {
    /**
     * Each call asks the given process for its InformationRegisterManagers service, so the
     * returned instance is whatever that process's service lookup supplies.
     */
    override fun getInstance(bslProcess: IBslProcess) = bslProcess.getService(InformationRegisterManagers::class.java)
}
