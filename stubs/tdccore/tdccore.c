/*
 * Stand-in for the native TdcCore image library (face landmarks, whitening, hair warping), whose
 * real code cannot be had. It implements exactly the native methods of com.renvarel.tdc.TdcCore:
 *  - setAppPath keeps the path;
 *  - getFacePoint / changeFacePoint return 22 landmark points (x,y pairs) placed on a fixed face
 *    layout scaled to the size of the image file (read from its JPEG or PNG header), or null when
 *    the file is not a readable JPEG/PNG;
 *  - brightAdjustAndSmooth leaves the bitmap as it is;
 *  - hairDistortion copies the source pixels to the destination unchanged.
 * Plain C, no processor-specific code, so it builds on x86 and Arm alike.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *app_path = NULL;

/* Face layout: offsets from the image centre in thousandths of min(width, height).
 * Point 1 forehead top, 2/3 cheeks, 4 chin, 6 nose bridge, 9 mouth centre (used for the face
 * ratios); 0, 10 and 18 are the points the app never draws. */
static const int LAYOUT[][2] = {
	{0, -420},   /* 0 top of head */
	{0, -300},   /* 1 forehead top */
	{-200, 20},  /* 2 left cheek */
	{200, 20},   /* 3 right cheek */
	{0, 236},    /* 4 chin */
	{-100, -80}, /* 5 left eye */
	{0, -80},    /* 6 nose bridge */
	{100, -80},  /* 7 right eye */
	{0, 30},     /* 8 nose tip */
	{0, 122},    /* 9 mouth centre */
	{-190, -170},/* 10 left temple */
	{190, -170}, /* 11 right temple */
	{-110, -140},/* 12 left eyebrow */
	{110, -140}, /* 13 right eyebrow */
	{-160, 160}, /* 14 left jaw */
	{160, 160},  /* 15 right jaw */
	{-60, 120},  /* 16 mouth left */
	{60, 120},   /* 17 mouth right */
	{0, 330},    /* 18 neck */
	{-220, -50}, /* 19 left ear */
	{220, -50},  /* 20 right ear */
	{-80, 210},  /* 21 chin left */
};
#define POINT_COUNT ((int)(sizeof(LAYOUT) / sizeof(LAYOUT[0])))

static unsigned be16(const unsigned char *p) { return ((unsigned)p[0] << 8) | p[1]; }
static unsigned long be32(const unsigned char *p) {
	return ((unsigned long)p[0] << 24) | ((unsigned long)p[1] << 16) | ((unsigned long)p[2] << 8) | p[3];
}

/* Reads width and height from a PNG (IHDR) or JPEG (SOFn) header. Returns 0 on success. */
static int image_size(const char *path, long *w, long *h) {
	unsigned char buf[32];
	FILE *f = fopen(path, "rb");
	int ret = -1;
	if (!f)
		return -1;
	if (fread(buf, 1, 24, f) == 24 && memcmp(buf, "\x89PNG\r\n\x1a\n", 8) == 0 && memcmp(buf + 12, "IHDR", 4) == 0) {
		*w = (long)be32(buf + 16);
		*h = (long)be32(buf + 20);
		ret = 0;
	} else if (buf[0] == 0xFF && buf[1] == 0xD8) {
		/* walk the JPEG segments from just after SOI */
		fseek(f, 2, SEEK_SET);
		for (;;) {
			int c = fgetc(f);
			unsigned len;
			if (c == EOF)
				break;
			if (c != 0xFF)
				continue;
			while ((c = fgetc(f)) == 0xFF)
				;
			if (c == EOF || c == 0xD9 || c == 0xDA)
				break;
			if (c == 0x01 || (c >= 0xD0 && c <= 0xD7))
				continue; /* markers without a length */
			if (fread(buf, 1, 2, f) != 2)
				break;
			len = be16(buf);
			if (len < 2)
				break;
			if (c >= 0xC0 && c <= 0xCF && c != 0xC4 && c != 0xC8 && c != 0xCC) {
				if (fread(buf, 1, 5, f) != 5)
					break;
				*h = (long)be16(buf + 1);
				*w = (long)be16(buf + 3);
				ret = 0;
				break;
			}
			if (fseek(f, (long)len - 2, SEEK_CUR) != 0)
				break;
		}
	}
	fclose(f);
	if (ret == 0 && (*w <= 0 || *h <= 0))
		ret = -1;
	return ret;
}

