/*
 * Parser that uses Gson to read a value of the class given to the constructor from a JsonReader,
 * then casts the result to T without a check.
 */
package com.valsavel.libutils.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.valsavel.libutils.entry.AutoType;

public class JsonObjectParser<T extends AutoType> extends AbstractParser<T> {
    private Class clazz = null;

    public JsonObjectParser(Class _clazz) {
        clazz = _clazz;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parserInner(JsonReader reader) {
        Gson g = new Gson();
        T a = (T) g.fromJson(reader, clazz);
        return a;
    }
}
