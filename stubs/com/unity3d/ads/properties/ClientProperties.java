// Stand-in for Unity Ads' ClientProperties: MainActivity imports it and calls none of its members.
package com.unity3d.ads.properties;

public final class ClientProperties {
    private ClientProperties() {
    }
}
