/*
 * Converts the script runtime's undefined marker into a Kotlin null.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.util

import com.e1c.g5rt.types.base.UndefinedG5Type

fun Any.undefinedToNull(): Any? {
    // Identity comparison against the single VALUE_INSTANCE, so only that exact object becomes
    // null; every other value, including other empty-looking ones, passes through.
    return if (this === UndefinedG5Type.VALUE_INSTANCE) null else this
}
