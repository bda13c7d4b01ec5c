/*
 * Connects a cocos2d-x game activity to in-app billing and to game analytics. The public
 * send_billing_for_* methods post a numeric code to handler, and handleMessage maps that code to a
 * two-letter item code and calls showBillingDialog. showBillingDialog queues pauseTimeProgess on
 * the GL thread, then starts a purchase through Billing with mHandler as the callback. mHandler's
 * onSuccess, onFail and onCancel map the item code back to a native modifyfor* call and then queue
 * resumeTimeProgess, so each outcome they handle pairs with the earlier pause. The static instance
 * and mContext, set in onCreate, are shared by all these paths; the umeng_* methods forward level
 * and item events to UMGameAgent.
 */
package com.lorrinia.air;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.lorrinia.billing.HandlerAbstract;
import com.lorrinia.billing.utils.BillingUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Billing requests and callbacks reach the live activity through the static field instance rather
 * than through this, so they act on whichever activity onCreate registered last.
 */
public class airraid extends Cocos2dxActivity {
	
	private final String TAG = "AirRaid";
	
	/**
	 * Set to this in onCreate, and read by handleMessage, the toasts and vibrateThePhone, so all
	 * of them assume onCreate has already run.
	 */
	private Context mContext;
	/**
	 * Null until onCreate runs; the send_* methods test it for null, while mHandler and
	 * showBillingDialog use it directly.
	 */
	private static airraid instance = null;
	
	private static int nWhichLevel;
	private static int nWhichAir;
	/**
	 * Vibration length in milliseconds, passed straight to Vibrator.vibrate(long) by
	 * vibrateThePhone.
	 */
	private static final long SHAKE_PHONE_TIME = 300;
	
	/**
	 * Message.what codes for handler, each mapped to one item code in handleMessage; for example
	 * BILLING_BOMB (2) becomes "zd". Codes 17 to 21 have no branch, so a message carrying one of
	 * them only reaches super.handleMessage and opens no dialog.
	 */
	public final static int BILLING_PROTECT = 1;
	public final static int BILLING_BOMB = 2;
	public final static int BILLING_WINGMAN = 3;
	public final static int BILLING_REFLECT = 4;
	public final static int BILLING_BIGGIFE = 5;
	public final static int BILLING_ONEKEY = 6;
	public final static int BILLING_FULLFIRE = 7;
	public final static int BILLING_RESURR = 8;
	public final static int BILLING_KILLENEMY = 9;
	
	public final static int BILLING_1WGOAL = 10;
	public final static int BILLING_2WGOAL = 11;
	public final static int BILLING_3WGOAL = 12;
	public final static int BILLING_4WGOAL = 13;
	public final static int BILLING_8WGOAL = 14;
	public final static int BILLING_ISEXTSURE = 15;
	public final static int BILLING_PASSREWARD = 16;
	
	/**
	 * These continue after the gap following 16; a new code must not collide with them, with 24
	 * and 25, or with GAME_UPDATE (31).
	 */
	public final static int BILLING_SUPEREXCEEDPACKS = 22;
	public final static int BILLING_EXITPACKS = 23;
	
	
	public final static int BILLING_SHOUCHONGLIBAO = 24;
	public final static int BILLING_XIANSHILIBAO = 25;
	
