/*
 * Supplies the single Gson instance that ApiClient uses both to write request bodies and to parse
 * answers, with an added adapter for org.threeten.bp OffsetDateTime.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

import java.io.IOException;

/**
 * The Gson every client and model shares. OffsetDateTime travels as ISO-8601 text
 * ("2024-05-01T10:15:30+03:00"); a value read without an offset is taken as UTC.
 */
public final class JSON {
    /**
     * Built once at class load; Gson instances are thread-safe, so several OkHttp threads can
     * parse answers with it at the same time.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(OffsetDateTime.class, new TypeAdapter<OffsetDateTime>() {
                @Override
                public void write(JsonWriter out, OffsetDateTime value) throws IOException {
                    // ISO_OFFSET_DATE_TIME writes a zero offset as Z and any other offset with a
                    // colon, such as +03:00.
                    out.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value));
                }

                // nullSafe() below makes a JSON null become a null field, so this method only ever
                // sees string tokens.
                @Override
                public OffsetDateTime read(JsonReader in) throws IOException {
                    String text = in.nextString();
                    // A zero offset written without a colon is rewritten to Z so that the offset
                    // parse below can read it.
                    if (text.endsWith("+0000")) {
                        text = text.substring(0, text.length() - 5) + "Z";
                    }
                    try {
                        return OffsetDateTime.parse(text);
                    } catch (DateTimeParseException e) {
                        // Reached for text with no offset, which is then pinned to UTC; text that
                        // neither parse accepts throws DateTimeParseException, which ApiClient
                        // reports as an unreadable response.
                        return LocalDateTime.parse(text).atOffset(ZoneOffset.UTC);
                    }
                }
            }.nullSafe())
            .create();

    private JSON() {
    }
}
