// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.runtime: значения-держатели типов.
package com.e1c.g5rt.appengine.core.runtime

import com.e1c.g5rt.appengine.core.runtime.api.spi.TypeHolderFactory
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.vals.IG5TypeHolder

/** Создаёт держателей типов фабриками, зарегистрированными модулями */
class RuntimeContext(private val factories: Set<TypeHolderFactory<*>>) {
    private val singletons = HashMap<IG5Type, IG5TypeHolder>()

    @Suppress("UNCHECKED_CAST")
    fun getTypeHolder(type: IG5Type): IG5TypeHolder {
        val factory = factories.first { it.typeClass.type.isInstance(type) } as TypeHolderFactory<IG5Type>
        return factory.createHolder(type)
    }

    /** Держатель, созданный один раз на тип */
    fun getSingleton(type: IG5Type) = singletons.getOrPut(type) { getTypeHolder(type) }
}
