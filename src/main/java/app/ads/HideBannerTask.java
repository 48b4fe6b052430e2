/*
 * Adds no behaviour to BannerLoadListener, so its load and error callbacks act exactly as the
 * parent's.
 */
package app.ads;

class HideBannerTask extends BannerLoadListener {
    HideBannerTask(AdLoader owner) {
        super(owner);
    }
}
