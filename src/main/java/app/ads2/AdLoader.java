/*
 * Callback contract for progress, error, success, cancel and result events.
 */
package app.ads2;

public interface AdLoader {
    public void onProgress(String arg);
    public void onError(String error);
    public void onSuccess(String result);
    public void onCancel();
    public void onResult(String result);
}
