package app.http;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers every authentication request with one fixed user name and password.
 */
public final class PasswordAuthenticator extends Authenticator {
    @Override
    public final PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("apptest", "PASSWORD_PLACEHOLDER".toCharArray());
    }
}
