// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.
package com.e1c.g5rt.appengine.core.mdd.model.rtmetadata

/** Метаданные времени исполнения */
interface IRtMetadata
