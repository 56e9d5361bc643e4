/*
 * Builds a currency-rates register with the dimensions currency and bank and the single resource
 * rate, hosts it in an InformationRegisterHost and runs numbered steps that print each result. The
 * steps load the module, find a meta-object for each register type, wrap exceptions, fill and
 * write a record set through its filter, build records, keys and structures, load records by key,
 * lock, write and delete through the manager, call the standard interfaces and list the managers.
 * Handlers for the write and delete events are registered first, so their step 12 lines appear in
 * the middle of steps 4 and 10. The steps share one record set, filter and set of keys, so they
 * must run in this order; locking only succeeds after the transaction flag is set.
 */
package com.e1c.g5rt.appengine.informationregister.example

import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterManagerType
import com.e1c.g5rt.appengine.informationregister.common.types.std.ManagerStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordKeyLookupStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordResourceStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordSetStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordToKeyStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordValidityStdType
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
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManager
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManagers
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.QNames
import com.e1c.g5rt.types.base.UndefinedG5Type
import com.e1c.g5rt.xbsl.api.Skipped

/**
 * In currencyRates these names serve as the dimensions (currency, bank) that make up a record key
 * and as the only resource (rate).
 */
val CURRENCY = QNames("Валюта", "Currency")
val BANK = QNames("Банк", "Bank")
val RATE = QNames("Курс", "Rate")

/** Регистр примера: курсы валют по банкам */
fun currencyRates() = InformationRegisterManagerType(QNames("КурсыВалют", "CurrencyRates"), listOf(CURRENCY, BANK), listOf(RATE))

/**
 * A null result prints as the text null, which is how the missing meta-object in step 2 and the
 * unwrapped exception in step 3 show up.
 */
private fun show(line: String, result: Any?) = println("$line: $result")

/** Ошибка, которую код на языке получил бы вместо результата */
private fun mistake(line: String, action: () -> Any?) = try {
    // Only RuntimeException is caught; any other throwable still stops the example.
    show(line, action())
} catch (e: RuntimeException) {
    // Printing the class name and message instead of a result lets the example go on after a call
    // that is expected to fail.
    show(line, "${e::class.simpleName}: ${e.message}")
}

