/*
 * Handles the reply to a status request posted by DispatchCallback mode 0. When error_code is
 * "100000000", it registers a click ID with ValdelixClickStore from appId, the result number and
 * resultId. Any other code is ignored, and failures are only logged.
 */
package app.reward;

import org.json.JSONException;
import org.json.JSONObject;

import app.valdelix.ValdelixClickStore;
import app.http.JsonCallbackHandler;

import logging.Logger2;

public final class StatusReport extends JsonCallbackHandler
{
    public final String appId;
    public final int lineContent;
    public final String resultId;
    
    public StatusReport(final int result, final String appId, final String resultId)
    {
        super();
        this.appId = appId;
        this.lineContent = result;
        this.resultId = resultId;
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
		try
        {
            // A missing error_code is logged, and nothing is registered.
            String errorCode = response.getString("error_code");
            if ("100000000".equals(errorCode))
            {
                // The result number is passed as decimal text; for example, 7 becomes "7".
                ValdelixClickStore.registerClickId(this.appId, String.format("%d", Integer.valueOf(this.lineContent)), this.resultId);
            }
        }
        catch (JSONException e)
        {
            Logger2.logError(e);
        }
    }

    @Override
    public final void onFailure(Throwable error, JSONObject errorResponse)
    {
    	Logger2.logError(error);
    }
}
