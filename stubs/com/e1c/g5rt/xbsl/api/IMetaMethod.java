// Заменитель платформы 1С:Элемент (пакет com.e1c.g5rt.xbsl.api): метод времени исполнения.
package com.e1c.g5rt.xbsl.api;

import com.e1c.g5rt.types.QNames;

public interface IMetaMethod<R> {
    QNames getQNames();

    Object invoke(R receiver, Object[] params, IBslProcess bslProcess);
}
