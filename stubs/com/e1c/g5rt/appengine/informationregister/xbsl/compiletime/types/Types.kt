// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.types.
package com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.types

import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.QNames

object InformationRegisterTypes {
    /** Тип глобального значения `ИнформационныеРегистры` */
    val MANAGERS_TYPE = G5TypeSpec(QNames("ИнформационныеРегистры", "InformationRegisters"))
}

object InformationRegisterCompileTimeTypes {
    val MANAGER_RUNTIME = InformationRegisterTypes.MANAGERS_TYPE
}

object InformationRegisterExceptionTypes {
    val NOT_UNIQUE_RECORD_TYPE = G5TypeSpec(QNames("ЗаписьРегистраСведенийНеУникальна", "InformationRegisterNotUniqueRecord"))
}
