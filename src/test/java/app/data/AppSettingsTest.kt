/*
 * Checks how AppSettings.load reads the JSON kept under the "settings" preference. Each test
 * stores the string, commits it and loads it. Nothing stored gives the default settings, and each
 * key present overrides only its own field. Malformed or trailing content throws
 * JsonSyntaxException.
 */
package app.data

import app.model.AppSettings
import app.ui.misc.PreferenceStore
import com.google.gson.JsonSyntaxException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private fun load(json: String?): AppSettings {
        // commit rather than apply, so the write has landed before load reads it; putString with
        // null removes the key.
        PreferenceStore.prefs.edit().putString("settings", json).commit()
        return AppSettings.load()
    }

    @Test
    fun defaultsWhenNothingStored() = assertEquals(AppSettings(true, 1, 1, "", 0), load(null))

    @Test
    fun readsStoredKeysAndKeepsDefaultsForAbsentOnes() = assertEquals(AppSettings(false, 1, 3, "k", 0),
        load("""{"displayInterstitialAd":false,"ad_frequency":3,"youtube_api_key":"k"}"""))

    @Test(expected = JsonSyntaxException::class)
    fun malformedJsonThrows() {
        load("""{"ad_frequency":""")
    }

    @Test(expected = JsonSyntaxException::class)
    fun contentAfterTheDocumentThrows() {
        load("{} {}")
    }
}
