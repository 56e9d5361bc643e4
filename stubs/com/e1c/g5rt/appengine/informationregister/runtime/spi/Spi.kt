// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.runtime.spi.
package com.e1c.g5rt.appengine.informationregister.runtime.spi

import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordSet

/** Обработчики событий записи и удаления наборов записей */
interface RecordSetHandlersInvoker {
    fun invokeWriteHandlers(recordSet: InformationRegisterRecordSet, flag: Boolean, vararg customArgs: Any?)
    fun invokeDeleteHandlers(recordSet: InformationRegisterRecordSet, flag: Boolean, vararg customArgs: Any?)
}
