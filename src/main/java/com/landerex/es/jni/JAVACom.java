/*
 * Turns static calls into work done on one Handler thread and returns results through native
 * callbacks. Each posting method packs its arguments into a Bundle under fixed keys, tags a
 * Message with one of the int codes and posts it to the shared Handler. handleMessage reads the
 * same keys back and calls the IGameLogic or IBuyLogic object set on the singleton. getInstance
 * must run before any posting method, since the constructor creates the Handler, and both logic
 * objects must be set before their messages arrive. shareBySms and openWebView skip the Handler
 * and start activities directly with the Context given to setContext.
 */
package com.landerex.es.jni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.landerex.es.ilogic.IBuyLogic;
import com.landerex.es.ilogic.IGameLogic;
import com.landerex.es.tools.StringUtils;

/**
 * The anonymous Handler subclass holds a reference to this instance, and the annotation silences
 * the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class JAVACom {
	private static final String TAG = "JAVACom";
	/**
	 * Read only by shareBySms and openWebView, so setContext must run before either of them.
	 */
	private static Context context;
	private static JAVACom javaCom;
	/**
	 * Each posting method and its case in handleMessage must use the same code and the same Bundle
	 * keys, or the case reads default values.
	 */
	private static final int TYPE_ADD = 1;
	private static final int TYPE_UPDATE = 2;
	private static final int TYPE_DELETE = 3;
	private static final int PLAY_VIDEO = 4;
	private static final int HANDLE_BUY_BYWEB = 9;
	private static final int HANDLE_BUY = 10;
	private static final int BACK_CHECK_BUY = 11;
	private static final int SET_TO_CLIPBOARD = 12;
	private static final int GOTO = 13;
	private static final int RETRYBUY = 14;
	private static final int SHARE = 15;
	private static final int LOGIN = 16;
	private static final int GOTO_COMMENT = 17;
	private static final int LOTTERY_CARD_SHARE = 18;
	private IGameLogic iGameLogic;
	private IBuyLogic iBuyLogic;
	/**
	 * Assigned by the constructor, and every posting method dereferences it, so calling one before
	 * getInstance throws NullPointerException.
	 */
	private static Handler myHandler;
	public static void setContext(Context mcontext){
		context = mcontext;
	}
	/**
	 * The first call builds the instance, and with it the Handler, which binds to the calling
	 * thread's Looper; every message is then handled on that thread, and a thread with no Looper
	 * makes the Handler constructor throw.
	 */
	public static JAVACom getInstance(){
		if(javaCom == null){
			javaCom = new JAVACom();
		}
		return javaCom;
	}
	
	public void setiGameLogic(IGameLogic iGameLogic){
		this.iGameLogic = iGameLogic;
	}
	public void setiBuyLogic(IBuyLogic iBuyLogic){
		this.iBuyLogic = iBuyLogic;
	}
	private JAVACom(){

		myHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle;
				// Runs on the Looper thread after the posting method has returned, so an unset
				// iGameLogic or iBuyLogic fails here and not at the caller.
				switch (msg.what) {
				case TYPE_ADD:
					bundle = (Bundle) msg.obj;
					iGameLogic.addSysNotify(bundle.getInt("width"), bundle.getInt("height"), bundle.getInt("x"), bundle.getInt("y"));
					break;
				case TYPE_UPDATE:
					bundle = (Bundle) msg.obj;
					iGameLogic.updateSysNotify(bundle.getString("data"));
					break;
				case TYPE_DELETE:
					iGameLogic.removeSysNotify();
					break;
				case PLAY_VIDEO:
					bundle = (Bundle) msg.obj;
					iGameLogic.playVideo(bundle.getString("path"));
					break;
				case HANDLE_BUY_BYWEB:
					bundle = (Bundle) msg.obj;
					iGameLogic.buyProByWeb(bundle.getInt("gid"), bundle.getString("memberAccount"), bundle.getInt("sid"), bundle.getLong("timeStamp"), bundle.getString("code"));
					break;
				case HANDLE_BUY:
					bundle = (Bundle) msg.obj;
					iBuyLogic.buyPro(bundle.getString("proId"));
					break;
				case BACK_CHECK_BUY:
					bundle = (Bundle) msg.obj;
					iBuyLogic.backCheckData(bundle.getInt("code"));
					break;
				case RETRYBUY:
					iBuyLogic.handleLostOrder();
					break;
				case SET_TO_CLIPBOARD:
					bundle = (Bundle) msg.obj;
					iGameLogic.setTextToClipboard(bundle.getString("message"));
					break;
				case GOTO:
					bundle = (Bundle) msg.obj;
					iGameLogic.gotoPlatform(bundle.getInt("type"), bundle.getString("uid"));
					break;
				case SHARE:
					bundle = (Bundle) msg.obj;
					// Type code mapping: 0 gives SHARE_SINA, 1 gives SHARE_WEIXIN, 2 gives
					// SHARE_FACEBOOK and 3 gives SHARE_LINE; any other code, such as 7, keeps the
					// SHARE_FACEBOOK default.
					StringUtils.ShareType sharetype = StringUtils.ShareType.SHARE_FACEBOOK;
					switch (bundle.getInt("type")) {
					case 0:
						sharetype = StringUtils.ShareType.SHARE_SINA;
						break;
					case 1:
						sharetype = StringUtils.ShareType.SHARE_WEIXIN;
						break;
					case 2:
						sharetype = StringUtils.ShareType.SHARE_FACEBOOK;
						break;		
					case 3:
						sharetype = StringUtils.ShareType.SHARE_LINE;
						break;		
					}
					iGameLogic.share(sharetype, bundle.getString("message"));
					break;
				case LOGIN:
					iGameLogic.loginByFacebook();
					break;
				case GOTO_COMMENT:
					iGameLogic.gotoGoogleComment();
					break;
				case LOTTERY_CARD_SHARE:
					bundle = (Bundle) msg.obj;
					// Uses the same type mapping as SHARE and also passes imageName through.
					StringUtils.ShareType shareType = StringUtils.ShareType.SHARE_FACEBOOK;
					switch (bundle.getInt("type")) {
					case 0:
						shareType = StringUtils.ShareType.SHARE_SINA;
						break;
					case 1:
						shareType = StringUtils.ShareType.SHARE_WEIXIN;
						break;
					case 2:
						shareType = StringUtils.ShareType.SHARE_FACEBOOK;
						break;		
					case 3:
						shareType = StringUtils.ShareType.SHARE_LINE;
						break;		
					}
					iGameLogic.lotteryCardShare(shareType, bundle.getString("message"),bundle.getString("imageName"));
					break;
				default:
					break;
				}
			}
		};

		javaCom = this;

	}
	private static String[] feedBackEmail = { 
		"feedback@mail.example"};

	/**
	 * These are implemented in native code through JNI, and calling one before its library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public static native void  sendRegIdToServer(String regid);
	public static native void loginDone(String uid,String name);
	public static native void buyDone(int regid);
	public static native void sendPushMessage(int type,String data);
	public static native void shareDone(int type,int result);
	public static native void lotteryCardShareDone(int type,int result,String url);
	public native static void checkOrderV2(String productID,String token,String sign,int code,int type);
	public native static void checkOrderV3(String productId,String token,String quantity,String purchaseTime,String memberAccount,int type);
	public native static void errorCallback(String productid,String token,int code,String information);
	public static native void videoFinish(int result); 
	/**
	 * A present productId goes on with type 0; a null one sends an empty token and type -1, so
	 * (null, "t", "s", 5) becomes checkOrderV2(null, "", "s", 5, -1), while sign and code pass
	 * through unchanged.
	 */
	public static void notifiyCheckOrderV2(String productId,String token,String sign,int code){
		if(productId  != null){
			checkOrderV2(productId, token, sign,code,0);
		}else{
			checkOrderV2(productId, "", sign, code,-1);
		}
	}
  /**
   * The TYPE_ADD case reads these four keys and calls addSysNotify in width, height, x, y order,
   * so the order of the puts does not matter.
   */
  public static  void addSysNotify(int width, int height, int x, int y){
	  Bundle bundle = new Bundle();
	  bundle.putInt("x", x);
	  bundle.putInt("y", y);
	  bundle.putInt("width", width);
	  bundle.putInt("height", height);
	  Message message = myHandler.obtainMessage();
	  message.what = TYPE_ADD;
	  message.obj = bundle;
	  myHandler.sendMessage(message);
  } 
  public static  void updateSysNotify(String data){
	  Bundle bundle = new Bundle();
	  bundle.putString("data", data);
	  Message message = myHandler.obtainMessage();
	  message.what = TYPE_UPDATE;
	  message.obj = bundle;
	  myHandler.sendMessage(message);
	  
  } 
  /**
   * No Bundle is sent because the TYPE_DELETE case never reads msg.obj.
   */
  public static  void removeSysNotify(){
	  myHandler.sendEmptyMessage(TYPE_DELETE);
	  
	  
  } 
  /**
   * Posted under the LOGIN code, whose case calls loginByFacebook.
   */
  public static  void login(int type){
	  Bundle bundle = new Bundle();
	  bundle.putInt("type", type);
	  Message message = myHandler.obtainMessage();
	  message.obj = bundle;
	  message.what = LOGIN;
	  myHandler.sendMessage(message);
  } 

  /**
   * timeStamp is stored with putLong to match the getLong read, and a mismatched type would make
   * the read return 0.
   */
  public static void buyProByWeb(int gid,String memberAccount,int sid,long timeStamp,String code){
	  Bundle bundle = new Bundle();
	  bundle.putInt("gid", gid);
	  bundle.putString("memberAccount", memberAccount);
	  bundle.putInt("sid", sid);
	  bundle.putLong("timeStamp",timeStamp);
	  bundle.putString("code", code);
	  Message message = myHandler.obtainMessage();
	  message.what = HANDLE_BUY_BYWEB;
	  message.obj = bundle;
	  myHandler.sendMessage(message);
  }
  public static void buyPro(String proId){
	  Bundle bundle = new Bundle();
	  bundle.putString("proId", proId);
	  Message message = myHandler.obtainMessage();
	  message.what = HANDLE_BUY;
	  message.obj = bundle;
	  myHandler.sendMessage(message);
  }
  /**
   * Runs at once on the caller's thread rather than through the Handler, so it needs getInstance
   * and setiBuyLogic to have run first.
   */
  public static void setUid(String uid){
	  javaCom.iBuyLogic.setUid(uid);
  }
  /**
   * Also synchronous: the count comes straight from iBuyLogic on the calling thread.
   */
  public static int getBuyCount(){
	  return javaCom.iBuyLogic.getBuyCount();
  }
  /**
   * The argument is not put in the message, and the RETRYBUY case calls handleLostOrder on the
   * Handler thread.
   */
  public static void   retry(String unused)  {
	  myHandler.sendEmptyMessage(RETRYBUY);
  }
  /**
   * The code goes under key "code", which the BACK_CHECK_BUY case passes to backCheckData.
   */
  public static void backCheckData(int code){
	  Bundle bundle = new Bundle();
	  bundle.putInt("code", code);
	  Message message = myHandler.obtainMessage();
	  message.what = BACK_CHECK_BUY;
	  message.obj = bundle;
	  myHandler.sendMessage(message);
  }
  /**
   * url is stored under key "uid", the key the GOTO case reads for gotoPlatform's second argument.
   */
  public static void gotoPlatform(int type,String url){
	  Bundle bundle = new Bundle();
	  bundle.putString("uid", url);
	  bundle.putInt("type", type);
	  Message message = myHandler.obtainMessage();
	  message.what = GOTO;
	  message.obj = bundle;
	  myHandler.sendMessage(message);
  }
  /**
   * The name is stored under "path", which the PLAY_VIDEO case hands to playVideo.
   */
  public static void playVideo(String videoName){
	  Bundle bundle = new Bundle();
	  bundle.putString("path", videoName);
	  Message message = myHandler.obtainMessage();
	  message.what = PLAY_VIDEO;
	  message.obj = bundle;
	
	  myHandler.sendMessage(message);
	  
  }
  public static void setTextToClipboard(String string){

	  Bundle bundle = new Bundle();
	  bundle.putString("message", string);
	  Message msg = myHandler.obtainMessage();
	  msg.what = SET_TO_CLIPBOARD;
	  msg.obj = bundle;
	  myHandler.sendMessage(msg);
 
  }


	  /**
	   * type is mapped to a ShareType only when the message is handled, not here.
	   */
	  public static void lotteryCardShare(int type, String text,String imageName) {
		  Bundle bundle = new Bundle();
		  bundle.putString("message", text);
		  bundle.putString("imageName", imageName);
		  bundle.putInt("type", type);
		  Message msg = myHandler.obtainMessage();
		  msg.what = LOTTERY_CARD_SHARE;
		  msg.obj = bundle;
		  myHandler.sendMessage(msg); 
	  }
	  public static void shareGameWithSDK(int type, String text) {
		  Bundle bundle = new Bundle();
		  bundle.putString("message", text);
		  bundle.putInt("type", type);
		  Message msg = myHandler.obtainMessage();
		  msg.what = SHARE;
		  msg.obj = bundle;
		  myHandler.sendMessage(msg);

	  }	
	  /**
	   * The bare smsto: URI leaves the recipient empty, with the text prefilled as sms_body; this
	   * runs on the calling thread.
	   */
	  public static void shareBySms(String text) {
		  Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"));
		  intent.putExtra("sms_body", text);
		  context.startActivity(intent);
	  }

		/**
		 * ACTION_VIEW lets the system pick an app for the URI, and if no app matches,
		 * startActivity throws ActivityNotFoundException.
		 */
		public static void openWebView(String url){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		}
	   /**
	    * Posted as an empty message, and the GOTO_COMMENT case calls gotoGoogleComment on the
	    * Handler thread.
	    */
	   public static void gotoGoogleComment() {
		   myHandler.sendEmptyMessage(GOTO_COMMENT);
	    }

}
