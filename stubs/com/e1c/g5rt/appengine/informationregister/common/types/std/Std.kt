// Заменитель пакета платформы 1С:Элемент com.e1c.g5rt.appengine.informationregister.common.types.std: стандартные интерфейсы.
package com.e1c.g5rt.appengine.informationregister.common.types.std

import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.QNames

object ManagerStdType {
    val SPEC = G5TypeSpec(QNames("МенеджерРегистраСведений", "InformationRegisterManager"))
}

object RecordKeyLookupStdType {
    val SPEC = G5TypeSpec(QNames("ПоискЗаписиПоКлючу", "RecordKeyLookup"))
}

object RecordResourceStdType {
    val SPEC = G5TypeSpec(QNames("РесурсЗаписи", "RecordResource"))
}

object RecordSetStdType {
    val SPEC = G5TypeSpec(QNames("НаборЗаписейРегистраСведений", "InformationRegisterRecordSet"))
}

object RecordToKeyStdType {
    val SPEC = G5TypeSpec(QNames("КлючЗаписи", "RecordToKey"))
}

object RecordValidityStdType {
    val SPEC = G5TypeSpec(QNames("ДействительностьЗаписей", "RecordValidity"))
}
