// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.types.struct: значение-структура.
package com.e1c.g5rt.types.struct

import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.struct.layout.IStructureLayout
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx
import com.e1c.g5rt.types.struct.layout.StructureField
import com.e1c.g5rt.types.vals.IG5TypeHolder

/** Неизменяемая структура: значения полей по составу [layout] */
class G5Structure private constructor(val layout: IStructureLayout, private val values: Map<QNames, Any?>) : IG5TypeHolder {
    override val g5Type get() = layout.type()

    fun get(name: QNames) = values[name]

    override fun toString() = values.toString()

    class Builder(private val layout: IStructureLayoutEx) {
        private val values = LinkedHashMap<QNames, Any?>()

        fun setField(field: StructureField, value: Any?) = apply { values[field.names()] = value }

        fun build() = G5Structure(layout, values.toMap())
    }

    companion object {
        fun builder(layout: IStructureLayoutEx) = Builder(layout)
    }
}
