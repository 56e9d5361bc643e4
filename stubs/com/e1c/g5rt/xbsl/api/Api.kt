// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.xbsl.api: то, чем язык видит метаобъекты и процесс.
package com.e1c.g5rt.xbsl.api

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.struct.layout.IStructureLayoutProvider
import com.e1c.g5rt.types.vals.IG5TypeHolder
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaCtorProxy
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter

/** Кадр стека исполняемого кода */
interface IBslStackFrame {
    val environment: IStructureLayoutProvider
}

/** Процесс исполнения: службы среды и составы структур */
interface IBslProcess {
    val stackFrame: IBslStackFrame
    val environment: IStructureLayoutProvider
    fun <T> getService(serviceClass: Class<T>): T
}

interface ICompileEnvironment

/** Член типа времени компиляции */
interface ICompileTimeMetaMember {
    val qNames: QNames
    fun owner(): IG5Type
}

interface ICompileTimeMetaMethod : ICompileTimeMetaMember

interface ICompileTimeMetaProperty : ICompileTimeMetaMember

/** Параметры конструктора */
interface IParameterCollection {
    val parameters: List<BslMetaParameter>
}

/** Свойство времени исполнения */
interface IMetaProperty<R> {
    val qNames: QNames
    fun get(receiver: R, bslProcess: IBslProcess): Any?
    fun set(receiver: R, value: Any, bslProcess: IBslProcess)
}

/** Метаобъект типа: его свойства, методы и конструкторы находятся по имени */
interface IMetaObject {
    fun findProperty(name: String): IMetaProperty<Any>?
    fun findMethod(name: String): IMetaMethod<Any>?

    /** Конструктор с параметрами этих имён, по порядку */
    fun findConstructor(vararg parameterNames: String): CtToRtMetaCtorProxy?
}

/** Пропущенный аргумент вызова */
object Skipped

/** Исключение языка; его тип виден коду на языке */
abstract class BslException(message: String?, cause: Throwable?) : RuntimeException(message, cause), IG5TypeHolder