/** Запускает каждую работу модуля так, как её запустил бы код на языке, и печатает результаты */
fun main() {
    // One host serves the whole run, so storage, locks and the recomputation log build up from
    // step to step.
    val rates = currencyRates()
    val host = InformationRegisterHost(listOf(rates))
    // The handlers are registered before any write, so the write in step 4 and the delete in step
    // 10 both reach them.
    for (event in listOf(RecordSetEvents.writeEvent(), RecordSetEvents.deleteEvent())) {
        host.bslApi.registerHandler(rates.recordSetType, event.qNames) { recordSet, args ->
            show("12. обработчик ${event.qNames}", "отбор ${(recordSet as InformationRegisterRecordSet).filter}, аргументы $args")
        }
    }

    // The test expects this class to be MetaObjectProvider.
    show("1. Модуль загружен", host.runtimeSupport::class.simpleName)

    // Thirteen types: the register itself, its record, key, structure, record set and filter
    // types, the managers runtime type and the six standard interface specs.
    val types = listOf(rates, rates.recordType(), rates.keyType(), rates.structRef(), rates.recordSetType, rates.filterType(),
        InformationRegisterCompileTimeTypes.MANAGER_RUNTIME, ManagerStdType.SPEC, RecordKeyLookupStdType.SPEC,
        RecordResourceStdType.SPEC, RecordSetStdType.SPEC, RecordToKeyStdType.SPEC, RecordValidityStdType.SPEC)
    // metaObject throws for a type outside the module, so every type in the list must belong to
    // the module for this loop to finish.
    types.forEach { show("2. метаобъект типа $it", host.metaObject(it)::class.simpleName) }
    // findMetaObject returns null instead of throwing, and the result prints as null.
    show("2. метаобъект типа Строка", host.findMetaObject(G5TypeSpec(QNames("Строка", "String"))))

    // The test expects the four register exceptions to become language exceptions; the plain
    // IllegalStateException has no wrapper, so ?.let prints null for it.
    listOf(InformationRegisterInvalidPeriodValueException("период"), InformationRegisterNotUniqueRecordException("ключ"),
        InformationRegisterRecordDoesntMatchFilterException("отбор"), InformationRegisterRecordSetFilterNotInitializedException("нет отбора"),
        IllegalStateException("прочее")).forEach {
        show("3. исключение ${it::class.simpleName}", host.runtimeSupport.wrapException(it, host.process)?.let { e -> e::class.simpleName })
    }

    val recordSet = host.new(rates.recordSetType) as InformationRegisterRecordSet
    // This record is added before any filter is set, which is why the next write fails.
    host.call(recordSet, "ДобавитьЗапись", "USD", "ЦБ", 95.5)
    mistake("4. Записать до установки отбора") { host.call(recordSet, "Записать", true) }
    val filter = host.get(recordSet, "Отбор") as RecordSetFilterHolder
    // Skipped leaves the bank field unused, so the filter selects currency USD for every bank.
    host.call(filter, "Установить", "USD", Skipped)
    show("5. Отбор.Установить(\"USD\", пропущено)", filter.fields().map { "${it.qName()} ${if (it.isUsed()) it.value() else "не используется"}" })
    // With the rate skipped, this record holds only its two dimension values.
    host.call(recordSet, "ДобавитьЗапись", "USD", "Сбер", Skipped)
    // Writing with true replaces whatever is stored under the filter; the trailing text reaches
    // the write handler as part of its arguments.
    host.call(recordSet, "Записать", true, "из примера")
    // This prints false because data load stays off in this run; the test turns it on through
    // host.dataLoad.isEnabled.
    show("4. ЗагрузкаДанныхАктивна()", host.call(recordSet, "ЗагрузкаДанныхАктивна"))

    // The first record is USD/ЦБ with rate 95.5, written in step 4.
    val record = recordSet.records.first()
    val key = host.get(record, "Ключ") as InformationRegisterRecordKey
    show("6. Запись.Ключ", key)
    // A record built from the filter takes only the used filter fields, here currency USD.
    val fromFilter = host.new(rates.recordType(), "Отбор" to filter) as InformationRegisterRecord
    show("6. новая Запись(Отбор)", fromFilter)
    // Assigning the key fills in both dimensions, so the key bytes of the two records become equal
    // and the line prints true.
    host.set(fromFilter, "Ключ", key)
    show("6. Запись.Ключ = ключ; ключи в байтах равны", host.call(fromFilter, "КлючВБайтах") == host.call(record, "КлючВБайтах"))
    show("6. новая Запись(Ключ)", host.new(rates.recordType(), "Запись" to key))

    // With a Ключ argument the structure constructor returns the record's key; with a Структура
    // argument it builds a structure that holds the key's dimension values.
    show("7. новая Структура(Запись): ключ", host.new(rates.structRef(), "Ключ" to record))
    show("7. новая Структура(Ключ)", host.new(rates.structRef(), "Структура" to key))

    show("8. Ключ.Загрузить()", host.call(key, "Загрузить"))
    // EUR/ЦБ was never written, so loading it yields Undefined.
    val missingKey = InformationRegisterRecordKey(rates, mapOf(CURRENCY to "EUR", BANK to "ЦБ"))
    show("8. Ключ.Загрузить() без записи", host.call(missingKey, "Загрузить"))

    val manager = host.instance(rates) as InformationRegisterManager
    // The manager refuses to lock while no transaction is active; the test expects
    // NoActiveTransactionException here.
    mistake("9. ЗаблокироватьПоКлючу вне транзакции") { host.call(manager, "ЗаблокироватьПоКлючу", key) }
    host.transactions.active = true
    host.call(manager, "ЗаблокироватьПоКлючу", key)
    host.call(manager, "ЗаблокироватьПоОтбору", filter)
    // The test expects two locks: the key lock with a null space and the full key, then the filter
    // lock in the CurrencyRates space keyed by currency USD alone.
    show("9. удерживаемые блокировки", host.locker.locks)
    val euro = host.new(rates.recordType(), "Запись" to missingKey) as InformationRegisterRecord
    euro.setFieldValue(RATE, 103.0)
    host.call(manager, "Записать", euro)
    show("9. Записать: Загрузить()", host.call(missingKey, "Загрузить"))
    // The signature holds the bytes of the stored EUR record while its rate is 103.0.
    val signature = manager.getRecordBytes(host.call(missingKey, "Загрузить") as InformationRegisterRecord)
    euro.setFieldValue(RATE, 104.0)
    // The stored record still matches the signature, so the checked write goes through and stores
    // rate 104.0.
    host.call(manager, "ЗаписатьСПроверкой", euro, missingKey, signature)
    show("9. ЗаписатьСПроверкой: Загрузить()", host.call(missingKey, "Загрузить"))
    // The stored record now holds 104.0 and no longer matches the signature taken at 103.0.
    mistake("9. ЗаписатьСПроверкой с устаревшей подписью") { host.call(manager, "ЗаписатьСПроверкой", euro, missingKey, signature) }
    // A signature given without a key is rejected; the test expects IllegalArgumentBslException.
    mistake("9. ЗаписатьСПроверкой с подписью без ключа") { host.call(manager, "ЗаписатьСПроверкой", euro, UndefinedG5Type.VALUE_INSTANCE, signature) }
    host.call(manager, "УдалитьСПроверкой", missingKey, UndefinedG5Type.VALUE_INSTANCE)
    show("9. УдалитьСПроверкой: Загрузить()", host.call(missingKey, "Загрузить"))
    // Only USD/ЦБ goes away; USD/Сбер from step 4 stays stored for step 10.
    host.call(manager, "Удалить", key)
    show("9. Удалить: Загрузить()", host.call(key, "Загрузить"))
    host.call(manager, "ПересчитатьДоступДляЗаписей", record)
    // Each recorded entry pairs a manager with the records it was given; only the record lists are
    // printed.
    show("9. пересчитан доступ", host.accessRights.recomputed.map { (_, records) -> records })

    host.call(ManagerStdType.SPEC, manager, "ПересчитатьВесьДоступ")
    // Recomputing all access through the standard interface logs null in place of a record list,
    // so this prints true.
    show("10. ПересчитатьВесьДоступ: все записи", host.accessRights.recomputed.last().second == null)
    // The last record of the set is USD/Сбер, which is still stored.
    val sberKey = recordSet.records.last().key()
    show("10. ПолучитьЗапись по ключу", host.call(RecordKeyLookupStdType.SPEC, sberKey, "ПолучитьЗапись"))
    val resource = fromFilter.resource(RATE)
    show("10. ресурс Курс установлен", host.call(RecordResourceStdType.SPEC, resource, "Установлен"))
    // This sets the rate on fromFilter and turns on its resource flag in one call.
    host.call(RecordResourceStdType.SPEC, resource, "УстановитьЗначениеИВключить", 97.0)
    show("10. ресурс Курс", "${host.call(RecordResourceStdType.SPEC, resource, "ПолучитьЗначение")}, флаг ${resource.flag}")
    show("10. КлючЗаписи", host.call(RecordToKeyStdType.SPEC, fromFilter, "ПолучитьКлюч"))
    // Значения gives a value that the validity interface can check; the test expects it to be
    // valid once the filter is set.
    show("10. Действительность отбора", host.call(RecordValidityStdType.SPEC, host.call(RecordSetStdType.SPEC, recordSet, "Значения")!!, "Действителен"))
    // Deleting through the standard interface removes the stored records under the set's filter
    // and fires the delete handler, so loading the Сбер key afterwards yields Undefined.
    host.call(RecordSetStdType.SPEC, recordSet, "Удалить")
    show("10. набор удалён: Загрузить()", host.call(sberKey, "Загрузить"))

    val managers = host.instance(InformationRegisterCompileTimeTypes.MANAGER_RUNTIME) as InformationRegisterManagers
    // Each listed manager should be the very object that the runtime context keeps as the
    // singleton for its type, so every entry prints true.
    show("11. ИнформационныеРегистры", managers.map { "${it.g5Type}: тот же, что у среды — ${it === host.runtimeContext.getSingleton(it.g5Type)}" })
}
