/* libtalrivo: the native methods of talrivo.JavaIceWrapper */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include <arpa/inet.h>

static int peer, srv, svc, ncon;
static char me[256];
static struct { char name[256]; struct sockaddr_in a; } con[16];

static void str(JNIEnv *e, jstring s, char *b) {
	const char *c = (*e)->GetStringUTFChars(e, s, 0);
	snprintf(b, 256, "%s", c);
	(*e)->ReleaseStringUTFChars(e, s, c);
}

static void ask(char *q, char *r) {
	send(srv, q, strlen(q), 0);
	int n = recv(srv, r, 255, 0);
	r[n < 0 ? 0 : n] = 0;
}

static int find(char *n) {
	int i = 0;
	while (i < ncon && strcmp(con[i].name, n))
		i++;
	return i;
}

static void *listen_peers(void *x) {
	char b[1024];
	int n;
	while ((n = recv(peer, b, sizeof b - 1, 0)) >= 0) {
		b[n] = 0;
		printf("%s\n", b);
		fflush(stdout);
	}
	return 0;
}

JNIEXPORT void JNICALL Java_talrivo_JavaIceWrapper_init(JNIEnv *e, jobject o, jstring host, jstring port, jstring name, jint service) {
	char h[256], p[256], q[600];
	pthread_t t;
	struct sockaddr_in a = { AF_INET };
	str(e, host, h);
	str(e, port, p);
	str(e, name, me);
	svc = service;
	a.sin_port = htons(atoi(p));
	inet_pton(AF_INET, h, &a.sin_addr);
	peer = socket(AF_INET, SOCK_DGRAM, 0);
	srv = socket(AF_INET, SOCK_DGRAM, 0);
	connect(srv, (struct sockaddr *)&a, sizeof a);
	sprintf(q, "R %s %d", me, svc);
	sendto(peer, q, strlen(q), 0, (struct sockaddr *)&a, sizeof a);
	pthread_create(&t, 0, listen_peers, 0);
}

JNIEXPORT void JNICALL Java_talrivo_JavaIceWrapper_getConnection(JNIEnv *e, jobject o, jstring name, jint service) {
	char n[256], q[600], ip[256];
	int port, i;
	str(e, name, n);
	sprintf(q, "C %s %d", n, service);
	ask(q, q);
	if (sscanf(q, "%255s %d", ip, &port) < 2) {
		printf("no user %s\n", n);
		return;
	}
	i = find(n) % 16;
	if (i == ncon)
		ncon++;
	strcpy(con[i].name, n);
	con[i].a.sin_family = AF_INET;
	con[i].a.sin_port = htons(port);
	inet_pton(AF_INET, ip, &con[i].a.sin_addr);
}

JNIEXPORT void JNICALL Java_talrivo_JavaIceWrapper_send(JNIEnv *e, jobject o, jstring target, jstring msg) {
	char t[256], m[256], q[600];
	int i;
	str(e, target, t);
	str(e, msg, m);
	i = find(t);
	if (i == ncon) {
		printf("no connection to %s\n", t);
		return;
	}
	sprintf(q, "%s: %s", me, m);
	sendto(peer, q, strlen(q), 0, (struct sockaddr *)&con[i].a, sizeof con[i].a);
}

JNIEXPORT jstring JNICALL Java_talrivo_JavaIceWrapper_getUsersString(JNIEnv *e, jobject o) {
	char q[600];
	sprintf(q, "U %d", svc);
	ask(q, q);
	return (*e)->NewStringUTF(e, q);
}
