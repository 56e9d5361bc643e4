// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.bytes.
package com.e1c.g5rt.bytes

/** Неизменяемая строка байтов; равна другой с теми же байтами */
class ByteString private constructor(private val bytes: ByteArray) {
    override fun equals(other: Any?) = other is ByteString && bytes.contentEquals(other.bytes)
    override fun hashCode() = bytes.contentHashCode()
    override fun toString() = bytes.joinToString("") { "%02x".format(it) }

    companion object {
        fun copyFromUtf8(text: String) = ByteString(text.toByteArray())
    }
}
