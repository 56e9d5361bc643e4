/*
 * Builds the module's runtime for a list of register types by calling its generated factories
 * directly, then provides helpers that find meta-objects and invoke their constructors, methods
 * and properties. The initializers run in declaration order, and each one uses objects created
 * above it. Storage takes the record set user handlers; the manager holder factory takes the
 * access, transaction, locking and storage services; the runtime context takes that holder
 * factory; and the managers take the context. The process object answers service requests from the
 * services map and layout requests from the registers. The metadata map reaches runtime support
 * through its metadata provider, and every helper call passes through bsl so that module
 * exceptions come out in their language form.
 */
package com.e1c.g5rt.appengine.informationregister.example

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRightsChecker
import com.e1c.g5rt.appengine.core.appliedcontexts.runtime.AppliedContextRegistry
import com.e1c.g5rt.appengine.core.bsl.runtime.api.BslRuntimeApi
import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSpi
import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSupport
import com.e1c.g5rt.appengine.core.bsl.runtime.spi.BslRuntimeSupportFactory
import com.e1c.g5rt.appengine.core.bsl.runtime.util.BslRuntimeMetaObject
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.ViewMetadataKeys
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.IViewMd
import com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md.ViewHolder
import com.e1c.g5rt.appengine.core.entity.common.model.EntityMetadataModel
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.ICustomHandlersMetadata
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntime
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLockTable
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLocker
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeProvider
import com.e1c.g5rt.appengine.core.rtmetadata.api.IEnvironmentType
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider
import com.e1c.g5rt.appengine.core.runtime.RuntimeContext
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeServices
import com.e1c.g5rt.appengine.core.runtime.api.UserHandlersMode
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager
import com.e1c.g5rt.appengine.informationregister.common.types.InformationRegisterManagerType
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterRuntime
import com.e1c.g5rt.appengine.informationregister.runtime.InformationRegisterStorage
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.component.InformationRegisterModule_ManagerMetaObjectModule_ProvideManagerMetaObjectFactory
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal.ManagerHolderFactory_Factory
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal.RecordSetUserHandlers_Factory
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.internal.RuntimeEnvironmentFactory_Factory
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManagers
import com.e1c.g5rt.appengine.informationregister.xbsl.runtime.objects.InformationRegisterManagers_Factory
import com.e1c.g5rt.types.G5TypeSpec
import com.e1c.g5rt.types.IG5Type
import com.e1c.g5rt.types.struct.layout.IStructureLayoutProvider
import com.e1c.g5rt.types.vals.IG5TypeHolder
import com.e1c.g5rt.xbsl.api.IBslProcess
import com.e1c.g5rt.xbsl.api.IBslStackFrame
import com.e1c.g5rt.xbsl.api.ICompileEnvironment
import com.e1c.g5rt.xbsl.api.IMetaObject
import com.e1c.g5rt.xbsl.utils.runtime.RuntimeMetaObject

/**
 * Хост примера: делает то, что делает сгенерированный Dagger-компонент платформы. Собирает службы-заменители
 * для регистров [registers] и создаёт классы модуля его фабриками; методы ниже вызывают члены метаобъектов,
 * как это делает интерпретатор языка.
 */
