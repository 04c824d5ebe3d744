/*
 * Lists message kinds, each with a fixed numeric code returned by getNumber.
 */
package messaging.model;

import enums.EnumNumber;

public enum MessageType implements EnumNumber {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);
    
    public final int code;

    private MessageType(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }
}
