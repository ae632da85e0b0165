/*
 * Defines top-level Int constants for four-character box codes, each built by handing four ASCII
 * bytes to fourCcToInt, so a code can be matched with a plain integer comparison as long as the
 * other side is packed the same big-endian way.
 */
package app.codec

import java.nio.ByteBuffer
import java.nio.ByteOrder

// MP4 box type codes, packed as big-endian ints

val free: Int = fourCcToInt(byteArrayOf(
    'f'.code.toByte(),
    'r'.code.toByte(),
    'e'.code.toByte(),
    'e'.code.toByte()))
val junk: Int = fourCcToInt(byteArrayOf(
    'j'.code.toByte(),
    'u'.code.toByte(),
    'n'.code.toByte(),
    'k'.code.toByte()))
val mdat: Int = fourCcToInt(byteArrayOf(
    'm'.code.toByte(),
    'd'.code.toByte(),
    'a'.code.toByte(),
    't'.code.toByte()))
val moov: Int = fourCcToInt(byteArrayOf(
    'm'.code.toByte(),
    'o'.code.toByte(),
    'o'.code.toByte(),
    'v'.code.toByte()))
val pnot: Int = fourCcToInt(byteArrayOf(
    'p'.code.toByte(),
    'n'.code.toByte(),
    'o'.code.toByte(),
    't'.code.toByte()))
val skip: Int = fourCcToInt(byteArrayOf(
    's'.code.toByte(),
    'k'.code.toByte(),
    'i'.code.toByte(),
    'p'.code.toByte()))
val wide: Int = fourCcToInt(byteArrayOf(
    'w'.code.toByte(),
    'i'.code.toByte(),
    'd'.code.toByte(),
    'e'.code.toByte()))
/**
 * Upper-case letters here, so this value differs from one spelled in lower case.
 */
val pict: Int = fourCcToInt(byteArrayOf(
    'P'.code.toByte(),
    'I'.code.toByte(),
    'C'.code.toByte(),
    'T'.code.toByte()))
val ftyp: Int = fourCcToInt(byteArrayOf(
    'f'.code.toByte(),
    't'.code.toByte(),
    'y'.code.toByte(),
    'p'.code.toByte()))
val uuid: Int = fourCcToInt(byteArrayOf(
    'u'.code.toByte(),
    'u'.code.toByte(),
    'i'.code.toByte(),
    'd'.code.toByte()))
val cmov: Int = fourCcToInt(byteArrayOf(
    'c'.code.toByte(),
    'm'.code.toByte(),
    'o'.code.toByte(),
    'v'.code.toByte()))
val stco: Int = fourCcToInt(byteArrayOf(
    's'.code.toByte(),
    't'.code.toByte(),
    'c'.code.toByte(),
    'o'.code.toByte()))
val co64: Int = fourCcToInt(byteArrayOf(
    'c'.code.toByte(),
    'o'.code.toByte(),
    '6'.code.toByte(),
    '4'.code.toByte()))

/**
 * Reads the first four bytes as one big-endian int; for example f, r, e, e (0x66, 0x72, 0x65,
 * 0x65) give 0x66726565. Bytes past the fourth are ignored, and fewer than four make the read
 * throw BufferUnderflowException.
 */
fun fourCcToInt(byteArray: ByteArray): Int {
  return ByteBuffer.wrap(byteArray).order(ByteOrder.BIG_ENDIAN).int
}
