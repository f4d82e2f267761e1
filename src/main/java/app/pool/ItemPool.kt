package app.pool

import android.content.Context
import com.callaren.phonelogin.PhoneLoginHelper
import java.util.ArrayDeque
import java.util.Queue
import s4.PoolItem
import v2.ValueItem

/**
 * Depending on [kind], [storage] is a queue of pooled items, a list of values
 * or the device uuid preferences.
 */
abstract class ItemPool
/**
 * items and isIdle cast storage to a List. Only the list constructor guarantees that, because the
 * kind constructor stores a queue or preferences.
 */
private constructor(val kind: Int, val storage: Any) : BaseModule {

    constructor(kind: Int) : this(kind, storageFor(kind))

    constructor(storage: List<*>) : this(0, storage)

    final override val items: List<*>
        get() = this.storage as List<*>

    final override val isIdle: Boolean
        get() {
            val list = this.storage as List<*>
            // A single remaining element must be a ValueItem, otherwise this cast throws.
            return list.isEmpty() || (list.size == 1 && (list[0] as ValueItem).isIdle())
        }

    fun obtain(): PoolItem {
        // poll returns null on an empty queue, so a fresh item is created instead of waiting for
        // one to be recycled.
        return (this.storage as Queue<PoolItem>).poll() ?: this.create()
    }

    final override fun toString(): String {
        when (this.kind) {
            0 -> {
                val sb = StringBuilder()
                val list = this.storage as List<*>
                if (!list.isEmpty()) {
                    sb.append("values=").append(list.toTypedArray().contentToString())
                }
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

    abstract fun create(): PoolItem

    fun recycle(item: PoolItem) {
        // Keep at most 20 pooled items
        if ((this.storage as Queue<PoolItem>).size < 20) {
            (this.storage as Queue<PoolItem>).offer(item)
        }
    }

    companion object {

        private fun storageFor(kind: Int): Any {
            return if (kind != 2) {
                // The initial capacity of 20 matches the cap that recycle enforces.
                ArrayDeque<PoolItem>(20)
            } else {
                PhoneLoginHelper.getApplication().getSharedPreferences("sp_phone_login_device_uuid", Context.MODE_PRIVATE)
            }
        }
    }
}
