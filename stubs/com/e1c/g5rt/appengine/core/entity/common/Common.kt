// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.entity.common.
package com.e1c.g5rt.appengine.core.entity.common

import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.QNames

/** Тип сущности */
interface EntityType : IG5Type

/** Тип элемента сущности (записи) */
interface EntityItemType : EntityType

/** Значения полей записи сущности */
class EntityRecordValues(val values: Map<QNames, Any?>)
