package app.promo.model;

/**
 * Stand-in for the keep-alive notification library's init callback (the library is not served).
 */
public interface PromoCallback {
    void onSuccess();

    void onFailure();
}
