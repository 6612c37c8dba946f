/*
 * Reads and writes RechargeSpec as a JSON object with seven keys, five holding Integer values and
 * two holding Boolean values. One cached Integer adapter serves all five integer keys and one
 * cached Boolean adapter serves both boolean keys. Each is fetched from Gson on first need and
 * shared by write and read. Writing emits the keys in a fixed order and writes null values
 * explicitly. Reading gathers values into locals and passes them to the RechargeSpecImpl
 * constructor once the object is closed.
 */
package com.google.pixel.factoryota.v1.model.configs;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import unnamed.RechargeSpec;
import unnamed.RechargeSpecImpl;
import com.google.gson.TypeAdapter;

final class AutoValue_PostAction_RechargeSpec$GsonTypeAdapter extends TypeAdapter<RechargeSpec> {

    private final Gson gson;
    /**
     * Volatile, so an adapter cached by one thread is visible to others; null until first needed.
     */
    private volatile TypeAdapter<Integer> integerAdapter;
    private volatile TypeAdapter<Boolean> booleanAdapter;

    public AutoValue_PostAction_RechargeSpec$GsonTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, RechargeSpec object) throws IOException {

        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();

        jsonWriter.name("target_soc");
        // Each field follows the same pattern: its name first, then either nullValue() or the
        // cached adapter's output, so the key order in the output matches the order of these
        // blocks.
        if (object.targetSoc() == null) jsonWriter.nullValue();
        else {
            // Each block reloads the field into a fresh local, so whichever block runs first
            // performs the one lookup and later blocks reuse it.
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            integerAdapter.write(jsonWriter, object.targetSoc());
        }
        jsonWriter.name("workable_soc");
        if (object.workableSoc() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            integerAdapter.write(jsonWriter, object.workableSoc());
        }
        jsonWriter.name("minimum_soc");
        if (object.minimumSoc() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            integerAdapter.write(jsonWriter, object.minimumSoc());
        }
        jsonWriter.name("timeout_minutes");
        if (object.timeoutMinutes() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            integerAdapter.write(jsonWriter, object.timeoutMinutes());
        }
        // The two boolean fields share booleanAdapter just as the integer fields share
        // integerAdapter.
        jsonWriter.name("enable_plug_in_alert_sound");
        if (object.enablePlugInAlertSound() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
                this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
            }
            booleanAdapter.write(jsonWriter, object.enablePlugInAlertSound());
        }
        jsonWriter.name("enable_removal_alert_sound");
        if (object.enableRemovalAlertSound() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
                this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
            }
            booleanAdapter.write(jsonWriter, object.enableRemovalAlertSound());
        }
        jsonWriter.name("waiting_for_charger_timeout_minutes");
        if (object.waitingForChargerTimeoutMinutes() == null) jsonWriter.nullValue();
        else {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
                this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            integerAdapter.write(jsonWriter, object.waitingForChargerTimeoutMinutes());
        }

        // closes the object
        jsonWriter.endObject();
    }

    @Override
    public RechargeSpec read(JsonReader jsonReader) throws IOException {
        // a JSON null
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // All seven start null; a key that is absent or holds a JSON null leaves its local null,
        // and that null reaches the constructor.
        Integer targetSoc = null;
        Integer workableSoc = null;
        Integer minimumSoc = null;
        Integer timeoutMinutes = null;
        Boolean enablePlugInAlertSound = null;
        Boolean enableRemovalAlertSound = null;
        Integer waitingForChargerTimeoutMinutes = null;
        while (jsonReader.hasNext()) {
            String _json_field_name = jsonReader.nextName();
            // A null value is consumed before the switch, so no adapter ever sees a JSON null and
            // the matching local stays null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                continue;
            }
            // For example, {"target_soc":80,"minimum_soc":null,"x":[1]} sets targetSoc to 80,
            // skips minimum_soc before the switch and drops "x" in the default branch. The other
            // six locals stay null. If a key repeats, the last value wins.
            switch (_json_field_name) {
                case "target_soc":
                    // This local is declared in the first case, but its scope is the whole switch
                    // block. Later cases jump past this initializer, so each one assigns the local
                    // from the field before using it.
                    TypeAdapter<Integer> integerAdapter = this.integerAdapter;
                    if (integerAdapter == null) {
                        this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
                    }
                    targetSoc = integerAdapter.read(jsonReader);
                    break;
                case "workable_soc":
                    // Loaded from the field again because control can reach this case straight
                    // from the switch, without passing through the target_soc case.
                    integerAdapter = this.integerAdapter;
                    if (integerAdapter == null) {
                        this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
                    }
                    workableSoc = integerAdapter.read(jsonReader);
                    break;
                case "minimum_soc":
                    integerAdapter = this.integerAdapter;
                    if (integerAdapter == null) {
                        this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
                    }
                    minimumSoc = integerAdapter.read(jsonReader);
                    break;
                case "timeout_minutes":
                    integerAdapter = this.integerAdapter;
                    if (integerAdapter == null) {
                        this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
                    }
                    timeoutMinutes = integerAdapter.read(jsonReader);
                    break;
                case "enable_plug_in_alert_sound":
                    // Same scoping as integerAdapter: declared here and reassigned in the
                    // enable_removal_alert_sound case before its read.
                    TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
                    if (booleanAdapter == null) {
                        this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    enablePlugInAlertSound = booleanAdapter.read(jsonReader);
                    break;
                case "enable_removal_alert_sound":
                    booleanAdapter = this.booleanAdapter;
                    if (booleanAdapter == null) {
                        this.booleanAdapter = booleanAdapter = this.gson.getAdapter(Boolean.class);
                    }
                    enableRemovalAlertSound = booleanAdapter.read(jsonReader);
                    break;
                case "waiting_for_charger_timeout_minutes":
                    integerAdapter = this.integerAdapter;
                    if (integerAdapter == null) {
                        this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
                    }
                    waitingForChargerTimeoutMinutes = integerAdapter.read(jsonReader);
                    break;
                default:
                    // Skips the whole value of an unknown key, nested content included, keeping
                    // the reader aligned on the next name.
                    jsonReader.skipValue();
                    break;
            }
        }
        // Closing the object first leaves the reader just past it before the result is built.
        jsonReader.endObject();
        // Argument order must match the RechargeSpecImpl constructor. Several neighbours are
        // Integers, so swapping two of them would still compile.
        return new RechargeSpecImpl(targetSoc,
            workableSoc,
            minimumSoc,
            timeoutMinutes,
            enablePlugInAlertSound,
            enableRemovalAlertSound,
            waitingForChargerTimeoutMinutes);
    }

    @Override
    public String toString() {
        // The label uses the nested name PostAction.RechargeSpec.
        return "TypeAdapter(" + "PostAction.RechargeSpec" + ")";
    }
}
