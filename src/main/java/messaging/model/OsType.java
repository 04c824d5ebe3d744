/*
 * Lists client platform kinds, each with a numeric code from getNumber.
 */
package messaging.model;

import enums.EnumNumber;

public enum OsType implements EnumNumber {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int code;

    private OsType(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }

}
