/*
 * An immutable value that pairs a default SSID with an ImmutableList of SSIDs. equals, hashCode
 * and toString are all based on the two fields.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class UncompressedResult {
    public final String defaultSsid;
    public final ImmutableList ssidList;

    public UncompressedResult(String str, ImmutableList immutableList) {
        this.defaultSsid = str;
        // Only ssidList is null-checked; a null defaultSsid is stored and makes equals and
        // hashCode throw NullPointerException.
        if (immutableList == null) {
            throw new NullPointerException("Null ssidList");
        }
        this.ssidList = immutableList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof UncompressedResult) && this.defaultSsid.equals(((UncompressedResult) obj).defaultSsid) && this.ssidList.equals(((UncompressedResult) obj).ssidList);
    }

    @Override
    public final int hashCode() {
        // Computes (hash(defaultSsid) ^ 1000003) * 1000003, with int overflow wrapping, then XORs
        // in the list hash; equal objects hash equally because both parts come from the fields
        // equals compares.
        return ((this.defaultSsid.hashCode() ^ 1000003) * 1000003) ^ this.ssidList.hashCode();
    }

    @Override
    public final String toString() {
        return "UncompressedResult{defaultSsid=" + this.defaultSsid + ", ssidList=" + this.ssidList.toString() + "}";
    }

    public UncompressedResult() {
        throw null;
    }
}
