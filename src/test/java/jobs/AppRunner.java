package jobs;

import java.io.IOException;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stubserver.ExchangeServer;

/** Robolectric's runner, with the stand-in exchange server started once per JVM before any app class loads. */
public class AppRunner extends RobolectricTestRunner {
    static {
        try {
            System.setProperty("icrypex.server", ExchangeServer.start(0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
