// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.types.vals.
package com.e1c.g5rt.types.vals

import com.e1c.g5rt.types.IG5Type

/** Значение, знающее свой тип */
interface IG5TypeHolder {
    val g5Type: IG5Type
}
