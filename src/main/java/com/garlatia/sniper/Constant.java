/*
 * Defines shared string constants and two helpers that send a coin count to the Unity object named
 * by CALLU3DNAME, as either a pay reward or an ad reward.
 */
package com.garlatia.sniper;

import com.unity3d.player.UnityPlayer;

public class Constant
{
    public static final String FromPackageName="FROMPACKAGENAME";
    public static final String CheckOutAppActionName = "com.ray3dgame.request.payment";
    public static final String ProductId="PID";
    public static final String GameName="GAMENAME";
    public static final String ProductName="PNAME";
    public static final String ProductDesc="PDESC";

    public static final String CALLU3DNAME = "GameSniper";

    /**
     * UnitySendMessage takes only string arguments, so 250 coins are sent as the text "250".
     */
    public static void SendCoinsToU3dByPay(int iCoins)
    {
        UnityPlayer.UnitySendMessage(CALLU3DNAME,"AddPointsByPay",Integer.toString(iCoins));
    }

    public static void SendCoinsToU3dByAds(int iCoins)
    {
        UnityPlayer.UnitySendMessage(CALLU3DNAME,"AddPointsByAds",Integer.toString(iCoins));
    }
}
