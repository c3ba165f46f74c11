@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

fun <T> a(target: ArrayList<T>, items: List<T>) {
    target.addAll(items)
}

fun b(items: Collection<*>): Int {
    return items.size
}

fun c(elements: Set<Any?>, clazz: Class<*>): Boolean {
    return elements.contains(clazz)
}

fun <T> d(parts: ArrayList<T>, sb: StringBuilder): Appendable {
    // Appends to sb and returns it, with no separator after the last part.
    return parts.joinTo(sb, "\n")
}

fun <T> e(parts: Set<T>, transform: (T) -> CharSequence): String {
    return parts.joinToString(",\n", "{\n", "\n}", transform = transform)
}

/**
 * Returns null when items is empty.
 */
fun <T : Comparable<T>> f(items: ArrayList<T>): T? {
    return items.minOrNull()
}
