/*
 * Tests each numbered job of the module by calling it through InformationRegisterHost the way the
 * language would, using the currency-rates register and the same step numbers as the example.
 * JUnit creates a new test class instance for each test by default, so each test starts with its
 * own host, empty storage, no locks and an empty recomputation log. The helpers build keys
 * straight from dimension values, create empty or USD-filtered record sets, load records by key
 * and fetch the register's manager. Tests 11 and 12 build their own hosts: one to serve two
 * registers, the other to try each user handler mode.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime

import com.e1c.g5rt.appengine.core.runtime.api.UserHandlersMode
import com.e1c.g5rt.appengine.core.runtime.api.transaction.NoActiveTransactionException
import com.e1c.g5rt.appengine.informationregister.common.types.std.ManagerStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordKeyLookupStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordResourceStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordSetStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordToKeyStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordValidityStdType
import com.e1c.g5rt.appengine.informationregister.example.BANK
import com.e1c.g5rt.appengine.informationregister.example.CURRENCY
import com.e1c.g5rt.appengine.informationregister.example.InformationRegisterHost
import com.e1c.g5rt.appengine.informationregister.example.RATE
import com.e1c.g5rt.appengine.informationregister.example.currencyRates
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecord
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordKey
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordSet
import com.e1c.g5rt.appengine.informationregister.runtime.RecordSetFilterHolder
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterInvalidPeriodValueException
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterNotUniqueRecordException
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterRecordDoesntMatchFilterException
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterRecordSetFilterNotInitializedException
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.RecordSetEvents
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.types.InformationRegisterCompileTimeTypes
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.types.InformationRegisterExceptionTypes
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal.MetaObjectProvider
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.InformationRegisterRecordSetMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManager
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManagers
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterNotUniqueRecordBslException
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.types.struct.G5Structure
import com.e1c.g5rt.xbsl.api.Skipped
import com.e1c.g5rt.xbsl.api.exceptions.IllegalArgumentBslException
import com.e1c.g5rt.xbsl.api.exceptions.IllegalStateBslException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Работы модуля, вызванные через метаобъекты MetaObjectProvider, как их вызывает язык */
class InformationRegisterJobsTest {
    private val rates = currencyRates()
    private val host = InformationRegisterHost(listOf(rates))
    private val usdCb = key("USD", "ЦБ")

    /**
     * Built directly from the dimension values, without any constructor call through the host.
     */
    private fun key(currency: String, bank: String) = InformationRegisterRecordKey(rates, mapOf(CURRENCY to currency, BANK to bank))

    private fun newSet() = host.new(rates.recordSetType) as InformationRegisterRecordSet

    private fun filter(set: InformationRegisterRecordSet) = host.get(set, "Отбор") as RecordSetFilterHolder

    /** Набор с отбором Валюта = USD и записями по банкам [banks] */
    private fun usdSet(vararg banks: String) = newSet().also { set ->
        host.call(filter(set), "Установить", "USD", Skipped)
        // The filter is set before the records are added, so every record matches currency USD;
        // each one gets rate 95.5.
        banks.forEach { host.call(set, "ДобавитьЗапись", "USD", it, 95.5) }
    }

    /**
     * Returns the stored record or UndefinedG5Type.VALUE_INSTANCE when nothing is stored under the
     * key.
     */
    private fun load(key: InformationRegisterRecordKey) = host.call(key, "Загрузить")

    private fun manager() = host.instance(rates) as InformationRegisterManager

    @Test
    fun `1 factories give a MetaObjectProvider with the record set meta-object`() {
        assertTrue(host.runtimeSupport is MetaObjectProvider)
        assertTrue(host.metaObject(rates.recordSetType) is InformationRegisterRecordSetMetaObject)
    }

