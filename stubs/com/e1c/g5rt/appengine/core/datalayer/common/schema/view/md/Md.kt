// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.types.IG5Type

/** Хранилище представления типа */
class ViewHolder(val type: IG5Type)

/** Метаданные представления */
interface IViewMd : IRtMetadata {
    val viewHolder: ViewHolder
}
