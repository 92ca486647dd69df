package com.landerex.es.tools;

public class StringUtils {
	/**
	 * Each ordinal is the channel code 0 to 3 that JAVACom maps to it.
	 */
	public enum ShareType {
		/**
		 * The order must not change: GameLogic.SHARE_APPS is indexed by these ordinals.
		 */
		SHARE_SINA, SHARE_WEIXIN, SHARE_FACEBOOK, SHARE_LINE
	}
}
