package ru.sollatro.tkoonline;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ru.sollatro.tkoonline";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.423";

  public static final int VERSION_CODE = 423;

  public static final String yandexMapKey = "YOUR_YANDEX_MAP_KEY";

  public static final String yandexNavClientId = "YOUR_YANDEX_NAV_CLIENT_ID";

  public static final String yandexNavSignature = "YOUR_YANDEX_NAV_SIGNATURE_KEY";
}
