// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.types.struct.layout: состав полей структур.
package com.e1c.g5rt.types.struct.layout

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames

/** Поле структуры */
class StructureField(private val names: QNames) {
    fun names() = names
}

/** Состав полей типа-структуры, по порядку */
interface IStructureLayout {
    fun fields(): List<StructureField>
    fun type(): IG5Type
}

interface IStructureLayoutEx : IStructureLayout

/** Поставщик составов полей по типу */
fun interface IStructureLayoutProvider {
    fun getLayout(type: IG5Type): IStructureLayout
}

class StructureLayout(private val type: IG5Type, names: List<QNames>) : IStructureLayoutEx {
    private val fields = names.map { StructureField(it) }

    override fun fields() = fields
    override fun type() = type
}
