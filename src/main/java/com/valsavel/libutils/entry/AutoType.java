/*
 * Marker interface; every implementing type is also Serializable.
 */
package com.valsavel.libutils.entry;

import java.io.Serializable;

public interface AutoType extends Serializable {
}
