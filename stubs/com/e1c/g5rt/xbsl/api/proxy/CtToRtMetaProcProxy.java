// Заменитель платформы 1С:Элемент (пакет com.e1c.g5rt.xbsl.api.proxy): процедура поверх метода времени компиляции.
package com.e1c.g5rt.xbsl.api.proxy;

import com.e1c.g5rt.xbsl.api.IBslProcess;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;

public abstract class CtToRtMetaProcProxy<R> extends CtToRtMetaMethodProxy<R> {
    protected CtToRtMetaProcProxy(ICompileTimeMetaMethod ctMethod) {
        super(ctMethod);
    }

    public abstract void invokeProc(R target, Object[] params, IBslProcess bslProcess);

    /** Процедура значения не возвращает */
    @Override
    public final Object invoke(R receiver, Object[] params, IBslProcess bslProcess) {
        invokeProc(receiver, params, bslProcess);
        return null;
    }
}
