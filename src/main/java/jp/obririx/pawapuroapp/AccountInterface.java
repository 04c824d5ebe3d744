/*
 * Gives native code integer and string entry points to one lazily created instance that lists the
 * device's Google accounts and lets the user pick one from an on-screen list. Account names are
 * read once, when the instance is first created. A caller starts a pick with the select command,
 * polls the busy command until it returns 0, then reads the chosen name with the result command.
 */
package jp.obririx.pawapuroapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class AccountInterface {
	private static final int CMD_ACIF_GET = 0;
	private static final int CMD_ACIF_SELECT = 1;
	private static final int CMD_ACIF_IS_BUSY = 2;
	/**
	 * Shares the value 2 with CMD_ACIF_IS_BUSY; command treats 2 as the busy query and command2 as
	 * the result query, so the two do not collide.
	 */
	private static final int CMD_ACIF_CHECK_RESULT = 2;
	private static AccountInterface smInstance = null;

	private boolean mBusy;
	private int mResult;
	
	private ArrayList<String> mAccounts;

	public static int command(int cmd){
		AccountInterface inf = AccountInterface.get();
		int result = 0;
		
		if(cmd == CMD_ACIF_IS_BUSY){
			result = inf.mBusy ? 1 : 0;
		}else if(cmd == CMD_ACIF_SELECT){
			result = inf.selectAccounts();
		}
		
		// Unknown command codes give 0 here and null in command2.
		return result;
	}
	public static String command2(int cmd){
		AccountInterface inf = AccountInterface.get();
		String result = null;

		if(cmd == CMD_ACIF_CHECK_RESULT){
			result = inf.getResult();
		}else if(cmd == CMD_ACIF_GET){
			result = inf.getAccounts();
		}
		
		return result;
	}
	
	public static AccountInterface get(){
		if(smInstance == null){
			smInstance = new AccountInterface();
		}
		return smInstance;
	}
	
	AccountInterface(){
		mAccounts = new ArrayList<String>();
		
		AccountManager manager = AccountManager.get(BerettaJNI.get());
		Account[] accounts = manager.getAccountsByType("com.google");
		 
		for (Account account : accounts) {
			String name = account.name;
			mAccounts.add(name);
		}		
		mBusy = false;
		mResult = -1;
	}
	
	/**
	 * Null while a pick is pending, before any pick, or when the index is out of range.
	 */
	private String getResult(){
		return !mBusy && mResult >= 0 && mResult < mAccounts.size() ? mAccounts.get(mResult) : null;
	}
	private String getAccounts(){
		// Joins names with commas, so "a@x" and "b@y" give "a@x,b@y"; with no accounts the result
		// stays null.
		String result = null;

		for(String account : mAccounts){
			if(result == null){
				result = account;
			}else{
				result = result + "," + account;
			}
		}
		
		return result;
	}
	private int selectAccounts(){
		int result = 0;
		int num = mAccounts.size();
		
		// Returns 0 without touching the view when a pick is already pending or there are no
		// accounts; otherwise it returns 1.
		if(!mBusy && num != 0){
			BerettaJNI.get().setContentView(R.layout.accountsel);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(BerettaJNI.get(),android.R.layout.simple_list_item_1);
			
			for(String account : mAccounts){
				adapter.add(account);
			}
			ListView listView = (ListView)BerettaJNI.get().findViewById(R.id.listview);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener( new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view, int position, long id){
					mResult = position;
					mBusy = false;
				}
			});
			// Busy stays true until an item is tapped.
			mResult = -1;
			mBusy = true;
			
			result = 1;
		}
		
		return result;
	}
}
