// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.rtmetadata.api.
package com.e1c.g5rt.appengine.core.rtmetadata.api

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata

/** Ключ метаданных: путь от корня */
data class RtMetadataKey(val path: List<Any>) {
    fun createChild(part: Any) = RtMetadataKey(path + part)
}

/** Поставщик метаданных приложения */
fun interface IRtMetadataProvider {
    fun getRtMetadata(key: RtMetadataKey): IRtMetadata
}

/** Вид среды исполнения */
interface IEnvironmentType