    @Test
    fun `2 each register type gets its meta-object, a foreign type none`() {
        val expected = mapOf(
            rates to "RegisterManagerMetaObject", rates.recordType() to "InformationRegisterRecordMetaObject",
            rates.keyType() to "KeyStructMetaObject", rates.structRef() to "RecordMetaObject",
            rates.recordSetType to "InformationRegisterRecordSetMetaObject", rates.filterType() to "RecordSetFilterMetaObject",
            InformationRegisterCompileTimeTypes.MANAGER_RUNTIME to "ManagerRuntimeMetaObject",
            ManagerStdType.SPEC to "ManagerStdMetaObjectAdapter", RecordKeyLookupStdType.SPEC to "RecordKeyLookupMetaObjectAdapter",
            RecordResourceStdType.SPEC to "RecordResourceMetaObjectAdapter", RecordSetStdType.SPEC to "RecordSetStdMetaObjectAdapter",
            RecordToKeyStdType.SPEC to "RecordToKeyMetaObjectAdapter", RecordValidityStdType.SPEC to "RecordValidityMetaObjectAdapter"
        )
        // Both sides are maps of simple class names, so a failure shows which type got the wrong
        // meta-object.
        assertEquals(expected, expected.mapValues { host.metaObject(it.key)::class.simpleName })
        // QNames with only a Russian name still describes a type outside the module, so the lookup
        // returns null.
        assertNull(host.findMetaObject(G5TypeSpec(QNames("Строка"))))
    }

    @Test
    fun `3 register exceptions are wrapped into language exceptions`() {
        fun wrap(e: RuntimeException) = host.runtimeSupport.wrapException(e, host.process)
        assertTrue(wrap(InformationRegisterInvalidPeriodValueException("период")) is IllegalArgumentBslException)
        val notUnique = wrap(InformationRegisterNotUniqueRecordException("ключ"))
        assertTrue(notUnique is InformationRegisterNotUniqueRecordBslException)
        // The wrapped exception keeps the register-specific language type instead of a generic
        // one.
        assertSame(InformationRegisterExceptionTypes.NOT_UNIQUE_RECORD_TYPE, notUnique!!.g5Type)
        assertTrue(wrap(InformationRegisterRecordDoesntMatchFilterException("отбор")) is IllegalStateBslException)
        assertTrue(wrap(InformationRegisterRecordSetFilterNotInitializedException("отбор")) is IllegalStateBslException)
        // null means no language form exists; bsl then rethrows the original exception.
        assertNull(wrap(IllegalStateException()))
    }

    @Test
    fun `4 record set adds, writes and replaces records`() {
        val set = newSet()
        // The skipped rate leaves RATE out of the values, so only the two dimensions remain.
        val record = host.call(set, "ДобавитьЗапись", "USD", "ЦБ", Skipped) as InformationRegisterRecord
        assertEquals(mapOf(CURRENCY to "USD", BANK to "ЦБ"), record.values)
        // A set whose filter was never set cannot be written.
        assertThrows(IllegalStateBslException::class.java) { host.call(set, "Записать", true) }

        host.call(usdSet("ЦБ", "Сбер"), "Записать", true)
        // Replacing under filter USD with only ЦБ removes the Сбер record stored by the previous
        // write, which the next two assertions confirm.
        host.call(usdSet("ЦБ"), "Записать", true)
        assertEquals(95.5, (load(usdCb) as InformationRegisterRecord).values[RATE])
        assertSame(UndefinedG5Type.VALUE_INSTANCE, load(key("USD", "Сбер")))
        // With false the existing USD/ЦБ record is kept, and adding it again breaks key
        // uniqueness.
        assertThrows(InformationRegisterNotUniqueRecordBslException::class.java) { host.call(usdSet("ЦБ"), "Записать", false) }
        // An empty USD set gets an EUR record that lies outside its filter, so writing it fails.
        val outside = usdSet().also { host.call(it, "ДобавитьЗапись", "EUR", "ЦБ", 1.0) }
        assertThrows(IllegalStateBslException::class.java) { host.call(outside, "Записать", true) }

        assertEquals(false, host.call(set, "ЗагрузкаДанныхАктивна"))
        // The data load flag is read from the host's EntityRuntime each time, so switching it
        // changes the next answer.
        host.dataLoad.isEnabled = true
        assertEquals(true, host.call(set, "ЗагрузкаДанныхАктивна"))
    }

    @Test
    fun `5 filter sets and unuses its fields`() {
        val filter = filter(newSet())
        host.call(filter, "Установить", "USD", "ЦБ")
        val bank = host.get(filter, "Банк") as RecordSetFilterHolder.Field
        assertEquals(BANK, bank.qName())
        // With both fields set the filter counts as valid.
        assertTrue(bank.isUsed() && bank.value() == "ЦБ" && filter.isValid)
        // Setting the filter again with Skipped marks the bank field unused instead of keeping ЦБ.
        host.call(filter, "Установить", "EUR", Skipped)
        assertFalse(bank.isUsed())
        // The lock key holds only the fields in use, here currency EUR.
        assertEquals(mapOf(CURRENCY to "EUR"), filter.lockKey)
    }

