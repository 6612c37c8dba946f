/*
 * Static helpers for Gson element reading and writing, token naming, checked long-to-int narrowing
 * and error logging. parseElement and writeElement both go through Gson's JSON_ELEMENT type
 * adapter, and parseElement converts checked failures into Gson's unchecked exceptions. The two
 * volatile MethodDescriptor fields are public and are not written anywhere in this class.
 */
package unnamed;

import io.grpc.MethodDescriptor;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.util.Optional;

import java.io.EOFException;
import java.io.IOException;

public class JsonUtils {
  public static volatile MethodDescriptor cachedAdapter;
  public static volatile MethodDescriptor cachedSerializer;

  private JsonUtils() {}

  public JsonUtils(byte[] bytes) {}

  public static void unsupported() {
    throw new IllegalStateException("this method is not supported");
  }

  public static void reportError(String message) {
    ((LogEntry) ClientConfigFetcher.logger
        .entry()
        .withSite(187))
        .log("", message);
    ClientLogManager.logDefaultEvent(Optional.of(message));
  }

  public static int mapTokenType(int type) {
    // Shifts 0 to 6 up by two, so 3 becomes 5; anything outside that range, negatives included,
    // maps to 0.
    return type >= 0 && type <= 6 ? type + 2 : 0;
  }

  public static String tokenTypeName(int type) {
    // Codes 1 to 10 name tokens in Gson's JsonToken order; 0, 10 and any other value all return
    // END_DOCUMENT.
    switch (type) {
      case 1:
        return "BEGIN_ARRAY";
      case 2:
        return "END_ARRAY";
      case 3:
        return "BEGIN_OBJECT";
      case 4:
        return "END_OBJECT";
      case 5:
        return "NAME";
      case 6:
        return "STRING";
      case 7:
        return "NUMBER";
      case 8:
        return "BOOLEAN";
      case 9:
        return "NULL";
      case 10:
      default:
        return "END_DOCUMENT";
    }
  }

  public static int toIntExact(long value) {
    // The cast keeps the low 32 bits, so a value that changes when widened back did not fit:
    // 2147483648L casts to -2147483648 and throws ArithmeticException.
    int result = (int) value;
    if (value != result) {
      throw new ArithmeticException();
    }
    return result;
  }

  public static JsonElement parseElement(JsonReader reader) {
    // Stays true only until peek succeeds: an EOFException from peek means empty input and yields
    // JsonNull, while one during the read means truncated input and becomes JsonParseException.
    boolean lenient = true;
    try {
      reader.peek();
      lenient = false;
      return TypeAdapters.JSON_ELEMENT.read(reader);
    } catch (EOFException e) {
      if (lenient) {
        return JsonNull.INSTANCE;
      }
      throw new JsonParseException(e);
    } catch (MalformedJsonException e) {
      throw new JsonParseException(e);
    } catch (IOException e) {
      throw new JsonIOException(e);
    } catch (NumberFormatException e) {
      throw new JsonParseException(e);
    }
  }

  public static void writeElement(JsonElement element, JsonWriter writer)
      throws IOException {
    TypeAdapters.JSON_ELEMENT.write(writer, element);
  }
}
