/*
 * Lazy singleton: the JVM creates INSTANCE when Holder is first initialized.
 */
package com.mivorio.dev660614.app716782;

public final class SingletonHolder {

    static final class Holder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
    }

    private SingletonHolder() {
    }
}
