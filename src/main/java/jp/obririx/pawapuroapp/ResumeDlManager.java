/*
 * Runs resumable downloads on one shared instance driven by integer commands: callers add entry
 * lines, issue a request, then poll busy, status, result, sizes and progress. request() starts a
 * ResumeDownloader on the collected lines, and its callback writes sizes and the final code back
 * into this instance's fields. CANCEL only sets a flag that the task sees as the return value of
 * its next progress callback. ADD_FILE or RESET must come before REQUEST, since request() reads
 * the list.
 */
package jp.obririx.pawapuroapp;

import android.util.Log;

import java.util.ArrayList;

public final class ResumeDlManager
{
	// for log.
	private static final String TAG = "ResumeDlManager";
	
    // command id
    private static final int CMD_RSDL_RESET         = 0;
    private static final int CMD_RSDL_ADD_FILE      = 1;
    private static final int CMD_RSDL_REQUEST       = 2;
    private static final int CMD_RSDL_IS_BUSY       = 3;
    private static final int CMD_RSDL_CHECK_STATUS  = 4;
    private static final int CMD_RSDL_CANCEL        = 5;
    private static final int CMD_RSDL_CHECK_RESULT  = 6;
    private static final int CMD_RSDL_GET_TOTALSIZE     = 7;
    private static final int CMD_RSDL_GET_PRESENTSIZE   = 8;
    private static final int CMD_RSDL_GET_PROGRESS      = 9;

    // result id
    private static final int RESULT_SUCCESS     = 0;
    private static final int RESULT_CANCEL      = 1;
    private static final int RESULT_ERROR       = 2;

    // pre-process error id
    private static final int RESULT_BUSY        = -1;
    private static final int RESULT_NONE        = -2;
	
	private static ResumeDlManager smInstance = null;

    private ResumeDownloader mResumeDownloader = null;

    private boolean mBusy = false;
    private boolean mCancel = false;

    /**
     * -1 while a download runs, then the downloader's raw code; mResult instead holds 0 for
     * success, 1 for cancel, or 2 for any negative code.
     */
    private int mStatus = 0;
    private int mResult = 0;
    private long mPresentDataSize = 0;
    private long mTotalDataSize = 0;


	private ArrayList< String > mEntryList;
	
	//--------------------------------
	public static ResumeDlManager get()
	{
		if(smInstance == null) {
			smInstance = new ResumeDlManager();
		}
		return smInstance;
	}
	
	
	//--------------------------------
    public static int command(int cmd, String arg)
    {
    	int result = 0;
    	
    	// get instance.
    	ResumeDlManager mgr = get();
    	
        if( cmd == CMD_RSDL_CHECK_RESULT ) {
            // check result.
            result = mgr.mResult;
        }
        else if( cmd == CMD_RSDL_IS_BUSY ) {
            // check busy.
            result = (mgr.mBusy ? 1 : 0);
        }
        else if( cmd == CMD_RSDL_CHECK_STATUS ) {
            result = mgr.mStatus;
        }
        else if( cmd == CMD_RSDL_CANCEL ) {
            mgr.mCancel = true;
        }
        else if( cmd == CMD_RSDL_GET_PROGRESS ) {
            // progress in percent.
        	int total = (int)mgr.mTotalDataSize;
        		if (total <= 0) return 0;
        		int present = (int)mgr.mPresentDataSize;
        		if (present > total) return 100;
        		// Multiplied in long, since 30,000,000 bytes times 100 exceeds Integer.MAX_VALUE.
        		long p = (long)present * 100;
        		return (int)(p / total);
        }
        else if( cmd == CMD_RSDL_RESET ) {
            // reset entry.
            if( mgr.mBusy == true ) {
                result = -1;
            }
            else {
                // reset entry list.
            	mgr.mEntryList = new ArrayList<String>();
            }
        }
        else if( cmd == CMD_RSDL_ADD_FILE ) {
            // add entry
            if( mgr.mEntryList == null ) {
                mgr.mEntryList = new ArrayList<String>();
            }
            
            mgr.mEntryList.add( arg );
     
        }
        else if( cmd == CMD_RSDL_REQUEST ) {
            // request resume-download
            result = mgr.request();
        }
        else if( cmd == CMD_RSDL_GET_TOTALSIZE ) {
            // The downloader rejects totals above Integer.MAX_VALUE before reporting any size, so
            // this cast holds the reported values.
            result = (int)mgr.mTotalDataSize;
        }
        else if( cmd == CMD_RSDL_GET_PRESENTSIZE ) {
            result = (int)mgr.mPresentDataSize;
        }
        else {
            result = -999;
        }
    	return result;
    }
    
	//--------------------------------
    public int request()
    {
    	if( mBusy ) {
    		return RESULT_BUSY;
    	}
    	
    	if( mEntryList.isEmpty() ) {
    		return RESULT_NONE;
    	}
		
		mBusy = true;
        mCancel = false;
        
        mStatus = -1;
        mResult = -1;
        
        mPresentDataSize = 0;
        mTotalDataSize = 0;
        
		// AsyncTask calls both methods on the main thread: onProgress as progress is published,
		// and onResult after doInBackground has finished.
		ResumeDownloader.Callback callback = new ResumeDownloader.Callback()
		{
			// Callback interface
			@Override
			public void onResult(Integer result) {
				
		    	Log.d(TAG,"onResult:" + result);
				
				mStatus = result;
				
				if( result < 0 ) {
					mResult = RESULT_ERROR;
				}
				else {
					mResult = result;
				}
				// Set after mStatus and mResult, so a caller that sees busy drop finds the result
				// already stored.
				mBusy = false;
				mResumeDownloader = null;
			}
						
			@Override
			public boolean onProgress(long total_size, long present_size)
			{
				mTotalDataSize = total_size;
				mPresentDataSize = present_size;
		    	return mCancel;
			}

			
		};

		mResumeDownloader = new ResumeDownloader( callback );
		// setFiles parses every line now, so later ADD_FILE calls do not affect this run and a
		// malformed line throws here.
		mResumeDownloader.setFiles( mEntryList );
		mResumeDownloader.execute();
		
		return RESULT_SUCCESS;
    }
}
