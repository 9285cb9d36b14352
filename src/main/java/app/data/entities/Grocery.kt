package app.data.entities

/**
 * A grocery row; id 0 makes the insert pick a new id.
 */
data class Grocery(
    @JvmField val id: Long,
    @JvmField val categoryId: Long,
    @JvmField val name: String,
    @JvmField val amount: String?,
    @JvmField val isChecked: Boolean
)
