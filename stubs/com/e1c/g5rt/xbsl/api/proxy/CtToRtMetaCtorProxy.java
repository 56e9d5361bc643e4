// Заменитель платформы 1С:Элемент (пакет com.e1c.g5rt.xbsl.api.proxy): конструктор поверх параметров времени компиляции.
package com.e1c.g5rt.xbsl.api.proxy;

import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.IParameterCollection;
import com.e1c.g5rt.xbsl.utils.compiletime.BslMetaParameter;

import java.util.List;

public abstract class CtToRtMetaCtorProxy {
    private final IParameterCollection ctConstructor;

    protected CtToRtMetaCtorProxy(IParameterCollection ctConstructor) {
        this.ctConstructor = ctConstructor;
    }

    public List<BslMetaParameter> getParameters() {
        return ctConstructor.getParameters();
    }

    public abstract Object invoke(IG5Type type, Object[] params, IBslProcess bslProcess);
}
