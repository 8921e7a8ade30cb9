/*
 * Global ad identifiers kept as mutable statics; the app id starts as "default".
 */
package com.obvotro.matchrandom.utilities;

public class Ads {

    public static String IronSource_AppId = "default";

    public static String Facebook_Banner_Id = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

    public static String Facebook_Interstitial_Id = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
}
