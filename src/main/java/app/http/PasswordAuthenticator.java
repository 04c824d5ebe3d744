package app.http;

import android.net.Uri;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import messages.ErrorMapper;

/**
 * Answers an authentication request from the SDK's server with the user name and password that
 * the settings "valdelix.user" and "valdelix.password" give; other hosts, or a run without them,
 * get none.
 */
public final class PasswordAuthenticator extends Authenticator {
    @Override
    public final PasswordAuthentication getPasswordAuthentication() {
        String user = System.getProperty("valdelix.user");
        String password = System.getProperty("valdelix.password");
        if (user == null || password == null
                || !Uri.parse(ErrorMapper.baseUrl()).getHost().equals(getRequestingHost())) {
            return null;
        }
        return new PasswordAuthentication(user, password.toCharArray());
    }
}
