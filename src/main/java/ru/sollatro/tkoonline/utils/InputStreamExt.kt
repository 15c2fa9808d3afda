/*
 * Stream copy that reports progress after each chunk.
 */
package ru.sollatro.tkoonline.utils

import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE, onChangeProgress: (position: Long) -> Any): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    // The callback receives the running byte total after every write; copying stops when read
    // returns -1.
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        onChangeProgress(bytesCopied)
        bytes = read(buffer)
    }
    return bytesCopied
}
