// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.core.runtime.api.transaction.
package com.e1c.g5rt.appengine.core.runtime.api.transaction

/** Транзакция текущего запроса: открыта или нет */
class TransactionManager(var active: Boolean = false) {
    fun isActive() = active
}

class NoActiveTransactionException : RuntimeException("Нет активной транзакции")
