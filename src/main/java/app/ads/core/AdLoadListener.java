/*
 * Callback pair through which loaders report success, or failure with a message.
 */
package app.ads.core;

public interface AdLoadListener {
    void onLoaded();

    void onError(String error);
}
