// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.
package com.e1c.g5rt.appengine.informationregister.xbsl.compiletime

import com.e1c.g5rt.types.QNames

/** Событие набора записей, имя обработчика которого [qNames] */
class RecordSetEvents private constructor(val qNames: QNames) {
    companion object {
        private val WRITE = RecordSetEvents(QNames("ПередЗаписью", "BeforeWrite"))
        private val DELETE = RecordSetEvents(QNames("ПередУдалением", "BeforeDelete"))

        fun writeEvent() = WRITE
        fun deleteEvent() = DELETE
    }
}
