// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.entity.common.model.
package com.e1c.g5rt.appengine.core.entity.common.model

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.IRtMetadata
import com.e1c.g5rt.types.QNames

/** Метаданные записи: её измерения и ресурсы */
class EntityMetadataModel(val dimensions: List<QNames>, val resources: List<QNames>) : IRtMetadata
