// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.appliedcontexts.runtime.
package com.e1c.g5rt.appengine.core.appliedcontexts.runtime

/** Прикладные контексты запроса, по классу */
class AppliedContextRegistry(private vararg val contexts: Any) {
    fun <T> getContext(contextClass: Class<T>): T? = contexts.firstOrNull { contextClass.isInstance(it) }?.let(contextClass::cast)
}
