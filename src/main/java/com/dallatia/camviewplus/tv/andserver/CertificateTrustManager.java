/*
 * Checks peer certificate chains by one rule for both the client and the server role. The first
 * certificate must be within its validity dates, and its signature must verify against the stored
 * CA's public key. Every failure surfaces as CertificateException.
 */
package com.dallatia.camviewplus.tv.andserver;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts only certificates signed by the one given certificate (ca.cer), and still valid.
 */
public final class CertificateTrustManager implements X509TrustManager {
    public final Certificate ca;

    public CertificateTrustManager(Certificate ca) {
        this.ca = ca;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        check(chain);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The CA is cast on each call, so it must be an X509Certificate or this throws
        // ClassCastException.
        return new X509Certificate[]{(X509Certificate) ca};
    }

    private void check(X509Certificate[] chain) throws CertificateException {
        // A null or empty chain is rejected before it is indexed.
        if (chain == null || chain.length == 0) {
            throw new CertificateException("No certificate");
        }
        try {
            // Validity is checked against the current clock first, so an expired certificate fails
            // even if its signature is good.
            chain[0].checkValidity();
            chain[0].verify(ca.getPublicKey());
        } catch (GeneralSecurityException e) {
            // Signature and other security errors are wrapped in the checked exception the
            // interface declares.
            throw new CertificateException(e);
        }
    }
}
