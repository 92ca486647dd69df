/*
 * Purchase calls the game makes: buying, order checks, lost-order recovery, user id.
 */
package com.landerex.es.ilogic;

public interface IBuyLogic {
	void buyPro(String proId);
	void backCheckData(int code);
	void handleLostOrder();
	void setUid(String uid);
	int getBuyCount();
}
