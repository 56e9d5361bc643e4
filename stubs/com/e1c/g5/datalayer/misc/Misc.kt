// Заменитель пакета платформы 1С:Элемент com.e1c.g5.datalayer.misc.
package com.e1c.g5.datalayer.misc

/** Изменяемый лишь по виду итератор: удаление запрещено */
class FakeMutableIterator<T>(private val iterator: Iterator<T>) : MutableIterator<T>, Iterator<T> by iterator {
    override fun remove() = throw UnsupportedOperationException("Коллекция только для чтения")
}
