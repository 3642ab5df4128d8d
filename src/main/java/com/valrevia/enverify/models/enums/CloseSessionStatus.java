package com.valrevia.enverify.models.enums;

/**
 * How closing the back-office session ended: the session state the server reported, or FAILURE
 * when the close request failed or the answer carried no known state.
 */
public enum CloseSessionStatus {
    NEW("New"),
    COMPLETED("Completed"),
    INCOMPLETE("Incomplete"),
    CANCELLED("Cancelled"),
    FAILURE("Failure");

    private final String value;

    CloseSessionStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The status whose value matches the server's session state (case ignored); FAILURE otherwise.
     */
    public static CloseSessionStatus fromValue(String value) {
        for (CloseSessionStatus status : values()) {
            if (status.value.equalsIgnoreCase(value)) return status;
        }
        return FAILURE;
    }
}
