package com.fy.aixuewen;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import backend.BackendServer;
import backend.ImServer;
import io.rong.imlib.RongIMClient;

/**
 * Robolectric with the backend stand-in: started on loopback and the app's host setting pointed at it
 * before the application is created, and kept outside the sandbox so that the tests and the server
 * share one copy of its data. The IM replacement, inside the sandbox, is handed the link to the
 * backend's IM server side (ImServer), as the IM SDK would find its server.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // Runs once per runner, before any test's application exists, so the app reads this
            // host when it is created.
            System.setProperty("aixuewen.host", BackendServer.start(0));
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        BiConsumer<String, Consumer<Map<String, Object>>> link = ImServer::connect;
        // Goes through the sandbox's own copy of RongIMClient, which is a different Class from the
        // test-side one. Setting the server there is what reaches the app.
        sandbox.bootstrappedClass(RongIMClient.class).getMethod("setServer", BiConsumer.class).invoke(null, link);
        // The link is set before super.beforeTest, so the IM client has its server before the
        // application starts.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Leaving package backend to the parent loader gives the tests and the server one copy of
        // its static data.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }
}