    @Test
    fun `6 record key, constructors and key bytes`() {
        val fromKey = host.new(rates.recordType(), "Запись" to usdCb) as InformationRegisterRecord
        assertEquals(usdCb, host.get(fromKey, "Ключ"))
        val fromFilter = host.new(rates.recordType(), "Отбор" to filter(usdSet())) as InformationRegisterRecord
        assertEquals(mapOf(CURRENCY to "USD"), fromFilter.values)
        // The filter record holds only currency USD, so its key bytes differ from those of USD/ЦБ
        // until the key is assigned.
        assertNotEquals(host.call(fromKey, "КлючВБайтах"), host.call(fromFilter, "КлючВБайтах"))
        host.set(fromFilter, "Ключ", usdCb)
        assertEquals(host.call(fromKey, "КлючВБайтах"), host.call(fromFilter, "КлючВБайтах"))
    }

    @Test
    fun `7 record structure from a record and from a key`() {
        val record = host.new(rates.recordType(), "Запись" to usdCb)!!
        assertEquals(usdCb, host.new(rates.structRef(), "Ключ" to record))
        val structure = host.new(rates.structRef(), "Структура" to usdCb) as G5Structure
        // The structure built from a key exposes each dimension by its QNames.
        assertEquals(listOf("USD", "ЦБ"), listOf(structure.get(CURRENCY), structure.get(BANK)))
    }

    @Test
    fun `8 key loads its stored record or Undefined`() {
        assertSame(UndefinedG5Type.VALUE_INSTANCE, load(usdCb))
        host.call(usdSet("ЦБ"), "Записать", true)
        assertEquals(usdCb, (load(usdCb) as InformationRegisterRecord).key())
    }

    @Test
    fun `9 manager locks, writes, deletes and recomputes access`() {
        val manager = manager()
        val filter = filter(usdSet())
        assertThrows(NoActiveTransactionException::class.java) { host.call(manager, "ЗаблокироватьПоКлючу", usdCb) }
        host.transactions.active = true
        host.call(manager, "ЗаблокироватьПоКлючу", usdCb)
        host.call(manager, "ЗаблокироватьПоОтбору", filter)
        // The key lock has no space and carries the full key; the filter lock uses the
        // CurrencyRates space and only the used filter field.
        assertEquals(listOf(null to usdCb, "CurrencyRates" to mapOf(CURRENCY to "USD")), host.locker.locks.map { it.space to it.key })

        val record = host.new(rates.recordType(), "Запись" to usdCb) as InformationRegisterRecord
        // The record built from the key has no rate yet, and the signature is taken from that
        // stored copy.
        host.call(manager, "Записать", record)
        val signature = manager.getRecordBytes(load(usdCb) as InformationRegisterRecord)
        record.setFieldValue(RATE, 96.0)
        assertThrows(IllegalArgumentBslException::class.java) {
            // A signature given with Undefined in place of a key is an illegal argument.
            host.call(manager, "ЗаписатьСПроверкой", record, UndefinedG5Type.VALUE_INSTANCE, signature)
        }
        // Stored data still matches the signature, so the checked write stores rate 96.0.
        host.call(manager, "ЗаписатьСПроверкой", record, usdCb, signature)
        assertEquals(96.0, (load(usdCb) as InformationRegisterRecord).values[RATE])
        // The old signature describes the record without a rate, but the stored record now holds
        // 96.0, so the checked delete fails.
        assertThrows(IllegalStateException::class.java) { host.call(manager, "УдалитьСПроверкой", usdCb, signature) }
        // Bytes of the current record match what is stored, so the delete succeeds.
        host.call(manager, "УдалитьСПроверкой", usdCb, manager.getRecordBytes(record))
        assertSame(UndefinedG5Type.VALUE_INSTANCE, load(usdCb))
        host.call(manager, "Записать", record)
        host.call(manager, "Удалить", usdCb)
        assertSame(UndefinedG5Type.VALUE_INSTANCE, load(usdCb))

        host.call(manager, "ПересчитатьДоступДляЗаписей", record)
        // Only the per-record recomputation is logged, as the manager paired with exactly the
        // records passed in.
        assertEquals(listOf(manager to listOf(record)), host.accessRights.recomputed)
    }

