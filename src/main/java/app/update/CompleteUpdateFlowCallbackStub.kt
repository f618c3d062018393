/*
 * Binder that receives the complete-update callback from a remote caller and dispatches each
 * transaction code in onTransact to one of two abstract hooks. Subclasses implement
 * onSuccessCallback and onErrorCallback. The init block registers this object under the interface
 * descriptor so that a local lookup of that descriptor returns this object.
 */
package app.update

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

public abstract class CompleteUpdateFlowCallbackStub : Binder(), IInterface {
    protected abstract fun onSuccessCallback()

    protected abstract fun onErrorCallback(errorCode: Int, errorMessage: String)

    init {
        attachInterface(this, "ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback")
    }

    final override fun asBinder(): IBinder {
        return this
    }

    final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Only codes in the call-transaction range are checked, and enforceInterface rejects a
        // parcel whose descriptor token does not match.
        if (code >= IBinder.FIRST_CALL_TRANSACTION) {
            if (code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback")
            }
        }
        when (code) {
            // interface descriptor query
            1598968902 -> {
                reply!!.writeString("ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback")
                return true
            }
            // The first call code means success and carries no arguments.
            IBinder.FIRST_CALL_TRANSACTION -> {
                this.onSuccessCallback()
                reply!!.writeNoException()
                return true
            }
            IBinder.FIRST_CALL_TRANSACTION + 1 -> {
                // Arguments are read in the order they were written: first the int error code,
                // then the message string.
                val errorCode_ = data.readInt()
                val errorMessage_ = data.readString()
                this.onErrorCallback(errorCode_, errorMessage_!!)
                reply!!.writeNoException()
                return true
            }
            else -> {
                // Codes not handled above are passed to Binder's default handling.
                return super.onTransact(code, data, reply, flags)
            }
        }
    }

}
