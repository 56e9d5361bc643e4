/*
 * Maps information register type specs to the meta-objects the script runtime works with, and
 * turns the register's runtime exceptions into script-level exceptions.
 * getMetaObjectWithoutModuleMethods first compares the type against fixed std specs by equality
 * and then tests the type's class. For structs it pulls layouts from the layout provider, and for
 * record sets and filters it pulls entity, handler and view metadata from the metadata provider.
 * wrapException returns null for exceptions it does not recognise.
 */
package com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal

import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSupport
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewMetadataKeys
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewHolder
import com.e1c.g5rt.appengine.core.entity.common.EntityItemType
import com.e1c.g5rt.appengine.core.entity.common.model.EntityMetadataModel
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ICustomHandlersMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterKeyStructType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterManagerType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterRecordSetFilterType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterRecordSetType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterRecordStructType
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterRecordType
import com.e1c.g5rt.appengine.informationregister.common.types.std.ManagerStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordKeyLookupStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordResourceStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordSetStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordToKeyStdType
import com.e1c.g5rt.appengine.informationregister.common.types.std.RecordValidityStdType
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterInvalidPeriodValueException
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterNotUniqueRecordException
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterRecordDoesntMatchFilterException
import com.e1c.g5rt.appengine.informationregister.runtime.exceptions.InformationRegisterRecordSetFilterNotInitializedException
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterManagerMetaObjectBuilder
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterRecordSetFilterMetaObjectBuilder
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.InformationRegisterRecordSetMetaObjectBuilder
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.ManagerStdMetaObjectAdapter
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordKeyLookupMetaObjectAdapter
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordResourceMetaObjectAdapter
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordSetStdMetaObjectAdapter
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordToKeyMetaObjectAdapter
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.metaobjects.std.RecordValidityMetaObjectAdapter
import com.e1c.g5rt.appengine.informationregister.xbsl.compiletime.types.InformationRegisterCompileTimeTypes
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.InformationRegisterRecordMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.InformationRegisterRecordSetMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.KeyStructMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.RecordMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.RecordSetFilterMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.RegisterManagerMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std.ManagerRuntimeMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std.ManagerStdMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std.RecordKeyLookupStdMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std.RecordResourceStdMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std.RecordSetStdMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std.RecordToKeyStdMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.metaobjects.std.RecordValidityStdMetaObject
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterNotUniqueRecordBslException
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.struct.layout.IStructureLayoutProvider
import com.e1c.g5rt.xbsl.api.BslException
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.ICompileEnvironment
import com.e1c.g5rt.xbsl.api.IMetaObject
import com.e1c.g5rt.xbsl.api.exceptions.IllegalArgumentBslException
import com.e1c.g5rt.xbsl.api.exceptions.IllegalStateBslException

/**
 * Holds no state besides the two providers. Every meta-object or adapter is constructed anew on
 * each call, so repeated lookups of one type return distinct objects.
 */
