// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.xbsl.utils.runtime: метаобъекты глобальных значений.
package com.e1c.g5rt.xbsl.utils.runtime

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.engine.runtime.BslMetaObject

/** Метаобъект значения, которое среда даёт процессу */
abstract class RuntimeMetaObject<R>(type: IG5Type) : BslMetaObject(type, null) {
    abstract fun getInstance(bslProcess: IBslProcess): R
}
