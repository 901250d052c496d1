package com.draratra.wiz.utils.extensions

// Falls back to the whole value when it has no more digits than requested or cannot be parsed.
fun Long.lastDigits(numberOfDigits: Int): Int {
    // Example: 1234567 with 3 digits gives 567. A leading zero is dropped, so 1205 with 2 gives 5.
    try {
        return this.toString().let {
            if (it.length <= numberOfDigits) {
                return@lastDigits this.toInt()
            } else {
                return@let it.substring(it.length - numberOfDigits, it.length).toInt()
            }
        }
    } catch (e: Exception) {
        return this.toInt()
    }
}
