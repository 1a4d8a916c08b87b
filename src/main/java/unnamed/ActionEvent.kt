package unnamed

/** An action of the user that an ActionProcessor handles. */
open class ActionEvent(@JvmField val action: String)
