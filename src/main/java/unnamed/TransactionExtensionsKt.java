/*
 * Runs a block inside a transaction: beginTransaction first, then the block, then endTransaction,
 * which runs even when the block throws; the exception still propagates.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class TransactionExtensionsKt {
    public static final void runInTransaction(Transactional runInTransaction, Function0 block) {
        Intrinsics.checkNotNullParameter(runInTransaction, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        runInTransaction.beginTransaction();
        try {
            block.invoke();
        } finally {
            runInTransaction.endTransaction();
        }
    }
}
