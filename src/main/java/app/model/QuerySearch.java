/*
 * Builds a search string from a query plus an optional fixed suffix, optionally URL-encoded as
 * UTF-8 form data. The object is an immutable value, equal to another when both the query and the
 * suffix flag match.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class QuerySearch {
  public final String query;
  public final boolean useSuffix;

  public QuerySearch(String query, boolean useSuffix) {
    Intrinsics.checkNotNullParameter(query, "query");
    this.query = query;
    this.useSuffix = useSuffix;
  }

  public final String build(boolean urlEncode) {
    final String tail;

    // The suffix depends on the application id of the build.
    if (useSuffix) {
      // Both sides are the same constant, so with useSuffix set the tail is " recipes".
      if (Intrinsics.areEqual("sk.talberel.recipe.search", "sk.talberel.recipe.search")) {
        tail = " recipes";
      } else if (Intrinsics.areEqual("sk.talberel.recipe.search", "sk.talberel.makeup")) {
        tail = " makeup";
      } else {
        tail = " songs";
      }
    } else
      tail = "";

    if (urlEncode) {
      try {
        // Example: query "pasta" with the suffix becomes "pasta recipes", which is encoded as
        // "pasta+recipes" because URLEncoder turns spaces into plus signs.
        String encoded = URLEncoder.encode(Intrinsics.stringPlus(query, tail), "UTF-8");
        Intrinsics.checkNotNullExpressionValue(encoded, "encode(\"$query$suffix\", \"UTF-8\")");
        return encoded;
      } catch (UnsupportedEncodingException e) {
        // Every Java platform supports UTF-8, so this wrap only satisfies the checked exception.
        throw new RuntimeException(e);
      }
    } else
      return Intrinsics.stringPlus(query, tail);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof QuerySearch)) return false;

    QuerySearch that = (QuerySearch) o;

    if (!Intrinsics.areEqual(query, that.query)) return false;
    if (useSuffix != that.useSuffix) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = query.hashCode();
    result = 31 * result + (useSuffix ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QuerySearch(" +
      "query=" + query +
      ", useSuffix=" + useSuffix +
      ')';
  }
}
