/*
 * Two calls report the user's answer: agreement or refusal.
 */
package callback;

/**
 * The privacy policy screen's host learns of the user's choice through this.
 */
public interface PrivacyPolicyCallback {
    void onAgree();

    void onDisagree();
}
