package net.idik.lib.cipher.so;

/**
 * Stand-in for the native CipherClient that holds the app's server addresses and request key.
 * The setting "adg.server" (a system property, default http://127.0.0.1:18765/) points the app at
 * the server stand-in (standin.StandInServer) on this machine; the key is the
 * stand-in's own.
 */
public class CipherClient {

    public static String dgApiUrl() {
        return System.getProperty("adg.server", "http://127.0.0.1:18765/");
    }

    public static String configUrl() {
        return dgApiUrl() + "config.php";
    }

    public static String requestKey() {
        return "adg-stand-in-key";
    }
}