class MetaObjectProvider(
    /**
     * Поставщик метаданных
     */
    private val mdProvider: IRtMetadataProvider,

    /**
     * Поставщик компоновщиков
     */
    private val layoutProvider: IStructureLayoutProvider
) : BslRuntimeSupport {
    /**
     * Order matters here. The std specs are compared with == before any is-check, so a spec equal
     * to one of them never reaches the structural branches. Among the is-checks the first match
     * wins: a type that were both a record struct and a record type would get a RecordMetaObject.
     */
    override fun getMetaObjectWithoutModuleMethods(
        type: G5TypeSpec,
        env: ICompileEnvironment
    ): IMetaObject? {
        // Each std spec follows one pattern: a single shared std meta-object instance is wrapped
        // in a freshly created compile-time adapter.
        return if (type == RecordKeyLookupStdType.SPEC)
            RecordKeyLookupMetaObjectAdapter(RecordKeyLookupStdMetaObject)
        else if (type == RecordToKeyStdType.SPEC)
            RecordToKeyMetaObjectAdapter(RecordToKeyStdMetaObject)
        else if (type == RecordSetStdType.SPEC)
            RecordSetStdMetaObjectAdapter(RecordSetStdMetaObject)
        else if (type == RecordValidityStdType.SPEC)
            RecordValidityMetaObjectAdapter(RecordValidityStdMetaObject)
        else if (type == ManagerStdType.SPEC)
            ManagerStdMetaObjectAdapter(ManagerStdMetaObject)
        else if (type == InformationRegisterCompileTimeTypes.MANAGER_RUNTIME)
            ManagerRuntimeMetaObject()
        else if (type == RecordResourceStdType.SPEC)
            RecordResourceMetaObjectAdapter(RecordResourceStdMetaObject)
        else if (type is InformationRegisterKeyStructType)
            KeyStructMetaObject(
                type, layoutProvider.getLayout(type)
            )
        else if (type is InformationRegisterRecordStructType)
            RecordMetaObject(
                type, layoutProvider.getLayout(type)
            )
        else if (type is InformationRegisterRecordType)
            InformationRegisterRecordMetaObject(
                type, layoutProvider.getLayout(type)
            )
        else if (type is InformationRegisterRecordSetType) {
            // Record set metadata is resolved through the register's record type. The entity model
            // is keyed on that record type, while the handlers metadata is looked up for the
            // record set type itself.
            val recordType = type.registerType().recordType()
            val entityModel = entityModel(recordType)
            val handlersMetadata: ICustomHandlersMetadata = ICustomHandlersMetadata.getHandlersMetadata(mdProvider, type)
            InformationRegisterRecordSetMetaObject(
                InformationRegisterRecordSetMetaObjectBuilder(type, entityModel, handlersMetadata)
            )
        }
        else if (type is InformationRegisterRecordSetFilterType) {
            // The filter builder needs both the entity model and the view holder, and both of them
            // come from the register's record type.
            val recordType = type.registerType().recordType()
            RecordSetFilterMetaObject(
                InformationRegisterRecordSetFilterMetaObjectBuilder(
                    type,
                    entityModel(recordType),
                    viewHolder(recordType)
                )
            )
        } else if (type is InformationRegisterManagerType) {
            // Manager types need only the type itself, so no metadata lookup is done in this
            // branch.
            RegisterManagerMetaObject(
                InformationRegisterManagerMetaObjectBuilder(
                    type
                )
            )
        } else {
            // Types not handled by this module yield null.
            null
        }
    }

    /**
     * Exceptions are matched by class, so subclasses of a listed exception take the same branch.
     * An invalid period becomes an illegal-argument error, and both filter problems become
     * illegal-state errors. In each of these cases the original exception is kept as the cause.
     */
    override fun wrapException(
        exception: RuntimeException, process: IBslProcess
    ): BslException? {
        if (exception is InformationRegisterInvalidPeriodValueException) {
            return IllegalArgumentBslException(
                exception.message, exception
            )
        } else if (exception is InformationRegisterNotUniqueRecordException) {
            // Unlike the other branches, the original exception is handed over whole rather than
            // as a message plus cause.
            return InformationRegisterNotUniqueRecordBslException(exception)
        } else if (exception is InformationRegisterRecordDoesntMatchFilterException) {
            return IllegalStateBslException(exception.message, exception)
        } else if (exception is InformationRegisterRecordSetFilterNotInitializedException) {
            return IllegalStateBslException(exception.message, exception)
        }
        // Any other RuntimeException returns null, and this provider leaves it unwrapped.
        return null
    }

    // Хранилище представления записи регистра
    private fun viewHolder(recordType: InformationRegisterRecordType): ViewHolder {
        // The result is cast to IViewMd with a non-nullable cast. A null or a different metadata
        // object makes this throw instead of returning.
        return (mdProvider.getRtMetadata(ViewMetadataKeys.forType(recordType)) as IViewMd).viewHolder
    }

    // Метаданные сущности для типа элемента
    private fun entityModel(itemType: EntityItemType): EntityMetadataModel {
        // The key is a child of the runtime entity metadata key for the given item type. As with
        // the view lookup, the cast throws if anything other than an EntityMetadataModel comes
        // back.
        return mdProvider.getRtMetadata(RuntimeEntityMetadata.MD_KEY.createChild(itemType)) as EntityMetadataModel
    }
}
