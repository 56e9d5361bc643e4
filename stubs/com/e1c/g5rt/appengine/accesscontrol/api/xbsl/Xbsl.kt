// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.accesscontrol.api.xbsl.
package com.e1c.g5rt.appengine.accesscontrol.api.xbsl

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.IMetaMethod
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaProcProxy
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaMethod

/** Метод пересчёта дескрипторов доступа для переданных записей */
object AccessDescriptors {
    val RECOMPUTE_METHOD = QNames("ПересчитатьДоступДляЗаписей", "RecomputeAccessForRecords")

    interface Recomputer<R, E> {
        fun recompute(receiver: R, entities: List<E>)
    }

    /** Метод типа [type], передающий записи (ключа [keyType]) в [recomputer] */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun <R, E> create(type: IG5Type, keyType: IG5Type, recomputer: Recomputer<R, E>): IMetaMethod<R> =
        object : CtToRtMetaProcProxy<R>(BslCtMetaMethod(type, RECOMPUTE_METHOD)) {
            override fun invokeProc(target: R, params: Array<out Any?>, bslProcess: IBslProcess) =
                recomputer.recompute(target, params.map { it as E })
        }
}
