package app.model;

import android.content.SharedPreferences;

import app.ui.misc.PreferenceStore;

import e.c.e.a0.u;
import e.c.e.i_2;
import e.c.e.o;
import e.c.e.v;

import f.l.b.g_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

/**
 * Settings kept as JSON under the "settings" preference key. The annotation names are the JSON
 * keys.
 */
public final class AppSettings {
  @e.c.e.z.b_2("displayInterstitialAd") public final boolean displayInterstitialAd;
  @e.c.e.z.b_2("startAdFrequency") public final int startAdFrequency;
  @e.c.e.z.b_2("ad_frequency") public final int adFrequency;
  @e.c.e.z.b_2("youtube_api_key") public final String youtubeApiKey;

  // Each set bit of defaults makes the matching argument take its default value.
  public AppSettings(boolean displayInterstitialAd, int startAdFrequency, int adFrequency,
      String youtubeApiKey, int defaults) {
    if ((defaults & 1) != 0) displayInterstitialAd = true;
    if ((defaults & 2) != 0) startAdFrequency = 1;
    if ((defaults & 4) != 0) adFrequency = 1;
    if ((defaults & 8) != 0) youtubeApiKey = "";
    // A null key passed without bit 8 set fails here.
    g_2.e(youtubeApiKey, "youtubeApiKey");
    this.displayInterstitialAd = displayInterstitialAd;
    this.startAdFrequency = startAdFrequency;
    this.adFrequency = adFrequency;
    this.youtubeApiKey = youtubeApiKey;
  }

  public AppSettings() {
    this(false, 0, 0, null, 15);
  }

  public static AppSettings load() {
    g_2.e("settings", "key");
    SharedPreferences prefs = PreferenceStore.prefs;
    String json = "";
    String stored = prefs.getString("settings", "");
    if (stored != null) json = stored;
    // A missing or empty stored value gives the default settings, not a parse error.
    if (json.length() == 0) return new AppSettings();

    i_2 gson = new i_2();
    Class<AppSettings> type = AppSettings.class;
    Object result = null;
    StringReader reader = new StringReader(json);
    e.c.e.c0.a jsonReader = new e.c.e.c0.a(reader);
    jsonReader.p = false;
    // Lenient while reading the value, strict again afterwards.
    jsonReader.p = true;
    boolean isEmpty = true;
    try {
      // Peeking first tells an empty document (end of input before any token) apart from one that
      // ends partway through a value.
      jsonReader.q0();
      isEmpty = false;
      // Gson calls the no-argument constructor when one exists, so keys absent from the JSON keep
      // those defaults.
      result = gson.b(new e.c.e.b0.a<>(AppSettings.class)).a(jsonReader);
    } catch (EOFException error) {
      // An empty document reads as null.
      if (!isEmpty) throw new v(error);
    } catch (IllegalStateException error) {
      throw new v(error);
    } catch (IOException error) {
      throw new v(error);
    } catch (AssertionError error) {
      throw new AssertionError("AssertionError (GSON 2.8.5): " + error.getMessage(), error);
    } finally {
      jsonReader.p = false;
    }
    // A complete value followed by further content is rejected rather than silently ignored.
    if (result != null) {
      try {
        if (jsonReader.q0() != e.c.e.c0.b_2.END_DOCUMENT) {
          throw new o("JSON document was not fully consumed.");
        }
      } catch (e.c.e.c0.d_2 error) {
        throw new v(error);
      } catch (IOException error) {
        throw new o(error);
      }
    }
    Class wrapper = u.a.get(AppSettings.class);
    Object settings = (wrapper != null ? wrapper : type).cast(result);
    g_2.d(settings, "Gson().fromJson(json, AppSettings::class.java)");
    return (AppSettings) settings;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AppSettings)) return false;

    AppSettings that = (AppSettings) o;

    if (displayInterstitialAd != that.displayInterstitialAd) return false;
    if (startAdFrequency != that.startAdFrequency) return false;
    if (adFrequency != that.adFrequency) return false;
    if (!g_2.a(youtubeApiKey, that.youtubeApiKey)) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = displayInterstitialAd ? 1 : 0;
    result = 31 * result + startAdFrequency;
    result = 31 * result + adFrequency;
    result = 31 * result + youtubeApiKey.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "AppSettings(" +
      "displayInterstitialAd=" + displayInterstitialAd +
      ", startAdFrequency=" + startAdFrequency +
      ", adFrequency=" + adFrequency +
      ", youtubeApiKey=" + youtubeApiKey +
      ')';
  }
}
