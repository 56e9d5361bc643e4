/*
 * Exposes a register record set filter to script code at runtime. Compile-time properties and
 * methods, tagged by builder markers, are wrapped into proxies that act on a
 * RecordSetFilterHolder. The key-field property reads the matching filter field from the holder.
 * The set method assigns every field by position and then marks the filter applied. Any marker
 * other than the expected one throws IllegalStateException.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects

import com.e1c.g5rt.appengine.core.bsl.runtime.util.BuilderMetaObject
import com.e1c.g5rt.appengine.informationregister.common.types.RecordSetFilterType
import com.e1c.g5rt.appengine.informationregister.runtime.RecordSetFilterHolder
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterRecordSetFilterMetaObjectBuilder
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterRecordSetFilterMetaObjectBuilder.Marker
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty
import com.e1c.g5rt.xbsl.api.IParameterCollection
import com.e1c.g5rt.xbsl.api.Skipped
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaProcProxy
import com.e1c.g5rt.xbsl.api.proxy.CtToRtReadonlyMetaPropertyProxy

class RecordSetFilterMetaObject(builder: InformationRegisterRecordSetFilterMetaObjectBuilder) :
    BuilderMetaObject<RecordSetFilterType, Marker, RecordSetFilterHolder>(builder) {

    override fun registerProperty(property: ICompileTimeMetaProperty, marker: Marker) {
        when (marker) {
            Marker.KEY_FIELD_PROPERTY -> addProperty(FilterByNameProperty(property))
            else -> throw IllegalStateException()
        }
    }

    private class FilterByNameProperty(ctProperty: ICompileTimeMetaProperty) :
        CtToRtReadonlyMetaPropertyProxy<RecordSetFilterHolder>(ctProperty) {

        /**
         * Kotlin single throws if no field, or more than one field, has a qualified name equal to
         * qNames, so each registered property needs exactly one matching field.
         */
        override fun get(receiver: RecordSetFilterHolder, bslProcess: IBslProcess): Any =
            receiver.fields().single { it.qName() == qNames }
    }

    override fun registerMethod(method: ICompileTimeMetaMethod, marker: Marker) {
        when (marker) {
            Marker.SET_METHOD -> addMethod(ApplyFiltersProc(method))
            else -> throw IllegalStateException()
        }
    }

    private class ApplyFiltersProc(ctMethod: ICompileTimeMetaMethod) :
        CtToRtMetaProcProxy<RecordSetFilterHolder>(ctMethod) {

        override fun invokeProc(receiver: RecordSetFilterHolder, params: Array<Any?>, bslProcess: IBslProcess) {
            // Arguments map to fields by index, so their count must equal the field count, else
            // IllegalArgumentException. Example: with two fields and params [Skipped, 5], the
            // first field is disabled and the second is used with value 5.
            require(params.size == receiver.fields().size)
            params.indices.forEach {
                val argument = params[it]
                val field = receiver.fields()[it]
                // пропущенный аргумент отключает поле фильтра
                if (argument === Skipped) {
                    field.setUsed(false)
                } else {
                    field.setUsed(true)
                    field.setValue(argument)
                }
            }
            // This runs after the loop, so the filter is marked applied only once every field has
            // been assigned.
            receiver.setApplied(true)
        }
    }

    /**
     * Nothing is registered here, whatever the marker.
     */
    override fun registerConstructor(constructor: IParameterCollection, marker: Marker) {
        //у фильтра нет конструктора
    }
}
