// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.xbsl.api.proxy: члены времени исполнения поверх членов времени компиляции.
package com.e1c.g5rt.xbsl.api.proxy

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty
import com.e1c.g5rt.xbsl.api.IMetaProperty
import com.e1c.g5rt.xbsl.api.exceptions.IllegalStateBslException
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaProperty

/** Свойство только для чтения */
abstract class CtToRtReadonlyMetaPropertyProxy<R>(ctProperty: ICompileTimeMetaProperty) : IMetaProperty<R> {
    override val qNames = ctProperty.qNames

    open val isOverride: Boolean
        get() = false

    override fun set(receiver: R, value: Any, bslProcess: IBslProcess) =
        throw IllegalStateBslException("Свойство $qNames только для чтения", null)
}

object BslMetaHelpers {
    /** Свойство типа [owner], переопределяющее одноимённое стандартное */
    @Suppress("UNUSED_PARAMETER")
    fun override(owner: IG5Type, name: QNames, typeSet: Set<IG5Type>, readOnly: Boolean): ICompileTimeMetaProperty =
        BslCtMetaProperty(owner, name)
}
