package com.draratra.wiz.data.interfaces

/**
 * Reads and writes named slots of the positional mode list.
 */
interface HasModeIntArray {

    // Layout: [sceneId, red, green, blue, warmWhite, coolWhite, temperature]
    var mode: List<Int?>?


    var sceneId: Int?
        get() = mode?.getOrNull(0)?.let { if (it == 0) null else it }
        set(value) {
            // Each setter swaps in a copy with one slot changed; a null mode stays null, and a
            // list too short for the index is left as is.
            mode = mode?.mapIndexed { index, i ->
                if (index == 0)
                    value
                else
                    i
            }
        }

    /**
     * Colour channels return 0 as is, while sceneId, whites and temperature read 0 as null.
     */
    var red: Int?
        get() = mode?.getOrNull(1)
        set(value) {
            mode = mode?.mapIndexed { index, i -> if (index == 1) value else i }
        }

    var green: Int?
        get() = mode?.getOrNull(2)
        set(value) {
            mode = mode?.mapIndexed { index, i -> if (index == 2) value else i }
        }

    var blue: Int?
        get() = mode?.getOrNull(3)
        set(value) {
            mode = mode?.mapIndexed { index, i -> if (index == 3) value else i }
        }

    var warmWhite: Int?
        get() = mode?.getOrNull(4)?.let { if (it == 0) null else it }
        set(value) {
            mode = mode?.mapIndexed { index, i ->
                if (index == 4)
                    value
                else
                    i
            }
        }

    var coolWhite: Int?
        get() = mode?.getOrNull(5)?.let { if (it == 0) null else it }
        set(value) {
            mode = mode?.mapIndexed { index, i ->
                if (index == 5)
                    value
                else
                    i
            }
        }

    var temperature: Int?
        get() = mode?.getOrNull(6)?.let { if (it == 0) null else it }
        set(value) {
            mode = mode?.mapIndexed { index, i ->
                if (index == 6)
                    value
                else
                    i
            }
        }

}
