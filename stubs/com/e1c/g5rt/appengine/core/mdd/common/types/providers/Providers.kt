// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.mdd.common.types.providers.
package com.e1c.g5rt.appengine.core.mdd.common.types.providers

import com.e1c.g5rt.appengine.core.mdd.common.types.TypeClass

/** Типы метаданных приложения */
class MetadataTypeProvider(private val types: List<Any>) {
    fun <T : Any> getTypes(typeClass: TypeClass<T>): List<T> = types.filterIsInstance(typeClass.type)
}
