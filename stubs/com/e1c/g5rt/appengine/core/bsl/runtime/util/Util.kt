// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.bsl.runtime.util: метаобъекты, построенные по описанию времени компиляции.
package com.e1c.g5rt.appengine.core.bsl.runtime.util

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty
import com.e1c.g5rt.xbsl.api.IParameterCollection
import com.e1c.g5rt.xbsl.engine.runtime.BslMetaObject

/** Описание типа времени компиляции: его члены с метками */
interface MetaObjectBuilder<out T : IG5Type, M> {
    val type: T

    /** Свойства, методы и конструкторы типа, каждый со своей меткой */
    val members: List<Pair<Any, M>>
}

/** Метаобъект, члены которого строятся по меткам описания */
abstract class RuntimeMetaObjectBase<T : IG5Type, M, R>(builder: MetaObjectBuilder<T, M>) : BslMetaObject(builder.type, null) {
    abstract fun buildProperty(property: ICompileTimeMetaProperty, marker: M)
    abstract fun buildMethod(method: ICompileTimeMetaMethod, marker: M)
    abstract fun buildConstructor(constructor: IParameterCollection, marker: M)

    init {
        for ((member, marker) in builder.members) {
            when (member) {
                is ICompileTimeMetaProperty -> buildProperty(member, marker)
                is ICompileTimeMetaMethod -> buildMethod(member, marker)
                is IParameterCollection -> buildConstructor(member, marker)
            }
        }
    }
}

/** То же, с методами register* */
abstract class BuilderMetaObject<T : IG5Type, M, R>(builder: MetaObjectBuilder<T, M>) : RuntimeMetaObjectBase<T, M, R>(builder) {
    abstract fun registerProperty(property: ICompileTimeMetaProperty, marker: M)
    abstract fun registerMethod(method: ICompileTimeMetaMethod, marker: M)
    abstract fun registerConstructor(constructor: IParameterCollection, marker: M)

    final override fun buildProperty(property: ICompileTimeMetaProperty, marker: M) = registerProperty(property, marker)
    final override fun buildMethod(method: ICompileTimeMetaMethod, marker: M) = registerMethod(method, marker)
    final override fun buildConstructor(constructor: IParameterCollection, marker: M) = registerConstructor(constructor, marker)
}

/** Метаобъект значения, которое среда даёт процессу по его типу */
abstract class BslRuntimeMetaObject<T : IG5Type, M, R>(builder: MetaObjectBuilder<T, M>) : RuntimeMetaObjectBase<T, M, R>(builder) {
    fun owner() = type

    abstract fun getInstance(bslProcess: IBslProcess): Any
}
