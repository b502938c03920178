/*
 * Base for parsers that build one AutoType value from a Gson JsonReader.
 */
package com.valsavel.libutils.json;

import com.google.gson.stream.JsonReader;
import com.valsavel.libutils.entry.AutoType;

public abstract class AbstractParser<T extends AutoType> {
	public abstract T parserInner(JsonReader reader);
}
