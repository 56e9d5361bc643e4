// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.util.
package com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.util

import com.e1c.g5rt.types.QNames

object MetaObjectUtil {
    fun recordTerm() = QNames("Запись", "Record")
}
