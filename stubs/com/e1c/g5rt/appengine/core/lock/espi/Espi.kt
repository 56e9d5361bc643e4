// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.lock.espi.
package com.e1c.g5rt.appengine.core.lock.espi

enum class LockMode { EXCLUSIVE }