static long clamp(long v, long max) { return v < 0 ? 0 : (v > max ? max : v); }

static jintArray face_points(JNIEnv *env, jstring imagefile) {
	const char *path;
	long w = 0, h = 0, s, cx, cy;
	jint pts[2 * POINT_COUNT];
	jintArray result;
	int i, ok;

	if (imagefile == NULL)
		return NULL;
	path = (*env)->GetStringUTFChars(env, imagefile, NULL);
	if (path == NULL)
		return NULL;
	ok = image_size(path, &w, &h) == 0;
	(*env)->ReleaseStringUTFChars(env, imagefile, path);
	if (!ok)
		return NULL;

	s = w < h ? w : h;
	cx = w / 2;
	cy = h / 2;
	for (i = 0; i < POINT_COUNT; i++) {
		pts[2 * i] = (jint)clamp(cx + LAYOUT[i][0] * s / 1000, w - 1);
		pts[2 * i + 1] = (jint)clamp(cy + LAYOUT[i][1] * s / 1000, h - 1);
	}
	result = (*env)->NewIntArray(env, 2 * POINT_COUNT);
	if (result != NULL)
		(*env)->SetIntArrayRegion(env, result, 0, 2 * POINT_COUNT, pts);
	return result;
}

JNIEXPORT void JNICALL Java_com_renvarel_tdc_TdcCore_setAppPath(JNIEnv *env, jobject thiz, jstring path) {
	const char *p;
	char *copy = NULL;
	if (path != NULL && (p = (*env)->GetStringUTFChars(env, path, NULL)) != NULL) {
		copy = strdup(p);
		(*env)->ReleaseStringUTFChars(env, path, p);
	}
	free(app_path);
	app_path = copy;
}

JNIEXPORT void JNICALL Java_com_renvarel_tdc_TdcCore_brightAdjustAndSmooth(JNIEnv *env, jobject thiz, jobject bitmap) {
	/* the bitmap is left as it is */
}

JNIEXPORT jintArray JNICALL Java_com_renvarel_tdc_TdcCore_getFacePoint(JNIEnv *env, jobject thiz, jstring imagefile,
		jboolean isdraw) {
	return face_points(env, imagefile);
}

JNIEXPORT jintArray JNICALL Java_com_renvarel_tdc_TdcCore_changeFacePoint(JNIEnv *env, jobject thiz, jstring imagefile,
		jintArray landmarks) {
	return face_points(env, imagefile);
}

JNIEXPORT void JNICALL Java_com_renvarel_tdc_TdcCore_hairDistortion(JNIEnv *env, jobject thiz, jobject para,
		jobjectArray ptsori, jobjectArray ptsdst) {
	jclass cls;
	jfieldID fsrc, fdst, fheight, fstep;
	jbyteArray src, dst;
	jsize n, srclen, dstlen;
	jbyte *bytes;

	if (para == NULL)
		return;
	cls = (*env)->GetObjectClass(env, para);
	fsrc = (*env)->GetFieldID(env, cls, "Hair_Src_Data", "[B");
	fdst = (*env)->GetFieldID(env, cls, "Hair_Dst_Data", "[B");
	fheight = (*env)->GetFieldID(env, cls, "height", "I");
	fstep = (*env)->GetFieldID(env, cls, "widthstep", "I");
	if (fsrc == NULL || fdst == NULL || fheight == NULL || fstep == NULL)
		return; /* NoSuchFieldError is pending */
	src = (jbyteArray)(*env)->GetObjectField(env, para, fsrc);
	dst = (jbyteArray)(*env)->GetObjectField(env, para, fdst);
	if (src == NULL || dst == NULL)
		return;
	n = (*env)->GetIntField(env, para, fstep) * (*env)->GetIntField(env, para, fheight);
	srclen = (*env)->GetArrayLength(env, src);
	dstlen = (*env)->GetArrayLength(env, dst);
	if (n > srclen)
		n = srclen;
	if (n > dstlen)
		n = dstlen;
	if (n <= 0)
		return;
	bytes = (*env)->GetByteArrayElements(env, src, NULL);
	if (bytes == NULL)
		return;
	(*env)->SetByteArrayRegion(env, dst, 0, n, bytes);
	(*env)->ReleaseByteArrayElements(env, src, bytes, JNI_ABORT);
}
