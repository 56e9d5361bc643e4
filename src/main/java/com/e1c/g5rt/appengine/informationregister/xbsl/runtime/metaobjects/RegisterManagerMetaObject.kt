/*
 * Connects the compile-time methods of an information register manager to runtime code that locks,
 * writes and deletes records and recomputes access for them. buildMethod picks a proxy class by
 * Marker and registers it with addMethod. Each proxy's invokeProc forwards to a helper that checks
 * the argument array, casts the arguments and calls the InformationRegisterManager receiver.
 * Properties and constructors produce nothing, and getInstance gets the manager from the process's
 * RuntimeContext.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects

import com.e1c.g5rt.appengine.accesscontrol.api.xbsl.AccessDescriptors
import com.e1c.g5rt.appengine.core.bsl.runtime.util.BslRuntimeMetaObject
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterManagerType
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRecord
import com.e1c.g5rt.appengine.informationregister.runtime.RecordFilter
import com.e1c.g5rt.appengine.informationregister.runtime.RecordKey
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterManagerMetaObjectBuilder
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterManagerMetaObjectBuilder.Marker
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.util.undefinedToNull
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManager
import com.e1c.g5rt.bytes.ByteString
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty
import com.e1c.g5rt.xbsl.api.IMetaMethod
import com.e1c.g5rt.xbsl.api.IParameterCollection
import com.e1c.g5rt.xbsl.api.exceptions.IllegalArgumentBslException
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaProcProxy

/** Мета-объект [com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManager] */
internal class RegisterManagerMetaObject(builder: InformationRegisterManagerMetaObjectBuilder):
    BslRuntimeMetaObject<InformationRegisterManagerType, Marker, InformationRegisterManager>(builder) {

    /** Заблокировать запись по ключу */
    private class LockByKeyMethod(ctMethod: ICompileTimeMetaMethod):
        CtToRtMetaProcProxy<InformationRegisterManager>(ctMethod) {

        /**
         * Takes exactly one argument, a RecordKey, and forwards it to lockRecordKey on the
         * receiver.
         */
        fun lockByKey(receiver: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) {
            // single() throws unless the array holds exactly one element, so zero or two arguments
            // fail before the type check.
            val key = params.single()
            require(key is RecordKey)
            receiver.lockRecordKey(key)
        }

        /**
         * Called by the runtime for each script call; the receiver is the manager instance that
         * getInstance supplies.
         */
        override fun invokeProc(target: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) = lockByKey(target, params, bslProcess)
    }

    /** Заблокировать записи по отбору */
    private class LockByFilterMethod(ctMethod: ICompileTimeMetaMethod):
        CtToRtMetaProcProxy<InformationRegisterManager>(ctMethod) {

        /**
         * Works like lockByKey, but the single argument must be a RecordFilter and it goes to
         * lockByFilter.
         */
        fun lockByFilter(receiver: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) {
            val filter = params.single()
            require(filter is RecordFilter)
            receiver.lockByFilter(filter)
        }

        override fun invokeProc(target: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) = lockByFilter(target, params, bslProcess)
    }

    /** Записать запись с проверкой */
    private class WriteWithCheckMethod(ctMethod: ICompileTimeMetaMethod):
        CtToRtMetaProcProxy<InformationRegisterManager>(ctMethod) {

        /**
         * Expects the arguments in order: record, old key, old version signature. The last two may
         * be Undefined.
         */
        fun writeWithCheck(receiver: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) {
            // A wrong argument count fails here with IllegalArgumentException, before any cast is
            // tried.
            require(params.size == 3)
            val record = params[0] as InformationRegisterRecord
            // undefinedToNull turns a script Undefined into null, so the nullable casts accept
            // omitted values. A signature without a key is rejected: (record, Undefined, sig)
            // throws IllegalArgumentBslException, while (record, key, Undefined) passes a null
            // signature on.
            val oldKey = params[1].undefinedToNull() as RecordKey?
            val oldVersionSignature = params[2].undefinedToNull() as ByteString?
            if (oldKey == null && oldVersionSignature != null) throw IllegalArgumentBslException()

            // Any combination that reaches this call, including both nulls, goes to
            // writeRecordWithKey unchanged.
            receiver.writeRecordWithKey(record, oldKey, oldVersionSignature)
        }

        override fun invokeProc(target: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) = writeWithCheck(target, params, bslProcess)
    }

    /** Записать запись */
    private class WriteMethod(ctMethod: ICompileTimeMetaMethod):
        CtToRtMetaProcProxy<InformationRegisterManager>(ctMethod) {

        /**
         * The only argument must be an InformationRegisterRecord; any other type fails the cast
         * with ClassCastException.
         */
        fun write(receiver: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) {
            require(params.size == 1)
            // Always passes true as the second argument of writeRecordChecked.
            receiver.writeRecordChecked(params[0] as InformationRegisterRecord, true)
        }

        override fun invokeProc(target: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) = write(target, params, bslProcess)
    }

    /** Удалить запись с проверкой */
    private class DeleteWithCheckMethod(ctMethod: ICompileTimeMetaMethod):
        CtToRtMetaProcProxy<InformationRegisterManager>(ctMethod) {

        /**
         * Needs a key and a version signature. Only the signature may be Undefined; the key is
         * cast without undefinedToNull, so it must be a RecordKey.
         */
        fun deleteWithCheck(receiver: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) {
            require(params.size == 2)
            receiver.removeRecordByKey(params[0] as RecordKey, params[1].undefinedToNull() as ByteString?)
        }

        override fun invokeProc(target: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) = deleteWithCheck(target, params, bslProcess)
    }

    /** Удалить запись */
    private class DeleteMethod(ctMethod: ICompileTimeMetaMethod):
        CtToRtMetaProcProxy<InformationRegisterManager>(ctMethod) {

        /**
         * Deletes by key alone through the one-argument removeRecordByKey, with no signature.
         */
        fun delete(receiver: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) {
            require(params.size == 1)
            receiver.removeRecordByKey(params[0] as RecordKey)
        }

        override fun invokeProc(target: InformationRegisterManager, params: Array<out Any>, bslProcess: IBslProcess) = delete(target, params, bslProcess)
    }

    /**
     * The manager exposes no properties, so nothing is built for them.
     */
    override fun buildProperty(property: ICompileTimeMetaProperty, marker: Marker) = Unit

    /**
     * The when has no else branch, so every Marker value must have a case here. A new marker fails
     * to compile until a branch is added.
     */
    override fun buildMethod(method: ICompileTimeMetaMethod, marker: Marker) =
        addMethod(when(marker) {
            Marker.LOCK_BY_KEY_METHOD -> LockByKeyMethod(method)
            Marker.LOCK_BY_FILTER_METHOD -> LockByFilterMethod(method)
            Marker.RECOMPUTE_FOR_OBJECTS_METHOD -> createRecomputeMethod(method)
            Marker.WRITE_WITH_CHECK_METHOD -> WriteWithCheckMethod(method)
            Marker.WRITE_METHOD -> WriteMethod(method)
            Marker.DELETE_WITH_CHECK_METHOD -> DeleteWithCheckMethod(method)
            Marker.DELETE_METHOD -> DeleteMethod(method)
        })

    /**
     * No constructor is built, so scripts get the manager only through getInstance.
     */
    override fun buildConstructor(constructor: IParameterCollection, marker: Marker) = Unit
    /**
     * Uses the type holder stored in RuntimeContext for this meta-object's owner type. The cast
     * assumes the owner is an InformationRegisterManagerType.
     */
    override fun getInstance(bslProcess: IBslProcess): Any =
        bslProcess.getService(RuntimeContext::class.java)
            .getTypeHolder(owner() as InformationRegisterManagerType)

    /**
     * Builds the recompute method through AccessDescriptors from the owner type of the
     * compile-time method and its meta type's key reference. The given Recomputer hands each list
     * of records to recomputeAccessForRecords on the receiver.
     */
    private fun createRecomputeMethod(method: ICompileTimeMetaMethod): IMetaMethod<InformationRegisterManager> {
        val managerType = method.owner() as InformationRegisterManagerType
        return AccessDescriptors.create(
            managerType,
            managerType.metaType().keyRef(),
            object: AccessDescriptors.Recomputer<InformationRegisterManager, InformationRegisterRecord> {
                override fun recompute(receiver: InformationRegisterManager, entities: List<InformationRegisterRecord>) {
                    receiver.recomputeAccessForRecords(entities)
                }
            }
        )
    }
}
