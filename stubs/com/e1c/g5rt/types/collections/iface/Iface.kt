// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.types.collections.iface.
package com.e1c.g5rt.types.collections.iface

import com.e1c.g5rt.types.vals.IG5TypeHolder

/** Коллекция языка, которую можно обойти */
interface IG5Iterable<T> : Iterable<T>, IG5TypeHolder
