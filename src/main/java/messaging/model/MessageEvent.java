/*
 * Lists message event kinds, each with a fixed numeric code returned by getNumber.
 */
package messaging.model;

import enums.EnumNumber;

public enum MessageEvent implements EnumNumber {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    public final int code;

    private MessageEvent(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }
}
