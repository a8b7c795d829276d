/*
 * Tests bit 3 (mask 8): 12 gives true, 4 gives false.
 */
package com.mivorio.dev660614.app716782;

public final class BitFlags {
    public static boolean isBit3Set(int i) {
        return (i & 8) != 0;
    }
}
