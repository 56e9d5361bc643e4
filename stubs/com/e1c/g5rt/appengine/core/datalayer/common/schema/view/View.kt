// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.datalayer.common.schema.view.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataKey
import com.e1c.g5rt.types.IG5Type

object ViewMetadataKeys {
    /** Ключ метаданных представления типа [type] */
    fun forType(type: IG5Type) = RtMetadataKey(listOf("view", type))
}
