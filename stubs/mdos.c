/*
 * Stand-in for the mdos native client library, which is not to be had. It implements the natives
 * of mdos.Server and mdos.Proxy with sessions kept in this process: no server is reached.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SESSIONS 64
#define PROXIES 1024

static char *urls[SESSIONS + 1]; /* the URL of each open session, by client id */
static jobject proxies[PROXIES]; /* the proxies handed out and not yet unregistered */
static int owners[PROXIES];      /* the session of each of them */

/* The open session that clid names, else 0. */
static int session(JNIEnv *env, jstring clid)
{
	const char *s = (*env)->GetStringUTFChars(env, clid, NULL);
	int id = atoi(s);
	(*env)->ReleaseStringUTFChars(env, clid, s);
	return id > 0 && id <= SESSIONS && urls[id] ? id : 0;
}

static void drop(JNIEnv *env, int i)
{
	(*env)->DeleteGlobalRef(env, proxies[i]);
	proxies[i] = NULL;
}

JNIEXPORT jstring JNICALL Java_mdos_Server_connect(JNIEnv *env, jclass cls, jstring url)
{
	char clid[16];
	for (int id = 1; id <= SESSIONS; id++) {
		if (!urls[id]) {
			const char *s = (*env)->GetStringUTFChars(env, url, NULL);
			urls[id] = strdup(s);
			(*env)->ReleaseStringUTFChars(env, url, s);
			snprintf(clid, sizeof clid, "%d", id);
			return (*env)->NewStringUTF(env, clid);
		}
	}
	return NULL;
}

JNIEXPORT void JNICALL Java_mdos_Server_disconnect(JNIEnv *env, jclass cls, jstring clid)
{
	int id = session(env, clid);
	if (!id)
		return;
	for (int i = 0; i < PROXIES; i++)
		if (proxies[i] && owners[i] == id)
			drop(env, i);
	free(urls[id]);
	urls[id] = NULL;
}

/* The role named by role= in the URL's query, else null. */
JNIEXPORT jstring JNICALL Java_mdos_Server_getRole(JNIEnv *env, jclass cls, jstring clid)
{
	int id = session(env, clid);
	char *query = id ? strchr(urls[id], '?') : NULL;
	for (char *p = query; p; p = strchr(p + 1, '&')) {
		if (!strncmp(p + 1, "role=", 5)) {
			char role[256];
			snprintf(role, sizeof role, "%.*s", (int) strcspn(p + 6, "&#"), p + 6);
			return (*env)->NewStringUTF(env, role);
		}
	}
	return NULL;
}

/* TRUE while the session holds proxies not yet unregistered. */
JNIEXPORT jobject JNICALL Java_mdos_Server_isDirty(JNIEnv *env, jclass cls, jstring clid)
{
	int id = session(env, clid), dirty = 0;
	for (int i = 0; id && i < PROXIES; i++)
		dirty |= proxies[i] && owners[i] == id;
	jclass b = (*env)->FindClass(env, "java/lang/Boolean");
	jfieldID f = (*env)->GetStaticFieldID(env, b, dirty ? "TRUE" : "FALSE", "Ljava/lang/Boolean;");
	return (*env)->GetStaticObjectField(env, b, f);
}

/* A new object of the class named svcid, wrapped by mdos.Proxy with its interfaces and ProxyInterface. */
JNIEXPORT jobject JNICALL Java_mdos_Server_newService(JNIEnv *env, jclass cls, jstring clid, jstring svcid,
		jstring hid, jstring idname)
{
	int id = session(env, clid), slot = 0;
	if (!id)
		return NULL;
	while (slot < PROXIES && proxies[slot])
		slot++;
	if (slot == PROXIES) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "too many services");
		return NULL;
	}
	const char *s = (*env)->GetStringUTFChars(env, svcid, NULL);
	char name[512];
	snprintf(name, sizeof name, "%s", s);
	(*env)->ReleaseStringUTFChars(env, svcid, s);
	for (char *c = name; *c; c++)
		if (*c == '.')
			*c = '/';
	jclass svc = (*env)->FindClass(env, name);
	if (!svc)
		return NULL;
	jobject obj = (*env)->NewObject(env, svc, (*env)->GetMethodID(env, svc, "<init>", "()V"));
	if (!obj)
		return NULL;
	jclass klass = (*env)->FindClass(env, "java/lang/Class");
	jobjectArray own = (*env)->CallObjectMethod(env, svc,
			(*env)->GetMethodID(env, klass, "getInterfaces", "()[Ljava/lang/Class;"));
	jsize n = (*env)->GetArrayLength(env, own);
	jobjectArray all = (*env)->NewObjectArray(env, n + 1, klass, (*env)->FindClass(env, "mdos/ProxyInterface"));
	for (jsize i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, all, i, (*env)->GetObjectArrayElement(env, own, i));
	jclass proxy = (*env)->FindClass(env, "mdos/Proxy");
	jobject p = (*env)->CallStaticObjectMethod(env, proxy, (*env)->GetStaticMethodID(env, proxy, "newInstance",
			"(Ljava/lang/Object;[Ljava/lang/Class;)Ljava/lang/Object;"), obj, all);
	if (!p)
		return NULL;
	proxies[slot] = (*env)->NewGlobalRef(env, p);
	owners[slot] = id;
	return p;
}

JNIEXPORT void JNICALL Java_mdos_Proxy_unregister(JNIEnv *env, jclass cls, jobject p)
{
	for (int i = 0; i < PROXIES; i++)
		if (proxies[i] && (*env)->IsSameObject(env, proxies[i], p))
			drop(env, i);
}

JNIEXPORT jobject JNICALL Java_mdos_Proxy_remoteExec(JNIEnv *env, jclass cls, jobject p, jobject m,
		jobjectArray args, jobject urlClass, jint doHook)
{
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsupportedOperationException"),
			"no remote side: the mdos client stand-in runs services in this process only");
	return NULL;
}
