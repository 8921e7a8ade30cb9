// Stand-in for the IronSource ads SDK's banner (see IronSource); Home only holds the type.
package com.ironsource.mediationsdk;

public class IronSourceBannerLayout {
}
