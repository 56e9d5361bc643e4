// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.entity.xbsl.runtime.
package com.e1c.g5rt.appengine.core.entity.xbsl.runtime

import com.e1c.g5rt.appengine.core.appliedcontexts.runtime.AppliedContextRegistry
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntimeApi
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.vals.IG5TypeHolder

import dagger.Lazy

/** Вызов обработчиков событий сущности из модулей приложения */
open class UserHandlersSupport<T : IG5TypeHolder>(
    private val bslApi: Lazy<BslRuntimeApi>,
    protected val appliedContexts: AppliedContextRegistry
) {
    /** Выполняет обработчики [qNames] для [target] с флагом [flag] и аргументами [args] */
    protected fun invokeHandlers(target: T, qNames: QNames, flag: Boolean, vararg args: Any?) =
        bslApi.get().invokeHandler(target, qNames, flag, *args)
}
