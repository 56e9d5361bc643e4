// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.accesscontrol.runtime: движок прав доступа
// здесь не пересчитывает права, а запоминает, что ему поручили пересчитать.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime

import com.e1c.g5rt.types.vals.IG5TypeHolder

/** Значение, доступ к которому проверяется */
interface AccessControlled : IG5TypeHolder

class AccessRightsChecker {
    /** Что пересчитано: объект и записи (null — все) */
    val recomputed = mutableListOf<Pair<AccessControlled, List<Any>?>>()

    fun recomputeAccess(controlled: AccessControlled) {
        recomputed += controlled to null
    }

    fun recomputeAccessForRecords(controlled: AccessControlled, records: List<Any>?) {
        recomputed += controlled to records
    }
}
