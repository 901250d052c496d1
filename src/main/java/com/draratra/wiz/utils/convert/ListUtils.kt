/*
 * Extension and helper functions for lists, list views and analytics events. One joins a list into
 * text. Another compares a list with an older list of Ints and reports a single insertion or
 * removal with its index. Two others fix a ListView's or RecyclerView's height to fit all of its
 * rows. The last maps a list of values onto the payload keys an event expects.
 */
package com.draratra.wiz.utils.convert

import android.widget.ListAdapter
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz

/**
 * Every element is followed by a comma, including the last, so [1, 2] gives "1,2," and an empty
 * list gives "".
 */
fun <T> List<T>.allItemsToOneString(): String {
    var toReturn = ""
    for (i in this) {
        toReturn += "$i,";
    }
    return toReturn
}

/**
 * Only a single inserted or removed element is detected. For old [1,2,3] and new [1,5,2,3], the
 * first difference is at 1, and dropping it leaves [1,2,3], so the result is (Add, 1). Every
 * result other than Add or Remove carries -1.
 */
fun <T> List<T>.diff(oldList: List<Int>): Pair<DataChangeType, Int> {

    val newList = this as List<Any>
    if (newList.size > oldList.size) {
        // The first position where the lists differ is the candidate insertion.
        val index = newList.indices.first { i -> i >= oldList.size || newList[i] != oldList[i] }
        // Only the element at that position is dropped.
        val newListWithoutItemAdd = newList.filterIndexed { i, _ -> i != index }
        // If the lists still differ after dropping one element, as when two items were added, the
        // change is reported as OrderChanged.
        return if (newListWithoutItemAdd == oldList) {
            Pair(
                DataChangeType.Add,
                index
            )
        } else {
            Pair(
                DataChangeType.OrderChanged,
                -1
            )
        }
    } else if (newList.size < oldList.size) {
        // oldList is longer here, so some index always matches and first cannot throw. For old
        // [1,2,3] and new [1,3], the index is 1 and the result is (Remove, 1).
        val index = oldList.indices.first { i -> i >= newList.size || oldList[i] != newList[i] }
        val newListWithItemRemoved = oldList.filterIndexed { i, _ -> i != index }
        return if (newListWithItemRemoved == newList) {
            Pair(
                DataChangeType.Remove,
                index
            )
        } else {
            Pair(
                DataChangeType.OrderChanged,
                -1
            )
        }
    } else {
        // Lists of equal size are either equal or reported as OrderChanged. This covers both [1,2]
        // against [2,1] and the replacement of one element.
        return if (oldList == newList)
            Pair(
                DataChangeType.NoChange,
                -1
            )
        else
            Pair(
                DataChangeType.OrderChanged,
                -1
            )
    }
}

/**
 * Does nothing if there is no adapter. Otherwise it measures every row unconstrained and adds
 * dividers between rows. For example, three 50px rows with 2px dividers give 150 + 4 = 154px.
 */
fun setListViewHeightBasedOnChildren(listView: ListView) {
    val listAdapter: ListAdapter = listView.adapter ?: return

    var totalHeight = 0
    // For an empty adapter the range is empty, and the divider term is zero.
    for (i in 0..listAdapter.count.minus(1)) {
        val listItem = listAdapter.getView(i, null, listView)
        listItem.measure(0, 0)
        totalHeight += listItem.measuredHeight
    }
    val params = listView.layoutParams
    params.height = totalHeight + listView.dividerHeight * maxOf(listAdapter.count - 1, 0)
    listView.layoutParams = params
    listView.requestLayout()
}

/**
 * Rows are not measured. Each item is assumed to be home_list_cell_height tall, plus 2dp for each
 * item and one extra 2dp. For example, three 60px cells with 2dp equal to 4px give 180 + 16 =
 * 196px.
 */
fun setRecyclerViewHeightBasedOnChildren(rv: RecyclerView) {
    val utils = ConvertDisplayUtils()
    val listAdapter: RecyclerView.Adapter<*> = rv.adapter ?: return

    var totalHeight = 0
    for (i in 0..listAdapter.itemCount.minus(1)) {
        totalHeight += Wiz.resources.getDimension(R.dimen.home_list_cell_height).toInt()
    }
    val params = rv.layoutParams
    params.height =
        totalHeight + (utils.convertDpToPixel(2f) * (listAdapter.itemCount.plus(1))).toInt()

    rv.layoutParams = params
    rv.requestLayout()
}

/**
 * Pairs values with the event's expected keys by position, so keys [a, b] and values ["x", "y"]
 * give {a=x, b=y}. It throws if the event has no expected payload or if the counts differ in
 * either direction.
 */
fun List<String>.toAnalyticPayload(event: AnalyticEvents): Map<String, String> {

    val expectedPayload = event.expectedPayload
    when {
        expectedPayload == null -> {
            throw IllegalArgumentException("Event does not have exp")
        }
        expectedPayload.size != this.size -> {
            throw IllegalArgumentException("Value list items is least than the expected keys")
        }
        else -> {
            return expectedPayload.mapIndexed { index, payload ->
                Pair(
                    payload.key,
                    this[index]
                )
            }.toMap()
        }
    }
}
