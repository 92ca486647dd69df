/*
 * Requests the game makes of the Android side: an overlay notice, video playback, web payment and
 * platform pages, the clipboard, sharing to a channel chosen by ShareType, Facebook login and the
 * rating prompt.
 */
package com.landerex.es.ilogic;

import com.landerex.es.tools.StringUtils;

public interface IGameLogic {
	void addSysNotify(int width, int height, int x, int y);
	void updateSysNotify(String data);
	void removeSysNotify();
	void playVideo(String path);
	void buyProByWeb(int gid, String memberAccount, int sid, long timeStamp, String code);
	void setTextToClipboard(String message);
	void gotoPlatform(int type, String url);
	void share(StringUtils.ShareType type, String message);
	void lotteryCardShare(StringUtils.ShareType type, String message, String imageName);
	void loginByFacebook();
	void gotoGoogleComment();
}
