/*
 * Card type name, used as asset folder, cache folder and resource name prefix.
 */
package com.fenvimex.memory;

public interface GameConst {
    public static final String MEMORY = "memory";

}
