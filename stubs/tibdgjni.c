/*
 * Stand-in for the grid's native client library (libtibdgjni.so), built only for tests and the
 * example: the real library and the grid server behind it can't be had here. Each JNI function of
 * the com.tibco.datagrid.jni classes forwards, with the same arguments, to the static method of the
 * same name in the Java class of the same name in package tibdgjni (stubs/java), which does the
 * grid's work. No logic lives here; a Java exception thrown there reaches the caller unchanged.
 * The prototypes come from the headers that javac -h writes, so the compiler checks each one.
 */
#include <jni.h>
#include "com_tibco_datagrid_jni_NativeBatchResult.h"
#include "com_tibco_datagrid_jni_NativeConnection.h"
#include "com_tibco_datagrid_jni_NativeDataGrid.h"
#include "com_tibco_datagrid_jni_NativeDataGridIterator.h"
#include "com_tibco_datagrid_jni_NativeEvent.h"
#include "com_tibco_datagrid_jni_NativeGridMetadata.h"
#include "com_tibco_datagrid_jni_NativeResultSetIterator.h"
#include "com_tibco_datagrid_jni_NativeResultSetMetadata.h"
#include "com_tibco_datagrid_jni_NativeRow.h"
#include "com_tibco_datagrid_jni_NativeRowIterator.h"
#include "com_tibco_datagrid_jni_NativeSession.h"
#include "com_tibco_datagrid_jni_NativeStatement.h"
#include "com_tibco_datagrid_jni_NativeTable.h"
#include "com_tibco_datagrid_jni_NativeTableListener.h"
#include "com_tibco_datagrid_jni_NativeTableMetadata.h"

/* The stand-in's static method; NULL, with a Java exception pending, when it is missing. */
static jmethodID target(JNIEnv *env, jclass *c, const char *cls, const char *name, const char *sig)
{
    *c = (*env)->FindClass(env, cls);
    return *c == NULL ? NULL : (*env)->GetStaticMethodID(env, *c, name, sig);
}

#define FORWARD(TYPE, KIND, CLASS, METHOD, SIG, ...) \
    jclass c; \
    jmethodID m = target(env, &c, "tibdgjni/" CLASS, METHOD, SIG); \
    return m == NULL ? (TYPE) 0 : (TYPE) (*env)->CallStatic##KIND##Method(env, c, m, ##__VA_ARGS__)

#define FORWARD_VOID(CLASS, METHOD, SIG, ...) \
    jclass c; \
    jmethodID m = target(env, &c, "tibdgjni/" CLASS, METHOD, SIG); \
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, ##__VA_ARGS__)

