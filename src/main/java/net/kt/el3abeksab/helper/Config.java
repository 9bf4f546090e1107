package net.kt.el3abeksab.helper;

public class Config {
    // The setting el3abeksab.base_url points the app at another server, such as the stand-in on this machine.
    static final String BASE_URL = System.getProperty("el3abeksab.base_url", "http://quiz-server.example/playandwin/");
    public static final int SPLASH_TIME = 3000;
    public static final String APP_VERSION = "1.0";
    public static final int QUESTION_TIME = 16000;
    public static final int QUESTION_COUNT = 16;
    public static final int QUESTION_TIME_SEC = 16;
    public static final String BASE_URL_PIC = BASE_URL + "public/userimage/";
}
