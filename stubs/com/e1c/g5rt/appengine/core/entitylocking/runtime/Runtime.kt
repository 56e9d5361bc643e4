// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.entitylocking.runtime: блокировки сущностей.
package com.e1c.g5rt.appengine.core.entitylocking.runtime

import com.e1c.g5rt.appengine.core.lock.espi.LockMode
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.QNames

/** Удерживаемая блокировка: пространство (null — ключ сущности), ключ, режим */
data class HeldLock(val space: String?, val key: Any, val mode: LockMode)

class EntityLocker {
    val locks = mutableListOf<HeldLock>()

    fun lock(key: Any) {
        locks += HeldLock(null, key, LockMode.EXCLUSIVE)
    }

    fun lock(space: String, key: Any, mode: LockMode) {
        locks += HeldLock(space, key, mode)
    }
}

/** Пространство блокировок */
class LockSpaceDefinition(private val name: QNames) {
    fun name() = name
}

/** Пространства блокировок типов: по одному на тип, с его именем */
class EntityLockTable {
    fun getLockSpaceDefinition(type: G5TypeSpec) = LockSpaceDefinition(type.qNames)
}
