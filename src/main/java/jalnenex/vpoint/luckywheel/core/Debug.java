/*
 * Provides logging for the game, where each message is prefixed with the class, method and line of
 * the code that called log, plus a simple stopwatch. Both go through the libGDX application logger
 * under one shared tag. The stopwatch keeps a single static start time, so startWatch must run
 * before stopWatch, and overlapping measurements overwrite each other.
 */
package jalnenex.vpoint.luckywheel.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class Debug {

	public static final boolean DEBUG = true;
	public final static String TAG = "vpoint";
	public static int DEPTH = 2;
	
	/**
	 * The caller is found at a fixed stack depth: element 0 is getStackTrace, element 1 is log,
	 * and element 2 is whoever called log.
	 */
	public static void log (Object ob){
		// Android adds one extra frame to the stack trace
		if (Gdx.app.getType() == Application.ApplicationType.Android)
			DEPTH = 3;
		else
			DEPTH = 2;
		String s = (ob == null) ? "Object is null" : ob.toString();
		String cl = Thread.currentThread().getStackTrace()[DEPTH].getClassName();
		// This keeps only the simple class name, so "a.b.Foo" becomes "Foo"; a name with no dot
		// stays whole because lastIndexOf gives -1.
		cl = cl.substring(cl.lastIndexOf(".") + 1);
		String m = Thread.currentThread().getStackTrace()[DEPTH].getMethodName();
		int l = Thread.currentThread().getStackTrace()[DEPTH].getLineNumber();	    
		// The output looks like "Foo.bar():42:message".
		Gdx.app.log(TAG, cl+"."+m+"():"+ l+":"+s);
	}

	static long time = 0;
	public static void startWatch() {
		time = System.currentTimeMillis();
	}
	public static void stopWatch(String message) {
		// This logs the elapsed milliseconds since the last startWatch; if startWatch was never
		// called, time is 0, so the value is the whole epoch time.
		log(message + ": " + (System.currentTimeMillis() - time));
	}

}
