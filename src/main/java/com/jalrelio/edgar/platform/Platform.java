package com.jalrelio.edgar.platform;

/**
 * This class offers methods that are platform specific meaning that they aren't implemented in
 * java, and they offer an interface to easily change the platform behaviour in every project.
 *
 * This class also works as a holder for the static instance of the platform, you can get this
 * from every place in your project and it will be always an instance of the current running platform.
 */
public abstract class Platform {
    private static Platform INSTANCE;

    /**
     *
     * @return the current running platform
     */
    public static Platform get() {
        return INSTANCE;
    }

    /**
     * This should be called in every platform implementation
     *
     * @param platform instance of the current running platform
     */
    public static void setInstance(Platform platform) {
        INSTANCE = platform;
    }

    /**
     *
     * @return platform implementation of a {@link ConnectionAdapter}
     */
    public abstract ConnectionAdapter getConnectionAdapter();

    /**
     *
     * @return platform implementation of a {@link KeyValueStorage}
     */
    public abstract KeyValueStorage getKeyValueStorage();

    public abstract boolean inDebugMode();

    /**
     *
     * @return the base url the system property "edgar.baseUrl" names, else the application default
     */
    public String getBaseUrl() {
        return System.getProperty("edgar.baseUrl", "http://api.chatservice.example");
    }
}
