/*
 * Opens links outside the app: execLink views a URL from a given activity, isExistExtLink checks
 * whether a package is installed, and execExtLink starts a named activity of another package
 * through BerettaJNI.get(). Each returns false instead of throwing when its step fails.
 */
package jp.obririx.pawapuroapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ExternalLinkManager {
	 
    public static boolean execLink(String stUrl, Activity act){

        boolean result = true;

    	try{
    	    Uri uri = Uri.parse(stUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            act.startActivity(intent);
        }catch(Exception e){
            // Any failure lands here, such as a null activity or no app that can view the URI.
            result = false;
        }
        return result;
    }

    public static boolean isExistExtLink(String packageid){

        boolean result = true;
    	
    	try{
    	    PackageManager packman = BerettaJNI.get().getPackageManager();
    	    // The lookup throws NameNotFoundException when the package is absent; the returned
    	    // info itself is not used.
    	    packman.getApplicationInfo(packageid, PackageManager.GET_META_DATA);
    	}catch(PackageManager.NameNotFoundException e){
    		result = false;
    	}
    	
    	return result;
    }

    public static boolean execExtLink(String packageid, String act){
    	
        boolean result = true;
    	
    	try{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.setClassName(packageid, act);
            // FLAG_ACTIVITY_NEW_TASK starts the target in a task separate from the caller's.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BerettaJNI.get().startActivity(intent);
    	}catch(Exception e){
    		result = false;
    	}
    	
    	return result;
    }
}
