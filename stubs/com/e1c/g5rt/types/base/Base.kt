// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.types.base.
package com.e1c.g5rt.types.base

import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.vals.IG5TypeHolder

/** Тип `Неопределено` и его единственное значение */
object UndefinedG5Type : G5TypeSpec(QNames("Неопределено", "Undefined")) {
    val VALUE_INSTANCE: Any = object : IG5TypeHolder {
        override val g5Type get() = UndefinedG5Type
        override fun toString() = "Неопределено"
    }
}
