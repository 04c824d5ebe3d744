/*
 * Wraps Android runtime permission requests, which exist only from API level 23, and reports
 * results as RESULT_ codes. An instance creates its inner Impl only on API 23 or later; otherwise
 * its methods return false or RESULT_ERROR. A caller requests permissions, forwards the activity's
 * onRequestPermissionsResult here, and polls IsIdle until it turns false. It then reads GetResult
 * for each index, in the order the permissions were requested. The static CheckPermission and
 * IsShowRationale work without an instance.
 */
package jp.obririx.pawapuroapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionInterface
{
    public static final int RESULT_WAIT		=  0;
    public static final int RESULT_PERMIT	=  1;
    public static final int RESULT_CANCEL	= -1;
    public static final int RESULT_UNNEED	=  2;
    /**
     * Marks a requested permission that the result callback did not report.
     */
    public static final int RESULT_NON		= -11;	
    public static final int RESULT_ERROR	= -10;


    private Impl impl = null;
    
    //リクエストコード
    private static int gReqCodeNum = 1;
    
    public static PermissionInterface  Create(Activity activity)
    {
    	PermissionInterface itf = new PermissionInterface(activity);
        return itf;
    }
    private PermissionInterface(Activity activity)
    {
    	if( CheckUseVersion() ) {
    		impl = new Impl(activity);
    	}
    }

    protected void finalize() throws Throwable
    {
    	super.finalize();
    }

    public boolean RequestPermission(String  permission)
    {
    	return (impl != null) ? impl.RequestPermission(new String[]{permission}) : false;
    }
    public boolean RequestPermission(String[]  permissions)
    {
    	return (impl != null) ? impl.RequestPermission(permissions) : false;
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    	if(impl != null) impl.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public boolean IsIdle()
    {
		return (impl != null) ? impl.IsIdle(): false;
	}
	public int GetResult(int index)
    {
		return (impl != null) ? impl.GetResult(index) : RESULT_ERROR;
	}
	
	public static boolean CheckUseVersion()
	{
		return (Build.VERSION.SDK_INT >= 23);
	}
	
	@SuppressLint("NewApi")
	public static int CheckPermission(Context context, String permission)
	{
		// Below API 23 permissions are granted at install, so the result is RESULT_UNNEED. From 23
		// on it is RESULT_PERMIT or RESULT_WAIT, and RESULT_ERROR if the check throws.
		int ret = RESULT_UNNEED ;
		if( CheckUseVersion() ) {
			ret = RESULT_ERROR;
			try {
				int	per_check = context.checkSelfPermission(permission);
				ret = (per_check == PackageManager.PERMISSION_GRANTED) ? RESULT_PERMIT : RESULT_WAIT ;
			} catch(Exception e) {
			}
		}
		return ret;
	};
	
	public static boolean IsShowRationale(Activity activity, String permission)
	{
		// Stays false below API 23 or if the call throws.
		boolean res = false;
		if( CheckUseVersion() ) {
			try
			{
				res = activity.shouldShowRequestPermissionRationale(permission);
			}
			catch(Exception e)
			{
			}
		}
		return res;
	};
	
	// 内部実装
    private class Impl
    {
    	private Activity   m_activity = null;
    	private int			mReqCode = 0;
    	private String[]	mPermissions = null;
    	private	boolean		mIsIdle = false;
    	private	int[]		mResult = null;
    	
        public Impl(Activity activity)
        {
        	m_activity = activity;
        	mReqCode = gReqCodeNum;
        	// The mask keeps the shared static within its low 24 bits; this instance keeps the
        	// value read before masking as its request code.
        	gReqCodeNum &= 0x00ffffff;
        }
        public boolean	RequestPermission(String[]  permgs)
        {
    		boolean	ret = false;
    		try {
    			// An empty array requests nothing, returns false and leaves earlier results in
    			// place. A null array throws inside the try and also returns false.
    			if( permgs.length > 0  ) {
    				m_activity.requestPermissions(permgs, mReqCode );
    				mPermissions = permgs;
    				// true here means a request is in flight; the result callback sets it back to
    				// false.
    				mIsIdle = true;
    				mResult = null;
        			ret = true;
    			}
    		} catch(Exception e) {
    		}
    		return ret;
        }
        
        public void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
        {
        	mIsIdle = false;
        	mResult = null;
        	int i, j;
        	if( mPermissions.length > 0 ) {
        		try {
	        		// Every requested slot starts as RESULT_NON, and answers are then matched by
	        		// name, not by position. Example: request {CAMERA, RECORD_AUDIO} and get back
	        		// only CAMERA granted, and the result is [RESULT_PERMIT, RESULT_NON]. A
	        		// callback with a different request code leaves every slot as RESULT_NON.
	        		mResult = new int[mPermissions.length];
	        		for( i=0; i<mResult.length; ++i ) 
	        		{
	        			mResult[i] = RESULT_NON;
	        		}
        		} catch( Exception e ) {
        		}
        	}
        	try {
	        	if( requestCode== mReqCode ) {
	        		for( i=0; i<permissions.length; ++i ) 
	        		{
	        			for( j=0; j<mPermissions.length; ++j ) 
	        			{
	        				if( permissions[i].equals(mPermissions[j]) ) {
	        					if( grantResults[i] == PackageManager.PERMISSION_GRANTED ) mResult[j] = RESULT_PERMIT;
	        					else														mResult[j] = RESULT_CANCEL;
	        					break;
	        				}
	        			}
	        		}
	        	}
        	} catch( Exception e ) {
        	}
        }
        
        
        public boolean IsIdle()
        {
        	return mIsIdle;
        }
        public int	GetResult(int idx)
        {
        	// Before any callback, or for an index out of range, the lookup throws and
        	// RESULT_ERROR is returned.
        	int ret = RESULT_ERROR;
        	try {
        		ret = mResult[idx];
        	} catch( Exception e ) {
        	}
        	return ret;
        }
    }
};
