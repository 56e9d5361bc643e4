// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.entity.common.rtmetadata.
package com.e1c.g5rt.appengine.core.entity.common.rtmetadata

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataKey
import com.e1c.g5rt.types.IG5Type

/** Метаданные сущностей */
object RuntimeEntityMetadata {
    val MD_KEY = RtMetadataKey(listOf("entity"))
}

/** Обработчики событий, которые приложение задало для типа */
interface ICustomHandlersMetadata : IRtMetadata {
    companion object {
        val MD_KEY = RtMetadataKey(listOf("handlers"))

        fun getHandlersMetadata(mdProvider: IRtMetadataProvider, type: IG5Type) =
            mdProvider.getRtMetadata(MD_KEY.createChild(type)) as ICustomHandlersMetadata
    }
}
