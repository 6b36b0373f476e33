package app.security.certs

import android.database.sqlite.SQLiteOpenHelper
import db.RoomStatement
import java.io.File
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import models.ModelOwner
import models.ModelStore
import okhttp3.Connection
import sqlite.DatabaseRef
import sqlite.FrameworkOpenHelper
import sqlite.FrameworkSQLiteHelper

/**
 * Lazily computes one of several values, selected by [action], from [source].
 */
class DeferredValueSupplier(
        val action: Int,
        val source: Any?
) : () -> Any? {

    /**
     * A bare supplier always selects action 1.
     */
    constructor(supplier: () -> Any?) : this(1, supplier)

   override operator fun invoke(): Any? =
         when (action) {
             0 -> source as List<*>
             // Only SSLPeerUnverifiedException is absorbed. Other exceptions and a non-list result
             // still propagate.
             1 -> try { (source as () -> Any?).invoke() as List<*> } catch (e: SSLPeerUnverifiedException) {
                 // An unverified peer has no certificates to offer, so fall back to an empty list.
                 emptyList<Any>()
             }
             2 -> {
                 // The handshake must be non-null here, or this throws.
                 val handshake = (source as Connection).handshake()!!
                 handshake.peerCertificates().map { it as X509Certificate }
             }
             3 -> ModelStore.get(source as ModelOwner)
             4 -> RoomStatement.createNewStatement(source as RoomStatement)
             5 -> {
                 val factory = source as FrameworkOpenHelper
                 val helper: SQLiteOpenHelper
                 // The no-backup path is used only when a name is given and useNoBackupDirectory is
                 // set. Otherwise the name is passed through unchanged.
                 if (factory.name != null && factory.useNoBackupDirectory) {
                     // Keep the database out of backups by placing it in the no-backup directory.
                     val noBackupFilesDir = factory.context.noBackupFilesDir
                     val absolutePath = File(noBackupFilesDir, factory.name).absolutePath
                     helper = FrameworkSQLiteHelper(factory.context, absolutePath, DatabaseRef(5), factory.callback, factory.allowDataLossOnRecovery)
                 } else {
                     helper = FrameworkSQLiteHelper(factory.context, factory.name, DatabaseRef(5), factory.callback, factory.allowDataLossOnRecovery)
                 }
                 // Applied to every helper, whichever path was chosen.
                 helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                 helper
             }
             else -> arrayOfNulls<v0.c_2>((source as Array<G3.f_2>).size)
         }
 }
