// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.xbsl.api.exceptions: стандартные исключения языка.
package com.e1c.g5rt.xbsl.api.exceptions

import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.xbsl.api.BslException

class IllegalArgumentBslException(message: String? = null, cause: Throwable? = null) : BslException(message, cause) {
    override val g5Type get() = TYPE

    companion object {
        val TYPE = G5TypeSpec(QNames("НедопустимыйАргумент", "IllegalArgumentException"))
    }
}

class IllegalStateBslException(message: String?, cause: Throwable?) : BslException(message, cause) {
    override val g5Type get() = TYPE

    companion object {
        val TYPE = G5TypeSpec(QNames("НедопустимоеСостояние", "IllegalStateException"))
    }
}
