/*
 * Runs one HTTP GET or form POST at a time on a background AsyncTask and exposes the outcome as
 * polled state on one shared instance. status holds the response code, error holds 0 or an error
 * code, and the body collects in an in-memory buffer. A caller starts a request, polls isBusy()
 * until it is false, then reads getStatus(), getError() and getOutputStream(). Each request
 * replaces the buffer, and a task keeps writing results only while its own buffer is still the
 * current one, so a superseded task cannot overwrite newer state.
 */
package jp.obririx.pawapuroapp;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.Semaphore;

public class HttpClientManager {
	
	private boolean bBusy = false;
	private int status = 0;
	private int error = 0;
	/**
	 * Body of the current request; every Get and Post replaces it, so a reference taken earlier
	 * keeps the old body.
	 */
	private ByteArrayOutputStream outputStream = null;
	private static final int ERROR_OTHER = 3;
	private static final int ERROR_SEMA = 4;
	/**
	 * Static and single-permit, so request() and isBusy() exclude each other.
	 */
	private static final Semaphore m_sema = new Semaphore(1);
	private AsyncTask<String, String, Void> mRegisterTask = null;
	
	/**
	 * Holder idiom: the instance is built on the first getInstance() call, under the JVM's
	 * class-initialization locking.
	 */
	private static class InstanceHolder {
        private static final HttpClientManager instance = new HttpClientManager();
    }

    private HttpClientManager() {
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    public static HttpClientManager getInstance() {
        return InstanceHolder.instance;
    }

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}
	
	public ByteArrayOutputStream getOutputStream(){
		return outputStream;
	}
	
	/**
	 * The semaphore covers only starting the request; the transfer runs after release. true is
	 * returned in every case, with ERROR_SEMA set if interrupted while waiting, and a null stPost
	 * selects GET.
	 */
	public boolean request(String stUrl, String stPost){
		try{
			m_sema.acquire();
		}catch(InterruptedException e){
			error = ERROR_SEMA;
			return true;
		}
		try{
			HttpClientManager client = HttpClientManager.getInstance();
			if(stPost == null)
				client.Get(stUrl);
			else
				client.Post(stUrl, stPost);
		}finally{
			m_sema.release();
		}
		return true;
	}
	
	public boolean Get(String stUrl){
		bBusy = true;
		status = 0;
		error = 0;
		// Closes the previous buffer and drops the task reference; a task that is still running is
		// not cancelled, only cut off by the buffer checks below.
		close();
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		outputStream = buf;
		mRegisterTask = new AsyncTask<String, String, Void>(){
			@Override
			protected Void doInBackground(String... params) {
				InputStream in = null;
				try {
					URL urlTmp = new URL(params[0]);
					HttpURLConnection con = (HttpURLConnection) urlTmp.openConnection();
					con.setRequestMethod("GET");
					con.connect();
					// Status is recorded before the body is read, so a 404 leaves status 404 and
					// also error ERROR_OTHER, since getInputStream throws for error responses.
					if (outputStream == buf)
						setStatus(con.getResponseCode());
					in = con.getInputStream();
					int len = 0;
					final byte[] buffer = new byte[1024];
					// read returns -1 at the end of the stream, which ends the loop; the body
					// accumulates up to 1024 bytes per read.
					while ((len = in.read(buffer)) > 0) {
						buf.write(buffer, 0, len);
					}
				}catch (final MalformedURLException e) {
					if (outputStream == buf) error = ERROR_OTHER;
				}catch (final ProtocolException e) {
					if (outputStream == buf) error = ERROR_OTHER;
				}catch (final IOException e) {
					if (outputStream == buf) error = ERROR_OTHER;
				}finally {
					if (in != null) {
						try {
							in.close();
						}catch (final IOException e) {
						}
					}
				}
				// Busy is cleared last, after status, error and body are final, so polling callers
				// see complete results.
				if (outputStream == buf)
					bBusy = false;
				return null;
			}

			@Override
			protected void onPostExecute(final Void result) {
				// Runs on the main thread after the transfer.
				mRegisterTask = null;
			}
		};
		mRegisterTask.execute(stUrl, null, null);
		return true;
	}

	public boolean Post(String stUrl, String stPost){
		bBusy = true;
		status = 0;
		error = 0;
		close();
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		outputStream = buf;
		
		 mRegisterTask = new AsyncTask<String, String, Void>(){
			@Override
			protected Void doInBackground(String... params) {
				InputStream in = null;
				try {
					URL urlTmp = new URL(params[0]);
					HttpURLConnection con = (HttpURLConnection) urlTmp.openConnection();
					// setDoOutput makes HttpURLConnection send a POST.
					con.setDoOutput(true);
					con.setUseCaches(false);
					con.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
					String postStr = params[1];
					OutputStream os = con.getOutputStream();
					PrintStream ps = new PrintStream(os);
					ps.print(postStr);
					// Closing the PrintStream closes the connection's output stream, so the body
					// is sent before getResponseCode reads the reply.
					ps.close();
					if (outputStream == buf)
						setStatus(con.getResponseCode());
					in =  con.getInputStream();
					int len = 0;
					final byte[] buffer = new byte[1024];
					while ((len = in.read(buffer)) > 0) {
						buf.write(buffer, 0, len);
					}
				}catch (final MalformedURLException e) {
					if (outputStream == buf) error = ERROR_OTHER;
				}catch (final ProtocolException e) {
					if (outputStream == buf) error = ERROR_OTHER;
				}catch (final IOException e) {
					if (outputStream == buf) error = ERROR_OTHER;
				}finally {
					if (in != null) {
						try {
							in.close();
						}catch (final IOException e) {
						}
					}
				}
				if (outputStream == buf)
					bBusy = false;
				return null;
			}

			@Override
			protected void onPostExecute(final Void result) {
				mRegisterTask = null;
			}
		};
		mRegisterTask.execute(stUrl, stPost, null);
		return true;
	}

	public void close(){
		try{
			if(outputStream != null)
				outputStream.close();
		}catch(IOException e){
			
		}finally{
			outputStream = null;
			mRegisterTask = null;
		}
	}
	
	/**
	 * Waits for the semaphore, so it cannot read bBusy while request() is starting a request; an
	 * interruption returns false with ERROR_SEMA set.
	 */
	public boolean isBusy(){
		boolean ret = false;
		try{
			m_sema.acquire();
		}catch(InterruptedException e){
			error = ERROR_SEMA;
			return ret;
		}
		try{
			ret = bBusy;
		}finally{
			m_sema.release();
		}
		return ret;
	}

}
