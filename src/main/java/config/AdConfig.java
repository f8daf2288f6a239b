package config;

/**
 * adUnitId is a compile-time constant, so users inline it and must be recompiled when it changes.
 */
public class AdConfig {
    // Placeholder: the game's own interstitial unit id goes here
    public static final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
}
