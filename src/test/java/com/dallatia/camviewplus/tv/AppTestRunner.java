/*
 * Test runner for this app's Robolectric tests. Before each test it switches on creation of the
 * manifest's content providers, which must happen before the Application is set up. It then
 * registers a security provider named "AndroidOpenSSL" that passes every service lookup through to
 * Robolectric's "Conscrypt" provider.
 */
package com.dallatia.camviewplus.tv;

import java.lang.reflect.Method;
import java.security.Provider;
import java.security.Security;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as Android starts a process: the manifest's content providers (RSLogProvider,
 * ConfigProvider) are created before Application.onCreate. Robolectric has the switch but leaves
 * it off by default. Android's TLS provider is named "AndroidOpenSSL" (AndServerService asks for it);
 * here the same Conscrypt answers under that name, once Robolectric has installed it as "Conscrypt".
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // Looked up by name on the environment's runtime class. It has to run before
        // super.beforeTest, which sets up the Application and its providers.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // getProvider returns null if no "Conscrypt" provider is installed, and the wrapper below
        // would then fail.
        final Provider conscrypt = Security.getProvider("Conscrypt");
        // addProvider ignores a provider whose name is already registered, so any earlier one is
        // removed first.
        Security.removeProvider("AndroidOpenSSL");
        Security.addProvider(new Provider("AndroidOpenSSL", conscrypt.getVersionStr(), conscrypt.getInfo()) {
            @Override
            public Service getService(String type, String algorithm) {
                return conscrypt.getService(type, algorithm);
            }
        });
    }
}
