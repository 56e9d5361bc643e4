// Заменитель платформы 1С:Элемент (пакет com.e1c.g5rt.xbsl.api.proxy): метод поверх метода времени компиляции.
package com.e1c.g5rt.xbsl.api.proxy;

import com.e1c.g5rt.types.QNames;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaMethod;
import com.e1c.g5rt.xbsl.api.IMetaMethod;

public abstract class CtToRtMetaMethodProxy<R> implements IMetaMethod<R> {
    private final ICompileTimeMetaMethod ctMethod;

    protected CtToRtMetaMethodProxy(ICompileTimeMetaMethod ctMethod) {
        this.ctMethod = ctMethod;
    }

    @Override
    public QNames getQNames() {
        return ctMethod.getQNames();
    }

    public boolean isOverride() {
        return false;
    }
}
