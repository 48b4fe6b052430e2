// Stand-in for the Audience Network SDK's ad type (the real ad service is not rebuilt).
package com.facebook.ads;

public interface Ad {
}
