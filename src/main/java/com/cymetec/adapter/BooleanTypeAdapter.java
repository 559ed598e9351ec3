package com.cymetec.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads the service's flags into booleans whatever their JSON form: true/false, 1/0 or
 * "true"/"1" (any other string and null read as false).
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // A null Boolean is written as JSON null.
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any non-zero whole number counts as true, so 2 reads as true. A fraction such as
                // 1.5 makes nextInt throw.
                return in.nextInt() != 0;
            case NULL:
                in.nextNull();
                return false;
            default:
                // Strings land here. An object or array makes nextString throw.
                String text = in.nextString();
                // "TRUE" and "True" also read as true, but "yes" and "0" read as false.
                return text.equalsIgnoreCase("true") || text.equals("1");
        }
    }
}
