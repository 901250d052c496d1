/*
 * Stand-in for the native SmartConfig pairing library "smartconfig" (libsmartconfig.so), loaded
 * through JNA by communication/pairing/nativepairing/SmartConfigPairing.kt; the real one multicasts
 * the Wi-Fi credentials to unpaired lamps. This one does the exchange of the EspTouch stand-in
 * (stubs/libs/.../pairing/esptouch/EsptouchTask.kt), in its wire format, which stubs.lamps.LampSimulator
 * answers: from localIp, once a second until stopPairing, it sends to port 7001 of the broadcast
 * address of localIp's interface
 *   {"method":"esptouch","params":{"ssid":"<ssid>","password":"<password>"}}
 * and calls the callback with the IP and MAC of each lamp that answers, once per lamp:
 *   {"method":"esptouch","result":{"bssid":"<lamp MAC, 12 hex digits>","ip":"<lamp IPv4>"}}
 * When "ip" is missing, the datagram's source address is taken.
 */
#include <arpa/inet.h>
#include <ifaddrs.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define DEVICE_PORT 7001
#define SEND_INTERVAL_MS 1000
#define MAX_DEVICES 64

/* DeviceDiscoveredCallback.apply(ip, mac) */
typedef void (*device_discovered_callback)(const char *ip, const char *mac);

static pthread_t thread;
static volatile int running;
static int sock = -1;
static struct sockaddr_in target;
static char request[1024];
static device_discovered_callback discovered;

void stopPairing(void);

static long long now_ms(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

/* s as the body of a JSON string (quotes, backslashes and control characters escaped); null as "". */
static const char *escape(char *out, size_t size, const char *s)
{
    size_t n = 0;
    for (; s && *s && n + 7 < size; s++) {
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') { out[n++] = '\\'; out[n++] = c; }
        else if (c < 0x20) n += sprintf(out + n, "\\u%04x", c);
        else out[n++] = c;
    }
    out[n] = 0;
    return out;
}

/* The string value of "name" in a reply; 0 when it is missing or empty. */
static int field(const char *json, const char *name, char *out, size_t size)
{
    char key[32];
    const char *v, *end;
    snprintf(key, sizeof key, "\"%s\":\"", name);
    if (!(v = strstr(json, key)) || !(end = strchr(v += strlen(key), '"')) || end == v || (size_t) (end - v) >= size)
        return 0;
    memcpy(out, v, end - v);
    out[end - v] = 0;
    return 1;
}

/* The broadcast address of the interface that holds local (255.255.255.255 when none does). */
static struct in_addr broadcast_of(struct in_addr local)
{
    struct in_addr b = { htonl(INADDR_BROADCAST) };
    struct ifaddrs *all, *i;
    if (getifaddrs(&all) != 0) return b;
    for (i = all; i; i = i->ifa_next)
        if (i->ifa_addr && i->ifa_netmask && i->ifa_addr->sa_family == AF_INET
                && ((struct sockaddr_in *) i->ifa_addr)->sin_addr.s_addr == local.s_addr)
            b.s_addr = local.s_addr | ~((struct sockaddr_in *) i->ifa_netmask)->sin_addr.s_addr;
    freeifaddrs(all);
    return b;
}

static void *run(void *unused)
{
    char seen[MAX_DEVICES][32], buf[512], mac[32], ip[INET_ADDRSTRLEN];
    int count = 0, k;
    long long next = 0;
    struct timeval tick = { 0, 100000 }; /* wakes to see stopPairing */
    (void) unused;
    setsockopt(sock, SOL_SOCKET, SO_RCVTIMEO, &tick, sizeof tick);
    while (running) {
        struct sockaddr_in from;
        socklen_t len = sizeof from;
        ssize_t n;
        if (now_ms() >= next) {
            sendto(sock, request, strlen(request), 0, (struct sockaddr *) &target, sizeof target);
            next = now_ms() + SEND_INTERVAL_MS;
        }
        if ((n = recvfrom(sock, buf, sizeof buf - 1, 0, (struct sockaddr *) &from, &len)) <= 0) continue;
        buf[n] = 0;
        if (!strstr(buf, "\"method\":\"esptouch\"") || !field(buf, "bssid", mac, sizeof mac)) continue;
        if (!field(buf, "ip", ip, sizeof ip)) inet_ntop(AF_INET, &from.sin_addr, ip, sizeof ip);
        for (k = 0; k < count && strcmp(seen[k], mac) != 0; k++) {}
        if (k < count || count == MAX_DEVICES) continue;
        strcpy(seen[count++], mac);
        discovered(ip, mac);
    }
    return NULL;
}

void initLogging(void)
{
}

void startPairing(const char *ssid, const char *password, const char *localIp, device_discovered_callback callback)
{
    struct sockaddr_in local = { 0 };
    char s[400], p[400];
    int on = 1;
    stopPairing();
    local.sin_family = AF_INET;
    inet_pton(AF_INET, localIp, &local.sin_addr);
    target.sin_family = AF_INET;
    target.sin_port = htons(DEVICE_PORT);
    target.sin_addr = broadcast_of(local.sin_addr);
    snprintf(request, sizeof request, "{\"method\":\"esptouch\",\"params\":{\"ssid\":\"%s\",\"password\":\"%s\"}}",
             escape(s, sizeof s, ssid), escape(p, sizeof p, password));
    sock = socket(AF_INET, SOCK_DGRAM, 0);
    setsockopt(sock, SOL_SOCKET, SO_BROADCAST, &on, sizeof on);
    bind(sock, (struct sockaddr *) &local, sizeof local);
    discovered = callback;
    running = 1;
    pthread_create(&thread, NULL, run, NULL);
}

void stopPairing(void)
{
    if (!running) return;
    running = 0;
    pthread_join(thread, NULL);
    close(sock);
}
