/*
 * Pairs an incoming echo event with a stored outbox row. findMatchTime scans the rows in list
 * order and returns the id of the first row that matchesRow accepts. matchesRow applies status,
 * content, time-window and sequence checks in turn, and it delegates the type, text and object-id
 * comparison to matchesContent.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

/** Matches persisted rows against echo events. */
public final class RowMatcher {
    public static final RowMatcher INSTANCE = new RowMatcher();

    /**
     * Returns the id of the first row that matches the echo event, or null if no row matches.
     */
    @Nullable
    public final Long findMatchTime(
            @NonNull OutboxKey echo,
            @NonNull List<OutboxEntry> rows,
            long nowEpochMillis,
            @Nullable Long lastNetworkBaseTime
    ) {
        Intrinsics.checkNotNullParameter(echo, "echo");
        Intrinsics.checkNotNullParameter(rows, "rows");
        List<OutboxEntry>list=rows;
        Iterator iterator=list.iterator();
        Object o=null;
        Object firstCandidate=null;
        // The loop stops at the first accepting row, so list order decides which of several
        // candidates wins.
        while (iterator.hasNext()) {
            Object element=o=iterator.next();
            OutboxEntry it=(OutboxEntry)element;
            if (INSTANCE.matchesRow(echo,it,nowEpochMillis,lastNetworkBaseTime)) {
                firstCandidate=o;
                break;
            }
        }
        OutboxEntry it=(OutboxEntry)firstCandidate;
        return it!=null?Long.valueOf(it.getId()):null;
    }

    public final boolean matchesRow(
            @NonNull OutboxKey echo,
            @NonNull OutboxEntry row,
            long nowEpochMillis,
            @Nullable Long lastNetworkBaseTime
    ) {
        Intrinsics.checkNotNullParameter(echo, "echo");
        Intrinsics.checkNotNullParameter(row, "row");
        // Only rows whose status is SENT can be matched by an echo.
        if (!Intrinsics.areEqual(row.getStatus(),"SENT")) {
            return false;
        }
        if (!matchesContent(echo,row)) {
            return false;
        }
        // The row must have been created within one minute of now.
        long timeDelta=nowEpochMillis-row.getCreatedAt();
        // The bounds are inclusive: a delta of exactly 60000 ms in either direction still passes.
        if (timeDelta<-60000L||timeDelta>60000L) {
            return false;
        }
        if (lastNetworkBaseTime!=null) {
            // This check runs only when both the base time and the echo timestamp are known. For
            // example, a timestamp of 5000 with a base of 1000 gives 4000; a row createdAt of
            // 70000 then differs by 66000 and is rejected.
            if (echo.getTimestamp()!=null) {
                long localRelative=echo.getTimestamp()-lastNetworkBaseTime;
                long restartAmplitude=Math.abs(localRelative-row.getCreatedAt());
                if (restartAmplitude>60000L) {
                    return false;
                }
            }
        }
        Number rowBound=row.getLastSequence();
        if (rowBound!=null) {
            long rowBoundValue=rowBound.longValue();
            // The echo's sequence must be strictly greater than the row's last sequence, so equal
            // values are rejected.
            if (echo.getSequence()<=rowBoundValue) {
                return false;
            }
        }
        return true;
    }

    public final boolean matchesContent(
            @NonNull OutboxKey echo,
            @NonNull OutboxEntry row
    ) {
        String rowType=row.getType();
        // A null or empty type counts as TEXT on both sides, so an untyped row matches a TEXT
        // echo.
        if (rowType==null||rowType.length()==0) {
            rowType="TEXT";
        }
        String echoType=echo.getType();
        if (echoType==null||echoType.length()==0) {
            echoType="TEXT";
        }
        if (!Intrinsics.areEqual(rowType,echoType)) {
            return false;
        }
        String echoRawText=echo.getText();
        if (echoRawText==null) {
            echoRawText="";
        }
        String echoText=StringsKt.trim(echoRawText).toString();
        // Text is only compared when the echo has no object id and a non-blank text.
        boolean partialMatches=echo.getObjectId()!=null||echoText.length()==0;
        if (!partialMatches) {
            String rowText=row.getText();
            if (rowText!=null) {
                rowText=StringsKt.trim(rowText).toString();
            }
            partialMatches=Intrinsics.areEqual(rowText,echoText);
        }
        // When the echo has an object id, the row must carry the same id.
        boolean objectMatches=echo.getObjectId()==null||Intrinsics.areEqual(row.getObjectId(),echo.getObjectId());
        return partialMatches&&objectMatches;
    }
}
