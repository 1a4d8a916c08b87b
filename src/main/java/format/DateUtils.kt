package format

import java.text.DateFormat
import java.util.Date

/**
 * Date texts of messages.
 */
object DateUtils {
    /** The date in the default locale's medium style. */
    @JvmStatic
    fun formatDate(time: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(time))
}
