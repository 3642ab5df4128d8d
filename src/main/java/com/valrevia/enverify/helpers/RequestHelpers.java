package com.valrevia.enverify.helpers;

import com.valrevia.enverify.security.SecurityUtils;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.Date;

import io.swagger.client.JSON;
import io.swagger.client.model.MessageSignature;

/**
 * Builds the signature that goes beside every back-office message.
 */
public final class RequestHelpers {
    private static final RequestHelpers instance = new RequestHelpers();

    public static RequestHelpers getInstance() {
        return instance;
    }

    /**
     * The signing time (whole milliseconds) and SecurityUtils.sign over the message's JSON (as the
     * client sends it) followed by that time in ISO-8601 form with its offset.
     */
    public MessageSignature getMessageSignatureModel(Object message) {
        OffsetDateTime now = OffsetDateTime.now().truncatedTo(ChronoUnit.MILLIS);
        return new MessageSignature().dateTime(now)
                .hash(SecurityUtils.sign(JSON.gson.toJson(message) + DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(now)));
    }

    /**
     * The date in the device's time zone.
     */
    public static OffsetDateTime dateToOffset(Date date) {
        return OffsetDateTime.ofInstant(DateTimeUtils.toInstant(date), ZoneId.systemDefault());
    }
}
