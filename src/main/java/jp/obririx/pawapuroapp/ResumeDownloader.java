/*
 * Downloads each listed file as numbered 1 MiB parts, fetching url.001, url.002 and so on with one
 * GET per part, and appends them to the output file so that a file left by an earlier run is
 * continued from its current length. doInBackground first checks every declared length and the
 * total. Then, for each file, it buffers each part in memory and appends it only after the part's
 * size checks out. Progress flows through publishProgress to onProgressUpdate and the callback,
 * whose return value can cancel; onPostExecute hands the final code to onResult, where 0 is
 * success, 1 is cancel and negatives are errors.
 */
package jp.obririx.pawapuroapp;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

public final class ResumeDownloader extends AsyncTask<Void, Void, Integer>
{
	// for log.
	private static final String TAG = "ResumeDownloader";

	// size of one download part.
	private static final int SEPARATE_SIZE = (1024*1024);
	
	// Finish reason
	private static final int RESULT_SUCCESS         = 0;
	private static final int RESULT_CANCEL          = 1;
	private static final int RESULT_BUSY            = -1;
	private static final int RESULT_NONENTRY        = -100;
	private static final int RESULT_ZEROSIZE        = -101;
	private static final int RESULT_ILLEGALSIZE     = -102;
	private static final int RESULT_OVERINTMAX      = -103;
	private static final int ERROR_MAKEFOLDER       = -104;
	private static final int ERROR_MAKEFILE         = -105;
	private static final int ERROR_WRITEDATA        = -106;
	private static final int ERROR_OUTOFMEMORY      = -107;
	private static final int ERROR_NOTRESPONSE      = -108;
	private static final int ERROR_LENGTHNONE       = -109;
	private static final int ERROR_EXCEPTION        = -110;

	// Response-Code
	private int mResponseCode = 0;

	// Filesize for current download.
	private int mFileSize = 0;
	private int mFileSizeCount = 0;

	private long mTotalFileSize = 0;
	private long mTotalFileSizeCount = 0;

	/**
	 * Copies of the declared lengths taken during validation; cleared once the result is
	 * delivered.
	 */
	Integer[] mEntryLength;
	ArrayList<ResumeDlEntry> mEntryList;

	/**
	 * Raised by the callback's return value or when either other manager is busy; checked before
	 * every read.
	 */
	private boolean mCancel = false;
	
	// Callback interface.
	public interface Callback
	{
		void onResult(Integer result);
		boolean onProgress(long total_size, long present_size);
	}

	private Callback mCallback;


	
	// constructor
	ResumeDownloader( Callback callback )
	{
		mCallback = callback;
	}

	// add resume-download file
	public void addFile(String line)
	{
		if (mEntryList == null) {mEntryList = new ArrayList<ResumeDlEntry>();}

		ResumeDlEntry entry = new ResumeDlEntry( line );
		mEntryList.add(entry);
	}

	// add resume-download list
	public void setFiles( ArrayList< String > list )
	{
		// Replaces any earlier list, whereas addFile appends.
		mEntryList = new ArrayList<ResumeDlEntry>();

		int num = list.size();
		for( int i = 0; i < num; i++) {
			ResumeDlEntry entry = new ResumeDlEntry( list.get(i) );
			mEntryList.add( entry );
		}
		
	}

