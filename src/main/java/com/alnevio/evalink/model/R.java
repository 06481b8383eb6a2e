package com.alnevio.evalink.model;

public final class R {

    /**
     * 用以引用应用程序资源的类
     * 
     */
	public static final class drawable {
		public static final int ic_launcher =0x7f020056;
		public static final int drink_water =0x7f020030;
	}
	
	
	public static final class string {
		public static final int app_name = 0x7f090026;

	}

}
