// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.bsl.runtime.spi: подключение модулей к языку.
package com.e1c.g5rt.appengine.core.bsl.runtime.spi

import com.e1c.g5rt.appengine.core.rtmetadata.api.IEnvironmentType
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.struct.layout.IStructureLayoutProvider
import com.e1c.g5rt.xbsl.api.BslException
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.ICompileEnvironment
import com.e1c.g5rt.xbsl.api.IMetaObject

/** Служба, которую модуль даёт процессу языка */
fun interface BslRuntimeSpi {
    fun get(): Any
}

/** Метаобъекты типов модуля и перевод его исключений в исключения языка */
interface BslRuntimeSupport {
    fun getMetaObjectWithoutModuleMethods(type: G5TypeSpec, env: ICompileEnvironment): IMetaObject?
    fun wrapException(exception: RuntimeException, process: IBslProcess): BslException?
}

interface BslRuntimeSupportFactory {
    fun create(environmentType: IEnvironmentType, services: Services): BslRuntimeSupport

    /** Службы среды, доступные модулю */
    interface Services {
        fun mdProvider(): IRtMetadataProvider
        fun structureLayoutProvider(): IStructureLayoutProvider
    }
}
