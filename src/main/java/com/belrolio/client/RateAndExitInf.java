/*
 * Callbacks that showPopExitAds wires to its Exit and Rate buttons.
 */
package com.belrolio.client;

/**
 * 退出广告对话框的回调
 */
public interface RateAndExitInf
{
	void exitGame();
	
	void rateGame();
}
