// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.xbsl.utils.compiletime: члены типов времени компиляции.
package com.e1c.g5rt.xbsl.utils.compiletime

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMember
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty
import com.e1c.g5rt.xbsl.api.IParameterCollection

/** Параметр: его имя и тип */
class BslMetaParameter(val term: QNames, val type: IG5Type) {
    companion object {
        fun param(term: QNames, type: IG5Type) = BslMetaParameter(term, type)
    }
}

/** Конструктор типа [type] времени компиляции */
class BslCtMetaConstructor(val type: IG5Type, vararg parameters: BslMetaParameter) : IParameterCollection {
    override val parameters = parameters.toList()
}

/** Член типа [owner] времени компиляции */
abstract class BslCtMetaMember(private val owner: IG5Type, override val qNames: QNames) : ICompileTimeMetaMember {
    override fun owner() = owner
}

class BslCtMetaMethod(owner: IG5Type, qNames: QNames) : BslCtMetaMember(owner, qNames), ICompileTimeMetaMethod

class BslCtMetaProperty(owner: IG5Type, qNames: QNames) : BslCtMetaMember(owner, qNames), ICompileTimeMetaProperty
