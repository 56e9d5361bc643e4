// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.runtime.exceptions.
package com.e1c.g5rt.appengine.informationregister.runtime.exceptions

class InformationRegisterInvalidPeriodValueException(message: String) : RuntimeException(message)

class InformationRegisterNotUniqueRecordException(message: String) : RuntimeException(message)

class InformationRegisterRecordDoesntMatchFilterException(message: String) : RuntimeException(message)

class InformationRegisterRecordSetFilterNotInitializedException(message: String) : RuntimeException(message)
