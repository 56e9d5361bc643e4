// Заменитель платформы 1С:Элемент (пакет com.e1c.g5rt.xbsl.api.proxy): изменяемое свойство поверх свойства времени компиляции.
package com.e1c.g5rt.xbsl.api.proxy;

import com.e1c.g5rt.types.QNames;
import com.e1c.g5rt.xbsl.api.ICompileTimeMetaProperty;
import com.e1c.g5rt.xbsl.api.IMetaProperty;

public abstract class CtToRtMetaPropertyProxy<R> implements IMetaProperty<R> {
    private final ICompileTimeMetaProperty ctProperty;

    protected CtToRtMetaPropertyProxy(ICompileTimeMetaProperty ctProperty) {
        this.ctProperty = ctProperty;
    }

    @Override
    public QNames getQNames() {
        return ctProperty.getQNames();
    }

    public boolean isOverride() {
        return false;
    }
}
