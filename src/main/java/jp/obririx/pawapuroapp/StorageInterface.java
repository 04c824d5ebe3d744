/*
 * Reports space on the device's data partition and builds directory paths for the app, for callers
 * that pass small integer codes. GetStorageSpace picks total or free bytes and scales them to the
 * requested unit. GetLocalDirectory maps a path code to a directory string that always ends in a
 * separator.
 */
package jp.obririx.pawapuroapp;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class StorageInterface
{
	static final int CMD_PATH_TYPE_DATA = 0;
	static final int CMD_PATH_TYPE_EXT = 1;
	static final int CMD_PATH_TYPE_CHACHE = 2;
	static final int CMD_PATH_TYPE_DOCS = 3;
	static final int CMD_PATH_TYPE_ASSET = 4;
	static final int UNIT_TYPE_KB = 0;
	static final int UNIT_TYPE_MB = 1;
	static final int UNIT_TYPE_GB = 2;
	static final int SPACE_TYPE_FREE	= 0;
	static final int SPACE_TYPE_TOTAL	= 1;

	/**
	 * cmd 1 (SPACE_TYPE_TOTAL) selects total bytes, and any other value selects free bytes. A type
	 * outside the three units leaves the byte count unscaled. Example: 5368709120 free bytes with
	 * UNIT_TYPE_MB gives 5368709120 / 1048576 = 5120.
	 */
	public static int GetStorageSpace(int cmd,int type) 
	{
		long result=0;
		Environment.getDataDirectory().getAbsolutePath();
		try {
			if(cmd == 1) {
				result = Environment.getDataDirectory().getTotalSpace();
			}else{
				result = Environment.getDataDirectory().getFreeSpace();
			}	
		
			if(type == UNIT_TYPE_KB) {
				result = result / 1024;
			} else if(type == UNIT_TYPE_MB) {
				result = result / (1024 * 1024);
			} else if(type == UNIT_TYPE_GB) {
				result = result / (1024 * 1024 * 1024);
			}
		} catch (IllegalArgumentException eError) {
			Log.d("com.bcs.beretta.java", "error:CallGetStorageSpace.", eError);
		}
		return (int)result;
	}

	public static String GetLocalDirectory(int cmd) 
	{
		String folderpath;
		if(cmd == CMD_PATH_TYPE_DATA){
			folderpath = BerettaJNI.get().getApplicationInfo().dataDir + File.separator;
		}
		else if(cmd == CMD_PATH_TYPE_EXT && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File dir =  Environment.getExternalStorageDirectory();
			folderpath = dir.getPath() + File.separator + BerettaJNI.get().getPackageName() + File.separator; 
		}
		else if(cmd == CMD_PATH_TYPE_CHACHE){
			File dir =  BerettaJNI.get().getCacheDir();
			folderpath = dir + File.separator;
		}else if(cmd == CMD_PATH_TYPE_ASSET){
			folderpath = BerettaJNI.get().getApplicationInfo().dataDir + File.separator + "ASSETS" + File.separator;
		}
		else{
			// Reached for CMD_PATH_TYPE_DOCS, for any unknown code, and for CMD_PATH_TYPE_EXT when
			// external storage is not mounted.
			File dir =  BerettaJNI.get().getFilesDir();
			folderpath = dir + File.separator;
		}
		return folderpath;
	}
}
