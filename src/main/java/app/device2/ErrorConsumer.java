/*
 * Consumer whose accept discards every value: kind only chooses which of two branches runs, and
 * both return without using the value.
 */
package app.device2;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public ErrorConsumer(int i) {
        this.kind = i;
    }

    public final int kind;

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                // the result code is ignored
                return;
            }
            default: {
                // the error is ignored
                return;
            }
        }
    }
}
