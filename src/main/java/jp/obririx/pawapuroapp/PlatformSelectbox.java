/*
 * Holds one shared list of text entries that callers build through integer command codes, then
 * shows them in the activity's spinner and records which one the user picks. command() appends to,
 * clears and reads the shared fields. show() marks the instance busy, fills the spinner and
 * installs a listener that later clears the busy flag and stores the chosen position. Entries must
 * be added, or the list reset, before show(), since it reads the list's size.
 */
package jp.obririx.pawapuroapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

public class PlatformSelectbox {
	
	public interface Callback
	{
		void onClickOk(String item);
		void onClickCancel();
	}
	
    private static final int CMD_PSB_RESET          = 0;
    private static final int CMD_PSB_SET_TARGET     = 1;
    private static final int CMD_PSB_SHOW           = 2;
    private static final int CMD_PSB_ISBUSY         = 3;
    private static final int CMD_PSB_CHKRESULT      = 4;
	
    private static final int RESULT_NONE    = 0;
    private static final int RESULT_OK      = 1;
    private static final int RESULT_CANCEL  = 2;
	
	
	private static PlatformSelectbox smInstance = null;
    
	boolean mBusy = false;
	int     mResult = -1;
	ArrayList< String > mEntryList;
	
	public static PlatformSelectbox get()
	{
		if(smInstance == null) {
			smInstance = new PlatformSelectbox();
		}
		return smInstance;
	}
	
	/**
	 * Returns 0 on success, -1 when RESET is refused during a pending choice, 1 or 0 for ISBUSY,
	 * the stored position for CHKRESULT, and -999 for an unknown code; only SET_TARGET reads arg.
	 */
	public static int command(int cmd, String arg)
	{
		int result = 0;
	
		// get instance.
		PlatformSelectbox mgr = get();
		
		if( cmd == CMD_PSB_CHKRESULT ) {
			// check result.
			result = mgr.mResult;
		}
		else if( cmd == CMD_PSB_ISBUSY ) {
			// check busy.
			result = (mgr.mBusy ? 1 : 0);
		}
		else if( cmd == CMD_PSB_RESET ) {
			// reset entry.
			if( mgr.mBusy == true ) {
				result = -1;
			}
			else {
				mgr.mEntryList = new ArrayList<String>();
			}
		}
		else if( cmd == CMD_PSB_SET_TARGET ) {
			// add entry
			if( mgr.mEntryList == null ) {
				// Created on demand so entries can be added without a prior RESET; null and
				// duplicate strings are appended as given.
				mgr.mEntryList = new ArrayList<String>();
			}
			mgr.mEntryList.add( arg );
		}
		else if( cmd == CMD_PSB_SHOW ) {
			// accepted, nothing to do here.
		}
		else {
			result = -999;
		}

		
		return result;
	}
	
	public int show()
	{
		
		mBusy = true;
		// -1 means no choice yet, and CHKRESULT reads it until the listener runs.
		mResult = -1;
		
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BerettaJNI.get(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        int entryNum = mEntryList.size();
        for (int i = 0; i < entryNum; i++) {
        	adapter.add(mEntryList.get(i));
        }

        Spinner spinner = (Spinner) BerettaJNI.get().findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        // Lays out the first entry now, so the listener hears only the user's choices.
        spinner.setSelection(0, false);
        spinner.setOnItemSelectedListener(
        	new AdapterView.OnItemSelectedListener() {
            	
            	@Override
            	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            		// 選択時
            	    Spinner spinner = (Spinner) parent;
            	    String item = (String) spinner.getSelectedItem();
            	    
            	    // Update the instance.
            	    PlatformSelectbox.get().mBusy = false;
            	    // Picking the third entry stores 2, the zero-based position.
            	    mResult = position;
            	}
        	 
            	@Override
            	public void onNothingSelected(AdapterView<?> parent) {
            	}
            }
        );
        
        
        return 1;
	}
	
}
