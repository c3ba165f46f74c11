@file:JvmName("StringsKt")
@file:JvmMultifileClass

package kotlin.text

fun a(value: String, size: Int): String {
    return value.padStart(size, '0')
}

fun b(value: String): String {
    return value.replace("-", "")
}

fun c(value: String, prefix: String): Boolean {
    return value.startsWith(prefix)
}

fun d(value: String, marker: String): String {
    // A missing marker returns value unchanged.
    return value.substringAfter(marker)
}

fun e(value: String): String {
    // Yields an empty string when value has no '.'.
    return value.substringAfterLast('.', "")
}

fun f(value: String): String {
    // Without a '.', the whole value is returned.
    return value.substringAfterLast('.')
}

fun g(value: String): String {
    return value.substringBefore('!')
}

fun h(value: String): String {
    return value.substringBefore("#")
}

fun i(value: String): CharSequence {
    return value.trim()
}
