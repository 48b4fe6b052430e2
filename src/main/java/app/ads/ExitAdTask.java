/*
 * Adds no behaviour to BannerLoadListener, so its load and error callbacks act exactly as the
 * parent's.
 */
package app.ads;

class ExitAdTask extends BannerLoadListener {
    ExitAdTask(AdLoader owner) {
        super(owner);
    }
}
