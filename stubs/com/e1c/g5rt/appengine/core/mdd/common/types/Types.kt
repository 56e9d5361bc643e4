// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.mdd.common.types.
package com.e1c.g5rt.appengine.core.mdd.common.types

/** Класс типов метаданных: все типы одного вида */
class TypeClass<T : Any>(val type: Class<T>)

/** Описание вида типов метаданных */
class GenericMetadataTypeDescriptor<T : Any>(private val typeClass: TypeClass<T>) {
    fun toMetadataType() = typeClass
}

typealias MetadataTypeDescriptor = GenericMetadataTypeDescriptor<*>
