/*
 * Open-addressing hash set using linear probing over a power-of-two table. The mask replaces the
 * modulo. Capacity doubles once the size reaches three quarters of it. Insertion skips duplicates
 * by equals. Removal is left to the caller, who finds the slot and then calls the shift routine to
 * keep probe chains unbroken.
 */
package util.concurrent;

public final class ObjectHashSet<T> {
    public int mask;
    public int size;
    public int threshold;
    public T[] table;

    public ObjectHashSet() {
        // round the capacity up to a power of two
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));

        mask = capacity - 1;
        threshold = (int) ((float) capacity * 0.75f);
        table = (T[]) new Object[capacity];
    }

    /**
     * A null object throws NullPointerException at hashCode.
     */
    public final void add(Object object) {
        T[] table = this.table;

        int mask = this.mask;

        // golden-ratio multiplier spreads the hash over the table
        int hash = object.hashCode() * -1640531527;
        // Folding the high half into the low half lets the mask keep bits from the whole hash.
        int slot = (hash ^ hash >>> 16) & mask;

        T item = table[slot];
        insert:
        {
            if (item != null) {
                if (item.equals(object)) {
                    return;
                }

                // Probes forward, wrapping through the mask. An empty slot ends the search and
                // breaks to the insert below. Finding an equal item returns without changes.
                do {
                    slot = (slot + 1) & mask;
                    item = table[slot];

                    if (item == null) {
                        break insert;
                    }

                } while (!item.equals(object));
                return;
            }
        }

        table[slot] = (T) object;
        int size = this.size + 1;
        this.size = size;

        // Example: the 12th insert into 16 slots gives size 12 >= 12, which grows the table to 32
        // slots with threshold 24.
        if (size >= threshold) {
            T[] original = this.table;
            int length = original.length;
            int capacity = length << 1;

            int mask1 = capacity - 1;
            Object[] newTable = new Object[capacity];

            // Scans the old table from its end, skipping empty slots, until all size entries are
            // moved. Entries are distinct, so reinsertion needs no equals checks.
            for (int i = size; i-- != 0; ) {

                Object item1;
                do {
                    item1 = original[--length];
                } while (item1 == null);

                int hash1 = item1.hashCode() * -1640531527;
                int slot1 = (hash1 ^ hash1 >>> 16) & mask1;

                if (newTable[slot1] != null) {
                    do {
                        slot1 = (slot1 + 1) & mask1;
                    } while (newTable[slot1] != null);
                }

                newTable[slot1] = original[length];
            }

            this.mask = mask1;
            this.threshold = (int) ((float) (mask1 + 1) * 0.75f);
            this.table = (T[]) newTable;
        }
    }


    // Closes the gap left at the removed slot by moving later entries of the probe chain back.
    public final void shiftAfterRemove(int slot, int mask, Object[] array) {
        --this.size;

        while (true) {
            int index = slot;

            while (true) {
                slot = (slot + 1) & mask;
                Object _object = array[slot];
                if (_object == null) {
                    array[index] = null;
                    return;
                }

                int _hash = _object.hashCode() * -1640531527;
                int _slot = (_hash ^ _hash >>> 16) & mask;
                // Moves an entry only when its home slot is not cyclically within (index, slot].
                // Example with mask 15: gap at 3, entry at 4 with home 3 gives 3 >= 3, so it moves
                // into 3 and 4 becomes the gap. An entry at 5 with home 5 stays.
                if (index > slot ? index >= _slot && _slot > slot : index >= _slot || _slot > slot) {
                    array[index] = _object;
                    break;
                }
            }
        }
    }


}
