/*
 * Reads and writes typed values on an Android Parcel and groups them into keyed slots. beginSlot
 * writes a two-int header, a size placeholder and then the key. closeSlot patches the real size
 * into that header, and the next beginSlot calls it. On reading, seekTo walks the slot headers
 * from dataPosition up to dataEnd, jumping by each stored size. copy opens a nested stream bounded
 * by the current slot that shares the getter, setter and class caches. Values must be read in the
 * same types and order as they were written, since only raw ints, strings, arrays and parcelables
 * are stored.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.collection.LookupMap;

import java.lang.reflect.Method;

public final class ParcelDataStream extends PlaybackChildFragment {

    public final Parcel parcel;
    public final String indent;

    /**
     * Bounds of the region this stream reads; seekTo stops scanning once dataPosition reaches
     * dataEnd.
     */
    public final int dataStart;
    public final int dataEnd;

    // Offset of the next slot header to read.
    public int dataPosition;

    // Slot key -> offset of its size header.
    public final SparseIntArray positions = new SparseIntArray();

    /**
     * Key of the slot being written, or -1 before any beginSlot; closeSlot does nothing while it
     * is negative.
     */
    public int openedSlot = -1;

    /**
     * Key from the last header seekTo read. Its starting string form "-1" sorts below any
     * non-negative key, so a first seek for such a key reads a header.
     */
    public int entryKey = -1;

    /**
     * Covers the parcel from its current position to its data size, with an empty prefix and fresh
     * caches.
     */
    public ParcelDataStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new LookupMap<String, Method>(),
                new LookupMap<String, Method>(), new LookupMap<String, Class>());
    }

    public ParcelDataStream(Parcel parcel, int start, int end, String prefix,
                             LookupMap<String, Method> getters,
                             LookupMap<String, Method> setters,
                             LookupMap<String, Class> clazz) {
        super(getters, setters, clazz);
        this.parcel = parcel;
        this.dataStart = start;
        this.dataEnd = end;
        this.dataPosition = start;
        this.indent = prefix;
    }

    @Override
    public final void beginSlot(int key) {
        closeSlot();
        this.openedSlot = key;
        // Remember where the header starts so closeSlot can return and write the size there.
        positions.put(key, parcel.dataPosition());
        writeInt(0);
        writeInt(key);
    }

    // Writes the size of the open slot into its header.
    public final void closeSlot() {
        int slot = openedSlot;
        if (slot >= 0) {
            int index = positions.get(slot);
            Parcel parcel = this.parcel;
            int position = parcel.dataPosition();
            parcel.setDataPosition(index);
            // The size counts the eight header bytes plus the payload. A header at 100 with 12
            // payload bytes leaves position 120, so 20 is stored and seekTo later moves from 100
            // to 120.
            parcel.writeInt(position - index);
            parcel.setDataPosition(position);
        }
    }

    // Skips slots until the one with the given key; keys are ordered by their string form.
    @Override
    public final boolean seekTo(int key) {
        while (dataPosition < dataEnd) {
            int slotKey = entryKey;
            if (slotKey == key) {
                return true;
            } else if (String.valueOf(slotKey).compareTo(String.valueOf(key)) > 0) {
                break;
            } else {
                int pos = dataPosition;
                Parcel parcel = this.parcel;
                // Reading the header leaves the parcel at this slot's payload, ready for value
                // reads if its key matches.
                parcel.setDataPosition(pos);
                int slotSize = parcel.readInt();
                entryKey = parcel.readInt();
                dataPosition += slotSize;
            }
        }
        return entryKey == key;
    }

    @Override
    public final ParcelDataStream copy() {
        // The child runs from the current read position to the end of the slot just found, or to
        // dataEnd if no header was read; its prefix is built from indent and two spaces.
        return new ParcelDataStream(parcel, parcel.dataPosition(),
                dataPosition == dataStart ? dataEnd : dataPosition,
                android.support.v4.media.b_2.c(new StringBuilder(), indent, "  "),
                getterCache, setterCache, classCache);
    }

    @Override
    public final boolean readBoolean() {
        // Any nonzero int reads as true; writeBoolean stores only 1 or 0.
        return parcel.readInt() != 0;
    }

    @Override
    public final void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public final byte[] readBytes() {
        Parcel parcel = this.parcel;
        int length = parcel.readInt();
        // A length of -1 is what writeBytes stores for null, so it comes back as null.
        if (length < 0) {
            return null;
        }
        byte[] data = new byte[length];
        parcel.readByteArray(data);
        return data;
    }

    @Override
    public final void writeBytes(byte[] bytes) {
        Parcel parcel = this.parcel;
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        // Parcelables are created with this class's loader.
        ClassLoader loader = ParcelDataStream.class.getClassLoader();
        return parcel.readParcelable(loader);
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }
}