JNIEXPORT jboolean JNICALL Java_com_tibco_datagrid_jni_NativeBatchResult_nativeAllSucceeded(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jboolean, Boolean, "NativeBatchResult", "nativeAllSucceeded", "(J)Z", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeBatchResult_nativeGetRow(JNIEnv *env, jobject self, jlong a0, jint a1)
{
    FORWARD(jlong, Long, "NativeBatchResult", "nativeGetRow", "(JI)J", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_tibco_datagrid_jni_NativeBatchResult_nativeGetSize(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jint, Int, "NativeBatchResult", "nativeGetSize", "(J)I", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeBatchResult_nativeBatchClose(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeBatchResult", "nativeBatchClose", "(J)V", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeConnection_createNativeSession(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1, jlong a2)
{
    FORWARD(jlong, Long, "NativeConnection", "createNativeSession", "([Ljava/lang/Object;[Ljava/lang/Object;J)J", a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeConnection_nativeGetGridMetadata(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1, jlong a2)
{
    FORWARD(jlong, Long, "NativeConnection", "nativeGetGridMetadata", "([Ljava/lang/Object;[Ljava/lang/Object;J)J", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeConnection_nativeClose(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeConnection", "nativeClose", "(J)V", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeConnection_nativeInterrupt(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeConnection", "nativeInterrupt", "(J)V", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_jniShortVersionString(JNIEnv *env, jclass self)
{
    FORWARD(jstring, Object, "NativeDataGrid", "jniShortVersionString", "()Ljava/lang/String;");
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_tibdgShortVersionString(JNIEnv *env, jclass self)
{
    FORWARD(jstring, Object, "NativeDataGrid", "tibdgShortVersionString", "()Ljava/lang/String;");
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_initializeIds(JNIEnv *env, jclass self)
{
    FORWARD_VOID("NativeDataGrid", "initializeIds", "()V");
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_nativeClose(JNIEnv *env, jobject self)
{
    FORWARD_VOID("NativeDataGrid", "nativeClose", "()V");
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_createNativeConnection(JNIEnv *env, jobject self, jstring a0, jstring a1, jobjectArray a2, jobjectArray a3)
{
    FORWARD(jlong, Long, "NativeDataGrid", "createNativeConnection", "(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;[Ljava/lang/Object;)J", a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_setNativeLogLevel(JNIEnv *env, jobject self, jstring a0)
{
    FORWARD_VOID("NativeDataGrid", "setNativeLogLevel", "(Ljava/lang/String;)V", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_setNativeLogFiles(JNIEnv *env, jobject self, jstring a0, jlong a1, jint a2, jobjectArray a3, jobjectArray a4)
{
    FORWARD_VOID("NativeDataGrid", "setNativeLogFiles", "(Ljava/lang/String;JI[Ljava/lang/Object;[Ljava/lang/Object;)V", a0, a1, a2, a3, a4);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_setNativeLogHandler(JNIEnv *env, jobject self, jobject a0, jobjectArray a1, jobjectArray a2)
{
    FORWARD_VOID("NativeDataGrid", "setNativeLogHandler", "(Ljava/lang/Object;[Ljava/lang/Object;[Ljava/lang/Object;)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeDataGrid_generateNativeException(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeDataGrid", "generateNativeException", "(J)V", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeDataGridIterator_nativeClose(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeDataGridIterator", "nativeClose", "(J)V", a0);
}

JNIEXPORT jboolean JNICALL Java_com_tibco_datagrid_jni_NativeDataGridIterator_nativeHasNext(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jboolean, Boolean, "NativeDataGridIterator", "nativeHasNext", "(J)Z", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeDataGridIterator_nativeGetNext(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeDataGridIterator", "nativeGetNext", "(J)J", a0);
}

JNIEXPORT jint JNICALL Java_com_tibco_datagrid_jni_NativeEvent_nativeGetType(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jint, Int, "NativeEvent", "nativeGetType", "(J)I", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeEvent_nativeGetPrevious(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeEvent", "nativeGetPrevious", "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeEvent_nativeGetCurrent(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeEvent", "nativeGetCurrent", "(J)J", a0);
}

JNIEXPORT jint JNICALL Java_com_tibco_datagrid_jni_NativeEvent_nativeGetErrorCode(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jint, Int, "NativeEvent", "nativeGetErrorCode", "(J)I", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeEvent_nativeGetErrorDescription(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeEvent", "nativeGetErrorDescription", "(J)Ljava/lang/String;", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeGridMetadata_nativeGetVersion(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeGridMetadata", "nativeGetVersion", "(J)Ljava/lang/String;", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeGridMetadata_nativeGetGridName(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeGridMetadata", "nativeGetGridName", "(J)Ljava/lang/String;", a0);
}

JNIEXPORT jobjectArray JNICALL Java_com_tibco_datagrid_jni_NativeGridMetadata_nativeGetTableNames(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jobjectArray, Object, "NativeGridMetadata", "nativeGetTableNames", "(J)[Ljava/lang/String;", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeGridMetadata_nativeGetTableMetadata(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jlong, Long, "NativeGridMetadata", "nativeGetTableMetadata", "(Ljava/lang/String;J)J", a0, a1);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeGridMetadata_nativeDestroy(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeGridMetadata", "nativeDestroy", "(J)V", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeResultSetIterator_nativeClose(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeResultSetIterator", "nativeClose", "(J)V", a0);
}

JNIEXPORT jboolean JNICALL Java_com_tibco_datagrid_jni_NativeResultSetIterator_nativeHasNext(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jboolean, Boolean, "NativeResultSetIterator", "nativeHasNext", "(J)Z", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeResultSetIterator_nativeGetNext(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeResultSetIterator", "nativeGetNext", "(J)J", a0);
}

JNIEXPORT jint JNICALL Java_com_tibco_datagrid_jni_NativeResultSetMetadata_nativeGetColumnCount(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jint, Int, "NativeResultSetMetadata", "nativeGetColumnCount", "(J)I", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeResultSetMetadata_nativeGetColumnName(JNIEnv *env, jobject self, jint a0, jlong a1)
{
    FORWARD(jstring, Object, "NativeResultSetMetadata", "nativeGetColumnName", "(IJ)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeResultSetMetadata_nativeGetColumnLabel(JNIEnv *env, jobject self, jint a0, jlong a1)
{
    FORWARD(jstring, Object, "NativeResultSetMetadata", "nativeGetColumnLabel", "(IJ)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeResultSetMetadata_nativeGetColumnType(JNIEnv *env, jobject self, jint a0, jlong a1)
{
    FORWARD(jstring, Object, "NativeResultSetMetadata", "nativeGetColumnType", "(IJ)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeResultSetMetadata_nativeGetColumnTableName(JNIEnv *env, jobject self, jint a0, jlong a1)
{
    FORWARD(jstring, Object, "NativeResultSetMetadata", "nativeGetColumnTableName", "(IJ)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_tibco_datagrid_jni_NativeResultSetMetadata_nativeIsColumnNullable(JNIEnv *env, jobject self, jint a0, jlong a1)
{
    FORWARD(jboolean, Boolean, "NativeResultSetMetadata", "nativeIsColumnNullable", "(IJ)Z", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_tibco_datagrid_jni_NativeResultSetMetadata_nativeFindColumn(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jint, Int, "NativeResultSetMetadata", "nativeFindColumn", "(Ljava/lang/String;J)I", a0, a1);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRow_nativeDestroy(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeRow", "nativeDestroy", "(J)V", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeRow_getLongField(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jlong, Long, "NativeRow", "getLongField", "(Ljava/lang/String;J)J", a0, a1);
}

JNIEXPORT jdouble JNICALL Java_com_tibco_datagrid_jni_NativeRow_getDoubleField(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jdouble, Double, "NativeRow", "getDoubleField", "(Ljava/lang/String;J)D", a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeRow_getStringField(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jstring, Object, "NativeRow", "getStringField", "(Ljava/lang/String;J)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jbyteArray JNICALL Java_com_tibco_datagrid_jni_NativeRow_getOpaqueField(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jbyteArray, Object, "NativeRow", "getOpaqueField", "(Ljava/lang/String;J)[B", a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_tibco_datagrid_jni_NativeRow_getDateTimeField(JNIEnv *env, jobject self, jstring a0, jlongArray a1, jlong a2)
{
    FORWARD(jboolean, Boolean, "NativeRow", "getDateTimeField", "(Ljava/lang/String;[JJ)Z", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRow_setLongField(JNIEnv *env, jobject self, jstring a0, jlong a1, jlong a2)
{
    FORWARD_VOID("NativeRow", "setLongField", "(Ljava/lang/String;JJ)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRow_setDoubleField(JNIEnv *env, jobject self, jstring a0, jdouble a1, jlong a2)
{
    FORWARD_VOID("NativeRow", "setDoubleField", "(Ljava/lang/String;DJ)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRow_setStringField(JNIEnv *env, jobject self, jstring a0, jstring a1, jlong a2)
{
    FORWARD_VOID("NativeRow", "setStringField", "(Ljava/lang/String;Ljava/lang/String;J)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRow_setOpaqueField(JNIEnv *env, jobject self, jstring a0, jbyteArray a1, jint a2, jlong a3)
{
    FORWARD_VOID("NativeRow", "setOpaqueField", "(Ljava/lang/String;[BIJ)V", a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRow_setDateTimeField(JNIEnv *env, jobject self, jstring a0, jlongArray a1, jlong a2)
{
    FORWARD_VOID("NativeRow", "setDateTimeField", "(Ljava/lang/String;[JJ)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRow_setTTL(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
    FORWARD_VOID("NativeRow", "setTTL", "(JJ)V", a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeRow_getExpiration(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeRow", "getExpiration", "(J)J", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeRow_getColumnType(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jstring, Object, "NativeRow", "getColumnType", "(Ljava/lang/String;J)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_tibco_datagrid_jni_NativeRow_isNativeColumnSet(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jboolean, Boolean, "NativeRow", "isNativeColumnSet", "(Ljava/lang/String;J)Z", a0, a1);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRow_clearAllNativeFields(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeRow", "clearAllNativeFields", "(J)V", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeRow_nativeToString(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeRow", "nativeToString", "(J)Ljava/lang/String;", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeRow_nativeCopy(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeRow", "nativeCopy", "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeRow_nativeGetTable(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeRow", "nativeGetTable", "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeRowIterator_createIterator(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeRowIterator", "createIterator", "(J)J", a0);
}

JNIEXPORT jboolean JNICALL Java_com_tibco_datagrid_jni_NativeRowIterator_nativeHasNext(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jboolean, Boolean, "NativeRowIterator", "nativeHasNext", "(J)Z", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeRowIterator_nativeGetNext(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeRowIterator", "nativeGetNext", "(J)Ljava/lang/String;", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeRowIterator_destroyIterator(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeRowIterator", "destroyIterator", "(J)V", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeSession_openNativeTable(JNIEnv *env, jobject self, jstring a0, jobjectArray a1, jobjectArray a2, jlong a3)
{
    FORWARD(jlong, Long, "NativeSession", "openNativeTable", "(Ljava/lang/String;[Ljava/lang/Object;[Ljava/lang/Object;J)J", a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeCommit(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeSession", "nativeCommit", "(J)V", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeRollback(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeSession", "nativeRollback", "(J)V", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeDestroy(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeSession", "nativeDestroy", "(J)V", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeInterrupt(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeSession", "nativeInterrupt", "(J)V", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeCreateStatement(JNIEnv *env, jobject self, jstring a0, jobjectArray a1, jobjectArray a2, jlong a3)
{
    FORWARD(jlong, Long, "NativeSession", "nativeCreateStatement", "(Ljava/lang/String;[Ljava/lang/Object;[Ljava/lang/Object;J)J", a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeExecuteUpdate(JNIEnv *env, jobject self, jlong a0, jstring a1, jobjectArray a2, jobjectArray a3)
{
    FORWARD(jlong, Long, "NativeSession", "nativeExecuteUpdate", "(JLjava/lang/String;[Ljava/lang/Object;[Ljava/lang/Object;)J", a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativePutRows(JNIEnv *env, jobject self, jlong a0, jlongArray a1, jobjectArray a2, jobjectArray a3)
{
    FORWARD(jlong, Long, "NativeSession", "nativePutRows", "(J[J[Ljava/lang/Object;[Ljava/lang/Object;)J", a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeGetRows(JNIEnv *env, jobject self, jlong a0, jlongArray a1, jobjectArray a2, jobjectArray a3)
{
    FORWARD(jlong, Long, "NativeSession", "nativeGetRows", "(J[J[Ljava/lang/Object;[Ljava/lang/Object;)J", a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeDeleteRows(JNIEnv *env, jobject self, jlong a0, jlongArray a1, jobjectArray a2, jobjectArray a3)
{
    FORWARD(jlong, Long, "NativeSession", "nativeDeleteRows", "(J[J[Ljava/lang/Object;[Ljava/lang/Object;)J", a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeSession_nativeGetConnection(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeSession", "nativeGetConnection", "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeExecuteQuery(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1, jlong a2)
{
    FORWARD(jlong, Long, "NativeStatement", "nativeExecuteQuery", "([Ljava/lang/Object;[Ljava/lang/Object;J)J", a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeExecuteUpdate(JNIEnv *env, jobject self, jobjectArray a0, jobjectArray a1, jlong a2)
{
    FORWARD(jlong, Long, "NativeStatement", "nativeExecuteUpdate", "([Ljava/lang/Object;[Ljava/lang/Object;J)J", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeSetDateTime(JNIEnv *env, jobject self, jint a0, jlongArray a1, jlong a2)
{
    FORWARD_VOID("NativeStatement", "nativeSetDateTime", "(I[JJ)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeSetDouble(JNIEnv *env, jobject self, jint a0, jdouble a1, jlong a2)
{
    FORWARD_VOID("NativeStatement", "nativeSetDouble", "(IDJ)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeSetLong(JNIEnv *env, jobject self, jint a0, jlong a1, jlong a2)
{
    FORWARD_VOID("NativeStatement", "nativeSetLong", "(IJJ)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeSetOpaque(JNIEnv *env, jobject self, jint a0, jbyteArray a1, jint a2, jlong a3)
{
    FORWARD_VOID("NativeStatement", "nativeSetOpaque", "(I[BIJ)V", a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeSetString(JNIEnv *env, jobject self, jint a0, jstring a1, jlong a2)
{
    FORWARD_VOID("NativeStatement", "nativeSetString", "(ILjava/lang/String;J)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeSetNull(JNIEnv *env, jobject self, jint a0, jlong a1)
{
    FORWARD_VOID("NativeStatement", "nativeSetNull", "(IJ)V", a0, a1);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeClearParameters(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeStatement", "nativeClearParameters", "(J)V", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeGetResultSetMetadata(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeStatement", "nativeGetResultSetMetadata", "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeGetParameterCount(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeStatement", "nativeGetParameterCount", "(J)J", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeStatement_nativeClose(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeStatement", "nativeClose", "(J)V", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativePut(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
    FORWARD_VOID("NativeTable", "nativePut", "(JJ)V", a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeGet(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
    FORWARD(jlong, Long, "NativeTable", "nativeGet", "(JJ)J", a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeUpdate(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
    FORWARD(jlong, Long, "NativeTable", "nativeUpdate", "(JJ)J", a0, a1);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeDelete(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
    FORWARD_VOID("NativeTable", "nativeDelete", "(JJ)V", a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeCreateRow(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeTable", "nativeCreateRow", "(J)J", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeCreateIterator(JNIEnv *env, jobject self, jstring a0, jobjectArray a1, jobjectArray a2, jlong a3)
{
    FORWARD(jlong, Long, "NativeTable", "nativeCreateIterator", "(Ljava/lang/String;[Ljava/lang/Object;[Ljava/lang/Object;J)J", a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeGetName(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeTable", "nativeGetName", "(J)Ljava/lang/String;", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeClose(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeTable", "nativeClose", "(J)V", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeCreateTableListenerWithProps(JNIEnv *env, jobject self, jlong a0, jstring a1, jobject a2, jobjectArray a3, jobjectArray a4)
{
    FORWARD(jlong, Long, "NativeTable", "nativeCreateTableListenerWithProps", "(JLjava/lang/String;Lcom/tibco/datagrid/TableListener;[Ljava/lang/Object;[Ljava/lang/Object;)J", a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeTable_nativeGetSession(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeTable", "nativeGetSession", "(J)J", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeTableListener_nativeGetFilter(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeTableListener", "nativeGetFilter", "(J)Ljava/lang/String;", a0);
}

JNIEXPORT void JNICALL Java_com_tibco_datagrid_jni_NativeTableListener_nativeClose(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD_VOID("NativeTableListener", "nativeClose", "(J)V", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeTableMetadata_nativeGetName(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeTableMetadata", "nativeGetName", "(J)Ljava/lang/String;", a0);
}

JNIEXPORT jlong JNICALL Java_com_tibco_datagrid_jni_NativeTableMetadata_nativeGetDefaultTTL(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jlong, Long, "NativeTableMetadata", "nativeGetDefaultTTL", "(J)J", a0);
}

JNIEXPORT jobjectArray JNICALL Java_com_tibco_datagrid_jni_NativeTableMetadata_nativeGetColumnNames(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jobjectArray, Object, "NativeTableMetadata", "nativeGetColumnNames", "(J)[Ljava/lang/String;", a0);
}

JNIEXPORT jobjectArray JNICALL Java_com_tibco_datagrid_jni_NativeTableMetadata_nativeGetIndexNames(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jobjectArray, Object, "NativeTableMetadata", "nativeGetIndexNames", "(J)[Ljava/lang/String;", a0);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeTableMetadata_nativeGetColumnType(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jstring, Object, "NativeTableMetadata", "nativeGetColumnType", "(Ljava/lang/String;J)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jobjectArray JNICALL Java_com_tibco_datagrid_jni_NativeTableMetadata_nativeGetIndexColumnNames(JNIEnv *env, jobject self, jstring a0, jlong a1)
{
    FORWARD(jobjectArray, Object, "NativeTableMetadata", "nativeGetIndexColumnNames", "(Ljava/lang/String;J)[Ljava/lang/String;", a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_tibco_datagrid_jni_NativeTableMetadata_nativeGetPrimaryIndexName(JNIEnv *env, jobject self, jlong a0)
{
    FORWARD(jstring, Object, "NativeTableMetadata", "nativeGetPrimaryIndexName", "(J)Ljava/lang/String;", a0);
}