class InformationRegisterHost(
    val registers: List<InformationRegisterManagerType>,
    userHandlersMode: UserHandlersMode = UserHandlersMode.ENABLED
) {
    /**
     * This and the next four fields are public so that callers can read the recomputation log and
     * locks, open a transaction, switch data load on and register event handlers.
     */
    val accessRights = AccessRightsChecker()
    val transactions = TransactionManager()
    val locker = EntityLocker()
    /**
     * Its isEnabled flag is what ЗагрузкаДанныхАктивна reports, and it also backs the applied
     * context registry below.
     */
    val dataLoad = EntityRuntime()
    val bslApi = BslRuntimeApi()
    private val contexts = AppliedContextRegistry(dataLoad)

    /**
     * Each provider lambda returns an object created above, and get is called at once, so storage
     * holds one handler object bound to this host's API, contexts and handler mode.
     */
    private val storage = InformationRegisterStorage(
        RecordSetUserHandlers_Factory.create({ bslApi }, { RuntimeServices(userHandlersMode) }, { contexts }).get()
    )
    /**
     * The lock table lambda builds a new table each time the factory calls it, while every other
     * lambda returns a shared field.
     */
    private val holderFactory = ManagerHolderFactory_Factory.create(
        { accessRights }, { transactions }, { locker }, { EntityLockTable() }, { storage }
    ).get()
    /**
     * The test checks that the managers come back as this context's singletons for their types.
     */
    val runtimeContext = RuntimeContext(setOf(holderFactory))
    private val managers = InformationRegisterManagers_Factory.create({ runtimeContext }, { MetadataTypeProvider(registers) }).get()

    /**
     * getService reads this map with getValue, so requesting any class not listed here throws
     * NoSuchElementException. The managers entry comes from the module's own provider; the other
     * entries wrap existing fields in a lambda.
     */
    private val services: Map<Class<*>, BslRuntimeSpi> = mapOf(
        InformationRegisterManagers::class.java to
            InformationRegisterModule_ManagerMetaObjectModule_ProvideManagerMetaObjectFactory.create { managers }.get(),
        InformationRegisterRuntime::class.java to BslRuntimeSpi { storage },
        RuntimeContext::class.java to BslRuntimeSpi { runtimeContext },
        AppliedContextRegistry::class.java to BslRuntimeSpi { contexts }
    )

    /**
     * Returns the layout from the first register that produces one for the type; firstNotNullOf
     * throws when no register does.
     */
    private val layouts = IStructureLayoutProvider { type -> registers.firstNotNullOf { it.layout(type) } }

    /**
     * The process is its own stack frame, so code that reaches the environment through the frame
     * gets the same layouts.
     */
    val process: IBslProcess = object : IBslProcess, IBslStackFrame {
        override val stackFrame get() = this
        override val environment get() = layouts
        // cast checks that the stored service really is an instance of the requested class and
        // throws ClassCastException if it is not.
        override fun <T> getService(serviceClass: Class<T>): T = serviceClass.cast(services.getValue(serviceClass as Class<*>).get())
    }

    /**
     * Each register adds three entries: entity metadata with its dimensions and resources and view
     * metadata, both keyed by the record type, and custom handler metadata keyed by the record set
     * type. toMap keeps the last value for a repeated key.
     */
    private val metadata = registers.flatMap { register ->
        val recordType = register.recordType()
        listOf(
            RuntimeEntityMetadata.MD_KEY.createChild(recordType) to EntityMetadataModel(register.dimensions, register.resources),
            ViewMetadataKeys.forType(recordType) to object : IViewMd {
                override val viewHolder = ViewHolder(recordType)
            },
            ICustomHandlersMetadata.MD_KEY.createChild(register.recordSetType) to object : ICustomHandlersMetadata {}
        )
    }.toMap()

    val runtimeSupport: BslRuntimeSupport = RuntimeEnvironmentFactory_Factory.create().get().create(
        object : IEnvironmentType {},
        object : BslRuntimeSupportFactory.Services {
            // getValue throws for a key that no register contributed.
            override fun mdProvider() = IRtMetadataProvider { metadata.getValue(it) }
            override fun structureLayoutProvider() = layouts
        }
    )

    private val environment = object : ICompileEnvironment {}

    /**
     * Returns null for a type the module does not serve, such as String. The cast throws for an
     * IG5Type that is not a G5TypeSpec.
     */
    fun findMetaObject(type: IG5Type) = runtimeSupport.getMetaObjectWithoutModuleMethods(type as G5TypeSpec, environment)

    /**
     * This turns the null from findMetaObject into an IllegalStateException that names the type.
     */
    fun metaObject(type: IG5Type): IMetaObject = findMetaObject(type) ?: error("Тип $type не из модуля")

    /** Значение, которое среда даёт метаобъекту типа [type] */
    fun instance(type: IG5Type): Any = when (val metaObject = metaObject(type)) {
        is RuntimeMetaObject<*> -> metaObject.getInstance(process)!!
        is BslRuntimeMetaObject<*, *, *> -> metaObject.getInstance(process)
        else -> error("У типа $type нет значения среды")
    }

    /** Метод [name] типа [type], вызванный для [target] */
    fun call(type: IG5Type, target: Any, name: String, vararg args: Any?) =
        bsl { metaObject(type).findMethod(name)!!.invoke(target, args, process) }

    /**
     * The overload above lets the caller pick the type, so a standard interface spec such as
     * ManagerStdType.SPEC can be invoked on a manager; this one uses the target's own type.
     */
    fun call(target: IG5TypeHolder, name: String, vararg args: Any?) = call(target.g5Type, target, name, *args)

    /**
     * The !! throws NullPointerException for an unknown property name; bsl passes it to
     * wrapException, which gives null for such exceptions in the test, so it is rethrown
     * unchanged.
     */
    fun get(target: IG5TypeHolder, name: String) = bsl { metaObject(target.g5Type).findProperty(name)!!.get(target, process) }

    fun set(target: IG5TypeHolder, name: String, value: Any) =
        bsl { metaObject(target.g5Type).findProperty(name)!!.set(target, value, process) }

    /** Конструктор типа [type] с параметрами этих имён */
    fun new(type: IG5Type, vararg args: Pair<String, Any>) = bsl {
        // The constructor is matched by its parameter names in order, and the values are passed in
        // the same order; for example, Запись to a key selects the record-from-key constructor.
        metaObject(type).findConstructor(*args.map { it.first }.toTypedArray())!!
            .invoke(type, args.map { it.second }.toTypedArray(), process)
    }

    /** Исключения модуля доходят до кода на языке такими, какими их делает модуль */
    private fun <T> bsl(action: () -> T): T = try {
        // Type and member lookups also run inside the try, so their failures go through
        // wrapException as well.
        action()
    } catch (e: RuntimeException) {
        // When wrapException returns null, the original exception is rethrown; for example,
        // InformationRegisterNotUniqueRecordException becomes
        // InformationRegisterNotUniqueRecordBslException, while a plain IllegalStateException
        // stays as it is.
        throw runtimeSupport.wrapException(e, process) ?: e
    }
}
