// Stand-in for the app store's client that the purchase flow talks to (the store's library is
// not in the build).
package unnamed

import android.content.Context

class FlowClient(val context: Context)