    @Test
    fun `10 standard interfaces`() {
        val manager = manager()
        host.call(ManagerStdType.SPEC, manager, "ПересчитатьВесьДоступ")
        host.call(ManagerStdType.SPEC, manager, "ПересчитатьДоступДляЗаписей")
        // Through the standard interface both calls log null records, even
        // ПересчитатьДоступДляЗаписей, which takes no records here.
        assertEquals(listOf<Pair<Any, Any?>>(manager to null, manager to null), host.accessRights.recomputed)

        val set = usdSet("ЦБ")
        host.call(set, "Записать", true)
        val record = host.call(RecordKeyLookupStdType.SPEC, usdCb, "ПолучитьЗапись") as InformationRegisterRecord
        assertEquals(usdCb, host.call(RecordToKeyStdType.SPEC, record, "ПолучитьКлюч"))

        val resource = record.resource(RATE)
        assertEquals(true, host.call(RecordResourceStdType.SPEC, resource, "Установлен"))
        host.call(RecordResourceStdType.SPEC, resource, "УстановитьЗначение", 97.0)
        assertEquals(97.0, host.call(RecordResourceStdType.SPEC, resource, "ПолучитьЗначение"))
        host.call(RecordResourceStdType.SPEC, resource, "УстановитьФлаг", true)
        assertTrue(resource.flag)
        // Прочее is not a resource of currencyRates, yet setting and enabling it still stores both
        // a value and a flag for that name.
        host.call(RecordResourceStdType.SPEC, record.resource(QNames("Прочее")), "УстановитьЗначениеИВключить", 1)
        assertTrue(QNames("Прочее") in record.flags && record.values[QNames("Прочее")] == 1)

        val validity = host.call(RecordSetStdType.SPEC, set, "Значения")!!
        assertEquals(true, host.call(RecordValidityStdType.SPEC, validity, "Действителен"))
        // A new set's filter with no fields set is reported as not valid.
        assertEquals(false, host.call(RecordValidityStdType.SPEC, filter(newSet()), "Действителен"))
        host.call(RecordSetStdType.SPEC, set, "Удалить")
        assertSame(UndefinedG5Type.VALUE_INSTANCE, load(usdCb))
    }

    @Test
    fun `11 managers collection gives each register's runtime manager`() {
        val other = currencyRates()
        // This local host shadows the class field and serves two registers; managers must come
        // back in register order.
        val host = InformationRegisterHost(listOf(rates, other))
        val managers = host.instance(InformationRegisterCompileTimeTypes.MANAGER_RUNTIME) as InformationRegisterManagers
        assertEquals(listOf(rates, other), managers.map { it.g5Type })
        managers.forEach { assertSame(host.runtimeContext.getSingleton(it.g5Type), it) }
    }

    @Test
    fun `12 user handlers run on write and delete unless disabled`() {
        // One list collects calls from every mode, so the expected result covers all modes
        // together.
        val calls = mutableListOf<Pair<QNames, List<Any?>>>()
        for (mode in UserHandlersMode.entries) {
            val host = InformationRegisterHost(listOf(rates), mode)
            for (event in listOf(RecordSetEvents.writeEvent(), RecordSetEvents.deleteEvent())) {
                // Each handler logs the event name with the arguments it received.
                host.bslApi.registerHandler(rates.recordSetType, event.qNames) { _, args -> calls += event.qNames to args }
            }
            val set = host.new(rates.recordSetType) as InformationRegisterRecordSet
            host.call(host.get(set, "Отбор") as RecordSetFilterHolder, "Установить", "USD", Skipped)
            // The write passes false and an extra argument, and both reach the write handler in
            // that order.
            host.call(set, "Записать", false, "арг")
            host.call(RecordSetStdType.SPEC, set, "Удалить")
        }
        // All modes together must produce exactly one write call with (false, арг) and one delete
        // call with (true), so the handlers run in only one of the modes.
        assertEquals(listOf(
            RecordSetEvents.writeEvent().qNames to listOf(false, "арг"),
            RecordSetEvents.deleteEvent().qNames to listOf(true)
        ), calls)
    }
}
