package app.data.entities

/**
 * A recipe row; id 0 makes the insert pick a new id.
 */
data class Recipe(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val description: String,
    @JvmField val link: String,
    @JvmField val videoId: Long
)
