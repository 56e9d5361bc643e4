// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.entity.runtime.
package com.e1c.g5rt.appengine.core.entity.runtime

/** Режим загрузки данных: включён или нет */
class EntityRuntime(var isEnabled: Boolean = false)
