// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.runtime.api.spi.
package com.e1c.g5rt.appengine.core.runtime.api.spi

import com.e1c.g5rt.appengine.core.mdd.common.types.TypeClass
import com.e1c.g5rt.types.vals.IG5TypeHolder

/** Фабрика держателей для типов класса [typeClass] */
interface TypeHolderFactory<T : Any> {
    fun createHolder(type: T): IG5TypeHolder
    val typeClass: TypeClass<T>
}
