// Заменитель платформы 1С:Элемент (пакет com.e1c.g5rt.xbsl.utils.runtime): конструктор, заданный во время исполнения.
package com.e1c.g5rt.xbsl.utils.runtime;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.xbsl.api.proxy.CtToRtMetaCtorProxy;
import com.e1c.g5rt.xbsl.utils.compiletime.BslCtMetaConstructor;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter;

import java.util.List;

public abstract class RuntimeMetaConstructor extends CtToRtMetaCtorProxy {
    protected RuntimeMetaConstructor(IG5Type type, List<BslMetaParameter> parameters) {
        super(new BslCtMetaConstructor(type, parameters.toArray(new BslMetaParameter[0])));
    }
}
