/*
 * Connects the compile-time members of the information register record set type to runtime code.
 * Each build function turns a marker into one private proxy and registers it with addProperty,
 * addMethod or addConstructor. Any marker without a branch throws IllegalStateException. The
 * proxies take the runtime record set as receiver. Creating, filling and writing record sets goes
 * through the InformationRegisterRuntime service, which each proxy gets from the BSL process on
 * every call.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects

import com.e1c.g5rt.appengine.core.appliedcontexts.runtime.AppliedContextRegistry
import com.e1c.g5rt.appengine.core.bsl.runtime.util.RuntimeMetaObjectBase
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntime
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterRecordSetType
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordRuntime
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecordSetRuntime
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterRecordSetMetaObjectBuilder
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterRecordSetMetaObjectBuilder.Marker
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty
import com.e1c.g5rt.xbsl.api.IParameterCollection
import com.e1c.g5rt.xbsl.api.Skipped
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaCtorProxy
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaMethodProxy
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaProcProxy
import com.e1c.g5rt.xbsl.api.proxy.CtToRtReadonlyMetaPropertyProxy

/**
 * Runtime-метаобъект типа `ИнформационныйРегистр.НаборЗаписей`.
 */
class InformationRegisterRecordSetMetaObject(
    builder: InformationRegisterRecordSetMetaObjectBuilder,
) : RuntimeMetaObjectBase<InformationRegisterRecordSetType, Marker, InformationRegisterRecordSetRuntime>(builder) {

    /**
     * Only the filter property is accepted. A new property marker added on the builder side also
     * needs a branch here, or building fails.
     */
    override fun buildProperty(property: ICompileTimeMetaProperty, marker: Marker) {
        when (marker) {
            Marker.FILTER_PROPERTY -> addProperty(FilterPropertyProxy(property))
            else -> throw IllegalStateException()
        }
    }

    /**
     * Each method marker maps to exactly one proxy. Any marker other than these three throws
     * IllegalStateException.
     */
    override fun buildMethod(method: ICompileTimeMetaMethod, marker: Marker) {
        when (marker) {
            Marker.ADD_RECORD_METHOD -> addMethod(AddRecordMethodProxy(method))
            Marker.WRITE_METHOD -> addMethod(WriteMethodProxy(method))
            Marker.DATA_LOAD_ACTIVE_METHOD -> addMethod(DataLoadActiveMethodProxy(method))
            else -> throw IllegalStateException()
        }
    }

    /**
     * Only the default constructor is supported. Other constructor markers fail the same way as
     * unknown properties and methods.
     */
    override fun buildConstructor(constructor: IParameterCollection, marker: Marker) {
        when (marker) {
            Marker.DEFAULT_CONSTRUCTOR -> addConstructor(DefaultConstructorProxy(constructor))
            else -> throw IllegalStateException()
        }
    }

    /**
     * Свойство `Отбор`.
     */
    private class FilterPropertyProxy(ctProperty: ICompileTimeMetaProperty) :
        CtToRtReadonlyMetaPropertyProxy<InformationRegisterRecordSetRuntime>(ctProperty) {
        override val isOverride: Boolean
            get() = true

        /**
         * Returns the receiver's own filter object without using the process, so changes made
         * through it act on the record set's filter.
         */
        override fun get(receiver: InformationRegisterRecordSetRuntime, bslProcess: IBslProcess): Any =
            receiver.filter
    }

    /**
     * Метод `ДобавитьЗапись([<СвойстваЗаписиРегистра>])`.
     *
     * Возвращает [InformationRegisterRecordRuntime]; непропущенные параметры
     * по порядку записываются в поля записи.
     */
    private class AddRecordMethodProxy(
        ctMethod: ICompileTimeMetaMethod,
    ) : CtToRtMetaMethodProxy<InformationRegisterRecordSetRuntime>(ctMethod) {
        override fun invoke(
            receiver: InformationRegisterRecordSetRuntime,
            params: Array<out Any?>,
            bslProcess: IBslProcess,
        ): InformationRegisterRecordRuntime {
            val service = bslProcess.getService(InformationRegisterRuntime::class.java)
            val record = service.addRecord(receiver)
            // Arguments are positional: the argument at index i goes to field i of the record
            // layout. Skipped arguments leave their field as addRecord created it. For example,
            // (Skipped, 5) writes 5 into the second field only. There must be no more arguments
            // than layout fields.
            for (paramIndex in params.indices) {
                val param = params[paramIndex]
                if (param !== Skipped) {
                    record.setFieldValue(record.layout.fields()[paramIndex], param)
                }
            }
            return record
        }
    }

    /**
     * Метод `Записать(Замещение: Булево, {<СвойстваЗаписиРегистра>,* })`.
     */
    private class WriteMethodProxy(
        ctMethod: ICompileTimeMetaMethod,
    ) : CtToRtMetaProcProxy<InformationRegisterRecordSetRuntime>(ctMethod) {
        override fun invokeProc(
            receiver: InformationRegisterRecordSetRuntime,
            params: Array<out Any?>,
            bslProcess: IBslProcess,
        ) {
            // The first argument is the replacement flag. An empty array makes first() throw
            // NoSuchElementException, and a non-Boolean fails require with
            // IllegalArgumentException.
            val replace = params.first()
            require(replace is Boolean)

            // The flag is removed and the remaining arguments go on as a new array. For example,
            // (true, a, b) becomes writeRecordSet(receiver, true, [a, b]).
            bslProcess
                .getService(InformationRegisterRuntime::class.java)
                .writeRecordSet(receiver, replace, params.drop(1).toTypedArray())
        }
    }

    /**
     * Метод `ЗагрузкаДанныхАктивна()`
     */
    private class DataLoadActiveMethodProxy(
        ctMethod: ICompileTimeMetaMethod,
    ) : CtToRtMetaMethodProxy<InformationRegisterRecordSetRuntime>(ctMethod) {
        override fun invoke(
            receiver: InformationRegisterRecordSetRuntime,
            params: Array<out Any?>,
            bslProcess: IBslProcess
        ): Any {
            // Returns true only when the registry has an EntityRuntime context whose isEnabled is
            // true. A missing context makes the safe call yield null, which compares as false.
            return (bslProcess.getService(AppliedContextRegistry::class.java)
                .getContext(EntityRuntime::class.java)?.isEnabled == true)
        }
    }

    /**
     * Конструктор по умолчанию.
     */
    private class DefaultConstructorProxy(
        ctConstructor: IParameterCollection,
    ) : CtToRtMetaCtorProxy(ctConstructor) {
        override fun invoke(
            type: IG5Type,
            params: Array<out Any?>,
            bslProcess: IBslProcess,
        ): Any {
            // The constructor takes no arguments and only the record set type. Anything else fails
            // with IllegalArgumentException before the service creates the set.
            require(type is InformationRegisterRecordSetType)
            require(params.isEmpty())
            val service = bslProcess.getService(InformationRegisterRuntime::class.java)
            return service.createRecordSet(type)
        }
    }
}
