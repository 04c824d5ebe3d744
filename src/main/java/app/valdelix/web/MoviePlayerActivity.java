/*
 * Picks the movie address out of a query-string extra and plays it full screen; completion and
 * errors both end the screen, and only the error path replaces the result.
 */
package app.valdelix.web;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The recommend SDK's movie-ad screen: plays the movie that the "movie_url" parameter of the
 * "videoQuery" extra names, at once when "autoPlay" is set and from its controls otherwise. It
 * finishes with no extras when the movie ends or the screen is closed, and with "errorCode" and
 * "description" when the movie can't be played.
 */
public final class MoviePlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that any finish, back press included, reports RESULT_OK with no extras;
        // onError later swaps in a result that carries the error.
        setResult(RESULT_OK, new Intent());
        String movieUrl = null;
        // A missing extra becomes the text "null", which has no movie_url= part and so reaches the
        // error path; if several movie_url parts appear, the last one wins.
        for (String param : String.valueOf(getIntent().getStringExtra("videoQuery")).split("&")) {
            if (param.startsWith("movie_url=")) {
                // Drops the ten characters of "movie_url=" and percent-decodes the rest, e.g.
                // movie_url=a%2Fb.mp4 gives a/b.mp4.
                movieUrl = Uri.decode(param.substring(10));
            }
        }
        videoView = new VideoView(this);
        setContentView(videoView);
        if (movieUrl == null) {
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(movieUrl));
        if (getIntent().getBooleanExtra("autoPlay", false)) {
            videoView.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        finish();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        setResult(RESULT_OK, new Intent().putExtra("errorCode", what).putExtra("description", "Movie error " + what + "/" + extra));
        finish();
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and onCompletion doesn't also run.
        return true;
    }
}
