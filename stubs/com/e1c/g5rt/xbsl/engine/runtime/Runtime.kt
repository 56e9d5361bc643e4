// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.xbsl.engine.runtime: метаобъекты исполняющей среды языка.
package com.e1c.g5rt.xbsl.engine.runtime

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.types.struct.layout.IStructureLayout
import com.e1c.g5rt.xbsl.api.IBslStackFrame
import com.e1c.g5rt.xbsl.api.IMetaMethod
import com.e1c.g5rt.xbsl.api.IMetaObject
import com.e1c.g5rt.xbsl.api.IMetaProperty
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaCtorProxy

/** Метаобъект типа [type]: члены добавляются при построении и находятся по имени */
open class BslMetaObject(val type: IG5Type, val layout: IStructureLayout?) : IMetaObject {
    private val properties = mutableListOf<IMetaProperty<Any>>()
    private val methods = mutableListOf<IMetaMethod<Any>>()
    private val constructors = mutableListOf<CtToRtMetaCtorProxy>()

    @Suppress("UNCHECKED_CAST")
    fun addProperty(property: IMetaProperty<*>) {
        properties += property as IMetaProperty<Any>
    }

    @Suppress("UNCHECKED_CAST")
    fun addMethod(method: IMetaMethod<*>) {
        methods += method as IMetaMethod<Any>
    }

    fun addConstructor(constructor: CtToRtMetaCtorProxy) {
        constructors += constructor
    }

    override fun findProperty(name: String) = properties.find { it.qNames.matches(name) }

    override fun findMethod(name: String) = methods.find { it.qNames.matches(name) }

    override fun findConstructor(vararg parameterNames: String) = constructors.find { constructor ->
        constructor.parameters.map { it.term }.let { terms ->
            terms.size == parameterNames.size && terms.zip(parameterNames).all { (term, name) -> term.matches(name) }
        }
    }

    companion object {
        fun nullToBslUndefined(value: Any?): Any = value ?: UndefinedG5Type.VALUE_INSTANCE
    }
}

/** Метаобъект типа-структуры */
open class StructureMetaObject(type: IG5Type, layout: IStructureLayout) : BslMetaObject(type, layout)

object BslOperations {
    fun getStructureLayout(stackFrame: IBslStackFrame, type: IG5Type) = stackFrame.environment.getLayout(type)
}
