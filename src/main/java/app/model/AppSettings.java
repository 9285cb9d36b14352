/*
 * Holds the app's ad and API-key settings, read back from a JSON string stored under the key
 * settings in PreferenceStore's shared preferences. load() returns all-default settings when
 * nothing is stored. Otherwise it parses the string with Gson and rejects text left over after the
 * object. The bitmask constructor lets callers pick which arguments fall back to defaults, and
 * equals, hashCode and toString cover all four fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import android.content.SharedPreferences;

import app.ui.misc.PreferenceStore;

import com.google.gson.internal.Primitives;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import kotlin.jvm.internal.Intrinsics;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

public final class AppSettings {
  /**
   * Gson maps JSON keys through these annotations, so stored JSON must use ad_frequency and
   * youtube_api_key for the last two fields, while the first two keep their Java names.
   */
  @SerializedName("displayInterstitialAd") public final boolean displayInterstitialAd;
  @SerializedName("startAdFrequency") public final int startAdFrequency;
  @SerializedName("ad_frequency") public final int adFrequency;
  @SerializedName("youtube_api_key") public final String youtubeApiKey;

  // Each set bit of defaults makes the matching argument take its default value.
  public AppSettings(boolean displayInterstitialAd, int startAdFrequency, int adFrequency,
      String youtubeApiKey, int defaults) {
    if ((defaults & 1) != 0) displayInterstitialAd = true;
    if ((defaults & 2) != 0) startAdFrequency = 1;
    if ((defaults & 4) != 0) adFrequency = 1;
    if ((defaults & 8) != 0) youtubeApiKey = "";
    // The not-null check runs after the defaults are applied, so a null key passes only when bit 8
    // has replaced it with an empty string.
    Intrinsics.checkNotNullParameter(youtubeApiKey, "youtubeApiKey");
    this.displayInterstitialAd = displayInterstitialAd;
    this.startAdFrequency = startAdFrequency;
    this.adFrequency = adFrequency;
    this.youtubeApiKey = youtubeApiKey;
  }

  public AppSettings() {
    // 15 sets all four bits, giving displayInterstitialAd true, both frequencies 1 and an empty
    // key; the values passed here are ignored.
    this(false, 0, 0, null, 15);
  }

  public static AppSettings load() {
    Intrinsics.checkNotNullParameter("settings", "key");
    SharedPreferences prefs = PreferenceStore.prefs;
    String json = "";
    String stored = prefs.getString("settings", "");
    if (stored != null) json = stored;
    // Nothing stored, or an empty string, yields the defaults without touching Gson.
    if (json.length() == 0) return new AppSettings();

    Gson gson = new Gson();
    Class<AppSettings> type = AppSettings.class;
    Object result = null;
    StringReader reader = new StringReader(json);
    JsonReader jsonReader = new JsonReader(reader);
    jsonReader.setLenient(false);
    // Lenient while reading the value, strict again afterwards.
    jsonReader.setLenient(true);
    // isEmpty stays true only if peek() itself hits end of input, which tells an empty document
    // apart from one cut off mid-object.
    boolean isEmpty = true;
    try {
      jsonReader.peek();
      isEmpty = false;
      result = gson.getAdapter(TypeToken.get(AppSettings.class)).read(jsonReader);
    } catch (EOFException error) {
      // An empty document reads as null.
      if (!isEmpty) throw new JsonSyntaxException(error);
    } catch (IllegalStateException error) {
      throw new JsonSyntaxException(error);
    } catch (IOException error) {
      throw new JsonSyntaxException(error);
    } catch (AssertionError error) {
      throw new AssertionError("AssertionError (GSON 2.8.5): " + error.getMessage(), error);
    } finally {
      // Strict mode is restored before the trailing check. In strict mode, any content after the
      // object, such as a stray x after the closing brace, makes peek() throw
      // MalformedJsonException, which is rethrown as JsonSyntaxException.
      jsonReader.setLenient(false);
    }
    if (result != null) {
      try {
        if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
          throw new JsonIOException("JSON document was not fully consumed.");
        }
      } catch (MalformedJsonException error) {
        throw new JsonSyntaxException(error);
      } catch (IOException error) {
        throw new JsonIOException(error);
      }
    }
    // wrap() returns a non-primitive class unchanged, so this casts to AppSettings. A null result,
    // such as one read from the JSON literal null, then fails the not-null check.
    Class wrapper = Primitives.wrap(AppSettings.class);
    Object settings = (wrapper != null ? wrapper : type).cast(result);
    Intrinsics.checkNotNullExpressionValue(settings, "Gson().fromJson(json, AppSettings::class.java)");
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
    if (!Intrinsics.areEqual(youtubeApiKey, that.youtubeApiKey)) return false;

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
