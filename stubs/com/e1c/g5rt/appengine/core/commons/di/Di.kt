// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.commons.di.
package com.e1c.g5rt.appengine.core.commons.di

import javax.inject.Scope

@Scope
annotation class ApplicationScope
