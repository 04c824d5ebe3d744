/*
 * Forwards analytics events to RendaVanSDK through static methods that share one flag, mbCreate,
 * which create() sets after it initializes the SDK and registers the DMID parameter. Login sends
 * its code with a true flag. Tutorial and shop-open send a bare code. Paid and ext send a code
 * plus optional key/value pairs parsed from a comma-separated string. Each send catches SDK
 * exceptions, prints them and returns false, so a failure never reaches the caller.
 */
package jp.obririx.pawapuroapp;

import android.content.Context;

import java.util.HashMap;
import java.util.StringTokenizer;

import jp.co.rendavan.RendaVanSDK;

/**
 * Static wrapper around RendaVanSDK. Every send method returns false and sends nothing until
 * create() has succeeded once.
 */
public class DynalystsdkInterface  {
	
	/**
	 * Set only after both SDK calls in create() succeed; nothing resets it.
	 */
	private static boolean mbCreate = false;
	
	// DYNALYSTへ送るパラメータ名・イベントコード
	// DMID
	private static String CODE_DMID = "dmid";
	// ログイン
	private static String CODE_LOGIN = "login"; 
	// チュートリアル完了
	private static String CODE_TUTORIAL = "tutorial"; 
	// 課金
	private static String CODE_PAID = "paid";
	// ショップオープン
	private static String CODE_SHOPOPEN = "shopopen"; 
	// その他
	private static String CODE_EXT = "ext"; 
	
	public static boolean create(Context context){
		boolean bDynalystEnable = true;

		if(bDynalystEnable){

			if(!mbCreate){
				// If either call throws, mbCreate stays false, so a later create() tries both
				// calls again; once it is true, repeat calls return true without initializing
				// again.
				try{
					// 初期化
					RendaVanSDK.initialize(context);

					// DMIDを登録
					RendaVanSDK.setParam(CODE_DMID, MarketsdkConfig.GetDynalystDmid(context));
					mbCreate = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return mbCreate;
		}else{
			return	false;
		}
	}

	
	// コンバージョン
	public static int	SendConversion(){
		
		// Sends nothing to the SDK; it only reports 1 once create() has succeeded, else 0.
		if(mbCreate){
			return 1;
		}else{
			return 0;
		}
	}

	private static boolean	DynalystsdkSendMng(String code,String userid){
		boolean rtn = false;

		if(mbCreate){
			try{
				RendaVanSDK.sendEvent(code);
				rtn = true;
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		
		return rtn;
	}

	private static boolean	DynalystsdkSendMng(String code,boolean flag,String userid){
		boolean rtn = false;

		if(mbCreate){
			try{
				RendaVanSDK.sendEvent(code,flag);
				rtn = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return rtn;
	}
	
	//ログイン
	public static boolean	DynalystsdkSendLogin(String userid){
		
		return DynalystsdkSendMng(CODE_LOGIN,true,userid);
		
	}

	// チュートリアル完了
	public static boolean	DynalystsdkSendTutorial(String userid){
		
		return DynalystsdkSendMng(CODE_TUTORIAL,userid);
		
	}

	//課金
	public static boolean	DynalystsdkSendPaid(String paramkeys,String userid){
		
		// 第1引数にnullもしくは空文字列渡すとparamHashは作成されないので注意！
				
		return DynalystsdkSendMng(CODE_PAID,paramkeys,userid);
		
	}

	// ショップオープン
	public static boolean	DynalystsdkSendShopopen(String userid){
		
		return DynalystsdkSendMng(CODE_SHOPOPEN,userid);
		
	}

	// コード解析（"キー,値,キー,値..." 形式のパラメータを付けて送信）
	private static boolean	DynalystsdkSendMng(String code,String paramkeys,String userid){

		boolean rtn = false;
		
		if(mbCreate){
			try{
				// A null or empty paramkeys sends the bare code and counts as success.
				if(paramkeys  == null){
					RendaVanSDK.sendEvent(code);
					rtn	= true;
					
				}else if(paramkeys.isEmpty()){
					RendaVanSDK.sendEvent(code);
					rtn	= true;
					
				}else{

					HashMap<String, String> paramHash = new HashMap<String, String>();
				
					String key 		= null;
					String data		= null;
					StringTokenizer	st;
								
					// Tokens alternate key, then value, and StringTokenizer skips empty tokens, so
					// "a,1,,b,2" yields {a=1, b=2}; a trailing key with no value is dropped, and a
					// repeated key keeps its last value.
					st = new StringTokenizer(paramkeys, ",");

					while(st.hasMoreTokens()){
	 
						if(key ==null){
							key = st.nextToken();
						
						}else{
							data	= st.nextToken();
						}
				
						// A pair is stored only after both halves are read, and both are then
						// cleared for the next key.
						if(key != null && data != null){
						
							paramHash.put(key,data);
							key		= null;
							data 	= null;
						}
					}

					// Example: "a" alone builds no pair, so the else branch sends only the code
					// and still returns true.
					if(paramHash.size() > 0){
				
						RendaVanSDK.sendEvent(code,paramHash);
						rtn	= true;
					}else{
						// パラメータが組めなかった場合はコードのみ送信
						RendaVanSDK.sendEvent(code);
						rtn	= true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}        	
		}
		
			return rtn;
	}

	// その他
	public static boolean	DynalystsdkSendExt(String paramkeys,String userid){
		
		return DynalystsdkSendMng(CODE_EXT,paramkeys,userid);
		
	}

}
