// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.types: типы значений языка.
package com.e1c.g5rt.types

/** Двуязычное имя: русское и английское */
data class QNames(private val ru: String, private val en: String = ru) {
    fun ru() = ru
    fun en() = en

    /** Совпадает ли имя с одним из написаний */
    fun matches(name: String) = name == ru || name == en

    override fun toString() = ru
}

/** Тип значения */
interface IG5Type {
    fun asTypeSet(): Set<IG5Type> = setOf(this)
}

/** Именованный тип; типы сравниваются по ссылке */
open class G5TypeSpec(val qNames: QNames) : IG5Type {
    override fun toString() = qNames.toString()
}
