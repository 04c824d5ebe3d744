/*
 * Holds an lw2 value and a LocalDateTime in two public mutable fields, both null until assigned.
 */
package app.web;

import ads_mobile_sdk.lw2;

import java.time.LocalDateTime;

public final class SessionRecord {
    public lw2 session;
    public LocalDateTime timestamp;
}
