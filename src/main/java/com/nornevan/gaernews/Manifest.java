/*
 * Holds permission name strings scoped to this app's package, nested as Manifest.permission in the
 * same shape as the platform class. Because this class shares the app package, code here writes
 * android.Manifest.permission in full to reach platform permissions, as Helper does.
 */
package com.nornevan.gaernews;

/**
 * 自定义 AndroidManifest 动态配置类
 */

public final class Manifest {
	
	/**
	 * Each constant is a plain String. The last one puts the package after a push-service prefix
	 * instead of before ".permission".
	 */
	public static final class permission {
		public final static String PROCESS_PUSH_MSG = "com.nornevan.gaernews.permission.PROCESS_PUSH_MSG";
		public final static String PUSH_PROVIDER = "com.nornevan.gaernews.permission.PUSH_PROVIDER";
		public final static String PUSH_WRITE_PROVIDER = "com.nornevan.gaernews.permission.PUSH_WRITE_PROVIDER";
		public final static String MIPUSH_RECEIVE = "com.nornevan.gaernews.permission.MIPUSH_RECEIVE";
		public final static String MESSAGE = "com.nornevan.gaernews.push.permission.MESSAGE";
		public final static String C2D_MESSAGE = "com.nornevan.gaernews.permission.C2D_MESSAGE";
		public final static String gaernews = "getui.permission.GetuiService.com.nornevan.gaernews";
	  
	}
	
    
}
