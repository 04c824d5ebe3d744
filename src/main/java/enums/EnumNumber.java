/*
 * Lets callers read a constant's wire number without knowing its enum type.
 */
package enums;

/**
 * An enum constant with the number it is sent as.
 */
public interface EnumNumber {
    int getNumber();
}
