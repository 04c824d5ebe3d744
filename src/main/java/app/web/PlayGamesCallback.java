/*
 * Handles completion of Play Games tasks for one shared session. Kinds 0 and 1 differ only in
 * their exception log text. Each stores whether authentication succeeded and sends AUTH:1 or
 * AUTH:0 to the activity's EventBroker. On success it also starts a current-player lookup whose
 * result returns here under kind 2. In both cases it clears the session's sign-in-in-progress flag
 * under its lock. Any other kind reports the loaded player's name and ID as two separate events.
 */
package app.web;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.games.Player;

import auth.AuthResult;
import checks.Checks;
import games.ClientFactory;
import games.GamesSdkState;
import games.PlayerLookup;
import jp.obririx.pawapuroapp.BerettaJNI;
import requests.PlayerRequests;
import services.PlayServicesSession;
import task.CompletionListener;
import task.TaskResult;

/**
 * kind 0: authentication check, kind 1: sign-in, any other kind: current player loaded.
 */
public final class PlayGamesCallback implements CompletionListener
{
	public final int kind;
	public final PlayServicesSession session;

	public PlayGamesCallback(PlayServicesSession session, int kind)
	{
		this.kind = kind;
		this.session = session;
	}

	@Override
	public final void onComplete(TaskResult result)
	{
		switch (kind)
		{
			case 0:
			{
				PlayServicesSession session = this.session;
				BerettaJNI activity = (BerettaJNI) session.activity;
				try
				{
					// getResult() is reached only after isSuccessful() is true; any exception it
					// throws counts as not authenticated.
					session.authenticated = result.isSuccessful() && ((AuthResult) result.getResult()).authenticated;
				}
				catch (Exception exception)
				{
					Log.d("GPGServices", "AuthenticationCheck - Exception");
					session.authenticated = false;
				}
				if (session.authenticated)
				{
					Checks.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
							GamesSdkState.instance);
					Application application = GamesSdkState.getApplication();
					// A new instance with kind 2 receives this lookup, so the player's details are
					// handled by the default branch.
					new PlayerLookup(ClientFactory.create(application)).loadCurrentPlayer(PlayerRequests.DEFAULT)
							.addListener(new PlayGamesCallback(session, 2));
					activity.EventBroker("GPGServices", "AUTH:1");
					Log.d("GPGServices", "Authenticated");
				}
				else
				{
					activity.EventBroker("GPGServices", "AUTH:0");
					Log.d("GPGServices", "Not Authenticate");
				}
				// Cleared for both outcomes, so a later sign-in can begin. Returning inside the
				// block still releases the lock.
				SignInState state = (SignInState) session.signInState;
				synchronized (state.lock)
				{
					state.inProgress = false;
					return;
				}
			}
			case 1:
			{
				PlayServicesSession session = this.session;
				BerettaJNI activity = (BerettaJNI) session.activity;
				try
				{
					// Same rule as kind 0; only the log text on exception differs.
					session.authenticated = result.isSuccessful() && ((AuthResult) result.getResult()).authenticated;
				}
				catch (Exception exception)
				{
					Log.d("GPGServices", "SignIn - Exception");
					session.authenticated = false;
				}
				if (session.authenticated)
				{
					Checks.check("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
							GamesSdkState.instance);
					Application application = GamesSdkState.getApplication();
					new PlayerLookup(ClientFactory.create(application)).loadCurrentPlayer(PlayerRequests.DEFAULT)
							.addListener(new PlayGamesCallback(session, 2));
					activity.EventBroker("GPGServices", "AUTH:1");
					Log.d("GPGServices", "Authenticated");
				}
				else
				{
					activity.EventBroker("GPGServices", "AUTH:0");
					Log.d("GPGServices", "Not Authenticate");
				}
				SignInState state = (SignInState) session.signInState;
				synchronized (state.lock)
				{
					state.inProgress = false;
					return;
				}
			}
			default:
			{
				PlayServicesSession session = this.session;
				// A failed player load is only logged; the activity receives no event.
				if (!result.isSuccessful())
				{
					Log.d("GPGServices", "LoadPlayer - Failed");
					return;
				}
				StringBuffer stringbuffer = new StringBuffer();
				stringbuffer.append("NAME:");
				// The NAME: event carries whatever W() returns on the loaded player.
				stringbuffer.append(((Player) result.getResult()).W());
				BerettaJNI activity = (BerettaJNI) session.activity;
				activity.EventBroker("GPGServices", stringbuffer.toString());
				Log.d("GPGServices", stringbuffer.toString());
				// The buffer is emptied before reuse, so the two events go out as "NAME:..." and
				// "PLID:..." with no shared text.
				stringbuffer.delete(0, stringbuffer.length());
				stringbuffer.append("PLID:");
				stringbuffer.append(((Player) result.getResult()).getPlayerId());
				activity.EventBroker("GPGServices", stringbuffer.toString());
				Log.d("GPGServices", stringbuffer.toString());
				return;
			}
		}
	}
}
