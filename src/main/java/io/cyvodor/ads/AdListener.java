/*
 * Callbacks an ad reports: shown, clicked, and onFalse on failure.
 */
package io.cyvodor.ads;

public interface AdListener {

    void onShow();

    void onClick();

    void onFalse();
}
