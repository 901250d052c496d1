/*
 * Stand-in for the native SmartConfig pairing library "smartconfig" (libsmartconfig.so), loaded
 * through JNA by communication/pairing/nativepairing/SmartConfigPairing.kt. The real one multicasts
 * the Wi-Fi credentials to unpaired lamps; there are no such lamps here, so it sends nothing and
 * never reports a discovered device. Lamps are found through the app's EspTouch and BLE paths.
 */

/* DeviceDiscoveredCallback.apply(ip, mac) */
typedef void (*device_discovered_callback)(const char *ip, const char *mac);

void initLogging(void)
{
}

void startPairing(const char *ssid, const char *password, const char *localIp, device_discovered_callback callback)
{
    (void) ssid;
    (void) password;
    (void) localIp;
    (void) callback;
}

void stopPairing(void)
{
}
