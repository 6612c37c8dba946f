/*
 * Reads and writes PostAction2 as a JSON object with the keys action_code, modes, skip_bugreport
 * and recharge_spec. The adapters for the field types come from the Gson instance the first time a
 * field needs one. They are then cached in volatile fields that write and read share, so a
 * RechargeSpec value goes through whatever adapter Gson supplies for that type. Reading fills a
 * PostActionBuilder and builds it at the end, leaving unset any field whose key is missing or
 * null.
 */
package com.google.pixel.factoryota.v1.model.configs;

import java.io.IOException;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import unnamed.PostAction2;
import unnamed.PostActionBuilder;
import unnamed.RechargeSpec;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

final class AutoValue_PostAction$GsonTypeAdapter extends TypeAdapter<PostAction2> {

    private final Gson gson;
    /**
     * Lazily filled caches; each stays null until a read or write first needs it.
     */
    private volatile TypeAdapter<Integer> integerAdapter;
    private volatile TypeAdapter<List<String>> $String_List;
    private volatile TypeAdapter<Boolean> booleanAdapter;
    private volatile TypeAdapter<RechargeSpec> rechargeSpecAdapter;

    public AutoValue_PostAction$GsonTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, PostAction2 object) throws IOException {

        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();

        // Unlike the three fields after it, action_code is passed to the Integer adapter without a
        // null check here.
        jsonWriter.name("action_code");
        // The field is copied into a local once, so the null check and the write use the same
        // adapter even if another thread fills the field meanwhile.
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
            this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.actionCode());

        jsonWriter.name("modes");
        // A null list goes to nullValue() instead of the list adapter.
        if (object.modes() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<List<String>> $String_List = this.$String_List;
            if ($String_List == null) {
                // getParameterized builds the List<String> type token, so Gson's adapter handles
                // the elements as strings; the unchecked cast is what the method-level suppression
                // covers.
                this.$String_List = $String_List = (TypeAdapter<List<String>>)
                    this.gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
            }
            $String_List.write(jsonWriter, object.modes());
        }
        jsonWriter.name("skip_bugreport");
        if (object.skipBugReport() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
                this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
            }
            booleanAdapter.write(jsonWriter, object.skipBugReport());
        }
        jsonWriter.name("recharge_spec");
        if (object.rechargeSpec() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<RechargeSpec> rechargeSpecAdapter = this.rechargeSpecAdapter;
            if (rechargeSpecAdapter == null) {
                this.rechargeSpecAdapter = rechargeSpecAdapter =
                    this.gson.getAdapter(RechargeSpec.class);
            }
            rechargeSpecAdapter.write(jsonWriter, object.rechargeSpec());
        }

        // closes the object
        jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public PostAction2 read(JsonReader jsonReader) throws IOException {
        // a JSON null
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        PostActionBuilder postAction2Builder = new PostActionBuilder();
        while (jsonReader.hasNext()) {
            String _json_field_name = jsonReader.nextName();
            // A JSON null for any key is consumed and skipped, so the builder keeps its own
            // default for that field instead of receiving null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                continue;
            }
            // A repeated key overwrites the earlier value. For example,
            // {"action_code":3,"extra":1,"modes":null} sets actionCode to 3, drops "extra" in the
            // default branch and leaves modes unset.
            switch (_json_field_name) {
                case "action_code":
                    TypeAdapter<Integer> integerAdapter = this.integerAdapter;
                    if (integerAdapter == null) {
                        this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
                    }
                    Integer actionCode = integerAdapter.read(jsonReader);
                    // action_code goes through the builder's setter, while the other three cases
                    // assign builder fields directly.
                    postAction2Builder.setActionCode(actionCode);
                    break;
                case "modes":
                    TypeAdapter<List<String>> $String_List = this.$String_List;
                    if ($String_List == null) {
                        this.$String_List = $String_List = (TypeAdapter<List<String>>)
                            this.gson.getAdapter(
                                TypeToken.getParameterized(List.class, String.class));
                    }
                    List<String> modes = $String_List.read(jsonReader);
                    postAction2Builder.modes = modes;
                    break;
                case "skip_bugreport":
                    TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                    if (booleanAdapter == null) {
                        this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    Boolean skipBugreport = booleanAdapter.read(jsonReader);
                    postAction2Builder.skipBugReport = skipBugreport;
                    break;
                case "recharge_spec":
                    TypeAdapter<RechargeSpec> rechargeSpecAdapter = this.rechargeSpecAdapter;
                    if (rechargeSpecAdapter == null) {
                        this.rechargeSpecAdapter = rechargeSpecAdapter =
                            this.gson.getAdapter(RechargeSpec.class);
                    }
                    RechargeSpec rechargeSpec = rechargeSpecAdapter.read(jsonReader);
                    postAction2Builder.rechargeSpec = rechargeSpec;
                    break;
                default:
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // an unknown key does not knock the loop off its next name.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // endObject must come first, so the reader sits past this object before the built result
        // is returned.
        return postAction2Builder.build();
    }

    @Override
    public String toString() {
        return "TypeAdapter(" + "PostAction" + ")";
    }
}