	/**
	 * Passed as the app key to MobclickAgent.onResume on every resume.
	 */
	private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY"; //替换成您申请的APPKEY
	
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that constructs the activity, and handleMessage runs there no matter which thread sent the
	 * message.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Exactly one branch runs per message; the billing branches differ only in the item
			// code given to showBillingDialog, and mHandler later switches on that same code.
			if(msg.what == BILLING_PROTECT)
				showBillingDialog(mContext, "hd");
			else if (msg.what == BILLING_BOMB)
				showBillingDialog(mContext, "zd");
			else if (msg.what == BILLING_WINGMAN)
				showBillingDialog(mContext, "lj");
			else if (msg.what == BILLING_REFLECT)
				showBillingDialog(mContext, "fs");
			else if (msg.what == BILLING_BIGGIFE)
				showBillingDialog(mContext, "lb");
			else if (msg.what == BILLING_ONEKEY)
				showBillingDialog(mContext, "qh");
			else if (msg.what == BILLING_FULLFIRE)
				showBillingDialog(mContext, "hl");
			else if (msg.what == BILLING_RESURR)
				showBillingDialog(mContext, "fh");
			else if (msg.what == BILLING_KILLENEMY)
				showBillingDialog(mContext, "ns");
			else if (msg.what == BILLING_1WGOAL)
				showBillingDialog(mContext, "iw");
			else if (msg.what == BILLING_2WGOAL)
				showBillingDialog(mContext, "lw");
			else if (msg.what == BILLING_3WGOAL)
				showBillingDialog(mContext, "sw");
			else if (msg.what == BILLING_4WGOAL)
				showBillingDialog(mContext, "fw");
			else if (msg.what == BILLING_8WGOAL)
				showBillingDialog(mContext, "bw");
			else if (msg.what == BILLING_ISEXTSURE)
				showBillingDialog(mContext, "es");
			else if (msg.what == BILLING_SUPEREXCEEDPACKS)
				showBillingDialog(mContext, "hh");
			else if (msg.what == BILLING_EXITPACKS)
				showBillingDialog(mContext, "ep");
			else if (msg.what == BILLING_PASSREWARD)
				showBillingDialog(mContext, "sj");
			else if (msg.what == GAME_UPDATE)
			{
				// update messages are not handled here
			}
			else if (msg.what == BILLING_SHOUCHONGLIBAO)
				showBillingDialog(mContext, "sc");
			else if (msg.what == BILLING_XIANSHILIBAO)
				showBillingDialog(mContext, "xs");
			// Runs for every message, including GAME_UPDATE and unmapped codes, after any dialog
			// has been requested.
			super.handleMessage(msg);
		}
		
	};
	
	public static Context STATIC_REF;
	/**
	 * Native entry points into the library loaded in the static block below; each is called only
	 * inside a Runnable given to mGLSurfaceView.queueEvent, so it runs on the GL thread. Where a
	 * boolean exists it is true from onSuccess and false from onFail and onCancel, and the int is
	 * ms.arg1 or a literal 0.
	 */
	private native static void modifyforprotect(int money);
	private native static void modifyforbomb(int money);
	private native static void modifyforwingman(int money);
	private native static void modifyforreflect(int money);
	private native static void modifyforbiggife(int money);
	private native static void modifyforonekeystreng(int money);
    private native static void modifyforfullfire(boolean flag);
    private native static void modifyforresurr(boolean flag, int money);
    private native static void modifyforkillenemy(boolean flag, int money);
    private native static void modifyfor1wgoal(boolean flag);
    private native static void modifyfor2wgoal(boolean flag);
    private native static void modifyfor3wgoal(boolean flag);
    private native static void modifyfor4wgoal(boolean flag);
    private native static void modifyfor8wgoal();
    private native static void modifyforisexitsure(boolean flag);
    private native static void modifyforsuperexceedpacks(boolean flag, int RMB);
    private native static void modifyforexitpacks(boolean flag, int RMB);
    private native static void modifyforxianshilibao(boolean isBuy, int RMB);
    private native static void modifyforshouchonglibao(boolean isBuy, int RMB);
	private native static void modifyforpassreward(boolean flag, int nReward);
	/**
	 * Paired calls: showBillingDialog queues pauseTimeProgess before billing starts, and every
	 * mHandler callback queues resumeTimeProgess as its last step.
	 */
	private native static void pauseTimeProgess();
	private native static void resumeTimeProgess();
	static{
		/* Load the library */
		System.loadLibrary("cocos2dcpp");
	}    
	/**
	 * Outcome callbacks registered through Billing.init in onCreate and passed again with each
	 * purchase; itemCode is the code handleMessage chose, and ms.arg1 is the int forwarded to
	 * native code.
	 */
	HandlerAbstract mHandler = new HandlerAbstract() {
		
		@Override
		public void onSuccess(String itemCode, Message ms) {
			super.onSuccess(itemCode, ms);
			// Made final so the anonymous Runnables can read it after this method returns. For
			// example, itemCode "fh" with arg1 5 queues modifyforresurr(true, 5) and then
			// resumeTimeProgess.
			final int score = ms.arg1;
			Log.e(TAG,"succ what is the fuck "+itemCode+" score = "+score);
			// These item codes mirror the ones in handleMessage; an item code with no branch here
			// still reaches the resume step at the end.
			if(itemCode.equals("hd"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforprotect(score);
					}
				});
			}
			else if(itemCode.equals("zd"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforbomb(score);
					}
				});
			}
			else if(itemCode.equals("lj"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforwingman(score);
					}
				});
			}
			else if(itemCode.equals("fs"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforreflect(score);
					}
				});
			}
			else if(itemCode.equals("lb"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforbiggife(score);
					}
				});
			}
			else if(itemCode.equals("qh"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforonekeystreng(score);
					}
				});
			}
			else if(itemCode.equals("hl"))
			{
				// Unlike the six branches above, hl, iw, lw, sw, fw, bw and es pass no amount,
				// only success.
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforfullfire(true);
					}
				});
			}
			else if(itemCode.equals("fh"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforresurr(true, score);
					}
				});
			}
			else if(itemCode.equals("ns"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforkillenemy(true, score);
					}
				});
			}
			else if(itemCode.equals("iw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor1wgoal(true);
					}
				});
			}
			else if(itemCode.equals("lw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor2wgoal(true);
					}
				});
			}
			else if(itemCode.equals("sw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor3wgoal(true);
					}
				});
			}
			else if(itemCode.equals("fw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor4wgoal(true);
					}
				});
			}
			else if(itemCode.equals("bw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor8wgoal();
					}
				});
			}
			else if(itemCode.equals("es"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforisexitsure(true);
					}
				});
			}
			else if(itemCode.equals("hh"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforsuperexceedpacks(true, score);
					}
				});
			}
			else if(itemCode.equals("ep"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforexitpacks(true, score);
					}
				});
			}
			else if(itemCode.equals("sj"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforpassreward(true, score);
					}
				});
			}
			else if (itemCode.equals("sc"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforshouchonglibao(true, score);
					}
				});
			}
			else if (itemCode.equals("xs"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforxianshilibao(true, score);
					}
				});
			}
			// Queued after the branch's Runnable, and queued events run in order on the GL thread,
			// so the game applies the purchase before its timer resumes.
			instance.mGLSurfaceView.queueEvent(new Runnable() {
				public void run() {
					resumeTimeProgess();
				}
			});
		}
		
		@Override
		public void onFail(String itemCode, Message ms) {
			super.onFail(itemCode, ms);
			// Only codes whose native call takes a flag get a branch here; for hd, zd, lj, fs, lb,
			// qh and bw, only the toast and the resume run.
			final int score = ms.arg1;
			Log.e(TAG,"fail what is the fuck "+itemCode+"score = "+score);
			if(itemCode.equals("hl"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforfullfire(false);
					}
				});
			}
			else if(itemCode.equals("fh"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						// On failure fh, ns and ep pass 0 as the amount, while hh, sj, sc and xs
						// pass score.
						modifyforresurr(false, 0);
					}
				});
			}
			else if(itemCode.equals("ns"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforkillenemy(false, 0);
					}
				});
			}
			else if(itemCode.equals("iw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor1wgoal(false);
					}
				});
			}
			else if(itemCode.equals("lw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor2wgoal(false);
					}
				});
			}
			else if(itemCode.equals("sw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor3wgoal(false);
					}
				});
			}
			else if(itemCode.equals("fw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor4wgoal(false);
					}
				});
			}
			else if(itemCode.equals("es"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						System.out.println("you have click return");
						modifyforisexitsure(false);
					}
				});
			}
			else if(itemCode.equals("hh"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforsuperexceedpacks(false, score);
					}
				});
			}
			else if(itemCode.equals("ep"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforexitpacks(false, 0);
					}
				});
			}
			else if(itemCode.equals("sj"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforpassreward(false, score);
					}
				});
			}
			else if (itemCode.equals("sc"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforshouchonglibao(false, score);
					}
				});
			}
			else if (itemCode.equals("xs"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforxianshilibao(false, score);
					}
				});
			}
			// Shown for every failed item code, including those with no branch above.
			Toast.makeText(mContext, "操作失败，请重试！", Toast.LENGTH_LONG).show();
			instance.mGLSurfaceView.queueEvent(new Runnable() {
				public void run() {
					resumeTimeProgess();
				}
			});
		}

		@Override
		public void onCancel(String itemCode, Message ms) {
			// Takes the same branches with the same arguments as onFail, including 0 for fh, ns
			// and ep; it differs only in the toast text and in printing nothing for es.
			super.onCancel(itemCode, ms);
			final int score = ms.arg1;
			Log.e(TAG,"Cancel what is the fuck "+itemCode+"score = "+score);
			if(itemCode.equals("hl"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforfullfire(false);
					}
				});
			}
			else if(itemCode.equals("fh"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforresurr(false, 0);
					}
				});
			}
			else if(itemCode.equals("ns"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforkillenemy(false, 0);
					}
				});
			}
			else if(itemCode.equals("iw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor1wgoal(false);
					}
				});
			}
			else if(itemCode.equals("lw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor2wgoal(false);
					}
				});
			}
			else if(itemCode.equals("sw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor3wgoal(false);
					}
				});
			}
			else if(itemCode.equals("fw"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyfor4wgoal(false);
					}
				});
			}
			else if(itemCode.equals("es"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforisexitsure(false);
					}
				});
			}
			else if(itemCode.equals("hh"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforsuperexceedpacks(false, score);
					}
				});
			}
			else if(itemCode.equals("ep"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforexitpacks(false, 0);
					}
				});
			}
			else if(itemCode.equals("sj"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforpassreward(false, score);
					}
				});
			}
			else if(itemCode.equals("sc"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforshouchonglibao(false, score);
					}
				});
			}
			else if(itemCode.equals("xs"))
			{
				instance.mGLSurfaceView.queueEvent(new Runnable() {
					public void run() {
						modifyforxianshilibao(false, score);
					}
				});
			}
			// Shown for every cancelled item code before the resume is queued.
			Toast.makeText(mContext, "您已取消操作！", Toast.LENGTH_LONG).show();
			instance.mGLSurfaceView.queueEvent(new Runnable() {
				public void run() {
					resumeTimeProgess();
				}
			});
			
		}

		
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // instance and mContext are assigned before Billing.init, because mHandler's callbacks and
        // handleMessage read both, and a callback arriving with them unset would find null.
        super.onCreate(savedInstanceState);
        nWhichLevel = -1;
        nWhichAir = -1;
        instance = this;
        mContext = this;
        // Every Billing call in this class (init, resume, pause, destroy, getBillingType and the
        // purchases) is made on a newly built Billing object, so this class keeps no Billing
        // between calls.
        new Billing().init(mContext, mHandler);
    }
    
    /**
     * Empty; the handler fields are initialised at construction, but instance and mContext are set
     * only in onCreate.
     */
    public airraid(){
    }

    @Override
    protected void onStart() {
            super.onStart();
    }
    @Override
    protected void onStop() {
            super.onStop();
    }
    protected void onResume() {
        super.onResume();
        // The customer id is passed with every hyphen removed; for example "ab-12-cd" becomes
        // "ab12cd". Billing is resumed after the analytics session.
        MobclickAgent.onResume(instance, UMENG_APPKEY, Billing.getCustomerId(mContext).replace("-", ""));
        new Billing().resume(this);
    }
    protected void onPause() {
        // The base pause runs first, then the analytics pause, then billing, with instance as the
        // activity argument.
        super.onPause();
        MobclickAgent.onPause(instance);
        new Billing().pause(instance);
    }
    protected void onDestroy() {
    	super.onDestroy();
        // The base destroy runs before billing is told to destroy; instance still refers to this
        // activity afterwards.
        new Billing().destroy(this);
    }
    
    public static Object getInstance() {
    	// Returns the activity typed as Object, so callers must cast it; the result is null before
    	// the first onCreate.
    	return instance;
    }
    
	public void showBillingDialog(Context context, String itemCode){
		
		// Queued before billing starts, so the game timer stops while the purchase flow is open;
		// it uses instance, while billing uses the context argument.
		instance.mGLSurfaceView.queueEvent(new Runnable() {
			public void run() {
				System.out.println("dsw pauseTimeProgess 111");
				pauseTimeProgess();
			}
		});
		
		// "sj" alone is billed through billingByName with a null last argument; every other code
		// uses popupWindowAndBilling. Both get mHandler, so the result arrives in onSuccess,
		// onFail or onCancel.
		if(itemCode.equals("sj"))
		{
			new Billing().billingByName(context, itemCode, mHandler, null);
		}
		else
		{
			new Billing().popupWindowAndBilling(context, itemCode, mHandler);
		}
	}
	/**
	 * Each send_billing_* method wraps one code in a Message and hands it to instance.handler, so
	 * the dialog opens on the handler's thread rather than the caller's; with no instance the
	 * request is silently dropped.
	 */
	public void send_billing_for_get_protect(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_PROTECT;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get_bomb(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_BOMB;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get_wingman(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_WINGMAN;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get_reflect(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_REFLECT;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get_biggife(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_BIGGIFE;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get_onekey(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_ONEKEY;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get_fullfire(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_FULLFIRE;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get_resurr(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_RESURR;
			instance.handler.sendMessage(msg);
		}
	}
	
	/**
	 * Named differently from its neighbours but built the same way: BILLING_KILLENEMY (9) becomes
	 * item code "ns".
	 */
	public void send_billing_for_cubikillenemy(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_KILLENEMY;
			instance.handler.sendMessage(msg);
		}
	}
	
	public void send_billing_for_get1wgoal(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_1WGOAL;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get2wgoal(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_2WGOAL;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get3wgoal(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_3WGOAL;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get4wgoal(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_4WGOAL;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_get8wgoal(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_8WGOAL;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_getissure(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_ISEXTSURE;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_superexceedpacks(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_SUPEREXCEEDPACKS;
			instance.handler.sendMessage(msg);
		}
	}
	public void send_billing_for_exitpacks(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_EXITPACKS;
			instance.handler.sendMessage(msg);
		}
	}
	/**
	 * BILLING_PASSREWARD (16) maps to "sj", the only code billed through billingByName.
	 */
	public void send_billing_for_passreward(){
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_PASSREWARD;
			instance.handler.sendMessage(msg);
		}
	}
	
	public void send_billing_for_shouchonglibao()
	{
		if (instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_SHOUCHONGLIBAO;
			instance.handler.sendMessage(msg);
		}
	}
	
	public void send_billing_for_xianshilibao()
	{
		if(instance != null)
		{
			Message msg = new Message();
			msg.what = BILLING_XIANSHILIBAO;
			instance.handler.sendMessage(msg);
		}
	}
	
	/**
	 * handleMessage refers to this constant above its declaration, which Java allows for static
	 * final fields; 31 keeps it clear of the billing codes, which end at 25.
	 */
	public final static int GAME_UPDATE = 31;
	
	public void send_update_msg()
	{
		if (instance != null)
		{
			Log.e(TAG, "check game update");
			Message msg = new Message();
			msg.what = GAME_UPDATE;
			instance.handler.sendMessage(msg);
		}
	}
	
	public boolean checkDisplayFirstTopUp() {
    	// Compared with "1".equals, so a null from getProviders returns false instead of throwing,
    	// and any value other than exactly "1", such as " 1", also returns false.
    	String providers = BillingUtils.getProviders(instance);
    	if ("1".equals(providers)) {
    		return true;
    	} else {
    		return false;
    	}
    }
	
	  public int getBillingType() {
	        // Delegates to a new Billing with instance as the argument, so it depends on onCreate
	        // having run.
	        return new Billing().getBillingType(instance);
	    }
	  
	  public void vibrateThePhone() {
	      // Fetches the vibrator through mContext on each call; vibrate(long) needs the VIBRATE
	      // permission.
	      Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	      vibrator.vibrate(SHAKE_PHONE_TIME);
	  }
	  
	/**
	 * Level ids reach UMGameAgent as strings.
	 */
	public void umeng_startlevel(String level)
{
    System.out.println("start level = "+level);
    UMGameAgent.startLevel(level);
}


/**
 * Logs to stdout, then reports the level string unchanged, the same way umeng_startlevel does.
 */
public void umeng_faillevel(String level)
{
    System.out.println("fail level = "+level);
    UMGameAgent.failLevel(level);
}

public void umeng_finishlevel(String level)
{
    System.out.println("finish level = "+level);
    UMGameAgent.finishLevel(level);
}

/**
 * Passes all five arguments through unchanged and, unlike the other umeng_* methods, prints
 * nothing.
 */
public void umeng_pay(double fmoney, String item, int count, double fPrice, int nKind)
{
    UMGameAgent.pay(fmoney, item, count, fPrice, nKind);
}


public void umeng_use(String item, int count, double fPrice)
{
    // Prints the item, count and price before forwarding them unchanged to UMGameAgent.use.
    System.out.println("item = "+item + " number = "+count+" price = "+fPrice);
    UMGameAgent.use(item, count, fPrice);
}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The six setEGLConfigChooser arguments are red, green, blue, alpha, depth and stencil
		// bits: a 5-6-5 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// airraid should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}
	
}
