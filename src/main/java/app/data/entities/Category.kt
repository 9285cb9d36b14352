package app.data.entities

/**
 * A grocery_category row. The spinner of the add sheet shows its name.
 */
data class Category(@JvmField val id: Long, @JvmField val name: String) {
    override fun toString() = name
}
