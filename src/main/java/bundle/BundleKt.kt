/*
 * Converts key/value pairs into an Android Bundle by checking each value's runtime type and
 * calling the matching typed put method. The when branches are tested in order, and the first
 * matching type wins: a Bundle is stored as a Bundle rather than a Parcelable, and Parcelable is
 * tried before Serializable. Object arrays are sorted by their component class. A value that no
 * branch accepts raises IllegalArgumentException, naming its class and key.
 */
package bundle

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * The Bundle is sized to the pair count, and puts run in argument order, so a repeated key
 * overwrites its earlier entry.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            // A null value of any declared type goes through putString, so the key is present and
            // maps to null.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // The runtime component class picks the branch. For example, arrayOf<Any>("x") has
                // component Object, matches none of the checks below and reaches the throw, even
                // though it holds a string.
                val arrayType = value.javaClass.componentType!!
                when {
                    Parcelable::class.java.isAssignableFrom(arrayType) -> {
                        @Suppress("UNCHECKED_CAST")
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is tested before CharSequence because every String array would also
                    // match the CharSequence branch.
                    String::class.java.isAssignableFrom(arrayType) -> {
                        @Suppress("UNCHECKED_CAST")
                        bundle.putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(arrayType) -> {
                        @Suppress("UNCHECKED_CAST")
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Boxed arrays such as Array<Int>, whose component is Integer, land here and
                    // are stored as a single Serializable.
                    Serializable::class.java.isAssignableFrom(arrayType) -> {
                        @Suppress("UNCHECKED_CAST")
                        bundle.putSerializable(key, value as Array<Serializable>)
                    }
                    else -> {
                        val componentType = arrayType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $componentType for key \"$key\"")
                    }
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            else -> when {
                // These types have put methods only from the checked API level up, so on older
                // levels such values reach the throw below.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && value is IBinder ->
                    bundle.putBinder(key, value)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is Size ->
                    bundle.putSize(key, value)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is SizeF ->
                    bundle.putSizeF(key, value)
                else -> {
                    val valueType = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
    }
    return bundle
}
