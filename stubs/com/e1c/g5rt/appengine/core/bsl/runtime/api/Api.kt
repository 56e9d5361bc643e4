// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.bsl.runtime.api: вызов кода приложения.
package com.e1c.g5rt.appengine.core.bsl.runtime.api

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.vals.IG5TypeHolder

/** Обработчики модулей приложения: по типу значения и имени события */
class BslRuntimeApi {
    private val handlers = HashMap<Pair<IG5Type, QNames>, (Any, List<Any?>) -> Unit>()

    fun registerHandler(type: IG5Type, qNames: QNames, handler: (target: Any, args: List<Any?>) -> Unit) {
        handlers[type to qNames] = handler
    }

    /** Выполняет обработчик [qNames] для [target], если приложение его задало */
    fun invokeHandler(target: IG5TypeHolder, qNames: QNames, vararg args: Any?) {
        handlers[target.g5Type to qNames]?.invoke(target, args.toList())
    }
}