	// traffic for call-back
	@Override
	protected void onProgressUpdate(Void... progress)
	{
		// A true return from the callback cancels; it never clears a cancel the read loop already
		// raised for a busy HttpClientManager or GCMRegisterInterface.
		mCancel |= mCallback.onProgress(mTotalFileSize, mTotalFileSizeCount);
    }

	
	@Override
	protected void onPostExecute(Integer result)
	{
		mCallback.onResult(result);
		mEntryLength = null;
	}
	
	
	@Override
	protected Integer doInBackground(Void... params)
	{
		// preprocess.
		{
			// check number-of-entry.
			int entryNum = mEntryList.size();
			if( entryNum == 0 ) {
				return RESULT_NONENTRY;
			}

			// check file-size.
			mEntryLength = new Integer[ entryNum ];
			mTotalFileSize = 0;
			for( int i = 0; i < entryNum; i++) {
				ResumeDlEntry entry = mEntryList.get(i);

				mEntryLength[ i ] = 0;

				// Any length of zero or less aborts the whole run before anything is fetched.
				if( entry.getLength() <= 0 ) {
					return ERROR_LENGTHNONE;
				}
				int len = entry.getLength();
				mEntryLength[ i ] = len;
				// Summed as long, so three entries of 1,000,000,000 give 3,000,000,000 and hit the
				// RESULT_OVERINTMAX check instead of wrapping.
				mTotalFileSize += len;
			}

			// check total-size.
			if( mTotalFileSize > Integer.MAX_VALUE ) {
				return RESULT_OVERINTMAX;
			}
			if( mTotalFileSize == 0 ) {
				return RESULT_ZEROSIZE;
			}
		}

		
		// download.
		int entryNum = mEntryList.size();

		for( int i = 0; i < entryNum; i++) {

			int nError = 0;
			ResumeDlEntry entry = mEntryList.get(i);

			String urlpath   = entry.getURL();
			String outfilename = entry.getOutfile();

			mFileSize = mEntryLength[i];
			mFileSizeCount = 0;


			File file = new File( outfilename );
			// A file longer than its declared length is deleted and refetched from part 1;
			// otherwise its length becomes the resume point.
			if( file.exists() ) {
				// 存在する

				int len = (int)file.length();

				// サイズ比較
				if( len > mFileSize ) {
					// 不正なサイズなので削除
					file.delete();
				}
				else {
					// 有効なサイズなので前回の続きから取得
					mFileSizeCount = len;
				}
			}
			else {
				// ファイルなし、パスを作ってから作成
				file.getParentFile().mkdirs();
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return ERROR_MAKEFILE;
				}
			}

			// check free space.
			long freesize = file.getFreeSpace();
			// Compares against the whole declared size even when part of the file is already
			// present.
			if( freesize < mFileSize ) {
				return ERROR_OUTOFMEMORY;
			}

			// 現在のデータ基点
			mTotalFileSizeCount += mFileSizeCount;

			// 取得が必要な場合はダウンロード
			if( mFileSizeCount < mFileSize )
			{
				InputStream in = null;
				byte[] buf = new byte[ 4096 ];
				
				FileOutputStream fileOutputStream = null;
				// Holds one part, so a part that fails its checks is never written to the file.
				ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(SEPARATE_SIZE);
				
				try {
					// make output-stream.
					fileOutputStream = new FileOutputStream( outfilename, true );

					// Download
					for(;;)
					{
						if( mFileSizeCount >= mFileSize ) {
							break;
						}
						
						// make download-url.
						int partCount = (mFileSizeCount / SEPARATE_SIZE) + 1;
						// The part number comes from the bytes already counted: 0 gives .001, and
						// 2,097,152 gives .003.
						String url = urlpath;
						url += java.lang.String.format( ".%03d", partCount );

						URL addr;
						try {
							// access url
							addr = new URL( url );
							HttpURLConnection http = (HttpURLConnection)addr.openConnection();

							http.setRequestMethod("GET");
							http.connect();

							mResponseCode = http.getResponseCode();

							// Both 200 and 206 are accepted; any other code ends this file with
							// ERROR_NOTRESPONSE.
							if( mResponseCode != HttpURLConnection.HTTP_OK &&
								mResponseCode != HttpURLConnection.HTTP_PARTIAL )
							{
								nError = ERROR_NOTRESPONSE;
							}
							else {
								in = http.getInputStream();
								int size = 0;
								int rcv_size = 0;


								// Emptied for each part so only the current part can be written.
								byteOutputStream.reset();

								for(;;)
								{
									if (HttpClientManager.getInstance().isBusy()) {mCancel = true;}
									if (GCMRegisterInterface.get().isBusy()) {mCancel = true;}
									if (mCancel) {break;}
									
									
									// read
									size = in.read( buf );

									if( size <= 0 ) {break;}
									
									byteOutputStream.write( buf, 0, size );

									rcv_size += size;
									// The counts advance before the part is verified, so progress
									// includes bytes not yet on disk.
									mFileSizeCount  += size;
									
									mTotalFileSizeCount += size;

									if( mFileSizeCount > mFileSize ) {
										nError = RESULT_ILLEGALSIZE;
										break;
									}

									// call callback.
									publishProgress();

								}
								
								
								// check result.
								if( mFileSizeCount > mFileSize ) {
									nError = RESULT_ILLEGALSIZE;
								}
								else if (mCancel == false && rcv_size == 0){
									// A successful response with an empty body counts as a bad
									// size.
									nError = RESULT_ILLEGALSIZE;
								}
								else if (mCancel == false && rcv_size != 0){
									// Only a full 1 MiB part, or a shorter one that ends the file
									// exactly, is written. Example: a length of 2,500,000 takes
									// parts 1 and 2 at 1,048,576 bytes each and part 3 at 402,848.
									if( rcv_size > SEPARATE_SIZE ) {
										nError = RESULT_ILLEGALSIZE;
									}
									else if( rcv_size < SEPARATE_SIZE) {
										if( mFileSizeCount != mFileSize ) {
											nError = RESULT_ILLEGALSIZE;
										}
										else {
											// write file.
											byteOutputStream.writeTo(fileOutputStream);

										}
									}
									else {
										byteOutputStream.writeTo(fileOutputStream);
									}
								}
							}

						} catch (MalformedURLException e) {
							e.printStackTrace();
							nError = ERROR_EXCEPTION;
						} catch (ProtocolException e) {
							e.printStackTrace();
							nError = ERROR_EXCEPTION;
						} catch (IOException e) {
							e.printStackTrace();
							nError = ERROR_EXCEPTION;
						} catch (Exception e) {
							e.printStackTrace();
							nError = ERROR_EXCEPTION;
						} finally {
							if (in != null) {try {in.close();} catch (IOException e) {} in = null;}
						}

						// Any error or cancel ends the part loop for this file.
						if( (nError != RESULT_SUCCESS) || mCancel) {
							break;
						}

					}

				} catch (IOException e) {
					e.printStackTrace();
					nError = ERROR_EXCEPTION;
				} finally {
					if (fileOutputStream != null) {try {fileOutputStream.close();} catch (IOException e) {} fileOutputStream = null;}
					if (byteOutputStream != null) {try {byteOutputStream.close();} catch (IOException e) {} byteOutputStream = null;}
				}
			}

			// Cancel takes precedence over any error recorded for this file.
			if( mCancel ) {
				return RESULT_CANCEL;
			}
			else if( nError == ERROR_NOTRESPONSE ) {
				return ERROR_NOTRESPONSE;
			}
			else if( mFileSizeCount > mFileSize ) {
				// 不正ファイルなので削除
				(new File(outfilename)).delete();
				// The over-long file is deleted so the next run starts it from part 1.
				return RESULT_ILLEGALSIZE;
			}
			else if( mFileSizeCount == mFileSize ) {
				// 最終サイズなら完了
			}
			else {
				// Reached when the file stopped short without a cancel or HTTP failure, such as a
				// short part that did not end the file, or an exception.
				return ERROR_EXCEPTION;
			}
		}

		return 0;
	}

}
