/*
 * Asks the platform text classifier for a suggested selection around a range and returns it. On
 * Android S and later, a returned classification is stored straight into the host's state under
 * its mutex. Otherwise the host resolves the new selection itself using this classifier.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import androidx.annotation.RequiresApi
import kotlinx.coroutines.sync.withLock

@RequiresApi(Build.VERSION_CODES.O)
internal suspend fun TextClassifier.TextSelectionSuggester(
    range: TextRange,
    host: LocaleHolder,
    text: CharSequence,
): TextRange {
    val start = range.start
    val end = range.end

    val textSelectionRequest = TextSelection.Request.Builder(text, start, end).apply {
        setDefaultLocales(host.locales())
        // textClassification is only filled in when the request asks for it, and that option
        // exists only from Android S, which is why the check below tests the same version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setIncludeTextClassification(true)
        }
    }.build()

    val textSelection = suggestSelection(textSelectionRequest)
    val newCursorSelection = TextRange(textSelection.selectionStartIndex, textSelection.selectionEndIndex)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && textSelection.textClassification != null) {
        host.mutex.withLock {
            host.state.value = SuggestionResult(text, newCursorSelection, textSelection.textClassification!!)
        }
    } else {
        host.resolve(text, newCursorSelection, this)
    }

    return newCursorSelection
}
