// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.runtime.api.
package com.e1c.g5rt.appengine.core.runtime.api

import javax.inject.Scope

@Scope
annotation class RequestScope

@Scope
annotation class RuntimeSingleton

enum class UserHandlersMode { ENABLED, DISABLED }

/** Настройки текущего запроса */
class RuntimeServices(val userHandlersMode: UserHandlersMode)
